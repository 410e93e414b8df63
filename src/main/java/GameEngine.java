/*
 * Runs the game as a chain of scenes over shared static state: the display, the canvas, the
 * current scene and the font. `init` must run first, because `render` and `showDisplayable` use
 * the display it stores. `run` keeps asking the current scene for its successor through
 * `nextStage`, makes that scene current and renders it. It stops when a scene returns null or the
 * state reads 0, and then shuts down. `setState` stops sound on pause and restarts the remembered
 * player on resume.
 */
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

public final class GameEngine implements Runnable {
  /**
   * A state of 0 stops the run loop at its next check, and `shutdown` also writes 0.
   */
  private static int state = 0;
  private static Display display;
  public static MainCanvas gameCanvas;
  private static MIDlet midlet;
  public static Scene currentScene;
  public static Font font;
  /**
   * Holds the sound manager that was active at pause time, so resuming can restart it.
   */
  private static SoundManager audioPlayer;

  public static void init(MIDlet paramMIDlet)
  {
    gameCanvas = new MainCanvas();
    midlet = paramMIDlet;

    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    display = Display.getDisplay(midlet);
  }

  public static void setScene(Scene paramScene)
  {
    currentScene = paramScene;
    render();
  }

  public final void run() {
    setState(StateCodes.RUNNING);
    try
    {
      while (true) {
        // `nextStage` blocks while the scene runs its own loop, and null means the game ends.
        Scene localScene = currentScene.nextStage();
        if (localScene != null) {
          currentScene = localScene;
          render();
        } else {
          break;
        }
        if (state == 0)
          break;
      }
    } catch (Exception localException) {
      Logger.log("程式異常 --> " + localException.toString());
      localException.printStackTrace();
    } finally {
      // Runs on both a normal end and an exception, so sound stops and the MIDlet is destroyed
      // either way.
      shutdown();
    }
  }

  public static void render()
  {
    // An Alert shown while BootScene is being made renders before any scene is current.
    if (currentScene != null)
      currentScene.update();

    // The canvas is switched in only when it is not already shown, and the Scene screen size is
    // refreshed then.
    if (display.getCurrent() != gameCanvas) {
      showDisplayable(gameCanvas);

      Scene.setScreenWidth(gameCanvas.getWidth());
      Scene.setScreenHeight(gameCanvas.getHeight());
    }
  }

  public static void showDisplayable(Displayable paramDisplayable)
  {
    display.setCurrent(paramDisplayable);
    // wait until the display has actually switched
    while (display.getCurrent() != paramDisplayable) {
      try{
        Thread.sleep(100L);
      }catch (InterruptedException e){}
    }
  }

  public static void setState(int paramInt)
  {
    state = paramInt;

    if (paramInt == StateCodes.PAUSED) {
      // Needs a current scene, because update is called on it without a null check.
      currentScene.update();
      if (SoundManager.instance != null) {
        audioPlayer = SoundManager.instance;
        SoundManager.stopAll();
      }
    }

    if (state == StateCodes.RUNNING && audioPlayer != null) {
      // Playback restarts only when `getPlayState` returns 0, and the remembered player is dropped
      // either way, so a second resume does nothing.
      if (audioPlayer.getPlayState() == 0)
        audioPlayer.play(0);

      audioPlayer = null;
    }
  }

  public static int getState()
  {
    return state;
  }

  private static void shutdown() {
    SoundManager.stopAll();

    state = 0;
    midlet.notifyDestroyed();
  }

  public static Vector findSprites(int paramInt1, int paramInt2, boolean paramBoolean) {
    return currentScene.collectItems(paramInt1, paramInt2, paramBoolean);
  }
}
