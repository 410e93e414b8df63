/*
 * Checks the rules the jobs rest on against the running MIDlet, started once up to its sound
 * choice. Tests share the static Settings and its saved record, so each writes what it checks and
 * reads it back through load or loadGrid. Score, name and total rules go through ResultScene; the
 * drawing, press and sound classes are checked directly.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules that the jobs rest on, with the program started up to its sound choice. */
public class RulesTest {
    /**
     * What the record read as at start, captured before any test writes it.
     */
    private static int[] newScores;
    private static int[] newName;
    private static boolean newSoundOn;

    @BeforeClass
    public static void start() {
        Host.start();
        Host.waitFor(() -> GameEngine.currentScene instanceof MenuScene2);
        // What the new, zeroed record of this start reads as.
        Settings.load();
        Settings.loadGrid();
        newScores = Settings.highScores.clone();
        newName = Settings.grid[9].clone();
        newSoundOn = Settings.soundOn;
    }

    private static void table(int... scores) {
        // Copies exactly ten values into the table and saves it with the current totals.
        System.arraycopy(scores, 0, Settings.highScores, 0, 10);
        Settings.save();
    }

    @Test
    public void insertScoreRanksATieAboveAndIgnoresAScoreBelowAllTen() {
        table(500, 400, 300, 200, 100, 90, 80, 70, 60, 50);
        // A 400 ties the entry at index 1 and takes that rank, shifting the rest down so 50 falls
        // off the end.
        ResultScene.insertScore(400);
        assertEquals(1, Settings.lastRank);
        Settings.load();
        assertArrayEquals(new int[] {500, 400, 400, 300, 200, 100, 90, 80, 70, 60}, Settings.highScores);

        Settings.lastRank = -1;
        // 10 is below all ten, so nothing is ranked or stored and 60 stays last.
        ResultScene.insertScore(10);
        assertEquals(-1, Settings.lastRank);
        Settings.load();
        assertEquals(60, Settings.highScores[9]);
    }

    @Test
    public void pushRowInsertsTheNameAtTheRankThenClearsIt() {
        // Row r is filled with r so each row's origin shows after the shift.
        for (int r = 0; r < 10; r++) {
            java.util.Arrays.fill(Settings.grid[r], r);
        }
        Settings.saveGrid();
        Settings.lastRank = 2;
        // At lastRank 2 the name becomes row 2, rows 2 to 8 move down one and row 9's old contents
        // are lost; lastRank returns to -1.
        ResultScene.pushRow(new int[] {7, 7, 7, 7, 7});
        assertEquals(-1, Settings.lastRank);
        Settings.loadGrid();
        assertArrayEquals(new int[] {1, 1, 1, 1, 1}, Settings.grid[1]);
        assertArrayEquals(new int[] {7, 7, 7, 7, 7}, Settings.grid[2]);
        assertArrayEquals(new int[] {2, 2, 2, 2, 2}, Settings.grid[3]);
        assertArrayEquals(new int[] {8, 8, 8, 8, 8}, Settings.grid[9]);

        // With lastRank -1 no row is written, so row 2 still holds the 7s.
        ResultScene.pushRow(new int[] {5, 5, 5, 5, 5});
        Settings.loadGrid();
        assertArrayEquals(new int[] {7, 7, 7, 7, 7}, Settings.grid[2]);
    }

    @Test
    public void totalsStopAtTheirCap() {
        // The score total stops at 99999 and the time total at 5999940; once there, adding 1
        // changes neither.
        Settings.score = 99990;
        Settings.timeLeft = 5999900;
        Settings.save();
        ResultScene.addScore(50);
        ResultScene.addTime(50);
        Settings.load();
        assertEquals(99999, Settings.score);
        assertEquals(5999940, Settings.timeLeft);
        ResultScene.addScore(1);
        ResultScene.addTime(1);
        Settings.load();
        assertEquals(99999, Settings.score);
        assertEquals(5999940, Settings.timeLeft);
    }

    @Test
    public void settingsRoundTripThroughTheRecord() {
        assertArrayEquals(new int[10], newScores);
        assertArrayEquals(new int[5], newName);
        assertTrue(newSoundOn);
        table(9, 8, 7, 6, 5, 4, 3, 2, 1, 0);
        Settings.score = 12;
        Settings.timeLeft = 34;
        Settings.save();
        Settings.grid[4][3] = 26;
        Settings.saveGrid();
        Settings.saveSound(true);
        // Clears the fields in memory so the checks below can only pass by reading the record
        // back.
        Settings.highScores[0] = 0;
        Settings.score = 0;
        Settings.timeLeft = 0;
        Settings.grid[4][3] = 0;
        Settings.soundOn = true;
        SaveStore.init(600);
        Settings.load();
        Settings.loadGrid();
        assertEquals(9, Settings.highScores[0]);
        assertEquals(12, Settings.score);
        assertEquals(34, Settings.timeLeft);
        assertEquals(26, Settings.grid[4][3]);
        assertFalse(Settings.soundOn);
        // Puts the flag back to sound on for later tests.
        Settings.saveSound(false);
    }

