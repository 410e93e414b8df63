/*
 * Scenes run as nested stage loops: runStage makes a stage current in GameEngine, calls nextStage
 * on whatever scene is current until it returns null or the engine state is 0, then restores the
 * caller. Key callbacks store the last key code and game action for subclasses to read, and
 * throttle paces frames by asking for a repaint and sleeping off the rest of a target interval.
 * collectItems hit-tests a screen point against the children of visible layers.
 */
import java.util.Vector;

/**
 * Base for a stage. It holds the layers painted for it, the last key pressed, frame timing and links
 * to parent and next scenes.
 */
public abstract class Scene {
    public Scene parent;

    public LayerList layers = new LayerList();

    public Scene next;
    private long lastFrameTime;

    protected int keyCode;
    protected int gameAction;
    private boolean keyDown;
    private static int screenWidth;
    private static int screenHeight;

    public final void addLayer(Backdrop layer) {
        layers.addLayer(layer);
    }

    public final void keyPressed(int keyCode, int gameAction) {
        this.keyDown = true;
        this.keyCode = keyCode;
        this.gameAction = gameAction;
    }

    public final void keyReleased() {
        this.keyDown = false;
    }

    public final void clearKey() {
        // Both fields get values that mark no pending key; runStage calls this so a stage starts
        // without one.
        this.keyCode = Integer.MAX_VALUE;
        this.gameAction = Integer.MAX_VALUE - 1;
    }

    public static void setScreenWidth(int i) {
        screenWidth = i;
    }

    public static void setScreenHeight(int i) {
        screenHeight = i;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    protected final void throttle(int targetMs) {
        GameEngine.gameCanvas.repaint();

        try {
            // Example: targetMs 50 with 30 ms elapsed sleeps 20 ms; with 60 ms elapsed, or on the
            // first call when lastFrameTime is 0, it sleeps a fixed 20 ms.
            long elapsed = System.currentTimeMillis() - this.lastFrameTime;
            long remaining = targetMs - elapsed;

            if (remaining > 0) {
                Thread.sleep(remaining);
            } else {
                Thread.sleep(20L);
            }
        } catch (InterruptedException e) {
        }

        // Taken after the sleep, so the next call measures from the end of this wait.
        this.lastFrameTime = System.currentTimeMillis();
    }

    public static void waitBriefly(int ms) {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }

    }

    public void pointerPressed(int x, int y) {
    }

    public final void runStage(Scene stage) {
        stage.clearKey();
        // Control returns to this scene once the stage loop ends.
        Scene savedScene = this;
        GameEngine.currentScene = stage;

        try {
            while (true) {
                // GameEngine.currentScene is read on every pass, so a stage that changes it
                // switches which scene is polled; the returned scene is only tested for null.
                Scene nextStage = GameEngine.currentScene.nextStage();
                if (nextStage == null || GameEngine.getState() == 0) {
                    return;
                }
            }
        } catch (Exception e) {
            System.out.println("GameStage Exception");
            e.printStackTrace();
        } finally {
            // Runs even when the loop ends by an exception, which is printed instead of rethrown.
            GameEngine.currentScene = savedScene;
        }

    }

    public abstract Scene nextStage();

    public abstract void update();

    public final void setParent(Scene scene) {
        this.parent = scene;
    }

    public final void setNext(Scene scene) {
        this.next = scene;
    }

    protected final Vector collectItems(int screenX, int screenY, boolean withSpaceOffset) {
        Vector items = new Vector();

        for (int i = 0; i < this.layers.layers.size(); ++i) {
            Backdrop layer = (Backdrop) this.layers.layers.elementAt(i);
            if (layer.visible) {
                for (int k = 0; k < layer.childCount(); ++k) {
                    BackdropChild child = layer.getChild(k);
                    // Bounds are inclusive on both edges: a child at x 10 with frame width 20
                    // matches screenX 10 through 30.
                    boolean inBounds = screenX >= child.x && screenX <= child.x + child.sprite.frameWidth(child.frame)
                            && screenY >= child.y && screenY <= child.y + child.sprite.frameHeight(child.frame);
                    if (inBounds) {
                        items.addElement(layer.getChild(k));
                        if (withSpaceOffset) {
                            layer.getChild(k);
                        }
                    }
                }
            }
        }

        // Returns null instead of an empty vector when nothing is hit, so callers must check for
        // null.
        if (items.size() == 0) {
            return null;
        } else {
            return items;
        }
    }
}
