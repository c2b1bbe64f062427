/*
 * Draws the game screen and turns keypad presses into moves for hand 1 against hand 2, whose moves
 * come from playAiTurn. paint shows the deck and opponent counts, the trump card, two message
 * lines, a window of up to three table cards, and a window of up to six cards from hand 1 with the
 * selected one marked. Keys 1 and 3 move the hand cursor, 4 and 6 page the table, 2 plays the
 * selected card, 5 closes a covered round, 8 takes the table, and 0 exits. Accepted moves end by
 * calling hand 2's playAiTurn, mostly right after setAttacker(hand2).
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TableCanvas extends Canvas implements CommandListener {
    private Durak game;
    private int canvasWidth;
    private int canvasHeight;
    private Image heartImage;
    private Image spadeImage;
    private Image clubImage;
    private Image diamondImage;
    private Graphics heartGraphics;
    private Graphics spadeGraphics;
    private Graphics clubGraphics;
    private Graphics diamondGraphics;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private String message = "";
    private String subMessage = "";
    
    
    /**
     * Each suit gets its own mutable 15x23 image with the suit picture drawn on it. Its Graphics
     * is kept so drawCard can write the rank label onto it later. Any loading failure is dropped
     * and leaves the fields not yet set null.
     */
    public TableCanvas(Durak midlet) {
        this.game = midlet;
        // Width and height are read once here, so paint always uses the size from construction.
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        
        try {
            Image cardImage = null;
        
            heartImage = Image.createImage(15,23);
            spadeImage = Image.createImage(15,23);
            clubImage = Image.createImage(15,23);
            diamondImage = Image.createImage(15,23);
            
            cardImage = Image.createImage("/graphics/herz.png");
            heartGraphics = heartImage.getGraphics();
            heartGraphics.drawImage(cardImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            
            cardImage = Image.createImage("/graphics/wine.png");
            spadeGraphics = spadeImage.getGraphics();
            spadeGraphics.drawImage(cardImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            
            cardImage = Image.createImage("/graphics/tref.png");
            clubGraphics = clubImage.getGraphics();
            clubGraphics.drawImage(cardImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            
            cardImage = Image.createImage("/graphics/caro.png");
            diamondGraphics = diamondImage.getGraphics();
            diamondGraphics.drawImage(cardImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            
        }
        catch (Exception ex) {
            
        }
    }
        
    protected void paint(Graphics g) {
        g.setColor(255,255,255);
        g.fillRect(0,0,canvasWidth, canvasHeight);
           
        g.setColor(0);
        g.setFont(font);
        // Shows the deck's remaining count and hand 2's card count, for example [12/6].
        g.drawString("[" + game.getDeck().getRemaining() + "/" + game.getHand(2).getCardCount() +"]", 0,0,Graphics.TOP | Graphics.LEFT);
        
        g.drawString("Trump:", 50,0,Graphics.TOP | Graphics.LEFT);
        g.drawImage(game.getDeck().getTrumpCard().getImage(), 52+font.stringWidth("Trump:"),0,Graphics.TOP | Graphics.LEFT);
        // Vertical divider at 60% of the width, for example x 76 on a 128-px screen, between the
        // table cards and the message area on the right.
        g.drawLine(canvasWidth * 60 / 100, canvasHeight-27, canvasWidth * 60 / 100, font.getHeight()+2);
        Hand hand = game.getHand(1);
        // Messages sit at 60% of the width plus a quarter of that plus 3. On a 128-px screen that
        // is 76 + 19 + 3 = 98, on the first and second lines under the header.
        g.drawString(message, canvasWidth * 60 / 100 + canvasWidth * 60 / 100 / 2 / 2 + 3, 0 + font.getHeight() + 3, Graphics.TOP | Graphics.HCENTER);
        g.drawString(subMessage, canvasWidth * 60 / 100 + canvasWidth * 60 / 100 / 2 / 2 + 3, 0 + font.getHeight()*2 + 3, Graphics.TOP | Graphics.HCENTER);
        
        // Draws the table cards
        Table table = game.getTable();
        Card[] tableCards = table.getCards();
        int tableTotal = table.getCardCount();
        
        int start = 0;
        int end = 0;
        
        // Picks a window of three table cards from the cursor. With cursor 2 or less, or three
        // cards or fewer, cards 0 to 2 are shown. A cursor above tableTotal - 3 shows the final
        // three: 7 cards with cursor 6 show cards 4 to 6. Otherwise the cursor's group of three is
        // shown: 8 cards with cursor 4 show cards 3 to 5.
        if (tableTotal > 3 && table.getCursor() > 2) {
            if (table.getCursor() > (tableTotal - 3) && tableTotal > 3) {
                // User is viewing last tabled round.
                start = tableTotal - 3;
                end = tableTotal ;
            }
            else {
                // User is NOT viewing last tabled round.
                start = table.getCursor() / 3 * 3;
                end = start + 3;
                    
                if (end >= tableTotal) {
                    end = tableTotal;
                }
            }
        }
        else {
            start = 0;
            
            if (tableTotal > 3) {
                end = 3;
            }
            else {
                end = tableTotal;
            }
        }
        
        int i = 0;
        // Table cards sit 16 px apart, one pixel wider than a card, 50 px above the bottom edge.
        for (int k=start; k < end; k++) {
            drawCard(tableCards[k],g, (2 + i*16),canvasHeight-50,0);
            i++;
        }
        
        // Draws the player cards
        Card[] cards = hand.getCards();
        int total = hand.getCardCount();
       
        start = 0;
        end = 0;
  
        // The hand shows six cards per page: the page holding the cursor, clamped to the last
        // card. For example, 9 cards with cursor 7 show cards 6 to 8, while a cursor of 5 or less
        // shows the first six.
        if (total > 6 && hand.getCursor() > 5) {
            start = hand.getCursor() / 6 * 6;
            end = start + 6;
                    
            if (end >= total) {
                end = total;
            }
        }
        else {
            start = 0;
            
            if (total > 6) {
                end = 6;
            }
            else {
                end = total;
            }
        }
        
        i = 0;
        for (int k=start; k < end; k++) {
            // The card under the cursor gets the marker above it.
            if (hand.getCursor() == k) {
                drawCard(cards[k],g, (2 + i*16),canvasHeight-23,1);
                i++;
            }
            else {
                drawCard(cards[k],g, (2 + i*16),canvasHeight-23,0);
                i++;
            }
        } 
    }
  
    
    /**
     * Draws card at (x, y). Suit must be 1..4, or cardGraphics stays null. high 1 adds a 2 px
     * marker above the card, 2 adds one below it, and any other value adds none. All cards of a
     * suit share one image, so the label is rewritten before every drawImage. Drawing the image
     * before the label would show the previous card's rank.
     */
    public void drawCard(Card card, Graphics g, int x, int y, int high) {
        Graphics cardGraphics = null;
        Image cardImage = null;
        if (card != null) {
            switch(card.getSuit()) {
                case Card.suitHearts:
                   cardGraphics = heartGraphics;
                   cardImage = heartImage;
                   break;
                case Card.suitDiamonds:
                   cardGraphics = diamondGraphics;
                   cardImage = diamondImage;
                   break;
                case Card.suitSpades:
                   cardGraphics = spadeGraphics;
                   cardImage = spadeImage;
                   break;
                case Card.suitClubs: 
                   cardGraphics = clubGraphics;
                   cardImage = clubImage;
                   break;
            }

            // Clears the label strip on the shared suit image before writing the new rank, so the
            // previous label does not show through.
            cardGraphics.setColor(255,255,255);
            cardGraphics.fillRect(1,12,13,9);
            cardGraphics.setColor(0);
            cardGraphics.setFont(font);
            cardGraphics.drawString(card.getRankLabel(), 7,12,Graphics.TOP | Graphics.HCENTER);
            if (high == 1) {
                g.drawLine(x+7, y, x+7, y-2);
                g.drawLine(x+8, y, x+8, y-2); 
            }
            else if (high == 2) {
                g.drawLine(x+7, y+23, x+7, y+23+2);
                g.drawLine(x+8, y+23, x+8, y+23+2);
            }
            
            g.drawImage(cardImage, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }
    
    
    public void commandAction (Command command, Displayable d) {
    }
    
    protected void keyPressed(int keyCode) {
        Hand hand = null;
        Deck deck = null;
        Table table = null;
        
        switch (keyCode) {
             case KEY_NUM1:
                 game.getHand(1).previousCursor();
                 repaint();
                 break;
                 
             case KEY_NUM3:
                 game.getHand(1).nextCursor();
                 repaint();
                 break;
            
             case KEY_NUM4:
                 game.getTable().pageBack();
                 repaint();
                 break;
                 
             case KEY_NUM6:
                 game.getTable().pageForward();
                 repaint();
                 break;
        }
        
        if (keyCode == KEY_NUM0) {
            game.exitGame();
        }
        
        else if (keyCode == KEY_NUM2) {
            hand = game.getHand(1);
            Hand hand2 = game.getHand(2);
            table = game.getTable();
            
            // Moves are accepted only while hand 1 is the attacker and still holds cards;
            // otherwise the key only repaints.
            if (game.getAttacker() == hand && hand.getCardCount() > 0) {
                // An empty table accepts any card as the opening lead.
                if (table.getCardCount() == 0) {
                    table.addCard(hand.getCard(hand.getCursor()));
                    hand.removeCardAt(hand.getCursor());
                    
                    // When the removed card was the last one, the cursor equals the new count: 3
                    // cards with cursor 2 leave 2 cards. previousCursor then moves it off the
                    // position past the end.
                    if (hand.getCardCount() == hand.getCursor()) {
                        hand.previousCursor();
                    }
                    
                    game.setAttacker(hand2);
                    hand2.playAiTurn(game);
                }
                
                else if (table.getCardCount() % 2 != 0 && hand2.getState() != 1) {
                    // An odd count means the last table card is still uncovered, so the selected
                    // card must beat it by Card.beats. This branch applies only while hand 2's
                    // state is not 1.
                    if (hand.getCard(hand.getCursor()).beats(table.lastCard(), game.getDeck())) {
                        table.addCard(hand.getCard(hand.getCursor()));
                        hand.removeCardAt(hand.getCursor());
                        
                        if (hand.getCardCount() == hand.getCursor()) {
                            hand.previousCursor();
                        }
                        
                        game.setAttacker(hand2);
                        hand2.playAiTurn(game);
                    }
                    else {
                        setMessage("Wrong", "Card!");
                    }
                }
                
                else if (table.contains(hand.getCard(hand.getCursor())) && hand2.getCardCount() == 0) {
                    setMessage("0 Cards", "left!");
                        
                }
                
                else if (table.contains(hand.getCard(hand.getCursor()))) {
                     
                    // A card whose rank already lies on the table may be added here; the branch
                    // above refuses it when hand 2 has no cards left.
                    table.addCard(hand.getCard(hand.getCursor()));
                    hand.removeCardAt(hand.getCursor());
                        
                    if (hand.getCardCount() == hand.getCursor()) {
                        hand.previousCursor();
                    }
                        
                    game.setAttacker(hand2);
                    hand2.playAiTurn(game);
                }
                
                else {
                    setMessage("Wrong", "Card!");
                }
            }
            repaint();
        }
        
        else if (keyCode == KEY_NUM5) {
             hand = game.getHand(1);
             Hand hand2 = game.getHand(2);
             table = game.getTable();
             deck = game.getDeck();
             
             // With hand 2 in state 1, key 5 sets it to 2 and lets it move. With an even,
             // non-empty table, where every laid card is covered, the round is cleared, hand 1
             // then hand 2 draw from the deck, and hand 2 becomes attacker. An empty or odd table
             // is ignored.
             if (game.getAttacker() == hand) {
                 if (hand2.getState() == 1) {
                    hand2.setState(2);
                    hand2.playAiTurn(game);
                 }
                 else if (table.getCardCount() == 0) {
                 
                 }
                 else if (table.getCardCount() % 2 == 0) {
                     table.reset();
                     // Hand 1 draws before hand 2.
                     hand.drawCards(deck);
                     hand2.drawCards(deck);
                     
                     game.setAttacker(hand2);
                     hand2.playAiTurn(game);
                 }
             }
             repaint();
        }
        
        else if (keyCode == KEY_NUM8) {
            hand = game.getHand(1);
            Hand hand2 = game.getHand(2);
            table = game.getTable();
            Card[] hand2Cards = hand2.getCards();
            deck = game.getDeck();
            // Deck size and trump suit are read once, before hand 2 adds any cards.
            int deckRemaining = deck.getRemaining();
            int trumpSuit = deck.getTrumpSuit();
            
            if (game.getAttacker() == hand) {
                if (table.getCardCount() == 0) {
                
                }
                else if (table.getCardCount() % 2 != 0 && hand2.getState() != 1) {
                     boolean containsCard;
                     int cardSuit;
                     
                     // j is fixed at hand 2's count on entry. Hand 2 may add cards whose rank is
                     // already on the table, one at a time, while the table holds fewer than 12,
                     // so the table ends with at most 12.
                     for (int i=0, j = hand2.getCardCount(); i < j; i++) {
                         if ( table.contains(hand2Cards[i]) && table.getCardCount() < 12) {
                             containsCard = hand2.containsCard(hand2Cards[i]);
                             cardSuit = hand2Cards[i].getSuit();
                             
                             // A candidate is added when containsCard is false and it is not
                             // trump. It is also added when containsCard is true and either the
                             // deck is empty or it is a non-trump below ten (rank code under 5).
                             if ((containsCard == false && cardSuit != trumpSuit) 
                                 ||(containsCard == true && deckRemaining == 0)
                                 || (containsCard == true && 
                                     hand2Cards[i].getRank() < Card.rankTen && trumpSuit != cardSuit)) {
                                    table.addCard(hand2Cards[i]);
                                    hand2.removeCard(hand2Cards[i]);
                                 }
                             
                         }
                     }
                     
                     // Hand 1 takes every table card, including those just added; then the round
                     // is cleared, both hands draw, and hand 2 attacks next.
                     hand.takeTableCards(table);
                        table.reset();
                        hand.drawCards(deck);
                        hand2.drawCards(deck);
                        
                        game.setAttacker(hand2);
                        hand2.playAiTurn(game);
                }
                
                
                
            }
            repaint();
        }
        
    }

    protected void keyReleased(int keyCode) {
        
    }
    
    protected void keyRepeated(int keyCode) {
        // Holding a key repeats its action, such as moving the cursor or paging, through
        // keyPressed.
        keyPressed(keyCode);
    }
    
    /**
     * The two lines stay on screen until replaced. The caller repaints, as keyPressed does after
     * each move.
     */
    public void setMessage(String top, String bottom) {
        message = top;
        subMessage = bottom;
    } 
}
