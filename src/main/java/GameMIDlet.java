import javax.microedition.midlet.MIDlet;

/**
 * The class the host loads: sets up the engine, shows BootScene and runs the engine loop on its
 * own thread.
 */
public final class GameMIDlet extends MIDlet {
    private boolean started = false;

    protected final void startApp() {
        // A startApp after a pause finds the engine already running.
        if (started) {
            return;
        }
        started = true;
        GameEngine.init(this);
        GameEngine.setScene(new BootScene());
        new Thread(new GameEngine()).start();
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }
}
