/*
 * Runs a menu whose numbered states each describe one screen: a list of items, a scrolling text
 * page or a yes/no prompt. setMenuState fills the shared ListMenu entry for a state, onPaint draws
 * either that list or the score board, and onKeyPressed turns commands into selection moves, text
 * scrolling, back moves and actions. executeAction runs the side effects of the current state,
 * such as toggling sound or starting a run, then moves to the menu's target state unless the
 * screen mode was already switched. menuState is static, so the current state is shared, and
 * setPaused allocates the menu and rebuilds that state on resume. Every key press also feeds a
 * rolling window that is compared with a fixed command sequence.
 */
package unnamed;

import main.GameMIDlet;

/**
 * Menu screen driven by the numbered menuState. setMenuState builds each state's entries,
 * onKeyPressed maps commands to moves and actions, and executeAction picks the next state.
 */
public class MenuScreen extends BaseScreen {

    /**
     * Static and shared by every MenuScreen; loadImages fills these once and never clears them.
     */
    public static GameImage titleImage;
    public static GameImage[] soldierImages;
    public static GameImage mapImage;
    public static GameImage currentPointImage;
    public static GameImage pointImage;
	/**
	 * Only ever set to true in this class, by checkCheatCode, so once set it stays set.
	 */
	public static boolean cheatActivated = false;
    /**
     * Loaded by setPaused(false) and dropped by setActive(false), so it is null while the screen
     * is inactive.
     */
    GameImage backgroundImage;
    GameImage overlayImage;
    ListMenu menu;
    /**
     * Static, so the state survives new MenuScreen instances; setPaused rebuilds whatever state it
     * holds.
     */
    public static int menuState;
    /**
     * Written on every setMenuState call; state 1 reads it to stop the sound only when it is
     * entered from state 0.
     */
    int previousState;
    int[] cheatSequence = {10,17,19,23,25,3};
    /**
     * Same length as cheatSequence and starts as all zeros; since the sequence holds no zero, at
     * least six commands are needed before it can match.
     */
    int[] cheatHistory = new int[cheatSequence.length];
    ScreenRenderer game;
    GameScreen engine;

    public MenuScreen() {
        // Shared data is cast to ScreenRenderer, so anything else stored there fails here with a
        // ClassCastException.
        game = (ScreenRenderer) getSharedData();
        settings.delay = Display.DEFAULT_DELAY;
        settings.repeat = true;
        engine = GameScreen.instance;
        // ScreenRenderer.savedSelection is the saved selection index that setPaused writes back, so zero starts the
        // menu on its first item.
        ScreenRenderer.savedSelection = 0;
        // Only the list object is created here; its entries are allocated later in setPaused,
        // before any state is built.
        menu = new ListMenu(game);
        
    }

    /**
     * Loads each image lazily and keeps it, so a second call loads nothing new. The three icons
     * load only while ScreenRenderer.playMode is 0.
     */
    public static void loadImages() {
        if (titleImage == null) {
            titleImage = ImageLoader.getImage(GameConstants.characterSelectImageId);
        }
        if (soldierImages == null) {
            soldierImages = new GameImage[3];
            for (int i = 0; i < 3; i++) {
                soldierImages[i] = ImageLoader.getImage(GameConstants.characterImageBaseId + (i * 6));
            }
        }
        if (ScreenRenderer.playMode == 0) {
            if (mapImage == null) {
                mapImage = ImageLoader.getImage(GameConstants.mapImageId);
            }
            if (currentPointImage == null) {
                currentPointImage = ImageLoader.getImage(GameConstants.currentPointImageId);
            }
            if (pointImage == null) {
                pointImage = ImageLoader.getImage(GameConstants.pointImageId);
            }
        }
    }

