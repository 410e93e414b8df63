/*
 * Clears the screen to black, then draws the owning menu scene's `gameView` at x 360, y 0.
 */
import javax.microedition.lcdui.Graphics;

public final class TitleBackdrop extends Backdrop
{

  private MenuScene ownerScene;

  public TitleBackdrop(MenuScene ownerScene)
  { this.ownerScene = ownerScene; }

  public final void paint(Graphics graphics) {
    graphics.setColor(0);
    graphics.fillRect(0, 0, MenuScene.getScreenWidth(), MenuScene.getScreenHeight());
    this.ownerScene.gameView.draw(graphics, 360, 0);
  }
}
