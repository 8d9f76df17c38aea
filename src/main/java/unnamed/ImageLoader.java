/*
 * Turns a resource id into bytes and then into game objects. readEntry takes the whole pack from
 * ResourceCache and walks its chunks to the entry's data. getBytes turns any read error into an
 * IllegalArgumentException, which the image, Stats, Sprite and Sprite2 loaders pass on. readPack
 * gathers a pack's bytes from the app's raw resources. flush lets the cache drop what it holds
 * once a batch of loads is done.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads images, frame sets, animation sets, the text table and raw bytes from the resource packs.
 * <p>
 * An id is (pack << 10) | entry. Pack N is the raw resource rpN, or rpNpart0, rpNpart1, ... in
 * numeric order, read as one stream (tools/Packs.java writes them):
 * <pre>
 * int '%RP%'
 * chunk RPHe  short entryCount
 * chunk FSLM  entryCount shorts: the number of the VFSO chunk that holds each entry, -1 for none
 * chunk VFSO  the data of one or more entries; each is a part of its own after part0 (an
 *             unsplit pack holds them all in its one file)
 * </pre>
 * A chunk is int id, int length, int version, then length bytes (ResourceChunk), all big-endian.
 * Entry data: an image is a PNG; a frame set is short n, n times the ten shorts of Sprite2.load,
 * then the PNG that all n regions are cut from; an animation set is short sequences, then for
 * each sequence short steps and steps pairs of short frame, short milliseconds; the text table
 * and other bytes are as they are.
 */
public class ImageLoader {

    public static GameImage getImage(int id) {
        return createImage(id, getBytes(id));
    }

    public static GameImage createImage(int id, byte[] data) {
        // BitmapFactory returns null for bytes it cannot decode, and the GameImage then holds that
        // null.
        return new GameImage(BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    /**
     * Throws IllegalArgumentException naming the id when its pack or entry does not exist.
     */
    public static byte[] getBytes(int id) {
        try {
            return readEntry(id);
        } catch (IOException e) {
            // A truncated pack ends up here too, as the EOFException from the read that ran past
            // its end.
            throw new IllegalArgumentException("Cannot load resource " + id + ": " + e.getMessage(), e);
        }
    }

    public static Stats load(int id) {
        return new Stats(getBytes(id));
    }

    public static Sprite loadSprite(int id) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(getBytes(id)));
        try {
            // Each sequence keeps its steps flat as frame, millisecond pairs, so a sequence of 3
            // steps becomes 6 shorts.
            short[][] steps = new short[in.readShort()][];
            for (int i = 0; i < steps.length; i++) {
                steps[i] = new short[in.readShort() * 2];
                for (int j = 0; j < steps[i].length; j++) {
                    steps[i][j] = in.readShort();
                }
            }
            return new Sprite(steps);
        } catch (IOException e) {
            throw new IllegalArgumentException("Resource " + id + " is not an animation set", e);
        }
    }

    /**
     * A frame set: each sprite is a region of one image that they share.
     */
    public static Sprite2[] loadSprites(int id) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(getBytes(id)));
        try {
            Sprite2[] sprites = new Sprite2[in.readShort()];
            // One buffer is refilled for each sprite and passed to load.
            short[] region = new short[10];
            for (int i = 0; i < sprites.length; i++) {
                for (int j = 0; j < region.length; j++) {
                    region[j] = in.readShort();
                }
                sprites[i] = new Sprite2();
                sprites[i].load(region);
            }
            // On a ByteArrayInputStream, available is exactly the number of bytes left, so this
            // takes everything after the last region: the shared PNG.
            byte[] image = new byte[in.available()];
            in.readFully(image);
            Sprite2.loadImages(sprites, id, image, in);
            return sprites;
        } catch (IOException e) {
            throw new IllegalArgumentException("Resource " + id + " is not a frame set", e);
        }
    }

    /**
     * Ends a batch of loads: the pack kept for the batch is let go.
     */
    public static void flush() {
        if (ResourceCache.instance != null) {
            ResourceCache.instance.clearBuffers();
        }
    }

    /**
     * Called before a sprite is copied into a Sprite2Group. The copy shares its source's image,
     * so nothing has to be made ready.
     */
    public static void prepareGroup() {
    }

    private static byte[] readEntry(int id) throws IOException {
        if (ResourceCache.instance == null) {
            new ResourceCache();
        }
        // Example: id 2053 is (2 << 10) | 5, which gives pack 2 and entry 5; the entry is the low
        // ten bits, 0 to 1023.
        int pack = id >> 10;
        int entry = id & 1023;
        // The whole pack is parsed from its start on every call, beginning with the header.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(ResourceCache.instance.getPack(pack)));
        if (in.readInt() != ResourceChunk.CHUNK_RP_PERCENT) {
            throw new IOException("rp" + pack + " is not a resource pack");
        }
        int count = new DataInputStream(new ByteArrayInputStream(ResourceChunk.read(in).toByteArray())).readShort();
        DataInputStream table = new DataInputStream(new ByteArrayInputStream(ResourceChunk.read(in).toByteArray()));
        // The table holds one short per entry, so entry n's short starts 2n bytes in; an entry at
        // or past count gets -1 without that short being read.
        table.skipBytes(entry * 2);
        int chunk = entry < count ? table.readShort() : -1;
        if (chunk < 0) {
            throw new IOException("rp" + pack + " has no entry " + entry);
        }
        // Chunk numbers count the VFSO chunks that follow the table: for 3, the first three are
        // read and dropped and the data of the fourth is returned.
        for (int i = 0; i < chunk; i++) {
            ResourceChunk.read(in);
        }
        return ResourceChunk.read(in).toByteArray();
    }

    /**
     * All the bytes of pack n, its parts one after another.
     */
    static byte[] readPack(int pack) throws IOException {
        Context context = AppContext.getActivity();
        Resources resources = context.getResources();
        String name = "rp" + pack;
        String owner = context.getPackageName();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int resId = resources.getIdentifier(name, "raw", owner);
        // getIdentifier returns 0 when no resource has the name, so a whole rpN takes precedence
        // and parts are looked for only when it is absent.
        if (resId != 0) {
            copy(resources.openRawResource(resId), out);
        } else {
            // Parts are read from part0 up to the first missing number, so a gap in the numbering
            // ends the pack there.
            for (int part = 0; (resId = resources.getIdentifier(name + "part" + part, "raw", owner)) != 0; part++) {
                copy(resources.openRawResource(resId), out);
            }
        }
        // No file at all, or only empty files, yields no bytes, and that is treated as a missing
        // pack.
        if (out.size() == 0) {
            throw new IOException("there is no resource pack " + name);
        }
        return out.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        in.close();
    }
}
