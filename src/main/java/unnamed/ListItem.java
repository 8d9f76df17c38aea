/*
 * Holds one menu row; reset sets the text id and the target to -1 for none and the box to 0.
 */
package unnamed;

/**
 * One row of a ListMenu: the text id shown, targetState (the next menu state it leads to, -1 for
 * none) and the row's on-screen box.
 */
public class ListItem {
	public int itemId;
	public int targetState;
	public int x;
	public int y;
	public int width;
	public int height;

	public ListItem(ListMenu menu) {
		this.reset();
	}

	public void reset() {
		this.itemId = -1;
		this.targetState = -1;
		this.x = 0;
		this.y = 0;
		this.width = 0;
		this.height = 0;
	}
}
