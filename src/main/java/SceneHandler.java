import javax.microedition.lcdui.Graphics;

public final class SceneHandler extends Backdrop {
    private GameScene owner;

    SceneHandler(GameScene owner) {
        this.owner = owner;
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        // The fill's width and height come from the static speed level and stage index.
        g.fillRect(0, 0, GameScene.getSpeedLevel(), GameScene.getStageIndex());
        this.owner.renderer.draw(g, 360, 0);
    }
}
