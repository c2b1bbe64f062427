/*
 * Builds a 36-card array with one card for each suit and rank pair, shuffles it by random swaps
 * while reporting progress to the loading screen, and deals from the end of the array. The card
 * left at index 0 after shuffling sets the trump suit, and because drawing takes the highest
 * filled index, that card is the last one dealt.
 */
import java.util.Date;
import java.util.Random;

public class Deck
{
    
    private    Card[] cards = new Card[36];
    
    private    int trumpSuit, remaining;
    
    private    Card trumpCard;
    
    
    public Deck()
    {
        remaining = 0;
        
        for(int i = Card.suitHearts; i <= Card.suitClubs; i++)
        {
            for(int j = Card.rankSix; j <= Card.rankAce; j++)
            {
                cards[remaining] = new Card(i, j);
                remaining += 1;
            }    
        }
        // This trump value holds only until shuffle sets the trump from cards[0].
        trumpSuit = Card.suitHearts;
        
    }
    
    
    public void shuffle(LoadingCanvas canvas)
    {
        
        int randCard1, randCard2;
        Card placeHolder;
        Random randomizer = null;
        Date now;
        
        for(int i = 0; i <= 150; i++) 
        {
           now = new Date();    
           // Each of the 151 passes reseeds Random from the clock divided by i+1, and by i+3
           // below, so the two seeds in one pass differ.
           randomizer = new Random(now.getTime() / (i+1));
           randCard1 = Math.abs(randomizer.nextInt()) % 36;
           
           now = new Date();
           randomizer = new Random(now.getTime() / (i+3));
           randCard2 = Math.abs(randomizer.nextInt()) % 36;
           
           placeHolder = cards[randCard1];
           cards[randCard1] = cards[randCard2];
           cards[randCard2] = placeHolder;
           
           if(i % 3 == 0)
           {
               // Every third pass reports i/3, so progress runs from 0 to 50 and matches the
               // 50-pixel bar that LoadingCanvas draws.
               canvas.setProgress(i / 3);
           }
        }
        
        trumpSuit = cards[0].getSuit();
        trumpCard = cards[0];
       
        
        
    }
  
    public int getTrumpSuit()
    {
        return trumpSuit;
    }

    
    public Card getTrumpCard()
    {
        return trumpCard;    
    }
    
    
    
    public Card drawCard()
    {
        // The caller must ensure remaining > 0: on an empty deck the index is -1 and the array
        // access throws, which is why Hand.drawCards checks getRemaining first.
        Card card = cards[remaining-1];
        cards[remaining-1] = null;        
        remaining -= 1;
        return card;
    }
    
    public int getRemaining()
    {
        return remaining;
    }
    
    
    public Card[] getCards()
    {
        return cards;
    }
    
}
