/**
 * The clips: 0 the title-menu music, 1 the logo jingle, 2 the game music.
 */
public final class SoundBank {
    public static SoundManager[] clips;

    public static void init() {
        clips = new SoundManager[] {new SoundManager("/title.wav"), new SoundManager("/logo.wav"), new SoundManager("/game.wav")};
    }
}