    @Test
    public void clickRegionHoldsItsRectAndNoMore() {
        // The rect spans x 10 to 39 and y 20 to 59; the checks probe one step inside and outside
        // each edge.
        ClickRegion region = ClickRegion.create(Rect.of(10, 20, 30, 40), null);
        assertTrue(region.contains(10, 20));
        assertTrue(region.contains(39, 59));
        assertFalse(region.contains(9, 20));
        assertFalse(region.contains(40, 20));
        assertFalse(region.contains(10, 19));
        assertFalse(region.contains(10, 60));
    }

    @Test
    public void frameRendererTurnsTheBufferAtMostOncePerDelay() {
        Image buffer = Image.createImage(640, 360);
        Graphics g = buffer.getGraphics();
        g.setColor(0x0000ff);
        g.fillRect(0, 0, 640, 360);
        g.setColor(0xff0000);
        g.fillRect(100, 50, 1, 1);
        FrameRenderer renderer = new FrameRenderer();
        renderer.setImage(buffer);
        // With a 300 ms delay the first draw turns the buffer, a second draw at once shows the
        // same old picture, and after a 350 ms sleep a new turn shows the green.
        renderer.setFrameDelay(300);
        Image screen = Image.createImage(360, 640);
        renderer.draw(screen.getGraphics(), 360, 0);
        // Buffer point (100, 50) lands on screen point (360 - 1 - 50, 100).
        assertEquals(0xff0000, Host.pixel(screen, 309, 100));
        assertEquals(0x0000ff, Host.pixel(screen, 100, 309));

        g.setColor(0x00ff00);
        g.fillRect(0, 0, 640, 360);
        renderer.draw(screen.getGraphics(), 360, 0);
        assertEquals(0xff0000, Host.pixel(screen, 309, 100));
        Host.sleep(350);
        renderer.draw(screen.getGraphics(), 360, 0);
        assertEquals(0x00ff00, Host.pixel(screen, 309, 100));
    }

    @Test
    public void spriteEntryDrawsOneFrameAndNothingForAnEmptyOne() {
        Image sheet = Image.createImage(4, 2);
        Graphics s = sheet.getGraphics();
        s.setColor(0xff0000);
        s.fillRect(0, 0, 2, 2);
        s.setColor(0x00ff00);
        s.fillRect(2, 0, 2, 2);
        // Frame 0 has size 0 and draws nothing; frame 1 is the 2x2 green half at sheet x 2, so it
        // covers only (5, 5) to (6, 6).
        SpriteEntry sprite = new SpriteEntry(sheet, new int[][] {{0, 0, 0, 0}, {2, 2, 2, 0}});
        Image target = Image.createImage(10, 10);
        Graphics g = target.getGraphics();
        g.setColor(0x0000ff);
        g.fillRect(0, 0, 10, 10);
        sprite.draw(g, 1, 5, 5);
        sprite.draw(g, 0, 1, 1);
        assertEquals(0x00ff00, Host.pixel(target, 5, 5));
        assertEquals(0x00ff00, Host.pixel(target, 6, 6));
        assertEquals(0x0000ff, Host.pixel(target, 7, 5));
        assertEquals(0x0000ff, Host.pixel(target, 1, 1));
    }

    @Test
    public void numberStyleZeroDrawsItsDigitsAtTheGivenY() {
        Assets.load(3);
        Image target = Image.createImage(100, 200);
        Graphics g = target.getGraphics();
        g.setColor(0x0000ff);
        g.fillRect(0, 0, 100, 200);
        NumberRenderer.drawNumber(g, 2, 12, 18, 10, 100, 0);
        // Digits in sprite 69's colour must appear along y 100, while y 1 stays the blue fill.
        assertEquals(Host.colour(69), Host.pixel(target, 10, 100));
        assertEquals(Host.colour(69), Host.pixel(target, 28, 100));
        assertEquals(0x0000ff, Host.pixel(target, 28, 1));
    }

    @Test
    public void soundPlaysOnlyWhenTheFlagIsOn() {
        SoundManager clip = SoundBank.clips[2];
        // With the flag off play returns before recording any clip; with it on the clip becomes
        // current and keeps its loop value until stopAll clears it.
        Settings.soundOn = false;
        clip.play(0);
        assertNull(SoundManager.instance);
        Settings.soundOn = true;
        clip.play(3);
        assertSame(clip, SoundManager.instance);
        assertEquals(3, clip.getPlayState());
        SoundManager.stopAll();
        assertNull(SoundManager.instance);
    }
}
