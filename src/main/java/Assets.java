/**
 * The sprite table. Sprite i is the image /i.png with the frames FrameTable.frameRects[i].
 */
public final class Assets {
    public static SpriteEntry[] sprites;

    /**
     * The sprite of each enemy type: 0-9 plain, 10-19 the overlays, 20-22 the hazards.
     */
    public static int[] enemySprites = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22};

    /**
     * Loads one set: 11 is the loading animation (sprites 86-90), 3 all the rest (0-85).
     */
    public static void load(int set) {
        int first = set == 11 ? 86 : 0;
        int last = set == 11 ? 90 : 85;
        for (int i = first; i <= last; i++) {
            sprites[i] = new SpriteEntry(Alert.loadImage(String.valueOf(i)), FrameTable.frameRects[i]);
        }
    }
}
