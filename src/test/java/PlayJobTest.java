/*
 * Drives whole games through the real MIDlet, started once with sound on up to the title menu.
 * Each test enters a game through play, reads and sets the scene's private fields by name through
 * Host, and waits on its state: 2 while playing, 3 once the game is over, 4 for the name entry.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 7 to 9: play, game over with name entry, and the pause screen; each starts from the title menu. */
public class PlayJobTest {
    @BeforeClass
    public static void start() {
        Host.startToTitle(true);
    }

    /**
     * Presses the title menu's play button, waits for the new game to reach state 2 and checks
     * that the game music, clip 2, is the one playing.
     */
    private static MenuScene play() {
        Host.waitFor(() -> GameEngine.currentScene instanceof GameScene);
        Host.press(54, 33);
        Host.waitFor(() -> GameEngine.currentScene instanceof MenuScene);
        MenuScene game = (MenuScene) GameEngine.currentScene;
        Host.waitFor(() -> (Integer) Host.field(game, "state") == 2);
        assertSame(SoundBank.clips[2], SoundManager.instance);
        return game;
    }

    /** Sets all ten high scores to the same value. */
    private static void fillTable(int score) {
        // Loading first keeps the saved totals, which save writes back with the table.
        Settings.load();
        java.util.Arrays.fill(Settings.highScores, score);
        Settings.save();
    }

    private static int get(MenuScene game, String name) {
        return (Integer) Host.field(game, name);
    }

    /** Presses the first enemy of the pool once it is well in, and waits until it is selected. */
    private static Enemy[] select(MenuScene game) {
        Enemy[] enemies = Host.field(game, "enemies");
        // Slot 0 must be active and past x 100, on the row at y 102; status 2 marks it selected.
        Host.waitFor(() -> enemies[0].status == 1 && enemies[0].x > 100);
        assertEquals(102, enemies[0].y);
        Host.press(enemies[0].x + 10, enemies[0].y + 10);
        Host.waitFor(() -> enemies[0].status == 2);
        return enemies;
    }

    @Test
    public void enemiesSpawnMoveAndAreAnsweredOrEscape() {
        MenuScene game = play();
        Enemy[] enemies = select(game);
        // A selected enemy stands still: its x is the same 200 ms later.
        int x = enemies[0].x;
        Host.sleep(200);
        assertEquals(x, enemies[0].x);
        // Types below 10 take the answer at (450, 300), the others at (80, 290).
        if (enemies[0].type < 10) {
            Host.press(450, 300);
        } else {
            Host.press(80, 290);
        }
        Host.waitFor(() -> get(game, "score") > 0);
        Host.waitFor(() -> get(game, "lives") < 3);
        Host.waitFor(() -> get(game, "state") == 3);
        // One press leaves state 3 for state 4; the next two leave the name entry for the title
        // menu.
        Host.press(300, 200);
        Host.waitFor(() -> get(game, "state") == 4);
        Host.press(600, 300);
        Host.press(500, 300);
        Host.waitFor(() -> GameEngine.currentScene instanceof GameScene);
    }

    @Test
    public void gameOverRanksTheScoreAndStoresTheEnteredName() {
        // In an all-zero table this game's score ranks first.
        fillTable(0);
        MenuScene game = play();
        Host.waitFor(() -> get(game, "state") == 3);
        int score = get(game, "score");
        assertEquals(score, Settings.highScores[0]);
        assertEquals(0, Settings.lastRank);
        Host.press(300, 200);
        Host.waitFor(() -> get(game, "state") == 4);
        // These presses set the name; the test waits for dialTwo to read 3 before confirming at
        // (500, 294), and the stored row 0 must then read {0, 3, 1, 1, 1}.
        Host.press(272, 113);
        Host.press(337, 239);
        Host.press(337, 239);
        Host.waitFor(() -> get(game, "dialTwo") == 3);
        Host.press(500, 294);
        Host.waitFor(() -> GameEngine.currentScene instanceof GameScene);
        Settings.loadGrid();
        assertArrayEquals(new int[] {0, 3, 1, 1, 1}, Settings.grid[0]);
        assertEquals(-1, Settings.lastRank);
    }

    @Test
    public void scoreBelowAllTenGoesStraightToTheTitleMenu() {
        // Ten scores of 1000 outrank this game's score, so the table is unchanged and a press in
        // state 3 goes straight to the title menu.
        fillTable(1000);
        MenuScene game = play();
        Host.waitFor(() -> get(game, "state") == 3);
        assertEquals(1000, Settings.highScores[9]);
        Host.press(300, 200);
        Host.waitFor(() -> GameEngine.currentScene instanceof GameScene);
    }

    @Test
    public void aLossAndAnEscapeInOnePassOnTheLastLifeEndTheGame() {
        fillTable(1000);
        MenuScene game = play();
        Host.press(604, 33);
        Host.waitFor(() -> GameEngine.currentScene instanceof ResultScreen);
        // The game's loop waits while the pause screen runs: one life left, a loss pending on a
        // selected enemy and another enemy on the escape line.
        Enemy[] enemies = Host.field(game, "enemies");
        Host.set(game, "lives", 1);
        Host.set(game, "pendingLoss", true);
        enemies[8].status = 2;
        enemies[9].status = 1;
        enemies[9].x = 620;
        // Resuming at (100, 30) runs the pass that must end the game.
        Host.press(100, 30);
        Host.waitFor(() -> get(game, "state") == 3);
        Host.press(300, 200);
        Host.waitFor(() -> GameEngine.currentScene instanceof GameScene);
    }

    @Test
    public void pauseScreenResumesRestartsAndQuits() {
        MenuScene game = play();
        Host.press(604, 33);
        Host.waitFor(() -> GameEngine.currentScene instanceof ResultScreen);
        // Beneath the pause screen the game stays flagged paused, the strip shows sprite 85 and no
        // clip plays.
        assertTrue((Boolean) Host.field(game, "paused"));
        Host.waitFor(() -> Host.shown(320, 30) == Host.colour(85));
        assertEquals(null, SoundManager.instance);
        int lives = get(game, "lives");
        // Resume is the left area: the same scene returns unpaused in state 2 with the game music,
        // having lost at most one life.
        Host.press(100, 30);
        Host.waitFor(() -> GameEngine.currentScene == game);
        assertFalse((Boolean) Host.field(game, "paused"));
        assertEquals(2, get(game, "state"));
        assertTrue(get(game, "lives") >= lives - 1);
        assertSame(SoundBank.clips[2], SoundManager.instance);

        // Restarting while an enemy is selected lets the new game select again.
        select(game);
        Host.press(604, 33);
        Host.waitFor(() -> GameEngine.currentScene instanceof ResultScreen);
        // The middle area restarts the same scene object at state 1 with all 3 lives.
        Host.press(320, 30);
        Host.waitFor(() -> GameEngine.currentScene == game && get(game, "state") == 1);
        assertEquals(3, get(game, "lives"));

        Host.waitFor(() -> get(game, "state") == 2);
        select(game);
        Host.press(604, 33);
        Host.waitFor(() -> GameEngine.currentScene instanceof ResultScreen);
        // The right area quits to the title menu.
        Host.press(540, 30);
        Host.waitFor(() -> GameEngine.currentScene instanceof GameScene);
    }
}
