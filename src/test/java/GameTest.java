/*
 * Plays a whole Durak game through Emulator. Each test starts from a fresh Start deal, then
 * overwrites both hands and the table through the game's own objects. It then presses number keys
 * on the table canvas and checks the hands, table, deck, attacker and the drawn text. start and
 * dealt run before every test because each helper works on the fields that dealt fills.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import javax.microedition.lcdui.Canvas;
import org.junit.Before;
import org.junit.Test;

/**
 * Jobs 2 to 8: a game dealt by the Start command and played with the table's number keys. Hands
 * and table are arranged through the game's own objects; suit o and x are two suits that are not
 * trump.
 */
public class GameTest {
    private Emulator phone;
    private TableCanvas screen;
    private Durak durak;
    private Hand player;
    private Hand ai;
    private Table table;
    private Deck deck;
    private int trump;
    private int o;
    private int x;

    @Before
    public void start() throws Exception {
        phone = new Emulator();
        dealt(phone.newGame("Start"));
    }

    private void dealt(TableCanvas newScreen) {
        screen = newScreen;
        durak = phone.durak;
        player = durak.getHand(1);
        ai = durak.getHand(2);
        table = durak.getTable();
        deck = durak.getDeck();
        trump = deck.getTrumpSuit();
        // Each % 4 + 1 gives a value from 1 to 4 and steps to the next one, wrapping 4 to 1. Trump
        // 4 gives o 1 and x 2, and trump 2 gives o 3 and x 4, so o, x and a trump from 1 to 4 are
        // three different suits.
        o = trump % 4 + 1;
        x = o % 4 + 1;
    }

    /**
     * Replaces a hand's cards and moves the cursor back to 0, so it points at a card even when the
     * new hand is shorter than the old one.
     */
    private static void deal(Hand hand, Card... cards) {
        while (hand.getCardCount() > 0) {
            hand.removeCardAt(0);
        }
        for (Card card : cards) {
            hand.addCard(card);
        }
        hand.setCursor(0);
    }

    /** The player to move, with these hands and this table. */
    private void arrange(Card[] mine, Card[] its, Card... onTable) {
        deal(player, mine);
        deal(ai, its);
        // reset empties the visible cards, but Table keeps its played history, so repeated arrange
        // calls keep adding to it.
        table.reset();
        for (Card card : onTable) {
            table.addCard(card);
        }
        // Clears any state left by an earlier position; the tests below pair state 1 with the AI
        // taking the table.
        ai.setState(0);
        durak.setAttacker(player);
    }

    private static Card[] cards(Card... cards) {
        return cards;
    }

    /**
     * Matches by identity, not equals, so the card must be the very object dealt. If nothing
     * matches, the cursor stays put and KEY_NUM2 plays whatever card sits under it.
     */
    private void play(Card card) {
        for (int i = 0; i < player.getCardCount(); i++) {
            if (player.getCard(i) == card) {
                player.setCursor(i);
            }
        }
        screen.keyPressed(Canvas.KEY_NUM2);
    }

    private static boolean holds(Hand hand, Card card) {
        return Arrays.asList(hand.getCards()).contains(card);
    }

    /**
     * Draws until only this many cards remain, so later refills stop early: 1 lets one hand take a
     * single card, and 0 stops refilling altogether.
     */
    private void leaveInDeck(int cards) {
        while (deck.getRemaining() > cards) {
            deck.drawCard();
        }
    }

    @Test
    public void startDealsSixEachUnderTheBottomCardsTrump() {
        // Twelve dealt cards leave 24, the number the status line shows first as [24/..].
        assertEquals(24, deck.getRemaining());
        assertSame(deck.getCards()[0], deck.getTrumpCard());
        assertEquals(deck.getTrumpCard().getSuit(), trump);
        assertEquals(6, player.getCardCount());
        // Either the player attacks, or the AI has led one of its six.
        assertEquals(6, ai.getCardCount() + table.getCardCount());
        assertSame(player, durak.getAttacker());
        assertTrue(phone.shown().startsWith("[24/" + ai.getCardCount() + "] Trump: "));

        LoadingCanvas loading = new LoadingCanvas(durak);
        new Deck().shuffle(loading);
        assertEquals(50, loading.progress);
    }

    @Test
    public void lowestTrumpAttacksFirstAndTheAiOnATie() {
        // The player's trump 2 is lower than the AI's trump 5, so the player attacks; the AI's
        // trump 1 wins instead. With no trump in either hand, the tie goes to the AI.
        deal(player, new Card(trump, 2), new Card(o, 1));
        deal(ai, new Card(trump, 5), new Card(x, 1));
        assertSame(player, durak.pickFirstAttacker());
        deal(ai, new Card(trump, 1));
        assertSame(ai, durak.pickFirstAttacker());
        deal(player, new Card(o, 1));
        deal(ai, new Card(x, 1));
        assertSame(ai, durak.pickFirstAttacker());
    }

