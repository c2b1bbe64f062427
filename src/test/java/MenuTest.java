/*
 * Starts a fresh emulator in each test and works the MIDlet through its menu commands, the stats
 * screen and key 0. Each test checks the screens shown, their commands and whether the MIDlet
 * still runs.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** Jobs 1, 9 and 10: the menu, the stats screen and leaving the MIDlet. */
public class MenuTest {

    @Test
    public void startShowsTheMenu() throws Exception {
        Emulator phone = new Emulator();
        Form menu = (Form) phone.display.getCurrent();
        assertEquals("Durak", menu.getTitle());
        assertTrue(((StringItem) menu.get(0)).getText().startsWith("***Keys***\nNum1: Left\n"));
        assertEquals(Arrays.asList("Start", "Stats", "Exit"), phone.commands());

        // Paused during a game and resumed, the MIDlet goes on with that game.
        TableCanvas game = phone.newGame("Start");
        MIDletAccess midlet = MIDletBridge.getMIDletAccess(phone.durak);
        midlet.pauseApp();
        midlet.startApp();
        // waitFor returns the current screen after at most 500 polls of 10 ms even if no Form
        // appears, so this checks that the game canvas, not the menu, is showing.
        assertSame(game, phone.waitFor(Form.class));
    }

    @Test
    public void statsShowStoredWinsAndLosses() throws Exception {
        Emulator phone = new Emulator();
        phone.command("Stats");
        assertTrue(phone.waitFor(StatsCanvas.class) instanceof StatsCanvas);
        assertEquals("Wins: 0 Losses: 0 ", phone.shown());
        // A loss first opens the store with its records the other way round.
        phone.durak.getStats().recordResult(2);
        assertEquals("Wins: 0 Losses: 1 ", phone.shown());
        phone.durak.getStats().recordResult(1);
        phone.durak.getStats().recordResult(2);
        assertEquals("Wins: 1 Losses: 2 ", phone.shown());
        assertEquals(Arrays.asList("New Game", "Exit"), phone.commands());
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Emulator phone = new Emulator();
        phone.command("Exit");
        // A null context means the emulator no longer runs the MIDlet.
        assertNull(MIDletBridge.getMIDletContext(phone.durak));

        Emulator game = new Emulator();
        // Key 0 on the table canvas ends the MIDlet in the middle of a game as well.
        game.newGame("Start").keyPressed(Canvas.KEY_NUM0);
        assertNull(MIDletBridge.getMIDletContext(game.durak));
    }
}
