/*
 * Runs a tic-tac-toe screen on top of Match: play starts a game from the one- or two-player
 * buttons and the difficulty radio group, touch feeds each tapped cell into Match and in
 * one-player mode answers with a computer move, and end reports the result and re-enables the
 * start controls. Activity and Match share the cell index 0–8 and Match's player field, which draw
 * reads before turn advances it. The match is saved as a Parcelable and redrawn in onCreate.
 */
package app.tormetro.tictactoefor2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

public class MainActivity extends Activity {
    private static final String MATCHKEY = "mykey";
    private static final String BOXESKEY = "boxeskey";
    private static final String PLAYERKEY = "playerkey";
    /**
     * Null while no game runs; touch ignores taps then, and end sets it back to null.
     */
    private Match match;
    /**
     * Maps cell index to ImageView id: a1..a3 are 0–2, b1..b3 are 3–5, c1..c3 are 6–8, the same
     * indexes Match's lines use.
     */
    private int[] BOXES;
    /**
     * 1 makes touch answer each move with Match.ai; 2 leaves both sides to taps.
     */
    private int players;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            match = savedInstanceState.getParcelable(MATCHKEY);
            BOXES = savedInstanceState.getIntArray(BOXESKEY);
            players = savedInstanceState.getInt(PLAYERKEY);
        }

        setContentView(R.layout.activity_main);
        BOXES = new int[9];
        BOXES[0] = R.id.a1;
        BOXES[1] = R.id.a2;
        BOXES[2] = R.id.a3;
        BOXES[3] = R.id.b1;
        BOXES[4] = R.id.b2;
        BOXES[5] = R.id.b3;
        BOXES[6] = R.id.c1;
        BOXES[7] = R.id.c2;
        BOXES[8] = R.id.c3;
        // A restored match gets its marks and disabled start controls back.
        if (match != null) {
            for (int i = 0; i < 9; i++) {
                if (match.boxes[i] == 1)
                    ((ImageView) findViewById(BOXES[i])).setImageResource(R.drawable.circulo);
                else if (match.boxes[i] == 2)
                    ((ImageView) findViewById(BOXES[i])).setImageResource(R.drawable.aspa);
            }
            findViewById(R.id.onep).setEnabled(false);
            findViewById(R.id.difficulty).setAlpha(0);
            findViewById(R.id.difficulty).setEnabled(false);
            findViewById(R.id.twop).setEnabled(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntArray(BOXESKEY, BOXES);
        outState.putInt(PLAYERKEY, players);
        outState.putParcelable(MATCHKEY, match);
    }

    public void play(View view) {
        for (int box : BOXES) {
            ((ImageView) findViewById(box)).setImageResource(R.drawable.casilla);
        }
        players = 1;
        if (view.getId() == R.id.twop) {
            players = 2;
        }
        int difficulty = 0;
        RadioGroup rgroup = findViewById(R.id.difficulty);
        int checked = rgroup.getCheckedRadioButtonId();
        // No selected button (-1) or any other id keeps difficulty 0.
        if (checked == R.id.normal)
            difficulty = 1;
        else if (checked == R.id.impossible)
            difficulty = 2;
        match = new Match(difficulty);
        findViewById(R.id.onep).setEnabled(false);
        findViewById(R.id.difficulty).setAlpha(0);
        findViewById(R.id.difficulty).setEnabled(false);
        findViewById(R.id.twop).setEnabled(false);
    }

    public void touch(View view) {
        if (match == null) return;
        int box = 0;
        for (int i = 0; i < 9; i++) {
            if (BOXES[i] == view.getId()) {
                box = i;
                break;
            }
        }
        // check_box marks the cell for the current player and fails on an occupied cell, so
        // tapping a taken cell changes nothing.
        if (!match.check_box(box)) return;
        // draw must run before turn, because turn switches match.player and draw picks the image
        // from it.
        draw(box);
        int turn = match.turn();
        // turn gives 0 while play goes on, else the winner (1 or 2) or 3 for a full board.
        if (turn > 0) {
            end(turn);
            return;
        }
        if (players == 1) {
            // ai can propose an occupied cell from its random fallback, so it is asked again until
            // check_box accepts one.
            do {
                box = match.ai();
            } while (!match.check_box(box));
            draw(box);
            turn = match.turn();
            if (turn > 0) {
                end(turn);
            }
        }
    }

    private void end(int turn) {
        String msg;
        // turn 1 means circles won, 2 crosses, and 3 a tie.
        if (turn == 1)
            msg = getString(R.string.circles);
        else if (turn == 2)
            msg = getString(R.string.crosses);
        else msg = getString(R.string.tie);

        Toast toast = Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        match = null;
        findViewById(R.id.onep).setEnabled(true);
        findViewById(R.id.difficulty).setAlpha(1);
        findViewById(R.id.difficulty).setEnabled(true);
        findViewById(R.id.twop).setEnabled(true);
    }

    private void draw(int box) {
        ImageView iv = findViewById(BOXES[box]);
        if (match.player == 1)
            iv.setImageResource(R.drawable.circulo);
        else
            iv.setImageResource(R.drawable.aspa);
    }
}
