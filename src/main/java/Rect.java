/**
 * Mutable rectangle with public fields; of builds one from position and size in a single call.
 */
public final class Rect {
    public int x;
    public int y;
    public int width;
    public int height;

    public static Rect of(int x, int y, int w, int h) {
        Rect rect = new Rect();
        rect.x = x;
        rect.y = y;
        rect.width = w;
        rect.height = h;
        return rect;
    }
}
