/*
 * Runs the card game as a MIDlet. A menu form offers Start, Stats and Exit, and Start launches two
 * threads: one shows the loading screen, the other builds, shuffles and deals a new deck and then
 * shows the table. Hand 1 is the one the player is told to move with, and hand 2 is played by
 * playAiTurn. Each AI move ends by passing the turn through setAttacker. Once the deck is empty,
 * setAttacker also detects the end of the game and records the result once per game in the stats
 * store.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class Durak extends MIDlet implements CommandListener, Runnable
{
    
    private    Thread loadThread;
    private    Thread gameThread;
    
    private    Display display;
    
    private    Deck deck;
    private    Hand firstHand, secondHand;
    private    TableCanvas gameScreen;
    private    LoadingCanvas loadingCanvas;
    private    StatsCanvas statsScreen;
    
    private    Hand attacker;
    private    Table table;
    
    private    Form menuForm;
    
    private    Command exitCommand;
    private    Command startCommand;
    private    Command statsCommand;
    private    Form infoForm;
    
    private    StatsStore statsStore;
    private    ResultCanvas battleScreen;
    
    /**
     * Stays 0 until the current game's result is stored, then becomes 1; startLoading resets it,
     * so setAttacker, which runs after every move, records each game only once.
     */
    int statsRecorded;
    
    
    
    public void startApp() 
    {
        // startApp runs again when the MIDlet resumes after pauseApp; the screens and the game in
        // progress stay as they are.
        if(display != null)
        {
            return;
        }
        
        display = Display.getDisplay(this);
        
        statsStore = new StatsStore();
        
        battleScreen = new ResultCanvas(0, this);
        
        statsScreen = new StatsCanvas(this);
        
        menuForm = new Form("Durak");
        
        menuForm.append("***Keys***\n" +
            "Num1: Left\n" +
                "Num3: Right\n" +
                "Num2: Select\n" + 
                "Num5: Otboj\n" +
                "Num4: Otboj Left\n" +
                "Num6: Otboj Right\n" +
                "Num8: Take Cards\n" +
                "Num0: Exit\n\n\n" +
                "Durak version 0.8a by Jan Novak\n" +
                                                        "dev@mail.example\n" +
                                                        "(c) 2003 ");
        
        exitCommand = new Command("Exit", Command.SCREEN, 1);
        startCommand = new Command("Start", Command.SCREEN, 1);
        statsCommand = new Command("Stats", Command.SCREEN, 1);
        
        
        menuForm.addCommand(startCommand);
        menuForm.addCommand(statsCommand);
        menuForm.addCommand(exitCommand);
        menuForm.setCommandListener(this);
        
        display.setCurrent(menuForm);
    }

    public void pauseApp() 
    {
     
    }

    public void destroyApp(boolean unconditional) 
    {
        notifyDestroyed();
    }
    
    
    public Deck getDeck()
    {
        return deck;    
    }
    
    public Hand getHand(int target)
    {
        // Any value other than 2 yields the first hand.
        return target == 2 ? secondHand : firstHand;  
    }
    
    public Table getTable()
    {
        return table;    
    }

    
    
    public TableCanvas getGameScreen()
    {
        return gameScreen;    
    }
    
    public Hand pickFirstAttacker()
    {
        
        Card[] hand = firstHand.getCards();
        
        Card[] otherHand = secondHand.getCards();
        
        int trump = deck.getTrumpSuit();
        
        // 100 is above any rank and means no trump was found; if neither hand holds a trump, both
        // stay 100 and the tie goes to the second hand.
        int minRank = 100;
        int otherMinRank = 100;
        
        for(int i = 0; i < firstHand.getCardCount(); i++)
        {
            if(hand[i].getSuit() == trump && hand[i].getRank() < minRank)
            {
                minRank = hand[i].getRank();
            } 
        }
        
        
        for(int i = 0; i < secondHand.getCardCount(); i++)
        {
            if(otherHand[i].getSuit() == trump && otherHand[i].getRank() < otherMinRank)
            {
                otherMinRank = otherHand[i].getRank();
            } 
        }
        
        
        // Ties go to the second hand; otherwise the lower trump rank wins, so minRank 5 against
        // otherMinRank 2 picks the second hand.
        if(minRank == otherMinRank)
        {
            return secondHand;
        }
        else
        {
            return (minRank < otherMinRank) ? firstHand : secondHand;    
        }
    }
    
    
    public Hand getAttacker()
    {
        return attacker;    
    }
    
    public void setAttacker(Hand player)
    {
        attacker = player;
        // The game ends only when the deck is empty and a hand has run out. An emptied first hand
        // is stored as result 1, the wins record in StatsStore, and shown with result 1; an
        // emptied second hand is stored as 2 and shown with 0.
        if(firstHand.getCardCount() == 0 && deck.getRemaining() == 0)
        {
            if(statsRecorded == 0)
            {
                statsStore.recordResult(1);
                statsRecorded = 1;
            }   
            showBattleScreen(1);
        }
        else if(secondHand.getCardCount() == 0 && deck.getRemaining() == 0)
        {
            if(statsRecorded == 0)
            {
                statsStore.recordResult(2);
                statsRecorded = 1;
            }
            showBattleScreen(0);
        }
        // Re-sorts the first hand after every change of turn so its cards stay in rank order.
        firstHand.sortCards();
    }
    
    
    
    public void exitGame()
    {
         destroyApp(true);
    }
    
    public void showBattleScreen(int result)
    {
        battleScreen.setResult(result);
        display.setCurrent(battleScreen);
    }
    
    public void showStats()
    {
        display.setCurrent(statsScreen);    
    }
    
    
    public void startGame()
    {
        deck = new Deck();
        
        // This runs on gameThread, and shuffle drives the loading bar, so loadingCanvas must
        // already exist, which startLoading ensures before starting the thread.
        deck.shuffle(loadingCanvas);
        
        table = new Table();
        
        firstHand = new Hand();
        secondHand = new Hand();
        
        
        firstHand.drawCards(deck);
        secondHand.drawCards(deck);
        
        firstHand.sortCards();

        
        // The hands are dealt before the attacker is chosen because the choice reads their trumps.
        attacker = pickFirstAttacker();
       
        // The table screen is created before the AI's first move, since playAiTurn writes its
        // message through getGameScreen.
        gameScreen = new TableCanvas(this);
        
        // AI attacks first
        
        if(attacker == secondHand)
        {
            secondHand.playAiTurn(this);   
        }
        else
        {
            gameScreen.setMessage("Your", "Turn!");
        }
        
        loadThread = null;
        
        display.setCurrent(gameScreen);
        
        
        
    }
    
    public void run()
    {
        startGame();
        
    }
    
    
    public void commandAction(Command c, Displayable d) 
    {
        // Commands other than these three are ignored.
        if(c == exitCommand)
        {
            destroyApp(true);
        } 
        else if(c == startCommand)
        {
            startLoading();
        }
        else if(c == statsCommand)
        {
            showStats();    
        }
        
        
    }
    
    
    public void startLoading()
    {
        // Cleared before each game so setAttacker can record the next result.
        statsRecorded = 0;
        
        loadThread = null;
        gameThread = null;
        loadingCanvas = new LoadingCanvas(this);
        loadThread = new Thread(loadingCanvas);
        gameThread = new Thread(this);
        // loadThread only makes the loading canvas current, while gameThread runs startGame, which
        // shuffles with progress updates and finally switches to the table screen.
        loadThread.start();
        gameThread.start();
        
        // Yields once so the loading thread gets a chance to show its canvas; it does not wait
        // until the canvas is actually shown.
        if(!loadingCanvas.isShown())
        {
            Thread.yield();
        }
        
    }
    
    
    public StatsStore getStats()
    {
        return statsStore;    
    }
    
            
}
