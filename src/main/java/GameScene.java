/*
 * Draws a menu or a paged help screen into an off-screen 640 by 360 image that a `FrameRenderer`
 * shows, and reads touches against fixed button regions. The constructor picks a table of action
 * codes for the stage number and sets the static mode, which all instances share. `nextStage`
 * loops: `pointerPressed` stores a touch, the loop tests it against the buttons, draws, and leaves
 * once `loopState` becomes 1. The chosen button's action code then returns a new `MenuScene`, runs
 * a child scene through `runStage` and loops again, toggles sound, or returns null to end.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScene extends Scene
{

  private int offsetX = 0;
  private int offsetY = 0;

  /**
   * Action code read from `stageActions` for the chosen button, or -1 when no button is chosen.
   */
  private int action;
  /**
   * 0 keeps the inner loop running, 1 leaves it to act on the selection, and 2 makes `nextStage`
   * return null.
   */
  private int loopState;
  /**
   * Indexed by the selected button number to give the action code that the switch in `nextStage`
   * runs.
   */
  private byte[] stageActions;
  private int stage;
  private int selected = 0;

  /**
   * Static, so building any `GameScene` changes it for every instance. `drawScene` and the input
   * code read it: 0 draws the six-button menu, and 2 draws the four help pages.
   */
  private static int mode = -1;
  private static int subMode = -1;
  private static int savedMode = -1;
  private int helpPage = 0;
  public FrameRenderer renderer;
  private Image buffer;
  private Graphics bufferGraphics;
  private int touchX = -1;
  private int touchY = -1;

  /**
   * Each entry is x, y, width and height. The six buttons sit 106 pixels apart along the top, and
   * these numbers serve both hit testing and drawing.
   */
  private static int[][] buttonRects = { { 4, 5, 100, 57 }, { 110, 5, 100, 57 }, { 216, 5, 100, 57 }, { 322, 5, 100, 57 }, { 428, 5, 100, 57 }, { 534, 5, 100, 57 } };

  private ClickRegion[] buttons = new ClickRegion[6];
  private ClickRegion leftButton = ClickRegion.create(Rect.of(16, 300, 56, 60), null);
  private ClickRegion rightButton = ClickRegion.create(Rect.of(576, 300, 56, 60), null);
  /**
   * In help mode this top-right region ends the loop and marks the close sprite as pressed.
   */
  private ClickRegion topButton = ClickRegion.create(Rect.of(590, 0, 50, 50), null);

  private boolean flagged = false;
  private int frameCounter = 0;

  public GameScene(int paramInt)
  {
    super.addLayer(new SceneHandler(this));

    // All drawing goes into this 640 by 360 buffer, which the renderer shows.
    buffer = Image.createImage(640, 360);
    bufferGraphics = buffer.getGraphics();
    renderer = new FrameRenderer();
    renderer.setImage(buffer);
    renderer.setFrameDelay(90);

    for (int i = 0; i < buttons.length; ++i) {
      buttons[i] = ClickRegion.create(Rect.of(buttonRects[i][0], buttonRects[i][1], buttonRects[i][2], buttonRects[i][3]), null);
    }

    this.stage = paramInt;
    switch (this.stage)
    {
    case -1:
      this.stageActions = new byte[0];
      break;
    case 0:
      this.stageActions = new byte[] { 0, 1, 2, 3, 4, 5 };
      mode = 0;
      subMode = 0;
      break;
    case 1:
      this.stageActions = new byte[] { 0, 1, 2, 3, 4, 7 };
      mode = 1;
      subMode = 1;
      break;
    case 2:
      this.stageActions = new byte[] { 0, 1, 2, 3, 4, 7 };
      mode = 2;
      break;
    case 3:
      this.stageActions = new byte[0];
      mode = 3;
      break;
    case 4:
      this.stageActions = new byte[] { 4 };
      mode = 4;
    }

    // -1 means no button is chosen, so an action taken without a selection is -1 and falls to the
    // default null return.
    this.selected = -1;
  }

  public final Scene nextStage() {
    if (mode == 0) {
      // Mode 0 restarts clip 0 every time this scene begins its loop, including after a child
      // scene returns.
      SoundManager.stopAll();
      SoundBank.clips[0].play(0);
    }

    throttle(100);
    while (true)
    {
      this.loopState = 0;
      while (true) {
        // Both coordinates are -1 when no touch is waiting.
        if ((this.touchX != -1) && (this.touchY != -1)) {
          // Mode 2 pages through four pictures with the left and right buttons. The page is
          // clamped to the range 0 to 3.
          if (mode == 2) {
            if ((this.touchX != -1) && (this.touchY != -1)) {
              if (this.leftButton.contains(this.touchX, this.touchY)) {
                if (this.helpPage == 0)
                  this.helpPage = 0;
                else {
                  --this.helpPage;
                }
              }
              if (this.rightButton.contains(this.touchX, this.touchY)) {
                if (this.helpPage == 3)
                  this.helpPage = 3;
                else {
                  ++this.helpPage;
                }
              }
              // A `GameScene(2)` starts with selected at -1, so this leads to action -1 and a null
              // return, which hands control back to the `runStage` caller.
              if (this.topButton.contains(this.touchX, this.touchY)) {
                this.flagged = true;
                this.loopState = 1;
              }

            }

            this.touchX = -1;
            this.touchY = -1;
          } else {
            if ((this.touchX != -1) && (this.touchY != -1)) {
              if (this.buttons[0].contains(this.touchX, this.touchY)) {
                this.selected = 0;
                this.loopState = 1;
              }
              if (this.buttons[1].contains(this.touchX, this.touchY)) {
                this.selected = 1;
              }
              if (this.buttons[2].contains(this.touchX, this.touchY)) {
                // Button 2 resets helpPage, so the child scene opened for it would start on picture
                // 0.
                this.selected = 2;
                this.helpPage = 0;
                this.loopState = 1;
              }
              if (this.buttons[3].contains(this.touchX, this.touchY)) {
                this.selected = 3;
                this.loopState = 1;
              }
              if (this.buttons[4].contains(this.touchX, this.touchY)) {
                this.selected = 4;
                this.loopState = 1;
              }
              if (this.buttons[5].contains(this.touchX, this.touchY)) {
                this.selected = 5;
                this.loopState = 1;
              }
            }

            this.touchX = -1;
            this.touchY = -1;
          }
        }
        // Cleared on every pass, so each touch is handled only once.
        this.touchX = -1;
        this.touchY = -1;

        drawScene(100);

        if (this.loopState == 1)
          break;
        if (this.loopState == 2) {
          return null;
        }
        drawScene(100);
      }

      // For example, on stage 0 button 3 gives `stageActions[3]` = 3, which runs a `ResultScene`
      // and then resumes this loop.
      this.action = (this.selected == -1 ? -1 : this.stageActions[this.selected]);

      switch (this.action)
      {
      case 0:
        SoundManager.stopAll();
        return new MenuScene();
      case 1:
        // Re-enters the loop without clearing selected, so button 1 stays highlighted.
        continue;
      case 2:
        // The GameScene(2) constructor overwrites the static mode with 2, so mode is saved first
        // and restored after runStage returns.
        savedMode = mode;
        runStage(new GameScene(2));
        this.selected = -1;
        mode = savedMode;
        continue;
      case 3:
        runStage(new ResultScene());
        this.selected = -1;
        continue;
      case 4:
        // Flips the sound setting, then either stops all sound or starts clip 0 again.
        Settings.soundOn = (!Settings.soundOn);
        if (!Settings.soundOn) {
          Settings.saveSound(!Settings.soundOn);
          SoundManager.stopAll();
        } else {
          Settings.saveSound(!Settings.soundOn);
          SoundBank.clips[0].play(0);
        }
        this.selected = -1;
        continue;
      case 5:
        return null;
      case 7:
      case 11:
        return null;
      // Both 9 and 10 leave the switch and reach the null return below. Case 9 first sets the
      // static mode from the stage and `subMode`.
      case 9:
        if ((this.stage == 3) && (subMode == 1)) {
          mode = 3;
        }
        else if ((this.stage == 2) && (subMode == 0)) {
          mode = 0;
        }
        break;
      case 10:
        break;
      default:
        return null;
      }
      return null;
    }
  }

  /**
   * For example, a touch at (100, 50) becomes buffer point (50, 260).
   */
  public final void pointerPressed(int x, int y) {
    // Turns the raw touch point into buffer coordinates, the inverse of the renderer's turn.
    this.touchX = y;
    this.touchY = 360 - x;
  }

  private void drawScene(int ticks) {
    Graphics graphics = this.bufferGraphics;

    if (mode == 0) {
      Assets.sprites[74].draw(graphics, 0, 0, 0);
      // The two sprites move 10 pixels in opposite directions every two frames. For example,
      // frameCounter 2 gives (2/2)%2 = 1, so they are drawn at y 61 and y 93.
      Assets.sprites[75].draw(graphics, 0, -21, 71 - 10 * ((this.frameCounter / 2) % 2));
      Assets.sprites[76].draw(graphics, 0, 405, 83 + 10 * ((this.frameCounter / 2) % 2));
      Assets.sprites[79].draw(graphics, (this.frameCounter / 2) % 3, 211, 72);
      Assets.sprites[77].draw(graphics, (this.frameCounter / 2) % 4, 166, 191);

      // Sprite 78 frames: button 1 always uses 13, and button 4 uses 4 with sound on or 10 with
      // sound off. Every other button uses its index, plus 6 while it is selected.
      for (int i = 0; i < this.buttons.length; ++i) {
        if (this.selected == i) {
          if (i == 1) {
            Assets.sprites[78].draw(graphics, 13, 0 + buttonRects[i][0], 0 + buttonRects[i][1]);
          } else if (i == 4) {
            if (Settings.soundOn)
              Assets.sprites[78].draw(graphics, 4, 0 + buttonRects[i][0], 0 + buttonRects[i][1]);
            else
              Assets.sprites[78].draw(graphics, 10, 0 + buttonRects[i][0], 0 + buttonRects[i][1]);
          }
          else {
            Assets.sprites[78].draw(graphics, i + 6, 0 + buttonRects[i][0], 0 + buttonRects[i][1]);
          }
        }
        else if (i == 1) {
          Assets.sprites[78].draw(graphics, 13, 0 + buttonRects[i][0], 0 + buttonRects[i][1]);
        } else if (i == 4) {
          if (Settings.soundOn)
            Assets.sprites[78].draw(graphics, 4, 0 + buttonRects[i][0], 0 + buttonRects[i][1]);
          else
            Assets.sprites[78].draw(graphics, 10, 0 + buttonRects[i][0], 0 + buttonRects[i][1]);
        }
        else {
          Assets.sprites[78].draw(graphics, i, 0 + buttonRects[i][0], 0 + buttonRects[i][1]);
        }

      }

      ++this.frameCounter;
    } else if (mode == 2) {
      // A page outside 0 to 3 draws no background. The input handling keeps it inside that range.
      if (this.helpPage == 0)
        Assets.sprites[80].draw(graphics, 0, 0, 0);
      else if (this.helpPage == 1)
        Assets.sprites[81].draw(graphics, 0, 0, 0);
      else if (this.helpPage == 2)
        Assets.sprites[82].draw(graphics, 0, 0, 0);
      else if (this.helpPage == 3) {
        Assets.sprites[83].draw(graphics, 0, 0, 0);
      }
      // Once flagged, frame 1 is drawn 6 pixels further right than the unflagged frame 0.
      if (this.flagged) {
        Assets.sprites[66].draw(graphics, 1, 596, 0);
      } else {
        Assets.sprites[66].draw(graphics, 0, 590, 0);
      }
    }
    // Every draw ends with a 100 throttle, which paces the loop.
    throttle(100);
  }

   /**
    * The engine calls this from `render` and on pause, and here it only prints a line.
    */
   public final void update()
   {
    System.out.println("pauseNotidy !!! ");
   }
}
