/*
 * Paints the screen black, then draws the result scene's `screenRenderer` on top at x 360, y 0.
 */
import javax.microedition.lcdui.Graphics;

public final class ResultBackdrop extends Backdrop
{

  private ResultScene ownerStage;

  public ResultBackdrop(ResultScene ownerStage)
  { this.ownerStage = ownerStage; }

  public final void paint(Graphics graphics) {
    graphics.setColor(0);
    graphics.fillRect(0, 0, ResultScene.getScreenWidth(), ResultScene.getScreenHeight());
    this.ownerStage.screenRenderer.draw(graphics, 360, 0);
  }
}
