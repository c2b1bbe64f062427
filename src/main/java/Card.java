import javax.microedition.lcdui.Image;

/**
 * Suits are 1..4 (hearts, diamonds, spades, clubs). Ranks are 1..9 (six to ace).
 */
public class Card {
    private int suit;
    private int rank;
	
	public final int suitHearts = 1;
	public final int suitDiamonds = 2;
	public final int suitSpades = 3;
	public final int suitClubs = 4;
	public final int rankSix = 1;
        public final int rankSeven = 2;
        public final int rankEight = 3;
        public final int rankNine = 4;
        public final int rankTen = 5;
        public final int rankJack = 6;
        public final int rankQueen = 7;
        public final int rankKing = 8;
        public final int rankAce = 9;
    
    public Card(int newSuit, int newRank) {
        this.suit = newSuit;
        this.rank = newRank;
    }

    public int getSuit() {
        return suit;
    }

    public int getRank() {
        return rank;
    }
    
    /**
     * A same-suit card must have a higher rank. Any other suit wins only when this card is trump,
     * so trump against trump is compared by rank.
     */
    public boolean beats(Card fcard, Deck deck) {
        if (fcard.getSuit() == (this.getSuit())) {
            return (this.getRank() > fcard.getRank());
        }
        else {
            if (this.getSuit() == deck.getTrumpSuit()) {
                return true;
            }
            else {
                return false;
            }
        }
    }
    
    /**
     * Returns null for a rank outside 1..9.
     */
    public String getRankLabel() {
        String output = null;
        
        switch (rank) {
            case 1:
                output = "6";
                break;
            case 2:
                output = "7";
                break;
            case 3:
                output = "8";
                break;
            case 4:
                output = "9";
                break;
            case 5:
                output = "10";
                break;
            case 6:
                output = "J";
                break;
            case 7:
                output = "Q";
                break;
            case 8:
                output = "K";
                break;
            case 9:
                output = "A";
                break;
        }
        
        return output;
    }
    
    /**
     * Loads a fresh small suit icon on every call. Returns null if loading fails.
     */
    public Image getImage() {
        String file = null;
        Image image = null;
        
        switch (this.getSuit()) {
            case 1:
                file = "sherz";
                break;
                
            case 2:
                file = "scaro";
                break;
                
            case 3:
                file = "swine";
                break;
                
            case 4: 
                file = "stref";
                break;
        }
        
        try {
            image = Image.createImage("/graphics/"+file+".png");
        }
        catch (Exception ex) {
            
        }
        return image;
    }
}