    @Test
    public void keysMoveTheCursorAndPageTheTable() {
        Card tenO = new Card(o, 5);
        Card sixX = new Card(x, 1);
        Card sixO = new Card(o, 1);
        arrange(cards(tenO, sixX, sixO), cards(new Card(x, 9)));
        // Sorted by rank, then suit.
        assertSame(tenO, player.getCard(2));
        // Key 1 moves left and wraps from 0 to the last card, index 2; key 3 moves right and wraps
        // from 2 back to 0.
        screen.keyPressed(Canvas.KEY_NUM1);
        assertEquals(2, player.getCursor());
        screen.keyPressed(Canvas.KEY_NUM3);
        assertEquals(0, player.getCursor());
        screen.keyPressed(Canvas.KEY_NUM3);
        assertEquals(1, player.getCursor());

        for (int rank = 1; rank <= 7; rank++) {
            table.addCard(new Card(o, rank));
        }
        // Seven added cards leave the table cursor on the newest, index 6, and pages pairs each
        // key with the cursor it should give. Key 4 pages back from 6 to 3 to 0 and then stays,
        // since 0 - 2 > 0 fails. Key 6 pages forward from 0 to 3 to 6 and then stays, since 6 + 2
        // < 6 fails.
        int[] pages = {Canvas.KEY_NUM4, 3, Canvas.KEY_NUM4, 0, Canvas.KEY_NUM4, 0,
                       Canvas.KEY_NUM6, 3, Canvas.KEY_NUM6, 6, Canvas.KEY_NUM6, 6};
        for (int i = 0; i < pages.length; i += 2) {
            screen.keyPressed(pages[i]);
            assertEquals(pages[i + 1], table.getCursor());
            // Painting each page draws the table at that cursor; the text is not checked.
            phone.shown();
        }
    }

    @Test
    public void keyTwoLeadsAndThrowsInARankOnTheTable() {
        Card sixO = new Card(o, 1);
        Card sixX = new Card(x, 1);
        Card sevenX = new Card(x, 2);
        Card tenO = new Card(o, 5);
        Card sevenO = new Card(o, 2);
        Card aceX = new Card(x, 9);
        arrange(cards(sixO, sixX, sevenX, tenO), cards(sevenO, aceX));

        // The AI answers the six with its seven of the same suit, not its ace, so table slots 0
        // and 1 hold sixO then sevenO.
        play(sixO);
        assertEquals(Arrays.asList(sixO, sevenO), Arrays.asList(table.getCards()).subList(0, 2));
        // A second six may be thrown in because Table.contains finds rank 1 already on the table;
        // the AI's only answer is its ace.
        play(sixX);
        assertEquals(4, table.getCardCount());
        assertSame(aceX, table.lastCard());

        // The AI holds nothing more.
        play(sevenX);
        // The seven shares a rank with the table, yet it is refused with this message: the table
        // keeps 4 cards and the hand 2, as the checks after the ten show.
        assertTrue(phone.shown().contains("0 Cards left! "));
        play(tenO);
        // A ten matches no rank on the table, so it is refused as well.
        assertTrue(phone.shown().contains("Wrong Card! "));
        assertEquals(4, table.getCardCount());
        assertEquals(2, player.getCardCount());

        // A long game puts over a hundred cards on the table, and an empty hand plays nothing.
        for (int i = 0; i < 60; i++) {
            arrange(cards(sixO), cards(sevenO, aceX));
            play(sixO);
            play(sixO);
        }
        assertEquals(2, table.getCardCount());
    }

    @Test
    public void keyTwoDefendsOnlyWithACardThatBeats() {
        Card eightO = new Card(o, 3);
        Card queenO = new Card(o, 7);
        Card tenX = new Card(x, 5);
        // The AI has attacked with a ten of suit o: an eight of that suit is too low, while the
        // queen beats it.
        arrange(cards(eightO, queenO), cards(tenX, new Card(x, 9)), new Card(o, 5));

        play(eightO);
        assertTrue(phone.shown().contains("Wrong Card! "));
        assertEquals(1, table.getCardCount());
        assertEquals(2, player.getCardCount());

        play(queenO);
        // The AI throws in its ten.
        assertEquals(3, table.getCardCount());
        assertSame(queenO, table.getCards()[1]);
        assertSame(tenX, table.lastCard());
    }

    @Test
    public void aiClosesTheRoundWhenItHasNothingToThrowIn() {
        leaveInDeck(1);
        Card queenO = new Card(o, 7);
        // The player beats the ten with the queen, and the AI holds no five or seven to add, so
        // the round closes and the table empties.
        arrange(cards(queenO, new Card(x, 2)), cards(new Card(x, 8), new Card(x, 3)), new Card(o, 5));
        play(queenO);
        assertEquals(0, table.getCardCount());
        // The attacker refills first.
        assertEquals(3, ai.getCardCount());
        // The AI takes the deck's last card, going from 2 to 3, so the player stays at 1 and gets
        // the next turn.
        assertEquals(1, player.getCardCount());
        assertSame(player, durak.getAttacker());
        assertTrue(phone.shown().contains("Your Turn! "));
    }

