/*
 * Describes one image region placed relative to an anchor point, loaded from a ten-short record
 * and drawn by render. A flag bit of value 2 reflects the horizontal offset and a bit of value 1
 * the vertical offset. loadImages gives every sprite in an array one shared image, and cloneAll
 * replaces each plain sprite with a Sprite2Group through duplicate.
 */
package unnamed;

import java.io.DataInputStream;

public class Sprite2 extends Renderable {
	public short posX;
	public short posY;
	public short originX;
	public short originY;
	public short transform;
	public short alpha;
	public byte flipFlag;
	public short width;
	public short height;
	short regionX;
	short regionY;
	GameImage image;
	private static int hashKey = 55524;

	Sprite2(  ) {
	}

	static void loadImages( final Sprite2[] sprites, final int resourceId, final byte[] cache, final DataInputStream in ){
		final GameImage loadImg = ImageLoader.createImage( resourceId, cache );
		for( int i = 0; i < sprites.length; i++ ) {
			sprites[i].image = loadImg;
		}
	}

	public static void cloneAll( final Sprite2[] sprites ){
		// Only the first element is checked, so an array that starts with a group is left
		// unchanged.
		if( sprites.length > 0 && !sprites[0].isGroup() ) {
			for( int i = 0; i < sprites.length; i++ ) {
				sprites[i] = sprites[i].duplicate();
			}
		}
	}

	@Override
	public void render( final Graphics graphics, final int x, final int y, final int flags ) {
		// With the flag set the offset is reflected about the anchor: posX 5 and width 10 give
		// -15.
		int renderX = x + ( ( flags & 2 ) == 0 ? this.posX : -( this.posX + this.width ) );
		int renderY = y + ( ( flags & 1 ) == 0 ? this.posY : -( this.posY + this.height ) );
		// Zero-size regions are skipped.
		if( this.width > 0 && this.height > 0 ) {
			graphics.drawRegion( this.image, this.regionX, this.regionY, this.width, this.height, flags, renderX, renderY, 0x14 );
		}

	}

	/**
	 * Copies placement and attributes but not the source region or the image, which copyRegion and
	 * copyImage handle separately.
	 */
	void copyTo( final Sprite2 dst ){
		dst.posX = this.posX;
		dst.posY = this.posY;
		dst.width = this.width;
		dst.height = this.height;
		dst.originX = this.originX;
		dst.originY = this.originY;
		dst.transform = this.transform;
		dst.alpha = this.alpha;
		dst.flipFlag = this.flipFlag;
	}

	void load( short[] data ){
		this.posX = data[0];
		this.posY = data[1];
		this.regionX = data[2];
		this.regionY = data[3];
		this.width = data[4];
		this.height = data[5];
		this.originX = data[6];
		this.originY = data[7];
		// The low 15 bits of data[8] are the transform and the top bit is the flag. Because of
		// sign extension, a set top bit makes flipFlag -1 and a clear one makes it 0.
		this.transform = ( short ) ( data[8] & 32767 );
		this.alpha = data[9];
		this.flipFlag = ( byte ) ( data[8] >>> 15 );
	}

	public int getX( final int anchor ) {
		return ( anchor & 2 ) == 0 ? this.posX : -( this.posX + this.width );
	}

	public int getY( final int anchor ) {
		return ( anchor & 1 ) == 0 ? this.posY : -( this.posY + this.height );
	}

	public void onFrame( final int frameIdx ) {
	}

	void copyRegion( final Sprite2 dst ){
		dst.regionX = this.regionX;
		dst.regionY = this.regionY;
	}

	public Sprite2 duplicate(  ) {
		// ImageLoader.prepareGroup is called before the group wrapper is built.
		ImageLoader.prepareGroup(  );
		return new Sprite2Group( this );
	}

	public boolean isGroup(  ) {
		return false;
	}

	void copyImage( final Sprite2 dst ){
		dst.image = this.image;
	}
}
