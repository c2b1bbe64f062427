/*
 * Shows a Loading label and a 50-pixel progress bar while a new game is shuffled. run, on its own
 * thread, makes the canvas current, and setProgress, called from Deck.shuffle, stores the fill
 * width and repaints.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class LoadingCanvas extends Canvas implements Runnable
{

    Durak game;

    int progress;
    
    Displayable returnScreen;

    Display display;
    
    public LoadingCanvas(Durak game)
    {
        display = Display.getDisplay(game);
        this.game = game;
        progress = 0;

    } 
    
    public void paint(Graphics g)
    {
        // The label and bar start a quarter of the clip width from the left and at half the clip
        // height.
        int left = g.getClipWidth() / 2 / 2;
        int top = g.getClipHeight() / 2;

        Font defaultFont = Font.getDefaultFont();
        int defaultFontHeight = defaultFont.getHeight();
        
        g.setFont(defaultFont);
        
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());

        // Output of loading progress
        
        g.setColor(0);
        g.drawString("Loading...", left, top, Graphics.TOP | Graphics.LEFT);
        
        g.drawRect(left, top + defaultFontHeight, 50, 6);
        // progress is used directly as pixels; shuffle sends 0 to 50, which fills the 50-wide
        // frame.
        g.fillRect(left, top + defaultFontHeight, progress, 6);
    }

    
    public void setProgress(int currentProgress)
    {
        progress = currentProgress;
        repaint();

    }

    public void run()
    {
        display.setCurrent(this); // Make loading screen visible
    }
    
}
