/*
 * Runs the opening sound choice: two buttons drawn into an off-screen 640x360 buffer, then a short
 * logo phase. After that it starts SplashStage on its own thread while sprite set 3 loads, and
 * returns a new GameScene(0). Presses come in through pointerPressed, which maps them into buffer
 * coordinates, and nextStage tests the stored position against the click
 * regions each frame. phase chooses what drawFrame paints: 0 the buttons, 1 the logo, 2 nothing.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * MenuScene2 — sound on/off choice, then the logo, then the game scene.
 *
 */
public final class MenuScene2 extends Scene {

	// Runnable started on its own thread before the game scene
	private static SplashStage loader;

	private int m = 0;

	// Main loop control
	private boolean running = true;

	// Current drawing phase
	private int phase = 0;
	// Image resources for button states
	private Image img_back;

	private Image img_logo;

	private Image buffer;

	private Image img_start_1;

	private Image img_help_1;

	private Image img_start_2;

	private Image img_help_2;

	/**
	 * Set on a press so that drawFrame swaps the left image from on_1 to on_2 for the final 300 ms
	 * frame. bHelp does the same for the right image with off_1 and off_2.
	 */
	private boolean bStart = false;

	private boolean bHelp = false;

	// Double-buffered image and graphics
	public FrameRenderer screenRenderer;

	private Image bufferImage;

	private Graphics bufferGraphics;

	// Hit areas for interaction
	private ClickRegion area_Menu;

	private ClickRegion area_Start;

	private ClickRegion area_Help;

	/**
	 * -1 marks no press; pointerPressed sets both.
	 */
	private int pointerX = -1;

	private int pointerY = -1;

	/**
	 * Constructor: creates and initializes a new menu scene.
	 */
	public MenuScene2() {
		super();
		super.addLayer(new HudLayer(this));
		try {
			this.bufferImage = Image.createImage(640, 360);
			this.bufferGraphics = bufferImage.getGraphics();
			this.screenRenderer = new FrameRenderer();
			this.screenRenderer.setImage(bufferImage);
			this.screenRenderer.setFrameDelay(90);

			this.buffer = Image.createImage(getScreenWidth(), getScreenHeight());
			buffer.getGraphics();

			// Load UI images for menu states
			img_back = Image.createImage("/sdcl.png");
			Image.createImage("/sdclp.png");
			img_logo = Image.createImage("/logo.png");
			img_start_1 = Image.createImage("/on_1.png");
			img_help_1 = Image.createImage("/on_2.png");
			img_start_2 = Image.createImage("/off_1.png");
			img_help_2 = Image.createImage("/off_2.png");

		} catch (IOException e) {

			e.printStackTrace();

		}
		img_back.getWidth();
		img_back.getHeight();

		// Define interactive areas for menu and buttons
		area_Menu = new ClickRegion();
		area_Menu = ClickRegion.create(Rect.of(0, 0, 360, 640), null);

		area_Start = new ClickRegion();
		area_Help = new ClickRegion();
		// The button boxes start where drawFrame places the images, at (201,218) and (330,218).
		area_Start = ClickRegion.create(Rect.of(201, 218, 81, 47), null);
		area_Help = ClickRegion.create(Rect.of(330, 218, 112, 51), null);

		// Created here but started only at the end of nextStage.
		loader = new SplashStage();
		Assets.load(11);
	}

	/**
	 * Draws the current frame based on the menu/button state.
	 * 
	 * @param delayMillis time to wait after drawing
	 */
	private void drawFrame(int delayMillis) {

		Graphics g = bufferGraphics;
		MenuScene2 owner = this;
		if (phase == 0) {
			g.setColor(0x000000);
			g.fillRect(0, 0, 640, 360);
			g.drawImage(owner.img_back, 180, 73, Graphics.TOP | Graphics.LEFT);

			// Render left button state
			if (!owner.bStart) {
				g.drawImage(owner.img_start_1, 201, 218, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(owner.img_help_1, 201, 218, Graphics.TOP | Graphics.LEFT);
			}
			// Render right button state
			if (!owner.bHelp) {
				g.drawImage(owner.img_start_2, 330, 218, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(owner.img_help_2, 330, 218, Graphics.TOP | Graphics.LEFT);
			}

		} else if (owner.phase == 1) {
			// Draw logo during transition
			g.setColor(0x000000);
			g.fillRect(0, 0, 640, 360);
			g.drawImage(owner.img_logo, 160, 130, Graphics.TOP | Graphics.LEFT);
		}

		throttle(delayMillis);
	}

	/**
	 * Return the next scene.
	 * 
	 * @return the game scene
	 */
	public final Scene nextStage() {

		while (running) {
			MenuScene2 owner = this;
			// FIRE ends the menu loop
			switch (gameAction) {
			// running is cleared here, yet this pass still draws and checks both buttons before
			// the loop ends.
			case Canvas.FIRE:
				owner.running = false;
				break;
			default:
				break;
			}

			clearKey();

			drawFrame(200);
			// A hit on either button sets the music flag, shows the swapped image for 300 ms,
			// clears the press and leaves the loop. Without a hit, the same stored press is tested
			// again on the next pass.
			if (area_Start.contains(pointerX, pointerY)) {
				Settings.soundOn = true;
				Settings.saveSound(false);
				bStart = true;
				drawFrame(300);
				pointerX = -1;
				pointerY = -1;
				break;
			} else if (area_Help.contains(pointerX, pointerY)) {
				Settings.soundOn = false;
				Settings.saveSound(true);
				bHelp = true;
				drawFrame(300);
				pointerX = -1;
				pointerY = -1;
				break;
			}

		}
		phase++;
		clearKey();

		SoundBank.clips[1].play(1);

		int waitCount = 0;
		// Waits on the logo until one of three things happens: a press inside area_Menu, the
		// key fields leave the values clearKey set, or eleven frames have been drawn (the eleventh
		// ++waitCount gives 11 > 10).
		while (gameAction == Integer.MAX_VALUE - 1 && keyCode == Integer.MAX_VALUE) {
			if (area_Menu.contains(pointerX, pointerY)) {
				pointerX = -1;
				pointerY = -1;
				break;
			}
			drawFrame(200);
			if (++waitCount > 10)
				break;
		}
		phase++;

		// Phase 2 draws nothing, so the menu images are no longer needed and are released.
		img_back = null;

		img_logo = null;

		img_start_1 = null;

		img_help_1 = null;

		img_start_2 = null;

		img_help_2 = null;
		MenuScene2 owner = this;

		// SplashStage is linked as the next scene only while sprite set 3 loads on this thread.
		// stopLoop(0) is called and the link cleared before GameScene(0) is returned.
		owner.setNext(MenuScene2.loader);

		new Thread(loader).start();
		Assets.load(3);
		MenuScene2.loader.stopLoop(0);
		owner.setNext(null);
		return new GameScene(0);
	}

	@Override
	public final void update() {
	}

	public final void pointerPressed(final int x, final int y) {
		pointerX = y;
		pointerY = 360 - x;
	}
}
