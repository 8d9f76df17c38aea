/*
 * Reads nothing itself: ResourceChunk reads the chunk from the stream under the CHUNK_VFSO tag.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A VFSO chunk: the data of one entry of a resource pack (the layout is at the top of ImageLoader).
 */
public class VfsoChunk extends ResourceChunk {
   public VfsoChunk(DataInputStream input) throws IOException {
      super(CHUNK_VFSO, input);
   }
}
