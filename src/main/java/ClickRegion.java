/**
 * A press area in buffer coordinates.
 */
public final class ClickRegion {
    /**
     * The press area; create sets it and contains reads it.
     */
    private Rect rect;

    /**
     * Keeps only the rect; the second argument is ignored.
     */
    public static ClickRegion create(Rect rect, Object unused) {
        ClickRegion region = new ClickRegion();
        region.rect = rect;
        return region;
    }

    public final boolean contains(int x, int y) {
        // Edges at x + width and y + height fall outside.
        return x >= rect.x && x < rect.x + rect.width && y >= rect.y && y < rect.y + rect.height;
    }
}
