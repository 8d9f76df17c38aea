package unnamed;

/**
 * Text-field edit state owned by a ListMenu. The constructor calls reset, so a new instance and a
 * reset one hold identical values.
 * As ListMenu.entries[i] it holds one menu entry: what ListMenu.setEntry fills (count, titleId,
 * lastIndex, soft-key labels leftLabelId and rightLabelId, defaultState, backState) and the
 * selection, offset.
 */
public class EditState {
   final ListMenu owner;
   public String text;
   public int textFieldId;
   public int textLength;
   public int charLimit;
   public int cursorPos;
   public int editMode;
   public int keyCode;
   public int viewOffset;
   public int editOffset;
   public int previousKeyCode;
   public int previousCursorPos;
   public int count;
   public int offset;
   public int titleId;
   public int lastIndex;
   public int leftLabelId;
   public int rightLabelId;
   public int defaultState;
   public int backState;

   public EditState(ListMenu menu) {
      this.owner = menu;
      this.reset();
   }

   public void reset() {
      this.text = null;
      this.textFieldId = 0;
      this.textLength = 0;
      this.charLimit = -1;
      this.cursorPos = -1;
      this.editMode = -1;
      this.keyCode = 0;
      this.viewOffset = -1;
      this.editOffset = 0;
      this.previousKeyCode = -1;
      this.previousCursorPos = -1;
      this.count = 0;
      this.offset = 0;
      this.titleId = -1;
      this.lastIndex = -1;
      this.leftLabelId = -1;
      this.rightLabelId = -1;
      this.defaultState = -1;
      this.backState = -1;
   }
}