    /**
     * Reconfigures the menu for one state: it applies defaults, optionally resets that state's
     * entry, then fills it for the state. A state of -1 means go to the root: it becomes 0 with
     * reset forced, and previousState ends up 0 because menuState was set to 0 just before being
     * copied into it. List states size the viewport to their item count before setEntry and
     * layoutRows.
     */
    void setMenuState(int state, boolean reset) {
        if (state == -1) {
            previousState = 0;
            menuState = state = 0;
            reset = true;
        }
        previousState = menuState;
        menuState = state;
        // Defaults set on every call: seven visible slots, mode 0 and a six-row viewport. States
        // without a list keep the six-row viewport.
        menu.setVisibleSlots(7);
        menu.setMode(0);
        if (reset) {
            menu.entries[state].reset();
        }
        menu.layoutViewport(6);
        switch (state) {
            case 0: {
                // The extra item adds id 19 with icon 11, and the 4 moves from the eighth argument
                // to the seventh.
                if(!GameMIDlet.extraItemEnabled) {
                    int[] itemIds = {14, 15, 16, 17, 18};
                    int[] itemIcons = {7, 1, 2, 3, 8};
                    // itemIcons[4] already holds 8, so only the else branch changes it, to 5. The
                    // same three-part test picks the text and mode of state 5.
                    if(GameMIDlet.optionFlag.equals("true") && GameMIDlet.optionValue != null && !GameMIDlet.optionValue.equals("")) {
                        itemIcons[4] = 8;
                    }
                    else {
                        itemIcons[4] = 5;
                    }
                    int itemCount = itemIds.length;
                    menu.layoutViewport(itemCount);
                    menu.setEntry(state, itemIds, itemIcons, -1, -1, itemCount, -1, 4, -1, 1);
                    menu.layoutRows(state, itemIds, itemCount);
                    // Runs each time state 0 is built, including when setPaused rebuilds it on
                    // resume.
                    engine.playSound((byte) 0);
                } 
                else {
                    int[] itemIds = {14, 15, 16, 17, 18, 19};
                    int[] itemIcons = {7, 1, 2, 3, 8, 11};
                    if(GameMIDlet.optionFlag.equals("true") && GameMIDlet.optionValue != null && !GameMIDlet.optionValue.equals("")) {
                        itemIcons[4] = 8;
                    }
                    else {
                        itemIcons[4] = 5;
                    }
                    int itemTotal = itemIds.length;
                    menu.layoutViewport(itemTotal);
                    menu.setEntry(state, itemIds, itemIcons, -1, -1, itemTotal, 4, -1, -1, 1);
                    menu.layoutRows(state, itemIds, itemTotal);
                    engine.playSound((byte) 0);
                }
                break;
            }
            case 1: {
                if (previousState == 0) {
                    // Most other states stop the sound themselves when they are built. This call
                    // only covers leaving the root state, where the sound was started.
                    engine.stopSound();
                }
                // The first label is 10 or 11 depending on GameScreen.soundEnabled, and
                // executeAction flips both together.
                ScreenRenderer.soundItemId = GameScreen.soundEnabled ? 10 : 11;
                int[] itemIds = {ScreenRenderer.soundItemId, 12};
                int[] itemIcons = {1, 9};
                int itemCount = itemIds.length;
                menu.layoutViewport(itemCount);
                menu.setEntry(state, itemIds, itemIcons, -1, -1, itemCount, -1, 0, -1, 1);
                menu.layoutRows(state, itemIds, itemCount);
                break;
            }
            case 2: {
                engine.stopSound();
                // Integer division truncates. For example, viewport height 200, barY 20 and
                // padding 16 give (200 - 40) / 16 = 10.
                int maxChars = (menu.viewport.height - (ScreenRenderer.barHeight << 1)) / ScreenRenderer.padding;
                // The text is wrapped to maxChars, and up and down commands then scroll it through
                // engine.hud rather than moving a selection.
                String text = GameScreen.textTable.getText(138);
                engine.hud.setText(text, maxChars);
                menu.setEntry(state, null, null, 16, -1, 0, -1, 0, -1, -1);
                break;
            }
            case 3: {
                engine.stopSound();
                // Joins text entries 30 to 34 line by line, with the version string written
                // directly after entry 31.
                String aboutText = GameScreen.textTable.getText(30) + "\n"
                        + GameScreen.textTable.getText(31) + "2.0.7" + "\n"
                        + GameScreen.textTable.getText(32) + "\n"
                        + GameScreen.textTable.getText(33) + "\n"
                        + GameScreen.textTable.getText(34);
                int maxChars = (menu.viewport.height - (ScreenRenderer.barHeight << 1)) / ScreenRenderer.padding;
                engine.hud.setText(aboutText, maxChars);
                menu.setEntry(state, null, null, 17, -1, 0, -1, 0, -1, -1);
                break;
            }
            case 4: {
                engine.stopSound();
                // Lays out text 26 at full screen width so that its measured height can center the
                // prompt vertically.
                GameScreen.animator.load(GameScreen.bitmapFont, GameScreen.textTable.getText(26), ScreenRenderer.screenWidth);
                ListMenu.barHeight = GameScreen.animator.getHeight();
                // Shift binds looser than minus, so this is (screenHeight - ScreenRenderer.barY -
                // ListMenu.barY) / 2. For example, 320 - 30 - 40 = 250, which gives 125.
                ListMenu.bottomY = ScreenRenderer.screenHeight - ScreenRenderer.barHeight - ListMenu.barHeight >> 1;
                // A yes/no prompt with no list items; confirming it in executeAction destroys
                // GameScreen.
                menu.setEntry(state, null, null, -1, -1, 0, -1, 0, Sound.YES, Sound.NO);
                break;
            }
            case 5: {
                engine.stopSound();
                if(GameMIDlet.optionFlag.equals("true") && GameMIDlet.optionValue != null && !GameMIDlet.optionValue.equals("")) {
                    menu.setEntry(state, null, null, 50, -1, 0, -1, 8, -1, -1);
                }
                else {
                    menu.setEntry(state, null, null, 18, -1, 0, -1, 0, -1, -1);
                }
                break;
            }
            case 6: {
                engine.stopSound();
                menu.setEntry(state, null, null, 53, -1, 0, -1, 8, -1, -1);
                // Both leaderboard fetches run every time state 6 is entered, not once per
                // session.
                game.leaderboard.fetchMidn();
                game.leaderboard.fetchScoreBoard();
                break;
            }
            case 7: {
                engine.stopSound();
                int[] itemIds = {21, 22};
                int[] itemIcons = {-1, 10};
                int itemCount = itemIds.length;
                menu.layoutViewport(itemCount);
                menu.setEntry(state, itemIds, itemIcons, -1, -1, itemCount, -1, 0, -1, 1);
                menu.layoutRows(state, itemIds, itemCount);
                break;
            }
            case 8: {
                engine.stopSound();
                int[] itemIds = {50, 53};
                int[] itemIcons = {5, 6};
                // Score entries are loaded before the list is built, on each entry into state 8.
                ScreenRenderer.scoreScreen.loadEntries();
                int itemCount = itemIds.length;
                menu.layoutViewport(itemCount);
                menu.setEntry(state, itemIds, itemIcons, -1, -1, itemCount, -1, 0, -1, -1);
                menu.layoutRows(state, itemIds, itemCount);
                break;
            }
            case 9: {
                
                // Unlike its neighbors, this state does not call stopSound, so a sound that is
                // already playing keeps going.
                GameScreen.animator.load(GameScreen.bitmapFont, GameScreen.textTable.getText(13), ScreenRenderer.screenWidth);
                ListMenu.barHeight = GameScreen.animator.getHeight();
                ListMenu.bottomY = ScreenRenderer.screenHeight - ScreenRenderer.barHeight - ListMenu.barHeight >> 1;
                menu.setEntry(state, null, null, -1, 0, -1, 1, 1, Sound.YES, Sound.NO);
                break;
            }
            case 10: {
                engine.stopSound();
                // executeAction stores the row index, not the item id, as endlessRoad. For
                // example, picking the second row, id 137, gives endlessRoad 1.
                int[] itemIds = {135, 137, 136};
                int[] itemIcons = {-1, -1, -1};
                int itemCount = itemIds.length;
                menu.layoutViewport(itemCount);
                menu.setEntry(state, itemIds, itemIcons, -1, -1, itemCount, -1, 7, -1, 1);
                menu.layoutRows(state, itemIds, itemCount);
                break;
            }
            case 11: {
                engine.stopSound();
                GameScreen.animator.load(GameScreen.bitmapFont, GameScreen.textTable.getText(45), ScreenRenderer.screenWidth);
                // The text height stays local here, so ListMenu.barY keeps its earlier value.
                int height = GameScreen.animator.getHeight();
                ListMenu.bottomY = ScreenRenderer.screenHeight - ScreenRenderer.barHeight - height >> 1;
                menu.setEntry(state, null, null, -1, -1, 0, -1, 0, Sound.YES, Sound.NO);
                break;
            }
        }
    }

