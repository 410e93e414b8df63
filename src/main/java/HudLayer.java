/*
 * Layer that paints its MenuScene2 owner's screen renderer, passing 360 and 0 to draw.
 */
import javax.microedition.lcdui.Graphics;

public final class HudLayer extends Backdrop {
    private MenuScene2 owner;

    HudLayer(MenuScene2 owner) {
        this.owner = owner;
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        owner.screenRenderer.draw(g, 360, 0);
    }
}
