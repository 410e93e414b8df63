import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/** Job 13: a save record that cannot be opened shows an Alert whose OK lets the program go on. */
public class AlertJobTest {
    @Test
    public void unopenableRecordShowsAlertAndOkGoesOn() throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getPath());
        // A folder where the record store's file belongs cannot be opened as a store.
        assertTrue(new File(home, ".microemulator/suite-null/game.rs").mkdirs());
        new Thread(() -> Host.start("--rms", "file")).start();
        Host.waitFor(() -> MIDletBridge.getMIDletAccess() != null && display() != null && display().getCurrent() instanceof Form);
        Displayable alert = display().getCurrent();
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        display().commandAction((Command) ((Vector) commands.invoke(alert)).elementAt(0), alert);
        Host.waitFor(() -> GameEngine.currentScene instanceof MenuScene2);
        Host.press(386, 244);
        Host.waitFor(() -> GameEngine.currentScene instanceof GameScene);
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }
}
