/**
 * Keeps the current round's table cards in order, a growing record of every card added across
 * rounds, and a paging cursor over groups of three that addCard moves to the newest card.
 */
public class Table {
    private Card[] cards = new Card[36];
    /**
     * played records every card ever added and is not cleared by reset. It starts with room for
     * 100 cards and grows by 100 whenever it is full.
     */
    private Card[] played = new Card[100];
    private int cardCount = 0;
    private int playedCount = 0;
    private int cursor = 0;
 
    
    public Table() {
        
    }
    
    public Card[] getCards() {
        return cards;
    }
    
    public Card[] getPlayed() {
        return played;
    }
    
    public void addCard(Card card) {
        // Holds at most 36 cards between resets.
        cards[cardCount] = card;
        if (playedCount == played.length) {
            Card[] grown = new Card[playedCount + 100];
            System.arraycopy(played, 0, grown, 0, playedCount);
            played = grown;
        }
        played[playedCount] = card;
        cursor = cardCount;
        cardCount ++;
        playedCount++;
    }
    
    public void reset() {
        cards = null;
        cards = new Card[36];
        cardCount = 0;
        cursor = 0;
    }
    
    public int getCursor() {
        return cursor;
    }
    
    public void pageForward() {
        // Steps three ahead only while a card lies past the current group: with 7 cards, cursor 0
        // goes to 3, then 6, then stays.
        if (cursor+2 < cardCount-1) {
            cursor = cursor + 3;
        }
    }
    
    public void pageBack() {
        // Cursor 3 returns to 0; cursor 2 or below stays.
        if (cursor-2 > 0) {
            cursor = cursor - 3;
        }
    }
    
    public int getCardCount() {
        return cardCount;
    }
    
    public boolean contains(Card card) {
        // Compares rank only, not suit.
        int rank = card.getRank();
        
        for (int i=0; i < this.getCardCount(); i++) {
            if (cards[i].getRank() == rank) {
                return true;
            }
        }
        
        return false;
    }
    
    public Card lastCard() {
        return cards[cardCount-1];
    }
}
