import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The pause screen: a 640x65 strip (sprite 85) on the top edge of the landscape picture, over the
 * frozen game of its parent. Its press areas, left to right: resume (choice 0), restart (1) and
 * quit to the title menu (5).
 */
public final class ResultScreen extends Scene {
    private static int choice = 0;
    private static int[] choices = {0, 1, 5};

    public FrameRenderer renderer;
    private Graphics bufferGraphics;
    private ClickRegion[] areas = new ClickRegion[3];
    private int pointerX = -1;
    private int pointerY = -1;

    public ResultScreen() {
        super.addLayer(new ScreenLayer(this));
        Image buffer = Image.createImage(640, 65);
        bufferGraphics = buffer.getGraphics();
        renderer = new FrameRenderer();
        renderer.setImage(buffer);
        renderer.setFrameDelay(90);
        for (int i = 0; i < 3; i++) {
            areas[i] = ClickRegion.create(Rect.of(i * 214, 0, 214, 65), null);
        }
    }

    public static int getChoice() {
        return choice;
    }

    /**
     * Draws the strip until a press lands on an area, keeps its choice and returns null.
     */
    public final Scene nextStage() {
        SoundManager.stopAll();
        while (true) {
            for (int i = 0; i < 3; i++) {
                if (areas[i].contains(pointerX, pointerY)) {
                    choice = choices[i];
                    return null;
                }
            }
            pointerX = -1;
            pointerY = -1;
            Assets.sprites[85].draw(bufferGraphics, 0, 0, 0);
            throttle(50);
        }
    }

    public final void update() {
    }

    /**
     * Maps a screen press into landscape coordinates.
     */
    public final void pointerPressed(int x, int y) {
        pointerX = y;
        pointerY = 360 - x;
    }
}
