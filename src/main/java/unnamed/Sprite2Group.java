/*
 * Builds the copy by letting the source fill in its fields, then its region, then its image;
 * isGroup always answers true.
 */
package unnamed;

/**
 * A copy of a Sprite2 with its own placement and region over the source's image; isGroup tells
 * Sprite2.cloneAll that the sprites are copies already.
 */
public class Sprite2Group extends Sprite2 {
	public Sprite2Group( final Sprite2 source ) {
		source.copyTo( this );
		source.copyRegion( this );
		source.copyImage( this );
	}

	@Override
	public boolean isGroup(  ) {
		return true;
	}
}
