/**
 * Engine states. 0 is the stopped state, so none of these is 0. A hidden canvas pauses and a shown
 * one resumes.
 */
public final class StateCodes {
    public static final int RUNNING = 1;
    public static final int PAUSED = 2;
    public static final int SHOWN = RUNNING;
    public static final int HIDDEN = PAUSED;
}
