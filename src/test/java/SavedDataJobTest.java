/*
 * Plays one short session against a file-backed record store under a new temporary home, driving
 * the game only by screen presses and by waiting for scene changes or field values. The menu's
 * displayTime is captured once its state reaches 3, and sound is turned off before the game exits.
 * After the MIDlet is gone, the in-memory Settings values are overwritten with -1 and read again
 * from the store.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;

import org.junit.Test;

/** Job 10: scores, names, totals and the sound setting are read back from the stored record at the next start. */
public class SavedDataJobTest {
    @Test
    public void savedDataIsThereAfterARestart() throws Exception {
        // Set before Host.start so the run reads and writes under a fresh home directory.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        Host.start("--rms", "file");
        Host.waitFor(() -> GameEngine.currentScene instanceof MenuScene2);
        Host.press(241, 241);
        Host.waitFor(() -> GameEngine.currentScene instanceof GameScene);
        Host.press(54, 33);
        Host.waitFor(() -> GameEngine.currentScene instanceof MenuScene);
        MenuScene game = (MenuScene) GameEngine.currentScene;
        Host.waitFor(() -> (Integer) Host.field(game, "state") == 3);
        // Captured here and compared against the reloaded timeLeft at the end.
        int time = (Integer) Host.field(game, "displayTime");
        Host.press(300, 200);
        Host.press(337, 239);
        Host.press(500, 294);
        Host.waitFor(() -> GameEngine.currentScene instanceof GameScene);
        Host.press(478, 33);
        Host.waitFor(() -> !Settings.soundOn);
        Host.press(584, 33);
        // Waiting for the MIDlet to go means the reloads below only run after the game has shut
        // down.
        Host.waitFor(() -> !(org.microemu.MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet));

        // The next start reads the record from the store again.
        Settings.highScores[0] = -1;
        // The -1 sentinels mean the asserts can only pass if load and loadGrid really replaced
        // these values.
        Settings.grid[0][1] = -1;
        Settings.timeLeft = -1;
        new BootScene();
        Settings.load();
        Settings.loadGrid();
        assertEquals(0, Settings.highScores[0]);
        assertArrayEquals(new int[] {1, 2, 1, 1, 1}, Settings.grid[0]);
        assertEquals(time, Settings.timeLeft);
        assertFalse(Settings.soundOn);
    }
}
