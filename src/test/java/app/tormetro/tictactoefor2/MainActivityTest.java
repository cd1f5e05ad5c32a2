/*
 * Checks MainActivity's game flow through its views under Robolectric: choosing one or two
 * players, the computer's replies at each difficulty, the end-of-match toast and surviving
 * recreation. Each test taps views through an ActivityController set up by the field initializer.
 * It reads the board back as the drawable resource each box was created from, so a box counts as
 * empty with casilla, as a circle with circulo and as a cross with aspa.
 */
package app.tormetro.tictactoefor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int[] BOXES = {R.id.a1, R.id.a2, R.id.a3, R.id.b1, R.id.b2, R.id.b3,
            R.id.c1, R.id.c2, R.id.c3};
    private ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();

    private void tap(int... ids) {
        for (int id : ids) controller.get().findViewById(id).performClick();
    }

    private int shown(int id) {
        ImageView box = controller.get().findViewById(id);
        return Shadows.shadowOf(box.getDrawable()).getCreatedFromResId();
    }

    private int count(int drawable) {
        int n = 0;
        for (int id : BOXES) if (shown(id) == drawable) n++;
        return n;
    }

    /** Whether onep, twop and the difficulty choice are all enabled (and shown) or all not. */
    private boolean startEnabled() {
        MainActivity activity = controller.get();
        boolean enabled = activity.findViewById(R.id.onep).isEnabled();
        assertEquals(enabled, activity.findViewById(R.id.twop).isEnabled());
        assertEquals(enabled, activity.findViewById(R.id.difficulty).isEnabled());
        // With delta 0, the alpha must be exactly 1 when enabled and exactly 0 when not.
        assertEquals(enabled ? 1 : 0, activity.findViewById(R.id.difficulty).getAlpha(), 0);
        return enabled;
    }

    @Test
    public void startsOnAnEmptyBoardThatIgnoresTaps() {
        tap(R.id.a1);
        assertEquals(9, count(R.drawable.casilla));
        assertTrue(startEnabled());
    }

    @Test
    public void twoPlayersAlternateAndATakenBoxKeepsTheTurn() {
        tap(R.id.twop);
        assertFalse(startEnabled());
        // The second a1 tap hits a taken box, so circles keep the turn and b1 still gets the
        // cross.
        tap(R.id.a1, R.id.a1, R.id.b1);
        assertEquals(R.drawable.circulo, shown(R.id.a1));
        assertEquals(R.drawable.aspa, shown(R.id.b1));
    }

    @Test
    public void easyComputerAnswersOnAFreeBox() {
        tap(R.id.onep, R.id.a1);
        assertEquals(R.drawable.circulo, shown(R.id.a1));
        assertEquals(1, count(R.drawable.aspa));
    }

    @Test
    public void normalComputerBlocksTwoInARow() {
        // The easy computer blocks by chance too, so play a few matches.
        for (int match = 0; match < 20; match++) {
            // Reassigning the field points tap and shown at the new activity.
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            tap(R.id.normal, R.id.onep, R.id.a1);
            // If the computer's first reply already took a2 or a3, circles cannot threaten that
            // row, so this match is skipped.
            if (shown(R.id.a2) != R.drawable.casilla || shown(R.id.a3) != R.drawable.casilla) continue;
            tap(R.id.a2);
            assertEquals(R.drawable.aspa, shown(R.id.a3));
        }
    }

    @Test
    public void impossibleComputerTakesTheCentre() {
        tap(R.id.impossible, R.id.onep, R.id.a1);
        assertEquals(R.drawable.aspa, shown(R.id.b2));
    }

    @Test
    public void aLineOrAFullBoardEndsTheMatchWithACentredToast() {
        // Circles take a1, a2 and a3 while crosses hold b1 and b2, ending the match on the fifth
        // tap.
        tap(R.id.twop, R.id.a1, R.id.b1, R.id.a2, R.id.b2, R.id.a3);
        assertEquals(controller.get().getString(R.string.circles), ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        assertTrue(startEnabled());
        // With the match over, board taps are ignored until a mode is chosen again.
        tap(R.id.c1);
        assertEquals(R.drawable.casilla, shown(R.id.c1));
        tap(R.id.twop);
        assertEquals(9, count(R.drawable.casilla));
        // Circles play a1, a2 and c3 while crosses play b1, b2 and b3, so crosses complete the b
        // row.
        tap(R.id.a1, R.id.b1, R.id.a2, R.id.b2, R.id.c3, R.id.b3);
        assertEquals(controller.get().getString(R.string.crosses), ShadowToast.getTextOfLatestToast());
        // Nine taps fill the board with no line: circles a1, a3, b1, c2 and c3 against crosses a2,
        // b2, b3 and c1.
        tap(R.id.twop, R.id.a1, R.id.a2, R.id.a3, R.id.b2, R.id.b1, R.id.b3, R.id.c2, R.id.c1, R.id.c3);
        assertEquals(controller.get().getString(R.string.tie), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recreationGoesOnWithTheSameMatch() {
        tap(R.id.impossible, R.id.onep, R.id.a1);
        controller.recreate();
        assertEquals(R.drawable.circulo, shown(R.id.a1));
        assertEquals(R.drawable.aspa, shown(R.id.b2));
        assertFalse(startEnabled());
        // b2 holds the computer's cross, so the tap is ignored; c3 is answered with its fixed reply.
        tap(R.id.b2, R.id.c3);
        assertEquals(R.drawable.circulo, shown(R.id.c3));
        assertEquals(R.drawable.aspa, shown(R.id.c2));
        // Four marks are placed, so five of the nine boxes stay empty.
        assertEquals(5, count(R.drawable.casilla));
    }
}
