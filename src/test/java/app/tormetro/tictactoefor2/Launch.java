/*
 * Runs MainActivity under Robolectric and clicks a scripted sequence of views, logging the board
 * after each one. run sets the activity up once and keeps a single ActivityController, so every
 * tap and every print goes through controller.get(), which after a recreate returns the new
 * instance. Both run and print turn view names into resource ids at runtime through id(). print
 * then reads each box's drawable to draw a three-by-three grid of O, X and dots.
 */
package app.tormetro.tictactoefor2;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The device's stand-in: starts MainActivity under Robolectric, taps the views named in the
 * system property "taps" (comma-separated ids; "rotate" recreates the activity) and prints the
 * screen after each tap. Run: mvn -q test -Dtest=Launch -Dtaps=twop,a1,b1
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    private static final String[] BOXES = {"a1", "a2", "a3", "b1", "b2", "b3", "c1", "c2", "c3"};

    @Test
    public void run() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        print("start", controller.get());
        // With the property unset, the default "" splits into one empty entry, which the next line
        // skips, as it does for doubled commas.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            if (tap.equals("rotate")) controller.recreate();
            else controller.get().findViewById(id(controller.get(), tap)).performClick();
            print(tap, controller.get());
        }
    }

    private static int id(MainActivity activity, String name) {
        // An unknown name yields 0, which matches no view.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void print(String tap, MainActivity activity) {
        StringBuilder out = new StringBuilder("after " + tap + ":\n");
        for (int i = 0; i < 9; i++) {
            ImageView box = activity.findViewById(id(activity, BOXES[i]));
            int shown = Shadows.shadowOf(box.getDrawable()).getCreatedFromResId();
            out.append(shown == R.drawable.circulo ? 'O' : shown == R.drawable.aspa ? 'X' : '.');
            if (i % 3 == 2) out.append('\n');
        }
        out.append("onep ").append(activity.findViewById(R.id.onep).isEnabled() ? "enabled" : "disabled")
                .append(", twop ").append(activity.findViewById(R.id.twop).isEnabled() ? "enabled" : "disabled")
                .append("\ntoast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        System.out.println(out);
    }
}
