/**
 * Holds one player's cards in a 36-slot array whose first cardCount entries form the hand, plus a
 * cursor for choosing a card; the same class also plays the AI side through playAiTurn. Removals
 * null a slot and compactCards shifts the rest down, so the filled slots stay contiguous.
 * playAiTurn reaches the shared table, the deck and both hands through Durak. It places or takes
 * cards and refills the hands from the deck after a round. Every path ends by giving the turn to
 * the first hand with setAttacker.
 */
public class Hand 
{
    
    private String name;
    /**
     * 36 slots are enough for the whole deck, so addCard and takeTableCards never have to grow the
     * array.
     */
    private Card[] cards;
    private int cardCount;
    /**
     * Index of the selected card; nextCursor and previousCursor wrap it within 0..cardCount-1.
     */
    private int cursor;
    private Card[][] grid;
    
    
    // Hand state
    private int state;
    
    
    public Hand(String name)
    {
        this.name = name;
        cards = new Card[36];
        grid = new Card[9][4];
        cardCount = 0;
        cursor = 0;
        state = 0;
    }

    public Hand()
    {
        name = Defaults.playerName;
        cards = new Card[36];
        cardCount = 0;
        cursor = 0;
    }
    
    
    public String getName()
    {
    	return name;
    	
    }
    
    public int getCardCount()
    {
        return cardCount;    
    }
    
 
    
    
    public void addCard(Card card)
    {
        cards[cardCount] = card;
        cardCount++;
        
    }
    
    
    public void removeCardAt(int index)
    {
        cards[index] = null;
        // The count drops before compacting because compactCards does not recount.
        cardCount--;
        compactCards();
    }
    
    public void removeCard(Card card)
    {
        
        // Matches by identity, not rank, and clears every slot holding that object; j is fixed
        // before the loop so the decremented count does not shorten the scan.
        for(int i = 0, j = getCardCount(); i < j; i++)
        {
            if(cards[i] == card)
            {
                cards[i] = null;
                cardCount--;
            }
        }
        compactCards();
        
    }
    
    public void setState(int handState)
    {
        state = handState;  
    }
    
    public int getState()
    {
        return state;    
    }
    
    
    
    public void drawCards(Deck deck)
    {
        // Refills up to six cards and stops early when the deck runs out: with 2 cards in hand and
        // 3 in the deck, the hand ends with 5 cards and the deck is empty.
        while(cardCount < 6 && deck.getRemaining() > 0)
        {
            cards[cardCount] = deck.drawCard();
            cardCount++;
        }    
    }
    
    
    public Card[] getCards()
    {
        return cards;
    }
    
    
    
    public int getCursor()
    {
        return cursor;    
    }
    
    public void nextCursor()
    {
        // Moving right from the last card wraps to 0.
        if(cursor < (cardCount - 1))
        {
            cursor++;
        }
        else
        {
            cursor = 0;
            
        }
        
    }
    
    public void previousCursor()
    {
        if(cursor - 1 > -1)
        {
            cursor--;    
        }
        else
        {
            // Moving left from 0 wraps to the last card, or stays at 0 on an empty hand.
            cursor = (cardCount == 0) ? 0 : cardCount - 1;
            
        }
        
    }
    
    public void setCursor(int newCursor)
    {
        cursor = newCursor;    
    }
    
    
    private void compactCards()
    {
        Card[] newCards = new Card[36];
        int newCount = 0;
        
        // Scans all 36 slots rather than just cardCount, since a null may sit anywhere; the
        // remaining cards keep their order.
        for(int i = 0; i < 36; i++)
        {
            if(cards[i] != null)
            {
                newCards[newCount] = cards[i];
                newCount++;
            }
        }
        
        cards = newCards;
    }
    
    public boolean containsCard(Card card)
    {
        boolean contains = false;
        
    
        for(int i = 0, j = getCardCount(); i < j; i++)
        {
            // Compares rank only, so any card of the same rank counts as contained; the AI uses
            // this to prefer ranks the first hand does not hold.
            if(cards[i].getRank() == card.getRank())
            {
                contains = true;
            }

        }
        return contains;
    }
    
    
    public Card getCard(int index)
    {
        return cards[index];    
    }
    
    
    
