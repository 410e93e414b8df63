/*
 * Full-screen game canvas that hands input to GameEngine.currentScene and paints the layers of
 * that scene and its linked neighbours. Key presses pass both the raw key code and its game action
 * to the scene's keyPressed, and releases call keyReleased. A pointer press goes to the scene's
 * pointerPressed, which the menu and result scenes use to map presses into their buffers.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends javax.microedition.lcdui.game.GameCanvas {

	private Vector touches;

	public MainCanvas() {
		super(false);
		setFullScreenMode(true);
	}

	public final void paint(Graphics g) {
		g.setFont(GameEngine.font);

		// Undoes any translation so painting starts at the screen origin, then clips and clears a
		// margin two pixels beyond each edge.
		g.translate(-g.getTranslateX(), -g.getTranslateY());

		g.setClip(-2, -2, getWidth() + 4, getHeight() + 4);

		g.setColor(0x000000);
		g.fillRect(-2, -2, getWidth() + 2, getHeight() + 2);

		try {
			// Parent layers are painted first, then the current scene, then next, so the next
			// scene lands on top. An exception here is dropped, and the frame keeps whatever was
			// already painted.
			if (GameEngine.currentScene.parent != null && GameEngine.currentScene.parent.layers != null) {
				GameEngine.currentScene.parent.layers.paint(g);
			}
			if (GameEngine.currentScene.layers != null) {
				GameEngine.currentScene.layers.paint(g);
			}
			if (GameEngine.currentScene.next != null && GameEngine.currentScene.next.layers != null) {
				GameEngine.currentScene.next.layers.paint(g);
			}
		} catch (Exception e) {
		}
	}

	protected final void keyPressed(int n) {
		int k = getGameAction(n);
		GameEngine.currentScene.keyPressed(n, k);
	}

	protected final void keyReleased(int n) {
		int k = getGameAction(n);
		GameEngine.currentScene.keyReleased();
	}

	protected final void keyRepeated(int key) {
	}

	protected final void pointerDragged(int x, int y) {
		touches = GameEngine.findSprites(x, y, false);

	}

	protected final void pointerPressed(int x, int y) {
		touches = GameEngine.findSprites(x, y, true);
		GameEngine.currentScene.pointerPressed(x, y);
	}

	protected final void pointerReleased(int x, int y) {
		touches = GameEngine.findSprites(x, y, false);
	}

	protected final void showNotify() {
		GameEngine.setState(StateCodes.SHOWN);
	}

	protected final void hideNotify() {
		GameEngine.setState(StateCodes.HIDDEN);
	}

	public final int getWidth() {
		return super.getWidth();
	}

	public final int getHeight() {
		return super.getHeight();
	}
}
