/**
 * One slot of MenuScene's enemy pool.
 */
final class Enemy {
    int status;
    int type;
    int x;
    int y;
    int speed;
    int animTick;
    int right;
    int bottom;
    boolean touched;
}
