package unnamed;

public class ResourceCache extends ResourceBase {
	
	public ResourceCache() {
		// The most recently built cache becomes the shared instance.
		instance = this;
	}

	public static ResourceCache instance;
	private char[] charBuffer;
	private byte[] byteBuffer;
	
	
	@Override
	void clearBuffers() {
		charBuffer = null;
		byteBuffer = null;
	}
}
