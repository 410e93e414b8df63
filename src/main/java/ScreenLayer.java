/*
 * Layer that sets the colour to black and draws its ResultScreen owner's renderer, without
 * clearing the screen first.
 */
import javax.microedition.lcdui.Graphics;

public final class ScreenLayer extends Backdrop {
    private ResultScreen owner;

    public ScreenLayer(ResultScreen owner) {
        this.owner = owner;
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        owner.renderer.draw(g, 360, 0);
    }
}
