/*
 * Works as a small state machine. translateKey takes each key press and sets the waiting
 * character, nextChar hands that character out once per press, and isReplacing tells the taker
 * whether to overwrite the last character or append. update ends the stepping of a key after
 * TIMEOUT with no key held. setActive clears everything when input stops and restarts the
 * first-letter rule when it starts.
 */
package unnamed;

/**
 * Multi-tap text input from a phone keypad, as TextEntry uses it. Each digit key (the characters
 * '0'..'9' that Board makes of the keypad codes) steps through its letters while it is pressed
 * again within TIMEOUT ms; another key, or the timeout, keeps the letter. '*' (code 4) switches
 * between the case modes of TextEntry.caseModes: "abc", "Abc" (the first letter upper case) and
 * "ABC".
 */
public class InputBuffer {

	/**
	 * Letters for each digit in press order, wrapping around: pressing 2 four times gives '2', and
	 * a fifth press gives 'a' again.
	 */
	static final String[] letters = {"0", "1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};
	static final long TIMEOUT = 1000;

	/** Presses of the current key; 0 when no key is being stepped through. */
	public int pressCount;
	/** A character waits for nextChar and will be appended (not replace the last one). */
	public boolean pendingChar;
	/**
	 * An index into TextEntry.caseModes; 1 is the "Abc" mode.
	 */
	int mode = 1;
	int lastDigit = -1;
	long lastPress;
	/**
	 * Counts the new characters started since input was last turned on; in mode 1 only the first
	 * one is made upper case.
	 */
	int typed;
	boolean active;
	boolean ready;
	char readyChar;
	boolean replacing;
	boolean replaced;

	/**
	 * Takes a key press and returns the key. A digit key starts a new character or, pressed again
	 * in time, steps the one it started; any other key keeps the current character.
	 */
	public int translateKey(int key) {
		// Any non-digit ends the current key, so the next digit always starts a new character.
		if (key < '0' || key > '9') {
			lastDigit = -1;
			pressCount = 0;
			if (key == 4) {
				mode = (mode + 1) % TextEntry.caseModes.length;
			}
			return key;
		}
		int digit = key - '0';
		if (digit == lastDigit) {
			pressCount++;
			// A character not yet taken by nextChar is still new: the next one takes its place.
			if (!ready) {
				replacing = true;
				pendingChar = false;
			}
		} else {
			lastDigit = digit;
			pressCount = 1;
			replacing = false;
			pendingChar = true;
			typed++;
		}
		String keys = letters[digit];
		// Example: '7' pressed twice within TIMEOUT gives pressCount 2, and so 'q' from "pqrs7".
		char c = keys.charAt((pressCount - 1) % keys.length());
		if (mode == 2 || (mode == 1 && typed == 1)) {
			c = Character.toUpperCase(c);
		}
		readyChar = c;
		ready = true;
		lastPress = System.currentTimeMillis();
		return key;
	}

	/**
	 * Called every frame with Display.getKeyState(): once no key is held and TIMEOUT has passed
	 * since the last press, the current character is kept.
	 */
	public void update(int keyStates) {
		// While any key is held, stepping goes on however long ago the last press was.
		if (lastDigit != -1 && keyStates == 0 && System.currentTimeMillis() - lastPress > TIMEOUT) {
			lastDigit = -1;
			pressCount = 0;
		}
	}

	/**
	 * The character of the last press, once; 0 when there is none.
	 */
	public char nextChar() {
		if (!ready) {
			return 0;
		}
		ready = false;
		pendingChar = false;
		replaced = replacing;
		return readyChar;
	}

	/**
	 * True when the character nextChar returned last replaces the one before it.
	 */
	public boolean isReplacing() {
		return replaced;
	}

	/**
	 * Turning input off drops any character in progress; turning it on starts a new text.
	 */
	public void setActive(boolean active) {
		if (active && !this.active) {
			typed = 0;
		}
		if (!active) {
			lastDigit = -1;
			pressCount = 0;
			ready = false;
			pendingChar = false;
		}
		this.active = active;
	}
}
