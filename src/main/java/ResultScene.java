/*
 * Shows the end-of-round table of ten high scores, each with a row of five grid frames, plus the
 * stored score and time totals, redrawing it into an off-screen 640x360 buffer until a press lands
 * inside that buffer. The static methods update the saved data this screen reads. insertScore
 * places a score and records its rank in Settings.lastRank. pushRow must run after it, because it
 * reads that rank to put a grid row in the matching place and then clears it. Presses arrive
 * through pointerPressed, which stores a mapped position that the loop in nextStage consumes on its next
 * pass.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Loop Stage Result
 *
 */
public final class ResultScene extends Scene {

	private int animPt = 0;

	private int running2 = 0;

	/**
	 * Static, so the constructor, insertScore and the drawing loop all share one copy. Index 0 is
	 * the best rank, and a zero entry is drawn as a lone 0 digit.
	 */
	private static int[] scores = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private static int timeLeft = 0;

	private static int score = 0;

	// Double-buffered image and graphics
	public FrameRenderer screenRenderer;

	private Image buffer;

	private Graphics bufferGraphics;

	/**
	 * Ten rows of five frame numbers, one row per high-score rank. Row r belongs with scores[r]
	 * because pushRow inserts at the rank insertScore chose.
	 */
	private static int[][] grid = { { 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 }, };

	/**
	 * Frame sequence for sprites 37 and 40: each frame is held for three ticks, so over twelve
	 * ticks the frames run 0, 1, 0, 2.
	 */
	private static int[] frameIndex = new int[] { 0, 0, 0, 1, 1, 1, 0, 0, 0, 2, 2, 2, };

	private int animStep = 0;


	// Y positions of the high-score rows
	private static int[] slotY = new int[] { 54, 84, 114, 144, 173, 203, 233, 263, 293, 322, };

	// Grid entries
	private static int[] columnX = new int[] { 227, 254, 281, 308, 335, };

	/**
	 * Matches slotY to within a pixel, so each grid row lines up with its score.
	 */
	private static int[] rowY = new int[] { 54, 84, 114, 143, 173, 203, 233, 262, 292, 322, };

	/**
	 * -1 in both coordinates means no unhandled press. pointerPressed sets them, and nextStage resets
	 * them on every pass whether or not they hit.
	 */
	private volatile int pointerX = -1;

	private volatile int pointerY = -1;

	/**
	 * Covers the whole 640x360 buffer, so any mapped press ends the screen.
	 */
	private ClickRegion hitArea = ClickRegion.create(Rect.of(0, 0, 640, 360), null);

	private boolean running = true;

