/*
 * Unit-tests Match without Android, with boxes numbered 0 to 8. play feeds check_box and then turn
 * for each box. The assertions fix turn()'s codes as 0 to continue, 1 for circles winning, 2 for
 * crosses winning and 3 for a tie.
 */
package app.tormetro.tictactoefor2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MatchTest {
    /** Plays the boxes in turn, circles first; returns the last turn()'s result. */
    private static int play(Match match, int... boxes) {
        int turn = 0;
        for (int box : boxes) {
            match.check_box(box);
            turn = match.turn();
        }
        return turn;
    }

    private static Match after(int difficulty, int... boxes) {
        Match match = new Match(difficulty);
        play(match, boxes);
        return match;
    }

    @Test
    public void turnGivesTheWinnerATieOrTheNextPlayer() {
        Match match = new Match(0);
        assertEquals(0, play(match, 0));
        assertEquals(2, match.player);
        assertEquals(0, play(match, 3));
        assertEquals(1, match.player);
        // Continuing from 0 and 3, crosses end holding 3, 4 and 5.
        assertEquals(2, play(match, 1, 4, 8, 5));
        assertEquals(1, play(new Match(0), 0, 1, 2, 3, 4, 5, 7, 6, 8));
        assertEquals(3, play(new Match(0), 0, 1, 2, 4, 3, 5, 7, 6, 8));
    }

    @Test
    public void almostWinFindsTheOpenThirdBox() {
        assertEquals(8, after(0, 0, 1, 4).almostWin(1));
        // The cross at 8 cuts the only line through circles' 0 and 4.
        assertEquals(-1, after(0, 0, 8, 4).almostWin(1));
    }

    @Test
    public void aiCompletesItsOwnLineElseNormalBlocks() {
        // Crosses hold 3 and 4 while circles threaten 0, 1, 2, and ai prefers finishing at 5 over
        // blocking at 2.
        assertEquals(5, after(1, 0, 3, 1, 4, 8).ai());
        assertEquals(2, after(1, 0, 4, 1).ai());
    }

    @Test
    public void impossibleRepliesThenTakesTheCentreThenACorner() {
        assertEquals(8, after(2, 5, 4, 7).ai());
        assertEquals(8, after(2, 2, 4, 7).ai());
        assertEquals(7, after(2, 0, 4, 8).ai());
        assertEquals(7, after(2, 2, 4, 6).ai());
        assertEquals(4, after(2, 1).ai());
        assertEquals(0, after(2, 4).ai());
        assertEquals(2, after(2, 4, 0, 8).ai());
    }
}
