import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 1: the start, from the sound choice through the logo and the loading to the title menu. */
public class StartJobTest {
    @Test
    public void soundOnReachesTitleMenuWithItsMusic() {
        Host.startToTitle(true);
        assertTrue(Settings.soundOn);
        // The logo jingle played once, then the title music loops.
        assertEquals(1, SoundBank.clips[1].getPlayState());
        assertSame(SoundBank.clips[0], SoundManager.instance);
        assertEquals(0, SoundManager.instance.getPlayState());
        Host.waitFor(() -> Host.shown(320, 340) == Host.colour(74));
    }
}
