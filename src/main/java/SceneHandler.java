import javax.microedition.lcdui.Graphics;

public final class SceneHandler extends Backdrop {
    private GameScene owner;

    SceneHandler(GameScene owner) {
        this.owner = owner;
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        // Speed level and stage index hold the canvas width and height (set by GameEngine.render),
        // so this clears the whole screen.
        g.fillRect(0, 0, GameScene.getSpeedLevel(), GameScene.getStageIndex());
        this.owner.renderer.draw(g, 360, 0);
    }
}
