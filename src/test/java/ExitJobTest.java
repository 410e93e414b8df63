/*
 * Checks the exit button: from the title menu with sound on, a press at (584, 33) must leave
 * GameMIDlet no longer current, no thread in GameEngine.run and no clip playing.
 */
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 6: the exit button ends the engine loop and the MIDlet is destroyed. */
public class ExitJobTest {
    @Test
    public void exitEndsTheEngineAndDestroysTheMidlet() {
        Host.startToTitle(true);
        Host.press(584, 33);
        Host.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet));
        Host.waitFor(() -> engineThread() == null);
        assertNull(SoundManager.instance);
    }

    /**
     * Finds the engine's thread by a GameEngine.run frame on any thread's stack; null once none
     * has one.
     */
    private static Thread engineThread() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : e.getValue()) {
                if (frame.getClassName().equals("GameEngine") && frame.getMethodName().equals("run")) {
                    return e.getKey();
                }
            }
        }
        return null;
    }
}
