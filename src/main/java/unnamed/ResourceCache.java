package unnamed;

import java.io.IOException;

public class ResourceCache extends ResourceBase {
	
	public ResourceCache() {
		// The most recently built cache becomes the shared instance.
		instance = this;
	}

	public static ResourceCache instance;
	private char[] charBuffer;
	private byte[] byteBuffer;
	private int pack;

	/**
	 * The bytes of pack n (see ImageLoader). They are kept, so that a batch of loads from one pack
	 * reads it once, until clearBuffers lets them go.
	 */
	byte[] getPack(int n) throws IOException {
		if (byteBuffer == null || pack != n) {
			byteBuffer = ImageLoader.readPack(n);
			pack = n;
		}
		return byteBuffer;
	}
	
	
	@Override
	void clearBuffers() {
		charBuffer = null;
		byteBuffer = null;
	}
}
