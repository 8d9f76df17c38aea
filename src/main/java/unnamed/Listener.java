package unnamed;

/**
 * A listener; ComboListener combines it with Lifecycle.
 */
public interface Listener {
}
