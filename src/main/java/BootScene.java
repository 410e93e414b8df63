/**
 * BootScene — sets up storage, the sprite table, settings and sounds.
 *
 */
public final class BootScene extends Scene {

	public BootScene() {
		super();
		// Any exception in these steps falls into the empty catch, so the later steps are skipped
		// without notice.
		try {
			SaveStore.init(600);
			Assets.sprites = new SpriteEntry[91];
			Settings.soundOn = false;
			SoundBank.init();
		} catch (Exception e) {
		}
	}

	/**
	 * Return the next scene.
	 * 
	 * @return the menu scene
	 */
	public final Scene nextStage() {
		// Always continues to the sound-choice menu.
		return new MenuScene2();
	}

	public final void update() {
		System.out.println("pauseNotidy !!! ");
	}

}
