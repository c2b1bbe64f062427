import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;
import org.microemu.device.ui.CommandUI;

/**
 * Test helper: starts Durak in the headless emulator with an empty in-memory record store, and
 * works it as a user does, by its commands and keys, reading what the current screen shows.
 */
class Emulator {
    final Durak durak;
    final DisplayAccess display;

    Emulator() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Durak"});
        durak = (Durak) MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess(durak).getDisplayAccess();
        waitFor(Form.class);
    }

    Displayable waitFor(Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 500 && !screen.isInstance(display.getCurrent()); i++) {
            Thread.sleep(10);
        }
        return display.getCurrent();
    }

    /** The Start command (or New Game): waits for the dealt table. */
    TableCanvas newGame(String command) throws InterruptedException {
        command(command);
        return (TableCanvas) waitFor(TableCanvas.class);
    }

    List<String> commands() {
        List<String> labels = new ArrayList<String>();
        for (Object command : display.getCurrentUI().getCommandsUI()) {
            labels.add(((CommandUI) command).getCommand().getLabel());
        }
        return labels;
    }

    void command(String label) {
        for (Object command : display.getCurrentUI().getCommandsUI()) {
            Command c = ((CommandUI) command).getCommand();
            if (c.getLabel().equals(label)) {
                display.commandAction(c, display.getCurrent());
                return;
            }
        }
        throw new AssertionError(label + " is not a command of " + display.getCurrent());
    }

    /** The text the current screen draws, each string followed by a space. */
    String shown() {
        Displayable screen = display.getCurrent();
        J2SEMutableImage image = new J2SEMutableImage(screen.getWidth(), screen.getHeight());
        final StringBuilder text = new StringBuilder();
        Graphics2D awt = (Graphics2D) image.getImage().getGraphics();
        awt.setClip(0, 0, image.getWidth(), image.getHeight());
        display.paint(new J2SEDisplayGraphics(awt, image) {
            public void drawString(String s, int x, int y, int anchor) {
                text.append(s).append(' ');
                super.drawString(s, x, y, anchor);
            }
        });
        return text.toString();
    }
}
