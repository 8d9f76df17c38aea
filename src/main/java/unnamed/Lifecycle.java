package unnamed;

/**
 * A part with a lifecycle; ComboListener combines it with Listener.
 */
public interface Lifecycle {
}
