import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Saved data in SaveStore's 600-byte record: from offset 0 the ten high scores, the score and time
 * totals and the sound flag (true meaning off), from offset 64 the letters of the ten names. A new,
 * zeroed record reads as an empty table with sound on.
 */
public final class Settings {
    private static final int SOUND_OFFSET = 48;
    private static final int GRID_OFFSET = 64;

    public static int[] highScores = new int[10];
    public static int score;
    public static int timeLeft;
    public static int[][] grid = new int[10][5];
    /**
     * Rank of the last score ResultScene.insertScore placed, -1 for none.
     */
    public static int lastRank = -1;
    public static boolean soundOn;

    public static void load() {
        try {
            DataInputStream in = SaveStore.createInput(0);
            for (int i = 0; i < 10; i++) {
                highScores[i] = in.readInt();
            }
            score = in.readInt();
            timeLeft = in.readInt();
            soundOn = !in.readBoolean();
        } catch (IOException e) {
            System.out.println("[Settings] load " + e);
        }
    }

    public static void save() {
        try {
            DataOutputStream out = SaveStore.createOutput(0);
            for (int i = 0; i < 10; i++) {
                out.writeInt(highScores[i]);
            }
            out.writeInt(score);
            out.writeInt(timeLeft);
            out.close();
        } catch (IOException e) {
            System.out.println("[Settings] save " + e);
        }
    }

    public static void loadGrid() {
        try {
            DataInputStream in = SaveStore.createInput(GRID_OFFSET);
            for (int r = 0; r < 10; r++) {
                for (int c = 0; c < 5; c++) {
                    grid[r][c] = in.readInt();
                }
            }
        } catch (IOException e) {
            System.out.println("[Settings] loadGrid " + e);
        }
    }

    public static void saveGrid() {
        try {
            DataOutputStream out = SaveStore.createOutput(GRID_OFFSET);
            for (int r = 0; r < 10; r++) {
                for (int c = 0; c < 5; c++) {
                    out.writeInt(grid[r][c]);
                }
            }
            out.close();
        } catch (IOException e) {
            System.out.println("[Settings] saveGrid " + e);
        }
    }

    /**
     * Stores the sound flag; true means off.
     */
    public static void saveSound(boolean off) {
        try {
            DataOutputStream out = SaveStore.createOutput(SOUND_OFFSET);
            out.writeBoolean(off);
            out.close();
        } catch (IOException e) {
            System.out.println("[Settings] saveSound " + e);
        }
    }
}
