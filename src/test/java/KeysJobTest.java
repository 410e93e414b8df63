import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Job 11: FIRE ends the sound choice without a choice, any key ends the logo wait early. */
public class KeysJobTest {
    @Test
    public void fireSkipsTheChoiceAndAKeyEndsTheLogo() {
        Host.start();
        Host.waitFor(() -> GameEngine.currentScene instanceof MenuScene2);
        MenuScene2 menu = (MenuScene2) GameEngine.currentScene;
        Host.key(GameEngine.gameCanvas.getKeyCode(Canvas.FIRE));
        Host.waitFor(() -> (Integer) Host.field(menu, "phase") == 1);
        Host.sleep(300);
        long pressed = System.currentTimeMillis();
        Host.key(Canvas.KEY_NUM5);
        Host.waitFor(() -> (Integer) Host.field(menu, "phase") == 2);
        // Without the key the logo waits eleven 200 ms frames.
        assertEquals(true, System.currentTimeMillis() - pressed < 1000);
        Host.waitFor(() -> GameEngine.currentScene instanceof GameScene);
        assertFalse(Settings.soundOn);
        assertNull(SoundManager.instance);
    }
}
