import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * One sound clip. play stops whatever plays and starts this clip from the beginning, unless sound
 * is off. A clip that cannot be made or started prints why, and the program goes on.
 */
public final class SoundManager {
    /**
     * The clip played last, until stopAll.
     */
    public static SoundManager instance;
    private String resource;
    private Player player;
    private int playState;

    SoundManager(String resource) {
        this.resource = resource;
    }

    /**
     * 0 loops for ever, n plays the clip n times.
     */
    public final void play(int loop) {
        if (!Settings.soundOn) {
            return;
        }
        stopAll();
        instance = this;
        playState = loop;
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream(resource), "audio/x-wav");
            // 1 is the player's own count; MicroEmulator's player starts at once on any count set.
            if (loop != 1) {
                player.setLoopCount(loop == 0 ? -1 : loop);
            }
            player.start();
        } catch (Exception e) {
            System.out.println("[Sound] " + resource + " cannot play: " + e);
        }
    }

    /**
     * The loop value of the last play.
     */
    public final int getPlayState() {
        return playState;
    }

    public static void stopAll() {
        instance = null;
        for (int i = 0; i < SoundBank.clips.length; i++) {
            SoundManager clip = SoundBank.clips[i];
            if (clip.player != null) {
                clip.player.close();
                clip.player = null;
            }
        }
    }
}