    @Test
    public void keyFiveClearsABeatenTableOrMakesTheAiTake() {
        Card aceO = new Card(o, 9);
        arrange(cards(new Card(x, 1)), cards(new Card(x, 2)), aceO);
        // State 1 with one unbeaten ace on the table: key 5 has the AI take it, which clears the
        // state, and both hands refill to six from the 24-card deck.
        ai.setState(1);
        screen.keyPressed(Canvas.KEY_NUM5);
        assertEquals(0, table.getCardCount());
        assertTrue(holds(ai, aceO));
        assertEquals(0, ai.getState());
        assertEquals(6, ai.getCardCount());
        assertEquals(6, player.getCardCount());
        assertSame(player, durak.getAttacker());

        leaveInDeck(1);
        // The two table cards form a beaten pair, and key 5 clears them. The player draws the
        // deck's last card, going from 5 to 6. The AI stays at 5 with nothing to draw, then leads
        // one card, leaving 4 in hand and 1 on the table.
        arrange(cards(new Card(x, 1), new Card(x, 2), new Card(x, 3), new Card(x, 4), new Card(x, 5)),
                cards(new Card(o, 1), new Card(o, 2), new Card(o, 3), new Card(o, 4), new Card(o, 5)),
                new Card(x, 6), new Card(x, 7));
        screen.keyPressed(Canvas.KEY_NUM5);
        // The player refills first, then the AI leads.
        assertEquals(6, player.getCardCount());
        assertEquals(4, ai.getCardCount());
        assertEquals(1, table.getCardCount());
        assertSame(player, durak.getAttacker());
    }

    @Test
    public void keyEightTakesTheTableAfterTheAiThrowsIn() {
        Card sixO = new Card(o, 1);
        Card sixX = new Card(x, 1);
        // The AI led a six of suit o. Key 8 makes the player take it after the AI adds its other
        // six, so the player's 1 + 2 = 3 cards refill to 6.
        arrange(cards(new Card(x, 9)), cards(sixX, new Card(o, 9)), sixO);
        screen.keyPressed(Canvas.KEY_NUM8);
        assertTrue(holds(player, sixO));
        assertTrue(holds(player, sixX));
        assertEquals(6, player.getCardCount());
        // The AI refilled to six and led.
        assertEquals(5, ai.getCardCount());
        assertEquals(1, table.getCardCount());
        assertSame(player, durak.getAttacker());
    }

    @Test
    public void aiLeadsItsLowestBeatsWithoutTrumpOrTakes() {
        // With the deck empty nothing refills, so hand sizes change only by what is played.
        leaveInDeck(0);
        Card kingO = new Card(o, 8);
        Card sevenO = new Card(o, 2);
        Card sixTrump = new Card(trump, 1);
        arrange(cards(new Card(x, 5)), cards(kingO, sevenO, sixTrump), new Card(x, 1), new Card(x, 2));
        // Once the table clears, the AI leads the seven of o even though its trump six has a lower
        // rank.
        screen.keyPressed(Canvas.KEY_NUM5);
        assertSame(sevenO, table.lastCard());

        Card eightO = new Card(o, 3);
        arrange(cards(eightO, new Card(x, 4)), cards(kingO, sevenO, sixTrump));
        // Against an eight of o the AI beats with the king, not its trump six.
        play(eightO);
        assertSame(kingO, table.lastCard());

        Card aceTrump = new Card(trump, 9);
        arrange(cards(aceTrump, new Card(x, 4)), cards(kingO, sevenO, sixTrump));
        // The trump ace outranks the AI's only trump, the six, so the AI takes. The table keeps
        // its one card, and state 1 shows as the take message.
        play(aceTrump);
        assertEquals(1, table.getCardCount());
        assertEquals(1, ai.getState());
        assertTrue(phone.shown().contains("I take more? "));
    }

    @Test
    public void lastCardEndsTheGameAndStoresItOnce() throws Exception {
        leaveInDeck(0);
        Card sixO = new Card(o, 1);
        arrange(cards(sixO), cards(new Card(x, 9), new Card(x, 8)));
        // The AI cannot beat a six of o with x cards. The player is left with no cards and an
        // empty deck, which ends the game as a win.
        play(sixO);
        phone.waitFor(ResultCanvas.class);
        assertEquals("You won! ", phone.shown());
        assertEquals(Arrays.asList("New Game", "Stats", "Exit"), phone.commands());

        // dealt reads the hands, table and deck again, so the fields hold what the new game's
        // getters return.
        dealt(phone.newGame("New Game"));
        leaveInDeck(0);
        Card eightO = new Card(o, 3);
        arrange(cards(eightO, new Card(o, 1)), cards(new Card(o, 9)));
        // The AI beats the eight with its ace and is then out of cards, so the player loses with
        // one card left.
        play(eightO);
        phone.waitFor(ResultCanvas.class);
        assertEquals("You lost! ", phone.shown());

        // One win and one loss are stored, so each ended game is recorded a single time.
        phone.command("Stats");
        phone.waitFor(StatsCanvas.class);
        assertEquals("Wins: 1 Losses: 1 ", phone.shown());
    }
}
