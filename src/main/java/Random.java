/**
 * Random rolls for MenuScene's spawns.
 */
final class Random {
    private static final java.util.Random random = new java.util.Random();

    /**
     * Returns an int from lo to hi - 1.
     */
    static int between(int lo, int hi) {
        return lo + random.nextInt(hi - lo);
    }
}
