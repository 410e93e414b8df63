/**
 * A child of a Backdrop. Nothing adds one yet.
 */
public interface BackdropChild {
}
