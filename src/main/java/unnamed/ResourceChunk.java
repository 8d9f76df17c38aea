/*
 * Reads tagged binary chunks whose ids are four characters packed into an int. read takes the id
 * and picks a subclass or this class. The constructor then reads a length, a version and that many
 * payload bytes, and keeps the payload in an in-memory buffer that toByteArray copies out.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ResourceChunk {
   public static final int CHUNK_VFSO = fourCC('V', 'F', 'S', 'O');
   public static final int CHUNK_FSLM = fourCC('F', 'S', 'L', 'M');
   public static final int CHUNK_RPHE = fourCC('R', 'P', 'H', 'e');
   private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
   private final DataOutputStream bufferOut = new DataOutputStream(this.buffer);
   public static final int CHUNK_RP_PERCENT = fourCC('%', 'R', 'P', '%');
   protected int version = 1;
   private final int chunkId;

   public static int fourCC(char first, char second, char third, char fourth) {
      // Big-endian packing: the first character lands in the top byte.
      return first << 24 | second << 16 | third << 8 | fourth;
   }

   public static ResourceChunk read(DataInputStream input) throws IOException {
      int id = input.readInt();
      ResourceChunk chunk;
      if(CHUNK_VFSO == id) {
         chunk = new VfsoChunk(input);
      } else if(CHUNK_RPHE == id) {
         chunk = new ResourceChunk(CHUNK_RPHE, input);
      } else {
         if(CHUNK_FSLM != id) {
            // Any id other than the three handled ones fails, with the id rendered as text in the
            // message.
            throw new IOException("Unknown RP chunk id \'" + idToString(id) + "\'");
         }

         chunk = new ResourceChunk(CHUNK_FSLM, input);
      }

      return chunk;
   }

   public static String idToString(int id) {
      byte[] bytes = new byte[4];

      for(int index = 0; index < 4; ++index) {
         // Reverses fourCC, high byte first, keeping the low 8 bits of each.
         bytes[index] = (byte)(id >> (3 - index) * 8 & 255);
      }

      return new String(bytes);
   }

   public byte[] toByteArray() {
      return this.buffer.toByteArray();
   }

   public boolean matchesId(int id) {
      return this.chunkId == id;
   }

   public ResourceChunk(int id, DataInputStream input) throws IOException {
      this.chunkId = id;
      int length = input.readInt();
      this.version = input.readInt();
      byte[] data = new byte[length];
      input.readFully(data);
      this.bufferOut.write(data);
   }
}
