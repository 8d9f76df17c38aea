/*
 * Collects a short text through an InputBuffer. processKey translates keys, records the last one
 * and may restart entry; updateInput, called afterwards, applies the buffer's next character to
 * currentText or commits it. Keys 8 and 27 check the text against ScreenRenderer.blockedNames and
 * commit on the next updateInput, and committedText holds the last committed value.
 */
package unnamed;

public class TextEntry {

	public Display owner;
	public InputBuffer inputBuffer;
	private boolean active;
	private String committedText;
	private String currentText;
	public int lastKey;
	public boolean deletePending;
	public boolean cancelled;

	public static final String[] caseModes = {"abc", "Abc", "ABC" };
	
	public TextEntry(Display owner) {
		this.deletePending = false;
		this.cancelled = false;
		this.owner = owner;
		inputBuffer = new InputBuffer();
	}
	
	/**
	 * While entry is inactive, the key passes through untranslated. Key 4 or deletePending reopens
	 * entry on the current text, and the deletion itself happens in updateInput.
	 */
	public int processKey(int key) {
		if (active) {
		key = inputBuffer.translateKey(key);
		
		// At maxNameLength a pending character ends entry through finish(false) instead of being
		// added.
		if (currentText.length() >= ScoreScreen.maxNameLength && inputBuffer.pressCount > 0 && inputBuffer.pendingChar) {
				inputBuffer.pendingChar = false;
				finish(false);
		}
		}
		else if (owner.isKeyPressed((byte) 4) || deletePending) 
		{
			begin(currentText);
		}
		lastKey = key;
		if (lastKey == 8 || lastKey == 27) 
		{

			ScreenRenderer.nameBlocked = false;
			for(int i=0;i<ScreenRenderer.blockedNames.length;i++) 
			{
				// Matching ignores case. A match clears the text, restarts entry and sets boardState
				// 16.
				if(currentText.equalsIgnoreCase(ScreenRenderer.blockedNames[i])) {
					ScreenRenderer.nameBlocked = true;
				}
			}
			
			if(ScreenRenderer.nameBlocked) {
				 currentText = "";
				 begin(currentText);
				 ScreenRenderer.boardState = 16;
			} else {
				begin(currentText);
			}
		}

		
		return key;
	}
	
	public String getCommittedText() {
		return committedText;
	}
	
	public String getCurrentText() {
		return currentText;
	}
	
	/**
	 * Returns true only while active. With lastKey 8 or 27, recorded by processKey, the text is
	 * committed and entry ends.
	 */
	public boolean updateInput()
	{
		if (active)
		{
			inputBuffer.update(owner.getKeyState());
			char ch = inputBuffer.nextChar();

			if (lastKey == 8 || lastKey == 27) {
				cancelled = false;
				committedText = currentText;
				active = false;
				inputBuffer.setActive(false);
			} else {

				// (char)8 and (char)127 are the ASCII backspace and delete characters.
				// deletePending also deletes once and is then cleared.
				if (ch == (char)(8) || ch == (char)(127) || (lastKey == 3) || deletePending)
				{
					deletePending = false;
					if (currentText.length()>0) {
						currentText = currentText.substring(
								0, currentText.length() -1);	
					}
					else   {
						// Deleting with nothing left commits the empty text and ends entry.
						committedText = currentText;
						active = false;
						inputBuffer.setActive(false);
					}


				}



				else if (ch!=' ' && ch > 32)
				{
					// In replace mode the new character takes the place of the last one.
					if (inputBuffer.isReplacing()) {
						if (currentText.length() > 0)
							currentText = currentText.substring(0, currentText.length() - 1);						 
						}
					currentText += ch;
				}
			}
			return true;
		}
		return false;
	}
	
	public void begin(String initialText) {

		active = true;
		committedText = initialText;
		currentText = initialText;
		inputBuffer.setActive(true);
	}

	public boolean isActive() {
		return active;
	}
	
	public void finish(boolean cancel) {
		active = false;
		inputBuffer.setActive(cancel);
		cursorVisible = true;
	}
	
	public boolean cursorVisible;
	

}
