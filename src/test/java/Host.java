import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Test helper: starts the real MIDlet in MicroEmulator's headless runner, presses at points of
 * the landscape picture through MainCanvas and reads what the canvas paints.
 */
final class Host {
    static void start(String... rms) {
        System.setProperty("java.awt.headless", "true");
        String[] store = rms.length == 0 ? new String[] {"--rms", "memory"} : rms;
        Headless.main(new String[] {store[0], store[1], "--appclassloader", "system", "--resizableDevice", "360", "640", "GameMIDlet"});
    }

    /** Starts the program and makes the sound choice, on or off, up to the title menu. */
    static void startToTitle(boolean sound) {
        start();
        waitFor(() -> GameEngine.currentScene instanceof MenuScene2);
        if (sound) {
            press(241, 241);
        } else {
            press(386, 244);
        }
        waitFor(() -> GameEngine.currentScene instanceof GameScene);
    }

    /**
     * A press at landscape point (bx, by): screen x = 360 - by, screen y = bx. It waits for a
     * frame or two, as the scenes take one press a frame.
     */
    static void press(int bx, int by) {
        GameEngine.gameCanvas.pointerPressed(360 - by, bx);
        GameEngine.gameCanvas.pointerReleased(360 - by, bx);
        sleep(250);
    }

    static void key(int code) {
        GameEngine.gameCanvas.keyPressed(code);
        GameEngine.gameCanvas.keyReleased(code);
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep(20);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /** The colour that the canvas paints at landscape point (bx, by). */
    static int shown(int bx, int by) {
        Image screen = Image.createImage(360, 640);
        GameEngine.gameCanvas.paint(screen.getGraphics());
        return pixel(screen, 359 - by, bx);
    }

    /** The flat colour of placeholder sprite k. */
    static int colour(int k) {
        return pixel(Alert.loadImage(String.valueOf(k)), 0, 0);
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            return (T) declared(owner, name).get(owner);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            declared(owner, name).set(owner, value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Field declared(Object owner, String name) throws NoSuchFieldException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
