/*
 * Shows a modal message form that blocks the calling thread until the static dismissed flag turns
 * true, then rebuilds and renders the game canvas; also loads PNG images from the resource root by
 * key.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

public final class Alert {
    public static boolean dismissed = false;

    public static void show(String message) {
        // Reset first so a dismissal left from an earlier message does not end this wait at once.
        dismissed = false;
        Form form = new Form("Infomation");
        StringItem item = new StringItem(message, "");
        form.append(item);
        Command okCommand = new Command("OK", Command.OK, 1);
        form.addCommand(okCommand);
        form.setCommandListener(new ExitCommandListener());
        GameEngine.showDisplayable(form);

        // Polls every 200 ms, so dismissed has to be set to true from another thread.
        while(!dismissed) {
            Scene.waitBriefly(200);
        }

        GameEngine.gameCanvas = new MainCanvas();
        GameEngine.render();
    }

    public static Image loadImage(String key) {
        try {
            // A key of "title" reads the resource /title.png.
            return Image.createImage("/" + key + ".png");
        } catch (Exception e) {
            throw sneakyThrow(new Exception("Image create is fail, the key is not exist. key is\n " + key));
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception propagates without being wrapped
        // or declared.
        throw (T) thrown;
    }
}
