/*
 * Ordered list of layers painted in index order, so later layers cover earlier ones; each visible
 * layer paints itself, then its children's sprites at their own frames and positions.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class LayerList {
    protected Vector layers = new Vector();

    public final void addLayer(Backdrop layer) {
        this.layers.addElement(layer);
    }

    public final void paint(Graphics g) {
        for (int i = 0; i < this.layers.size(); ++i) {
            Backdrop layer = (Backdrop) this.layers.elementAt(i);
            if (layer.visible) {
                g.translate(0, 0);
                layer.paint(g);

                for (int j = 0; j < layer.childCount(); ++j) {
                    BackdropChild child = layer.getChild(j);
                    child.sprite.draw(g, child.frame, child.x, child.y);
                }
            }
        }

        // Undoes whatever translation a layer left on the Graphics, returning the origin to zero.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }
}
