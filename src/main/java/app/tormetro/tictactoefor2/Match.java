/*
 * Holds one board of nine ints (0 empty, 1 and 2 the players), whose turn it is, and a
 * computer-move picker. A move is check_box, marking the cell for player, then turn, which tests
 * the eight lines, detects a full board and passes the turn. ai only proposes a cell; the caller
 * marks it.
 */
package app.tormetro.tictactoefor2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Random;

public class Match implements Parcelable {
    public static final Creator<Match> CREATOR = new Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };
    private final int[][] COMBINATIONS = {
            {0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6},
            {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}};
    public final int difficulty;
    int[] boxes;
    public int player;

    /**
     * Reads fields in the order writeToParcel writes them; the two orders must stay matched.
     */
    public Match(Parcel in) {
        difficulty = in.readInt();
        player = in.readInt();
        boxes = in.createIntArray();
    }

    public Match(int dif) {
        difficulty = dif;
        player = 1;
        boxes = new int[9];
        for (int i = 0; i < 9; i++)
            boxes[i] = 0;
    }

    public boolean check_box(int box) {
        if (boxes[box] != 0)
            return false;
        boxes[box] = player;
        return true;
    }

    public int turn() {
        boolean linea;
        // Stays true only if no line has an empty cell; the lines cover all nine cells, so that
        // means a full board.
        boolean possible = true;
        for (int[] combination : COMBINATIONS) {
            linea = true;
            for (int box : combination) {
                if (boxes[box] != player)
                    linea = false;
                if (boxes[box] == 0)
                    possible = false;
            }
            if (linea)
                return player;
        }
        // Checked after every line, so a last move that completes a line wins rather than ties.
        if (possible)
            return 3;
        player++;
        if (player > 2)
            player = 1;
        return 0;
    }

    /**
     * Returns the first empty cell completing a line with two of p's marks, or -1; e.g. boxes
     * 2,2,0 on {0,1,2} with p 2 gives 2.
     */
    public int almostWin(int p) {
        for (int i = 0; i < COMBINATIONS.length; i++) {
            int sum = 0;
            int emptyBox = -1;
            for (int box : COMBINATIONS[i]) {
                if (boxes[box] == p)
                    sum++;
                if (boxes[box] == 0)
                    emptyBox = box;
            }
            if (sum == 2 && emptyBox != -1)
                return emptyBox;
        }
        return -1;
    }

    public int ai() {
        // The computer plays as 2: it takes a winning cell first, and on difficulty 1 or 2 blocks
        // player 1 next.
        int box = almostWin(2);
        if (box != -1)
            return box;
        if (difficulty > 0) {
            box = almostWin(1);
            if (box != -1)
                return box;
        }
        if (difficulty == 2) {
            if (boxes[5] == 1 && boxes[7] == 1 && boxes[8] == 0)
                return 8;
            if (boxes[2] == 1 && boxes[7] == 1 && boxes[8] == 0)
                return 8;
            if (boxes[0] == 1 && boxes[8] == 1 && boxes[7] == 0)
                return 7;
            if (boxes[2] == 1 && boxes[6] == 1 && boxes[7] == 0)
                return 7;
            if (boxes[4] == 0)
                return 4;
            if (boxes[0] == 0)
                return 0;
            if (boxes[2] == 0)
                return 2;
            if (boxes[6] == 0)
                return 6;
            if (boxes[8] == 0)
                return 8;
        }
        Random random = new Random();
        // nextInt(9) gives 0–8; 0–4 are returned as they are, while 5–8 give way to a block if one
        // exists.
        int randomBox = random.nextInt(9);
        if (randomBox < 5)
            return randomBox;
        box = almostWin(1);
        if (box != -1)
            return box;
        return randomBox;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(difficulty);
        dest.writeInt(player);
        dest.writeIntArray(boxes);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
