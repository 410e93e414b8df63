/*
 * Plays a splash animation into a 640 by 360 off-screen image that a FrameRenderer holds and a
 * StageView layer paints. run loops on whichever thread calls it: each pass clears the image,
 * draws one frame of one sprite, draws the first enabled variant sprite, then throttles to about
 * 50 ms. stopLoop clears the loop flag so the loop ends after its current pass.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashStage extends Scene implements Runnable {
    private int loopFlag = 0;
    private int frameIndex;
    private int reserved = 0;
    private int reservedTwo = 0;
    public FrameRenderer animation;
    private Image buffer;
    private Graphics bufferGraphics;
    public static boolean useVariantA = true;
    public static boolean useVariantB = true;
    public static boolean useVariantC = true;
    private static boolean useVariantD = true;
    /**
     * Maps the counter 0 to 2 onto sprite frames; with this table the mapping is one to one.
     */
    private int[] frameOrder = new int[]{0, 1, 2};

    public final Scene nextStage() {
        return null;
    }

    public final void update() {
    }

    public SplashStage() {
        try {
            this.buffer = Image.createImage(640, 360);
            this.bufferGraphics = this.buffer.getGraphics();
            this.animation = new FrameRenderer();
            this.animation.setImage(this.buffer);
            this.animation.setFrameDelay(90);
        } catch (Throwable e) {
        }

        super.addLayer(new StageView(this));
    }

    public final void stopLoop(int value) {
        this.loopFlag = 0;
    }

    public final void run() {
        this.loopFlag = 1;
        this.frameIndex = 0;

        try {
            do {
                Graphics g = this.bufferGraphics;
                g.setColor(0);
                g.fillRect(0, 0, 640, 360);
                Assets.sprites[86].draw(g, this.frameOrder[this.frameIndex], 173, 305);
                // Only the sprite of the first true flag is drawn; all four start true, so sprite
                // 87 shows unless useVariantA is cleared.
                if (useVariantA) {
                    Assets.sprites[87].draw(g, 0, 50, 32);
                } else if (useVariantB) {
                    Assets.sprites[88].draw(g, 0, 98, 32);
                } else if (useVariantC) {
                    Assets.sprites[89].draw(g, 0, 41, 32);
                } else if (useVariantD) {
                    Assets.sprites[90].draw(g, 0, 83, 31);
                }

                this.throttle(50);
                ++this.frameIndex;
                // Wraps the counter as 0, 1, 2, 0, so frameOrder is never indexed past its end.
                if (this.frameIndex > 2) {
                    this.frameIndex = 0;
                }
            } while(this.loopFlag == 1);
        } catch (Throwable e) {
        }

    }
}