	public ResultScene() {
		super();

		ResultBackdrop board = new ResultBackdrop(this);
		super.addLayer(board);

		// Loaded once here; insertScore writes into the same static array, so a later insert also
		// changes what this screen draws.
		Settings.load();
		for (int i = 0; i < 10; i++) {
			scores[i] = Settings.highScores[i];
		}

		// Read previous grid from settings
		Settings.loadGrid();
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 5; c++) {
				grid[r][c] = Settings.grid[r][c];
			}
		}

		// Create double-buffered image and graphics
		this.buffer = Image.createImage(640, 360);
		this.bufferGraphics = buffer.getGraphics();
		this.screenRenderer = new FrameRenderer();
		this.screenRenderer.setImage(buffer);
		this.screenRenderer.setFrameDelay(90);
	}

	/**
	 * Inserts a score into the high-score table.
	 * 
	 */
	public static void insertScore(int finalScore) {
		Settings.load();
		// Load scores from settings
		for (int i = 0; i < 10; ++i) {
			scores[i] = Settings.highScores[i];
		}

		// Stays false when finalScore is below every entry. Then nothing is saved and
		// Settings.lastRank keeps its previous value, which pushRow will read.
		boolean updated = false;
		// Determine insertion rank and shift lower scores down
		if (finalScore >= scores[0]) {
			// Comparisons use >=, so a tie goes above the existing equal score. With scores
			// starting 500, 400 and a finalScore of 400, the new score takes index 1 and the old
			// 400 moves to index 2. Each branch shifts the lower entries down one place and drops
			// the old index 9.
			scores[9] = scores[8];
			scores[8] = scores[7];
			scores[7] = scores[6];
			scores[6] = scores[5];
			scores[5] = scores[4];
			scores[4] = scores[3];
			scores[3] = scores[2];
			scores[2] = scores[1];
			scores[1] = scores[0];
			scores[0] = finalScore;
			Settings.lastRank = 0;
			updated = true;
		} else if (finalScore >= scores[1]) {
			scores[9] = scores[8];
			scores[8] = scores[7];
			scores[7] = scores[6];
			scores[6] = scores[5];
			scores[5] = scores[4];
			scores[4] = scores[3];
			scores[3] = scores[2];
			scores[2] = scores[1];
			scores[1] = finalScore;
			Settings.lastRank = 1;
			updated = true;
		} else if (finalScore >= scores[2]) {
			scores[9] = scores[8];
			scores[8] = scores[7];
			scores[7] = scores[6];
			scores[6] = scores[5];
			scores[5] = scores[4];
			scores[4] = scores[3];
			scores[3] = scores[2];
			scores[2] = finalScore;
			Settings.lastRank = 2;
			updated = true;
		} else if (finalScore >= scores[3]) {
			scores[9] = scores[8];
			scores[8] = scores[7];
			scores[7] = scores[6];
			scores[6] = scores[5];
			scores[5] = scores[4];
			scores[4] = scores[3];
			scores[3] = finalScore;
			Settings.lastRank = 3;
			updated = true;
		} else if (finalScore >= scores[4]) {
			scores[9] = scores[8];
			scores[8] = scores[7];
			scores[7] = scores[6];
			scores[6] = scores[5];
			scores[5] = scores[4];
			scores[4] = finalScore;
			Settings.lastRank = 4;
			updated = true;
		} else if (finalScore >= scores[5]) {
			scores[9] = scores[8];
			scores[8] = scores[7];
			scores[7] = scores[6];
			scores[6] = scores[5];
			scores[5] = finalScore;
			Settings.lastRank = 5;
			updated = true;
		} else if (finalScore >= scores[6]) {
			scores[9] = scores[8];
			scores[8] = scores[7];
			scores[7] = scores[6];
			scores[6] = finalScore;
			Settings.lastRank = 6;
			updated = true;
		} else if (finalScore >= scores[7]) {
			scores[9] = scores[8];
			scores[8] = scores[7];
			scores[7] = finalScore;
			Settings.lastRank = 7;
			updated = true;
		} else if (finalScore >= scores[8]) {
			scores[9] = scores[8];
			scores[8] = finalScore;
			Settings.lastRank = 8;
			updated = true;
		} else if (finalScore >= scores[9]) {
			scores[9] = finalScore;
			Settings.lastRank = 9;
			updated = true;
		}
		// Persist updated scores
		if (updated) {
			for (int i = 0; i < 10; ++i) {
				Settings.highScores[i] = scores[i];
			}
			Settings.save();
		}
	}

	/**
	 * Adds points to the stored score total.
	 * 
	 */
	public static void addScore(int finalScore) {
		Settings.load();
		// Cap score at maximum value
		if ((score = Settings.score) + finalScore >= 99999) {
			// The cap is checked with the new points added, so 99990 plus 50 stores 99999.
			score = 99999;
		} else {
			score += finalScore;
		}
		// Persist updated score
		Settings.score = score;
		Settings.save();
	}

	/**
	 * Adds time to the stored time total.
	 * 
	 */
	public static void addTime(int time) {
		Settings.load();
		// Cap time at maximum value
		if ((timeLeft = Settings.timeLeft) + time >= 5999940) {
			// Same cap rule as addScore. 5999940 divided by 60, as nextStage does
			// when drawing, gives 99999.
			timeLeft = 5999940;
		} else {
			timeLeft += time;
		}
		// Persist updated time
		Settings.timeLeft = timeLeft;
		Settings.save();
	}

	/**
	 * Inserts a grid row at the rank of the last inserted score.
	 * 
	 */
	public static void pushRow(int[] input) {
		Settings.loadGrid();
		// Load grid from settings
		for (int r = 0; r < 10; ++r) {
			for (int c = 0; c < 5; ++c) {
				grid[r][c] = Settings.grid[r][c];
			}
		}

		boolean updated = false;
		// Rank left by insertScore. -1, or any value outside 0..9, matches no branch, so the grid
		// stays unchanged and nothing is saved. input needs at least five entries.
		int rank = Settings.lastRank;
		if (rank == 0) {
			// 0 top
			for (int c = 0; c < 5; ++c) {
				// Copying from the bottom row upward moves each row before it is overwritten. The
				// old row 9 is dropped and input lands at the rank.
				grid[9][c] = grid[8][c];
				grid[8][c] = grid[7][c];
				grid[7][c] = grid[6][c];
				grid[6][c] = grid[5][c];
				grid[5][c] = grid[4][c];
				grid[4][c] = grid[3][c];
				grid[3][c] = grid[2][c];
				grid[2][c] = grid[1][c];
				grid[1][c] = grid[0][c];
				grid[0][c] = input[c];
			}
			// Clearing the rank makes a second pushRow without a new insertScore do nothing.
			Settings.lastRank = -1;
			updated = true;
		} else if (rank == 1) {
			// 1 second
			for (int c = 0; c < 5; ++c) {
				grid[9][c] = grid[8][c];
				grid[8][c] = grid[7][c];
				grid[7][c] = grid[6][c];
				grid[6][c] = grid[5][c];
				grid[5][c] = grid[4][c];
				grid[4][c] = grid[3][c];
				grid[3][c] = grid[2][c];
				grid[2][c] = grid[1][c];
				grid[1][c] = input[c];
			}
			Settings.lastRank = -1;
			updated = true;
		} else if (rank == 2) {
			// 2 third
			for (int c = 0; c < 5; ++c) {
				grid[9][c] = grid[8][c];
				grid[8][c] = grid[7][c];
				grid[7][c] = grid[6][c];
				grid[6][c] = grid[5][c];
				grid[5][c] = grid[4][c];
				grid[4][c] = grid[3][c];
				grid[3][c] = grid[2][c];
				grid[2][c] = input[c];
			}
			Settings.lastRank = -1;
			updated = true;
		} else if (rank == 3) {
			// 3 fourth
			for (int c = 0; c < 5; ++c) {
				grid[9][c] = grid[8][c];
				grid[8][c] = grid[7][c];
				grid[7][c] = grid[6][c];
				grid[6][c] = grid[5][c];
				grid[5][c] = grid[4][c];
				grid[4][c] = grid[3][c];
				grid[3][c] = input[c];
			}
			Settings.lastRank = -1;
			updated = true;
		} else if (rank == 4) {
			// 4 fifth
			for (int c = 0; c < 5; ++c) {
				grid[9][c] = grid[8][c];
				grid[8][c] = grid[7][c];
				grid[7][c] = grid[6][c];
				grid[6][c] = grid[5][c];
				grid[5][c] = grid[4][c];
				grid[4][c] = input[c];
			}
			Settings.lastRank = -1;
			updated = true;
		} else if (rank == 5) {
			// 5 sixth
			for (int c = 0; c < 5; ++c) {
				grid[9][c] = grid[8][c];
				grid[8][c] = grid[7][c];
				grid[7][c] = grid[6][c];
				grid[6][c] = grid[5][c];
				grid[5][c] = input[c];
			}
			Settings.lastRank = -1;
			updated = true;
		} else if (rank == 6) {
			// 6 seventh
			for (int c = 0; c < 5; ++c) {
				grid[9][c] = grid[8][c];
				grid[8][c] = grid[7][c];
				grid[7][c] = grid[6][c];
				grid[6][c] = input[c];
			}
			Settings.lastRank = -1;
			updated = true;
		} else if (rank == 7) {
			// 7 eighth
			for (int c = 0; c < 5; ++c) {
				grid[9][c] = grid[8][c];
				grid[8][c] = grid[7][c];
				grid[7][c] = input[c];
			}
			Settings.lastRank = -1;
			updated = true;
		} else if (rank == 8) {
			// 8 nineth
			for (int c = 0; c < 5; ++c) {
				grid[9][c] = grid[8][c];
				grid[8][c] = input[c];
			}
			Settings.lastRank = -1;
			updated = true;
		} else if (rank == 9) {
			// 9 tenth
			for (int c = 0; c < 5; ++c) {
				grid[9][c] = input[c];
			}
			Settings.lastRank = -1;
			updated = true;
		}
		// Persist updated grid
		if (updated) {
			for (int r = 0; r < 10; ++r) {
				for (int c = 0; c < 5; ++c) {
					Settings.grid[r][c] = grid[r][c];
				}
			}
			Settings.lastRank = -1;
			Settings.saveGrid();
		}
	}

	/**
	 * Maps a pointer press into the rotated buffer coordinates.
	 * 
	 */
	public final void pointerPressed(final int x, final int y) {
		System.out.println("before pointDown X=" + pointerX + "  Y=" + pointerY);
		// The inverse of the renderer's turn gives the press in the coordinates nextStage tests
		// against hitArea. MainCanvas.pointerPressed calls this for every press.
		pointerX = y;
		pointerY = 360 - x;
		System.out.println("after pointDown X=" + pointerX + "  Y=" + pointerY);
	}

	/**
	 * Draws the result screen until it is tapped.
	 * 
	 */
	public final Scene nextStage() {
		// Runs on the caller's thread and returns only after a press. Each pass looks at the
		// latest stored press once and then clears it.
		while (running) {
			// Check if pointer clicked within hit area
			if (pointerX != -1 && pointerY != -1 && hitArea.contains(pointerX, pointerY)) {
				running = false;
			}
			// Reset pointer to default
			pointerX = -1;
			pointerY = -1;

			final int frameMillis = 100;
			try {
				final Graphics gfx = bufferGraphics;

				// Draw background image
				Assets.sprites[65].draw(gfx, 0, 0, 0);

				// Draw grid slots with different states
				for (int i = 0; i < 10; i++) {

					// drawNumber draws nothing for a zero value. Instead a single frame-0 digit is
					// placed at 483, the units position of a six-digit number starting at 393 (393
					// + 5 × 18).
					if (scores[i] == 0) {
						Assets.sprites[67].draw(gfx, 0, 0 + 483, 0 + slotY[i]);
					} else {
						NumberRenderer.drawNumber(gfx, 6, scores[i], 18, 0 + 393, 0 + slotY[i], 1);
					}
				}

				Assets.sprites[37].draw(gfx, frameIndex[animStep % 12], 508, 209);

				// Same units-slot rule for the five-digit total: 20 + 4 × 18 = 92.
				if (Settings.score == 0) {
					Assets.sprites[68].draw(gfx, 0, 0 + 92, 0 + 98);
				} else {

					NumberRenderer.drawNumber(gfx, 5, Settings.score, 18, 0 + 20, 0 + 98, 2);
				}

				Assets.sprites[40].draw(gfx, frameIndex[animStep % 12], 5, 222);

				// The stored time is divided by 60 before drawing. Anything under 60 gives 0 and
				// shows the lone digit at 524 + 4 × 18 = 596.
				if (Settings.timeLeft / 60 == 0) {
					Assets.sprites[68].draw(gfx, 0, 0 + 596, 0 + 117);
				} else {

					NumberRenderer.drawNumber(gfx, 5, Settings.timeLeft / 60, 18, 0 + 524, 0 + 117, 3);
				}

				// Each grid value is used directly as a frame of sprite 70. It is read from
				// Settings.grid, which pushRow updates, rather than from the static copy.
				for (int r = 0; r < 10; r++) {
					Assets.sprites[70].draw(gfx, Settings.grid[r][0], 0 + columnX[0], 0 + rowY[r]);
					Assets.sprites[70].draw(gfx, Settings.grid[r][1], 0 + columnX[1], 0 + rowY[r]);
					Assets.sprites[70].draw(gfx, Settings.grid[r][2], 0 + columnX[2], 0 + rowY[r]);
					Assets.sprites[70].draw(gfx, Settings.grid[r][3], 0 + columnX[3], 0 + rowY[r]);
					Assets.sprites[70].draw(gfx, Settings.grid[r][4], 0 + columnX[4], 0 + rowY[r]);
				}

			} catch (Exception e) {
				// A failed draw is printed and the loop carries on, so one bad frame does not end
				// the screen.
				e.printStackTrace();
			}
			// The % 12 in the lookups keeps this growing counter inside frameIndex.
			animStep++;

			throttle(frameMillis);

		}
		// No following scene is given.
		return null;
	}

	@Override
	public final void update() {
	}
}
