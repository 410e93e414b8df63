/**
 * A child of a Backdrop: one frame of a sprite at (x, y), painted over its layer and found by a
 * press within it. Nothing adds one yet.
 */
public final class BackdropChild {
    SpriteEntry sprite;
    int frame;
    int x;
    int y;
}
