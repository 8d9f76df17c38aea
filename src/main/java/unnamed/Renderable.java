/*
 * Base for drawable parts; paint draws at the origin with no flags.
 */
package unnamed;

public abstract class Renderable {

	protected Renderable() {
	}

	public abstract void render(Graphics graphics, int x, int y, int flags);

	public void paint(Graphics graphics) {
		render(graphics, 0, 0, 0);
	}
}