    @Override
    public void onPaint(Graphics g) {
        // Clears to white first, so the area outside the background image stays white.
        g.setColor(0xFF, 0xFF, 0xFF);
        g.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);
        g.drawImage(backgroundImage, ScreenRenderer.screenWidth >> 1, ScreenRenderer.screenHeight >> 1, 3);
       
        // States 5 and 6 are painted by ScreenRenderer.scoreScreen, and all other states by the board.
        if(menuState !=5 && menuState != 6){
        	// Draws the list rows and selection of the ListMenu entry for the current state.
        	menu.paintItems(g, menuState);
        } 
        else{
        	ScreenRenderer.scoreScreen.paintBoard(g, menuState);
        }	
	// Records the state that was last drawn for ScreenRenderer to read.
	ScreenRenderer.paintedMenuState = menuState;
    }

    @Override
    public void setActive(boolean active) {
        if (!active) {

            // Only drops the references. setPaused(false) reloads both images when they are null.
            if (backgroundImage != null) {
                backgroundImage = null;
            }
            if (overlayImage != null) {
                overlayImage = null;
            }
        }
    }

    @Override
    public void setPaused(boolean paused) {
        // Runs on resume only: it reloads images and sprites, allocates the menu entries, and then
        // rebuilds the current state.
        if (!paused) {
            if (backgroundImage == null) {
                backgroundImage = ImageLoader.getImage(GameConstants.menuBackgroundImageId);
            }
            if (overlayImage == null) {
                overlayImage = ImageLoader.getImage(GameConstants.code07);
            }
            ImageLoader.flush();
            if (GameScreen.frameSetA != null) {
                // Nulls the old sprite set before loading a new one, so the old set is not
                // referenced while the new one loads.
                GameScreen.frameSetA = null;
            }
            GameScreen.frameSetA = ImageLoader.loadSprites(GameConstants.fontAId);
            // Must run before setMenuState, which indexes menu.entries and menu.items.
            menu.allocate(7, 12);
            // Rebuilds the current state without a reset. The index line comes last so the
            // selection saved in ScreenRenderer.savedSelection overrides whatever setMenuState left.
            setMenuState(menuState, false);
            menu.entries[menuState].offset = ScreenRenderer.savedSelection;
        }
    }

    @Override
    protected void onKeyPressed(int command) {
        // Copies the selection tracked by the engine into the current entry first, so
        // executeAction reads the row that is shown as selected.
        menu.entries[menuState].offset = GameScreen.selectedIndex;
		
        // Command 15 means back outside the root, so it is remapped to 29. At the root it opens
        // prompt 4 instead and falls through the switch unmatched, since no case handles 15.
        if (command == 15) {
            if (menuState != 0) {
                command = 29;
            } else {
                setMenuState(4, false);
            }
        }
		
		// Sees the command after the remap, so a 15 outside the root is recorded as 29.
		checkCheatCode(command);
		
        switch (command) {
            case 1:
            case 18:
                // Text pages 2 and 3 have no selectable rows, so up scrolls the text there
                // instead.
                if (menuState != 2 && menuState != 3) {
                    menu.selectPrevious(menuState);
                    break;
                }
                engine.hud.scrollRow(true);
                break;
            case 2:
            case 5:
            case 20:
            case 22:
                // These commands only act in state 5. In every other state they do nothing.
                switch (menuState) {
                    case 5:
                        // Toggles playMode between 0 and 1. The return keeps the second test
                        // from flipping it straight back.
                        if (ScreenRenderer.playMode == 0) {
                            ScreenRenderer.playMode = 1;
                            return;
                        }
                        if (ScreenRenderer.playMode == 1) {
                            ScreenRenderer.playMode = 0;
                        }
                }
                break;
           
            case 6:
            case 24:
                if (menuState != 2 && menuState != 3) {
                    menu.selectNext(menuState);
                    break;
                }
                engine.hud.scrollRow(false);
                break;
            case 21:
                // In the prompt states 9, 4 and 11, command 21 is ignored, so only command 27
                // confirms there.
                if (menuState != 9 && menuState != 4 && menuState != 11) {
                    executeAction();
                }
                break;
            case 27:
                executeAction();
                break;
            case 29:
                goBack();
        }
    }

    void goBack() {
        // The recorded flag is cleared on any back move, even when the current state has no back
        // state.
        if (ScoreScreen.recorded) {
            ScoreScreen.recorded = false;
        }
        if (menu.hasBackState(menuState)) {
            // Passing false keeps the selection of the state being returned to.
            setMenuState(menu.getBackState(menuState), false);
        }
    }

   /**
    * Applies the action for the selected item, then follows the menu's target state. handled is
    * set only where the screen mode is switched, which skips the transition. Reset is requested
    * only when the target differs from the current state, so staying in one state keeps its
    * selection.
    */
   void executeAction() {
        boolean handled = false;
        switch (menuState) {
            case 0:
            {
                // Only clears the flag. The move to the next state comes from the target lookup at
                // the end.
                if (menu.items[menu.entries[menuState].offset].itemId == 18) {
                    ScoreScreen.recorded = false;
                }
                break;
            }
            case 1:
            {
                // Ids -1 and -2 are skipped before the switch, so those rows perform no action.
                if(menu.items[menu.entries[menuState].offset].itemId != -1 && menu.items[menu.entries[menuState].offset].itemId != -2) {
                    switch (menu.items[menu.entries[menuState].offset].itemId) {
                        // Flips the label id and the sound flag together. The new label shows only
                        // when setMenuState rebuilds state 1, since that is where soundItemId is
                        // read.
                        case 10:
                            ScreenRenderer.soundItemId = 11;
                            GameScreen.soundEnabled = false;
                            engine.stopSound();
                            break;
                        case 11:
                            ScreenRenderer.soundItemId = 10;
                            GameScreen.soundEnabled = true;
                            engine.stopSound();
                            // The sound is stopped before it is restarted, so turning sound on
                            // always begins sound 1 from a stopped state.
                            engine.playSound((byte) 1);
                            break;
                    }
                }
                break;
            }
            case 4:
            {
                GameScreen.destroy();				
                break;
            }
            case 7:
            {
                if(menu.items[menu.entries[menuState].offset].itemId != -1 && menu.items[menu.entries[menuState].offset].itemId != -2) {
                    // playMode is set to 0 before loadImages, so the map and point icons are
                    // loaded too. Item 21 is the first row, so endlessRoad is 0.
                    if(menu.items[menu.entries[menuState].offset].itemId == 21) {	
                        ScreenRenderer.playMode = 0;
                        loadImages();
                        ScreenRenderer.boardState = 14;
                        GameScreen.cooldown = GameScreen.maxCooldown;
                        ScreenRenderer.sceneMode = 2;
                        ScreenRenderer.endlessRoad = (byte) menu.entries[menuState].offset;
                        // Switches the screen mode with the flag true. handled then skips the menu
                        // transition below.
                        setMode(2, true);
                        handled = true;
                    }
                }
                break;
            }
            case 9:
            {
                // The clear runs first, so the save happens after the entries are cleared.
                ScreenRenderer.scoreScreen.clearEntries();
                ScreenRenderer.scoreScreen.saveEntries();
                
                break;
            }
            case 10:
            {
                // playMode 1 is set before loadImages, so only the title and soldier images are
                // loaded on this path.
                ScreenRenderer.playMode = 1;
                loadImages();
                ScreenRenderer.boardState = 14;
                GameScreen.cooldown = GameScreen.maxCooldown;
                ScreenRenderer.sceneMode = 2;
                ScreenRenderer.endlessRoad = (byte) menu.entries[menuState].offset;
                setMode(2, true);
                handled = true;
                
                break;
            }
            case 11:
            {
                // The load runs on its own thread while this method goes on, and the target
                // transition below still runs because handled stays false.
                new Thread(new LoadTask(this)).start();
                break;
            }
        }
        if (!handled && menu.hasTargetState(menuState)) {
            int nextState = menu.getTargetState(menuState);
            setMenuState(nextState, nextState != menuState);
        }
    }
   
   // Keeps the most recent commands and compares them against the cheat sequence
   public void checkCheatCode(int i){
	// Shifts the window left by one, dropping the oldest command, and the newest goes in the last
	// slot.
	for(int j = 0; j < cheatSequence.length-1; j++){
		cheatHistory[j] = cheatHistory[j+1];
	}
	
	cheatHistory[cheatSequence.length-1] = i;
		
	boolean b = true;
	
	// Every position must match exactly, so the six commands 10, 17, 19, 23, 25, 3 must arrive in
	// a row, and any other command between them breaks the match.
	for(int k = 0; k < cheatSequence.length; k++){
		if(cheatSequence[k] !=  cheatHistory[k])
			b = false;
	}
		
	// A later match sets the flag again and prints the line again; nothing here resets it.
	if(b){
		System.out.println("cheat activated");
		cheatActivated = true;
	}
  } 

}
