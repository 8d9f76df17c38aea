/*
 * Connects platform callbacks to the game's frame loop. Notices from ViewDispatch arrive as
 * onShow, onHide and onSizeChanged and become onStateChange codes; the shown state starts or stops
 * a main-thread loop that calls update and invalidates the host view. Key callbacks only set bits
 * and queue events, and the game's update drains them through updateKeys or pollKeys, so scenes
 * see keys on the frame loop rather than inside the callbacks. Records are plain files, and the
 * static read and write helpers encode fields at readPos and writePos in shared buffers.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * The game canvas. It runs the frame loop on the main looper (update, then a repaint, every delay
 * ms of the current scene's EffectSettings) while shown, turns the bridge's notices into
 * onStateChange (0 size known, 1 hidden, 2 shown; 5 focus comes from the MIDlet), keeps the key
 * state and hands key presses and releases to the scenes, queues touches in PointerInput, reads
 * the text table and keeps the records, one file per record id in the app's private files.
 */
public abstract class Display extends GameView {
    /** The frame delay until a scene is shown: the one every scene of the game asks for. */
    static final long DEFAULT_DELAY = 70;

    /** Record bytes read by readKeyMode, readInt and readString from readPos on. */
    public static byte[] recordData;
    /**
     * Advanced by every read; it must start at the record's first field.
     */
    public static int readPos;
    /** Record bytes written by writeKeyMode, writeInt and writeString from writePos on. */
    public static byte[] writeBuffer;
    /**
     * The next free index; the buffer must be large enough for everything written, since nothing
     * here grows it.
     */
    public static int writePos;

    /**
     * A main-looper handler, so update, painting and the key callbacks all run on one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loop = new Runnable() {
        public void run() {
            // One frame is update, then a repaint request, then posting the next frame, so the
            // delay counts from the end of update and follows any change to the scene's settings.
            update();
            AppContext.getView().invalidate();
            handler.postDelayed(this, frameDelay());
        }
    };
    private boolean shown;
    private Stats texts;
    /** Bit (1 << code) of every key held now, and of every key pressed since the last read. */
    private int held;
    /**
     * Cleared and rebuilt by every updateKeys or pollKeys call.
     */
    private int pressed;
    /** Key events not yet handed on: the code for a press, minus the code for a release. */
    private final Vector events = new Vector();

    protected Display(MidletApp owner) {
        PointerInput.setEnabled(false);
    }

    public abstract void update();

    /**
     * Starts the loop on 2 (shown) and stops it on 1 (hidden); subclasses act first.
     */
    public void onStateChange(int state) {
        if (state == 1 || state == 2) {
            // Any queued frame is removed first, so a second show notice never leaves two loops
            // running.
            handler.removeCallbacks(loop);
        }
        if (state == 2) {
            handler.postDelayed(loop, frameDelay());
        }
    }

    /**
     * Falls back to 70 ms while there is no scene manager or no settings, as at start-up.
     */
    private long frameDelay() {
        SceneManager scenes = BaseScreen.sceneManager;
        return scenes != null && scenes.getSettings() != null ? scenes.getSettings().delay : DEFAULT_DELAY;
    }

    @Override
    protected void onSizeChanged(int width, int height) {
        // Only the notice is sent; subclasses read the new size through getWidth and getHeight.
        onStateChange(0);
    }

    @Override
    protected void onShow() {
        // The shown flag drops repeated notices, so subclasses get 2 and 1 only on real changes.
        if (!shown) {
            shown = true;
            onStateChange(2);
        }
    }

    @Override
    protected void onHide() {
        if (shown) {
            shown = false;
            onStateChange(1);
        }
    }

    @Override
    protected void onKeyPressed(int code) {
        // Example: key 21 (digit 5) sets bit 1 << 21; codes must stay below 32 for the bit to fit.
        held |= 1 << code;
        // The press is also queued and reaches the scenes only on the next updateKeys, from the
        // frame loop.
        events.addElement(Integer.valueOf(code));
    }

    @Override
    protected void onKeyReleased(int code) {
        // The held bit clears at once, but the release reaches the scenes later, queued as -code.
        // Codes are never 0 here because MidletView drops unmapped keys, so the sign alone tells a
        // press from a release.
        held &= ~(1 << code);
        events.addElement(Integer.valueOf(-code));
    }

    @Override
    protected void onPointerPressed(int x, int y) {
        // 1, 2 and 3 mark press, drag and release in the PointerInput queue.
        PointerInput.add(1, x, y);
    }

    @Override
    protected void onPointerDragged(int x, int y) {
        PointerInput.add(2, x, y);
    }

    @Override
    protected void onPointerReleased(int x, int y) {
        PointerInput.add(3, x, y);
    }

