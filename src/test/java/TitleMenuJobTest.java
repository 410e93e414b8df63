/*
 * Starts the game to the title menu once, with sound on, and keeps that scene for every test. Each
 * test presses screen points and waits for a scene change, a field value or a pixel colour. Each
 * test must end back on that same title object, because the next test starts from it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 2 to 5 and 12 on the title menu; each test starts and ends there. */
public class TitleMenuJobTest {
    /**
     * Compared by identity, so returning to a new title scene would fail the tests.
     */
    private static Scene title;

    /**
     * Runs once for the class, so all tests share one running game.
     */
    @BeforeClass
    public static void start() {
        Host.startToTitle(true);
        title = GameEngine.currentScene;
    }

    @Test
    public void buttonOneOnlyHighlights() {
        Host.press(160, 33);
        // The press only moves the selection to 1, and the sleep then shows the scene did not
        // change.
        Host.waitFor(() -> (Integer) Host.field(title, "selected") == 1);
        Host.sleep(300);
        assertSame(title, GameEngine.currentScene);
    }

    @Test
    public void helpPagesFourPicturesAndReturns() {
        Host.press(266, 33);
        Host.waitFor(() -> GameEngine.currentScene != title);
        Host.waitFor(() -> Host.shown(300, 200) == Host.colour(80));
        // A press on the left edge of the first page leaves picture 80 shown.
        Host.press(40, 330);
        Host.sleep(300);
        assertEquals(Host.colour(80), Host.shown(300, 200));
        for (int page = 81; page <= 83; page++) {
            Host.press(600, 330);
            // Copied to a final local so the lambda can capture the current page number.
            final int shown = page;
            Host.waitFor(() -> Host.shown(300, 200) == Host.colour(shown));
        }
        // A press on the right edge of the last page keeps picture 83.
        Host.press(600, 330);
        Host.sleep(300);
        assertEquals(Host.colour(83), Host.shown(300, 200));
        Host.press(40, 330);
        Host.waitFor(() -> Host.shown(300, 200) == Host.colour(82));
        // This press must lead back to the stored title object itself.
        Host.press(610, 20);
        Host.waitFor(() -> GameEngine.currentScene == title);
    }

    @Test
    public void resultsTableOpensAndAPressClosesIt() {
        Host.press(372, 33);
        Host.waitFor(() -> GameEngine.currentScene instanceof ResultScene);
        Host.waitFor(() -> Host.shown(150, 300) == Host.colour(65));
        Host.press(300, 200);
        Host.waitFor(() -> GameEngine.currentScene == title);
    }

    @Test
    public void soundButtonStopsAndRestartsTheMusicAndIsSaved() {
        Host.press(478, 33);
        Host.waitFor(() -> !Settings.soundOn);
        assertNull(SoundManager.instance);
        // Forcing true in memory first means the reload can only give false if the off setting was
        // stored.
        Settings.soundOn = true;
        Settings.load();
        assertFalse(Settings.soundOn);
        Host.press(478, 33);
        Host.waitFor(() -> SoundManager.instance == SoundBank.clips[0]);
        Settings.load();
        assertTrue(Settings.soundOn);
    }

    @Test
    public void hiddenCanvasStopsSoundAndShownRestartsTheMusic() {
        assertSame(SoundBank.clips[0], SoundManager.instance);
        // Hiding pauses the engine and drops the current sound, and showing it again resumes the
        // title music.
        GameEngine.gameCanvas.hideNotify();
        assertEquals(StateCodes.PAUSED, GameEngine.getState());
        assertNull(SoundManager.instance);
        GameEngine.gameCanvas.showNotify();
        assertEquals(StateCodes.RUNNING, GameEngine.getState());
        assertSame(SoundBank.clips[0], SoundManager.instance);
        assertEquals(0, SoundManager.instance.getPlayState());
    }
}
