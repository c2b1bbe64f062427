/*
 * Shows the win and loss totals kept by the midlet's stats object, re-reading them on every paint.
 * Its New Game and Exit commands are forwarded to the midlet.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class StatsCanvas extends Canvas implements CommandListener {
    private Durak midlet;
    private Command exitCommand;
    private Command newGameCommand;
    
    /** Creates a new instance of StatsCanvas */
    public StatsCanvas(Durak midlet) {
        this.midlet = midlet;
        exitCommand = new Command ("Exit", Command.EXIT, 1);
        newGameCommand = new Command("New Game", Command.SCREEN, 1);
        addCommand(newGameCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }
    
    protected void paint(Graphics g) {
         int height = Font.getDefaultFont().getHeight();
         g.setColor(255,255,255);
         g.fillRect(0,0,g.getClipWidth(), g.getClipHeight());
         g.setColor(0);
         
         // Count key 1 is shown as wins and key 2 as losses.
         int wins = midlet.getStats().getCount(1);
         int losses = midlet.getStats().getCount(2);
         // The wins line starts 10 px above the vertical middle and the losses line one
         // default-font height lower. For example, a 160-px clip and a 14-px font put them at y 70
         // and 84.
         g.drawString("Wins: " + wins, g.getClipWidth()/2, g.getClipHeight()/2-10, Graphics.TOP | Graphics.HCENTER);
         g.drawString("Losses: " + losses, g.getClipWidth()/2, g.getClipHeight()/2-10 + height, Graphics.TOP | Graphics.HCENTER);
    }
    
    public void commandAction (Command c, Displayable s) {
        if (c == exitCommand) {
            midlet.exitGame();                 
        }
        
        else if (c == newGameCommand) {
            midlet.startLoading();
        }
    }
}
