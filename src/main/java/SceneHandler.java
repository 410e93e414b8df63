/*
 * Bottom layer for a GameScene that clears the screen to black, then draws the scene's renderer on
 * top of it.
 */
import javax.microedition.lcdui.Graphics;

public final class SceneHandler extends Backdrop {
    private GameScene owner;

    SceneHandler(GameScene owner) {
        this.owner = owner;
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        // Clears the whole screen, whose size GameEngine.render sets.
        g.fillRect(0, 0, GameScene.getScreenWidth(), GameScene.getScreenHeight());
        this.owner.renderer.draw(g, 360, 0);
    }
}
