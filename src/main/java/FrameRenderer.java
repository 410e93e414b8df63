import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Shows a scene's landscape buffer turned for the portrait screen. The buffer is turned into a new
 * picture at most once per frame delay; between turns draw paints the last picture.
 */
public final class FrameRenderer {
    private static final int[] transforms = {Sprite.TRANS_NONE, Sprite.TRANS_ROT90, Sprite.TRANS_ROT180, Sprite.TRANS_ROT270};
    private Image image;
    private Image turned;
    private int frameDelay;
    private int rotation = 90;
    private long lastTurn;

    public final void setImage(Image image) {
        this.image = image;
    }

    public final void setFrameDelay(int ms) {
        this.frameDelay = ms;
    }

    public final void setRotation(int degrees) {
        this.rotation = degrees;
    }

    /**
     * Paints the turned picture with its top-right corner at (x, y): buffer point (bx, by) lands
     * on (x - by, y + bx).
     */
    public final void draw(Graphics g, int x, int y) {
        long now = System.currentTimeMillis();
        if (turned == null || now - lastTurn >= frameDelay) {
            turned = Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), transforms[rotation / 90 % 4]);
            lastTurn = now;
        }
        g.drawImage(turned, x, y, Graphics.TOP | Graphics.RIGHT);
    }
}
