/**
 * Prints each given line to standard output without any prefix.
 */
public final class Logger {
    public static void log(String line) {
        System.out.println(line);
    }
}
