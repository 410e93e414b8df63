/*
 * Base for a paintable layer that holds sprite children in a vector, plus a visibility flag that
 * LayerList and Scene check before drawing or hit-testing.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Backdrop {
    private Vector children = new Vector();
    boolean visible = true;

    protected Backdrop() {
    }

    public final BackdropChild getChild(int i) {
        return (BackdropChild)this.children.elementAt(i);
    }

    public final int childCount() {
        return this.children.size();
    }

    public abstract void paint(Graphics g);
}