    public void sortCards()
    {
        Card placeHolder = null;
        
        for(int i = 0; i < getCardCount(); i++)
        {
            for(int j = 0; j < getCardCount(); j++)
            {
                // Swapping whenever cards[i] ranks below cards[j], over all pairs, leaves the hand
                // in ascending rank order with ties broken by ascending suit.
                if(cards[i].getRank() < cards[j].getRank() || 
                   (cards[i].getRank() == cards[j].getRank() && cards[i].getSuit() < cards[j].getSuit()))
                {
                    placeHolder = cards[j];
                    cards[j] = cards[i];
                    cards[i] = placeHolder;
                }
            }
        }
    }
    
    
    public void takeTableCards(Table table)
    {
        Card[] tableCards = table.getCards();
        
        // Only appends, leaving the table unchanged, so callers reset it afterwards.
        for(int i = 0; i < table.getCardCount(); i++)
        {
            addCard(tableCards[i]);
        }
        
    }
    
        
    public void playAiTurn(Durak durak)
    {
    	Table table = durak.getTable();
    	Deck deck = durak.getDeck();
    	Hand firstHand = durak.getHand(1);
    	Hand secondHand = durak.getHand(2);
    	
    	// With an empty table, the AI leads a new round.
    	if(table.getCardCount() == 0 && getCardCount() > 0)
        {
            Card beatingCard = cards[0];
            
            // Starts with the first card and switches to cards[i] whenever the current choice
            // beats it, so the lead moves toward a card that earlier choices beat.
            for(int i = 0; i < getCardCount(); i++)
            {
                if(beatingCard.beats(cards[i], deck))
                {
                    beatingCard = cards[i];
                }
            }
    
    
            table.addCard(beatingCard);
            removeCard(beatingCard);
            durak.setAttacker(firstHand);
            durak.getGameScreen().setMessage("Beat!", "");
            
        } 
        else if((table.getCardCount() % 2) == 0 && getState() != 1 &&
                                                    getState() != 2)
        {
    		// With an even table count and a state other than 1 or 2, the AI may add a card: the
    		// first card that table.contains accepts and that is either a non-trump or a trump
    		// passing the rankTen test.
    		Card willBeat = null;
    		int trumpSuit = deck.getTrumpSuit();
    		for(int i = 0; i < getCardCount(); i++)
    		{
    			if(table.contains(cards[i]))
    			{
    				if(cards[i].getSuit() != trumpSuit || (cards[i].getSuit() == trumpSuit && 
    					  (deck.getRemaining() < 0 || cards[i].getRank() < Card.rankTen)))
    				{
                        willBeat = cards[i];
                        break;
                    }
                }
            }

            // With nothing to add, or an empty first hand, the round ends: the table is cleared,
            // the AI refills before the first hand, and the turn passes to the first hand.
            if(willBeat == null || firstHand.getCardCount() == 0)
            {
            	table.reset();
                secondHand.drawCards(deck);
                firstHand.drawCards(deck);
                durak.setAttacker(firstHand);
                durak.getGameScreen().setMessage("Your", "Turn!");
                return;

            }


            // Among the same eligible cards, replaces the choice with any card it beats, starting
            // from the first eligible one.
            for(int i = 0; i < getCardCount(); i++)
            {
                if(table.contains(cards[i]) && willBeat.beats(cards[i], deck) && (cards[i].getSuit() != trumpSuit ||
                  (cards[i].getSuit() == trumpSuit && (deck.getRemaining() < 0 || cards[i].getRank() < Card.rankTen))))
                {
                    willBeat = cards[i];
                }
            }
               
            table.addCard(willBeat);
            removeCard(willBeat);
            durak.getGameScreen().setMessage("Beat!", "");
            durak.setAttacker(firstHand);
            return;
    			
        }
    	else
    	{
    		
    		// Otherwise the AI answers the last card placed, and willBeat becomes the first card
    		// in hand that beats it, or null.
    		Card lastCard = table.lastCard();

            // AI tries to beat the card which the other player has on the table
            Card willBeat = null;
            
            for(int i = 0; i < getCardCount(); i++)
            {
                if(cards[i].beats(lastCard, deck))
                {
                    willBeat = cards[i];
                    break;
                }
            }

            
            // State 2: the AI takes the table cards and the player attacks
            if(state == 2)
            {
                // Cards are copied in before the reset, and the state goes back to 0 for the next
                // round.
                takeTableCards(table);
                table.reset();
                secondHand.drawCards(deck);
                firstHand.drawCards(deck);
                durak.getGameScreen().setMessage("Your", "turn!");
                state = 0;
                durak.setAttacker(firstHand);
            } 
            
            
            
            // No cards left, or the table is full: the round ends
            else if(getCardCount() == 0 || (table.getCardCount() == 12 && state != 1))
            {
                // 12 is twice the six-card refill size; with state 1 this branch is skipped and
                // the AI falls through to the last branch, so it keeps taking.
                takeTableCards(table);
                table.reset();
                secondHand.drawCards(deck);
                firstHand.drawCards(deck);
                durak.getGameScreen().setMessage("Otboj!", "Now me");
                durak.setAttacker(firstHand);
            }

            // AI can beat the given card and wants to beat it
            else if(willBeat != null && state != 1)
            {
                
            	// First the algorithm prefers cards whose rank is already on the table 
                for(int i = 0; i < getCardCount(); i++)
                {
                    // Pass 1 picks the first beating card that table.contains accepts, then
                    // replaces it with any such card it beats.
                    if(cards[i].beats(lastCard, deck) && table.contains(cards[i]))
                    {
                        willBeat = cards[i];
                        
                        for(int j = 0; j < getCardCount(); j++)
                        {
                            if(willBeat.beats(cards[j], deck) && cards[j].beats(lastCard, deck) && table.contains(cards[j]))
                            {
                                willBeat = cards[j];
                            }
                        }
                        break;
                    }
                }

                
                	// After that it prefers cards whose rank the other player does not hold 
                    for(int i = 0; i < getCardCount(); i++)
                    {
                        // Pass 2 overrides pass 1 whenever it finds a beating card whose rank the
                        // first hand does not hold.
                        if(cards[i].beats(lastCard, deck) && !firstHand.containsCard(cards[i]))
                        {
                            willBeat = cards[i];
                            
                            for(int j = 0; j < getCardCount(); j++)
                            {
                                if(willBeat.beats(cards[j], deck) && cards[j].beats(lastCard, deck) && 
                                   !firstHand.containsCard(cards[j]))
                                {
                                    willBeat = cards[j];
                                }
                            }
                            break;
                        }
                    }
                    
                    // Pass 3 requires both conditions and has the final say when it finds a card;
                    // if no pass matches, willBeat keeps the first beating card found above.
                    for(int i = 0; i < getCardCount(); i++)
                    {
                        if(cards[i].beats(lastCard, deck) && !firstHand.containsCard(cards[i]) && table.contains(cards[i]))
                        {
                            willBeat = cards[i];
                            
                            for(int j = 0; j < getCardCount(); j++)
                            {
                                if(willBeat.beats(cards[j], deck) && cards[j].beats(lastCard, deck) && 
                                   !firstHand.containsCard(cards[j]) &&  table.contains(cards[j]))
                                {
                                    willBeat = cards[j];
                                }
                            }
                            break;
                        }
                    }
                

                
                table.addCard(willBeat);
                removeCard(willBeat);
                durak.getGameScreen().setMessage("More?", "");
                durak.setAttacker(firstHand);

            } 
            
            else
            {
                // State 1 records that the AI will take; while it stays 1, later calls with cards
                // on the table skip both beating and adding.
                setState(1);
                durak.getGameScreen().setMessage("I take", "more?");
                durak.setAttacker(firstHand);
            }

    		
    	}
    }
    
    
    
    
    
}
