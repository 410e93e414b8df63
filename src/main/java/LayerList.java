import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class LayerList {
    protected Vector layers = new Vector();

    public final void addLayer(Backdrop layer) {
        this.layers.addElement(layer);
    }

    public final void paint(Graphics g) {
        // Insertion order is paint order, so later layers draw over earlier ones.
        for (int i = 0; i < this.layers.size(); ++i) {
            Backdrop layer = (Backdrop) this.layers.elementAt(i);
            Backdrop bd = layer;
            Backdrop stage = layer;
            if (layer.visible) {
                g.translate(0, 0);
                bd.paint(g);
                Graphics gfx = g;
                Backdrop stageRef = bd;

                for (int j = 0; j < stageRef.childCount(); ++j) {
                    BackdropChild child = stageRef.getChild(j);
                    BackdropChild c = child;
                    c.sprite.draw(gfx, c.frame, c.x, c.y);
                }
            }
        }

        // Undoes any accumulated translation, so the caller gets back an untranslated Graphics.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }
}
