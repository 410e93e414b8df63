/*
 * Reacts to any command by setting Alert.dismissed, whichever command or screen raised it.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class ExitCommandListener implements CommandListener {

	// Handle commands
	public final void commandAction(Command cmd, Displayable disp) {

		Alert.dismissed = true;
	}
}
