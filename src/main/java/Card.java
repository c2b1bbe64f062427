/*
 * Represents one playing card as a suit code from 1 to 4 and a rank code from 1 (six) to 9 (ace).
 * It decides whether it beats another card given the deck's trump suit, and supplies a text label
 * for its rank and a suit picture loaded from a resource. Suit and rank have no setters, so they
 * stay fixed after construction.
 */
import javax.microedition.lcdui.Image;

public class Card {
    private int suit;
    private int rank;
	
	public static final int suitHearts = 1;
	public static final int suitDiamonds = 2;
	public static final int suitSpades = 3;
	public static final int suitClubs = 4;
	public static final int rankSix = 1;
        public static final int rankSeven = 2;
        public static final int rankEight = 3;
        public static final int rankNine = 4;
        public static final int rankTen = 5;
        public static final int rankJack = 6;
        public static final int rankQueen = 7;
        public static final int rankKing = 8;
        public static final int rankAce = 9;
    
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
     * Same suit: the higher rank code wins, so a ten (5) beats a nine (4), and equal ranks never
     * win. Different suits: only a card of the deck's trump suit wins, so a trump six beats a
     * non-trump ace. A non-trump card never beats a card of another suit, even a lower one.
     */
    public boolean beats(Card other, Deck deck) {
        if (other.getSuit() == (this.getSuit())) {
            return (this.getRank() > other.getRank());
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
    
    public String getRankLabel() {
        String output = null;
        
        // A rank outside 1 to 9 matches no case and returns null.
        switch (rank) {
            case rankSix:
                output = "6";
                break;
            case rankSeven:
                output = "7";
                break;
            case rankEight:
                output = "8";
                break;
            case rankNine:
                output = "9";
                break;
            case rankTen:
                output = "10";
                break;
            case rankJack:
                output = "J";
                break;
            case rankQueen:
                output = "Q";
                break;
            case rankKing:
                output = "K";
                break;
            case rankAce:
                output = "A";
                break;
        }
        
        return output;
    }
    
    public Image getImage() {
        String file = null;
        Image image = null;
        
        switch (this.getSuit()) {
            case suitHearts:
                file = "sherz";
                break;
                
            case suitDiamonds:
                file = "scaro";
                break;
                
            case suitSpades:
                file = "swine";
                break;
                
            case suitClubs: 
                file = "stref";
                break;
        }
        
        // For a suit outside 1 to 4, file stays null. Any exception while loading is dropped and
        // image stays null, so callers must accept a null result.
        try {
            image = Image.createImage("/graphics/"+file+".png");
        }
        catch (Exception ex) {
            
        }
        return image;
    }
}
