/*
 * Draws a non-negative number as sprite digits. It splits the value into six decimal places and
 * draws the lowest digitCount of them left to right from x, 18 pixels apart, using each digit's
 * value as the sprite frame.
 */
import javax.microedition.lcdui.Graphics;

final class NumberRenderer {

	public static void drawNumber(Graphics g, int digitCount, int value, int digitGap, int x, int y, int frameIndex) {
		int[] values = new int[6];
		int row = 0;
		int actualDigits = 0;

		values[5] = value / 100000;
		values[4] = (value %= 100000) / 10000;
		values[3] = (value %= 10000) / 1000;
		values[2] = (value %= 1000) / 100;
		values[1] = (value %= 100) / 10;
		values[0] = value %= 10;

		// actualDigits counts up to the highest non-zero place. Styles 1 to 3 skip leading zeros
		// but keep their slots, so numbers end at the same x: 407 with five digits at x 20 draws 4
		// at 56, 0 at 74 and 7 at 92, and 0 draws nothing.
		if (values[5] != 0)
			actualDigits = 6;
		else if (values[4] != 0)
			actualDigits = 5;
		else if (values[3] != 0)
			actualDigits = 4;
		else if (values[2] != 0)
			actualDigits = 3;
		else if (values[1] != 0)
			actualDigits = 2;
		else if (values[0] != 0)
			actualDigits = 1;

		// Digits are always spaced 18 pixels apart
		if (frameIndex == 0) {
			for (int i = digitCount - 1; i >= 0; i--, row++) {
				Assets.sprites[69].draw(g, values[i], x + row * 18, y);
			}
		} else if (frameIndex == 1) {
			for (int i = digitCount - 1; i >= 0; i--, row++) {
				if (i < actualDigits) {
					Assets.sprites[67].draw(g, values[i], x + row * 18, y);
				}
			}
		} else if (frameIndex == 2) {
			for (int i = digitCount - 1; i >= 0; i--, row++) {
				if (i < actualDigits) {
					Assets.sprites[68].draw(g, values[i], x + row * 18, y);
				}
			}
		} else if (frameIndex == 3) {
			for (int i = digitCount - 1; i >= 0; i--, row++) {
				if (i < actualDigits) {
					Assets.sprites[68].draw(g, values[i], x + row * 18, y);
				}
			}
		}
	}

}
