import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * One sheet of the sprite table with its frames, each {width, height, x, y} within the sheet.
 */
public final class SpriteEntry {
    private Image image;
    private int[][] frames;

    SpriteEntry(Image image, int[][] frames) {
        this.image = image;
        this.frames = frames;
    }

    /**
     * Paints the frame with its top-left at (x, y). A frame of size 0 draws nothing.
     */
    public final void draw(Graphics g, int frame, int x, int y) {
        int[] f = frames[frame];
        if (f[0] > 0 && f[1] > 0) {
            g.drawRegion(image, f[2], f[3], f[0], f[1], Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final int frameWidth(int frame) {
        return frames[frame][0];
    }

    public final int frameHeight(int frame) {
        return frames[frame][1];
    }
}