    /**
     * Mode 1 asks for the whole screen, 0 gives the status bar back.
     */
    public void setFullScreenMode(int mode) {
        // The second argument is the mask, so only the full-screen flag changes.
        AppContext.getActivity().getWindow().setFlags(mode != 0 ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Hands the key events since the last call to the scenes: presses to keyPressed (all but 15,
     * which GameScreen.update forwards itself), releases to keyReleased. isKeyPressed then tells
     * the keys pressed in between.
     */
    public void updateKeys() {
        takeKeys(true);
    }

    /**
     * Used while a level loads: key presses since the last call are dropped, releases still go to
     * the scenes.
     */
    public void pollKeys() {
        takeKeys(false);
    }

    private void takeKeys(boolean presses) {
        // pressed holds only this call's presses, so a key pressed and released within one frame
        // still shows in it.
        pressed = 0;
        // The queue is copied and emptied before dispatch, so events added while scenes handle
        // these wait for the next call.
        Object[] pending = new Object[events.size()];
        events.copyInto(pending);
        events.removeAllElements();
        for (int i = 0; i < pending.length; i++) {
            int code = ((Integer) pending[i]).intValue();
            // Releases are dispatched in both modes, so a scene never misses the end of a hold; in
            // pollKeys mode presses are dropped and pressed stays 0.
            if (code < 0) {
                BaseScreen.sceneManager.keyReleased(-code);
            } else if (presses) {
                pressed |= 1 << code;
                // 15 is the back key; it is still recorded in pressed, so isKeyPressed(15) sees
                // it.
                if (code != 15) {
                    BaseScreen.sceneManager.keyPressed(code);
                }
            }
        }
    }

    public boolean isKeyPressed(byte code) {
        // Example: after a press of 8, pressed has bit 256 and isKeyPressed(8) is true until the
        // next updateKeys or pollKeys.
        return (pressed & 1 << code) != 0;
    }

    /**
     * The keys held now, bit (1 << code) for each key code.
     */
    public int getKeyState() {
        return held;
    }

    public void clearKeys() {
        // The queue is cleared too, so presses and releases not yet handed on are lost.
        held = 0;
        pressed = 0;
        events.removeAllElements();
    }

    /**
     * A key still held counts as released, and its release goes to the scenes with the next keys.
     */
    public void releaseKey(int code) {
        // Only keys held now are released, so calling this twice queues one release.
        if ((held & 1 << code) != 0) {
            onKeyReleased(code);
        }
    }

    public void setup(int textId) {
        // Must run before getText, which reads from the loaded table.
        texts = ImageLoader.load(textId);
    }

    public String getText(int id) {
        return texts.getText(id);
    }

    private static File recordFile(int id) {
        return new File(AppContext.getActivity().getFilesDir(), "record" + id);
    }

    /**
     * The bytes of record id, or null when none was saved.
     */
    public byte[] openRecord(int id) {
        File file = recordFile(id);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The file length sets the array size, and the whole file is read.
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            // A read error gives null, the same result as a missing record.
            e.printStackTrace();
            return null;
        }
    }

    public void saveRecord(int id, byte[] data) {
        // Opening the stream truncates the file, so each save replaces the whole record; errors
        // are only printed.
        try (FileOutputStream out = new FileOutputStream(recordFile(id))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static byte readKeyMode() {
        // Reads one byte; readKeyMode and writeKeyMode are the one-byte counterparts of readInt
        // and writeInt.
        return recordData[readPos++];
    }

    /** Four bytes, high byte first. */
    public static int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // The & 255 stops sign extension: bytes 0, 0, 1, 2 give 258, and a byte of 0xFF adds
            // 255 rather than -1.
            value = value << 8 | recordData[readPos++] & 255;
        }
        return value;
    }

    /** A two-byte length, high byte first, then that many bytes of UTF-8. */
    public static String readString() {
        // Example: bytes 0, 3 followed by "abc" give length 3, return "abc" and move readPos on by
        // 5.
        int length = (recordData[readPos] & 255) << 8 | recordData[readPos + 1] & 255;
        String text = new String(recordData, readPos + 2, length, StandardCharsets.UTF_8);
        readPos += 2 + length;
        return text;
    }

    public static void writeKeyMode(byte value) {
        writeBuffer[writePos++] = value;
    }

    public static void writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            // High byte first, the order readInt expects: 258 is written as 0, 0, 1, 2.
            writeBuffer[writePos++] = (byte) (value >> shift);
        }
    }

    public static void writeString(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length is the byte count of the UTF-8 form, not the character count; readString gets
        // it back only when it fits in two bytes, which is up to 65535.
        writeBuffer[writePos++] = (byte) (bytes.length >> 8);
        writeBuffer[writePos++] = (byte) bytes.length;
        System.arraycopy(bytes, 0, writeBuffer, writePos, bytes.length);
        writePos += bytes.length;
    }

    public static void fillRect(Graphics g, int x, int y, int width, int height) {
        g.fillRect(x, y, width, height);
    }

    public static void drawRect(Graphics g, int x, int y, int width, int height) {
        g.drawRect(x, y, width, height);
    }

    public static void fillRoundRect(Graphics g, int x, int y, int width, int height, int arcWidth, int arcHeight) {
        g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public static void drawRoundRect(Graphics g, int x, int y, int width, int height, int arcWidth, int arcHeight) {
        g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }
}
