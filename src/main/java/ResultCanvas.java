/*
 * Shows the outcome of a finished game as one line of text and offers New Game, Stats and Exit
 * commands. Those commands go straight to the midlet's startLoading, showStats and exitGame. The
 * outcome is read from result each time the screen is painted.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class ResultCanvas extends Canvas implements CommandListener {
    int result;
    private Durak midlet;
    private Command exitCommand;
    private Command newGameCommand; 
    private Command statsCommand;
    
    /** Creates a new instance of ResultCanvas */
    public ResultCanvas(int result, Durak midlet) {
        this.result = result;
        this.midlet = midlet;
        exitCommand = new Command ("Exit", Command.EXIT, 1);
        statsCommand = new Command("Stats", Command.SCREEN, 1);
        newGameCommand = new Command("New Game", Command.SCREEN, 1);
        addCommand(newGameCommand);
        addCommand(statsCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }
    
    /**
     * Clears the clip area to white, then centres the text horizontally with its top edge at the
     * clip's vertical midpoint.
     */
    protected void paint(Graphics g) {
         String str = resultText();
         g.setColor(255,255,255);
         g.fillRect(0,0,g.getClipWidth(), g.getClipHeight());
         g.setColor(0);
         g.drawString(str, g.getClipWidth()/2, g.getClipHeight()/2, Graphics.TOP | Graphics.HCENTER);
    }
    
    private String resultText() {
        String str = "Who won?";
        // Only 1 reads as a win; 0 and every other value fall to the loss text.
        switch (result) {
            case 1:
                str = "You won!";
                break;
                
            case 0:
            default:
                str = "You lost!";
                break;
        }
        return str;
    }
    
    /**
     * Does not repaint, so the new result shows on the next paint.
     */
    public void setResult(int newResult) {
        result = newResult;
    }
    
    public void commandAction (Command c, Displayable s) {
        if (c == exitCommand) {
            midlet.exitGame();                 
        }
        
        else if (c == newGameCommand) {
            midlet.startLoading();
        }
        
        else if (c == statsCommand) {
            midlet.showStats();
        }
    }
}
