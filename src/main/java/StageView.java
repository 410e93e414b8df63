/*
 * Layer that paints a SplashStage's FrameRenderer, which holds the image that stage's run loop
 * draws into.
 */
import javax.microedition.lcdui.Graphics;

final class StageView extends Backdrop {
    private final SplashStage stage;

    StageView(SplashStage stage) {
        this.stage = stage;
    }

    public final void paint(Graphics g) {
        this.stage.animation.draw(g, 360, 0);
    }
}
