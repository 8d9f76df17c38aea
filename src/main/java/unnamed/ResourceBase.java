/*
 * Declares the single package-private method clearBuffers for subclasses to implement.
 */
package unnamed;

/**
 * A holder of buffers that the resource loader keeps between loads; clearBuffers lets them go.
 */
public abstract class ResourceBase {
	abstract void clearBuffers();
}
