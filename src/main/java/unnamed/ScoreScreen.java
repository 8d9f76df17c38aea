/*
 * Keeps two local top-score tables, one per play mode chosen by ScreenRenderer.playMode, and
 * stores them in record 1 through GameScreen's read and write helpers. It draws these tables and
 * also the online table held by canvas.leaderboard. A round begins with startEntry, after which
 * update is called repeatedly to feed text input. On commit, update calls addEntry, which inserts
 * the entry, sorts the table descending, saves it, and sets ScreenRenderer.boardState and,
 * offline, MenuScreen.menuState. drawRanking paints the name-entry screen, and paintBoard paints a
 * finished table chosen by its value argument and the current scene.
 */
package unnamed;

import main.GameMIDlet;

public class ScoreScreen extends TextEntry {

    /**
     * maxEntries also sizes LeaderboardClient.rows and bounds isTopScore, and it sets how many
     * name/score pairs saveEntries writes into its 512-byte buffer.
     */
    public static int maxEntries = 10, maxNameLength = 5;
    /**
     * Set by addEntry on the offline path; paintBoard reads it to choose which corner icons follow
     * a local table.
     */
    public static boolean recorded;
    
    BaseScreen transition;
    
    private GameScreen game;
    public GameImage bgImage,selectImage;
    public String name;
    int levelCount = 2;
    public int score = 0;
     
    /**
     * Indexed [play mode][rank], with null marking an empty slot. Slots fill from index 0, so
     * after a descending sort the lowest score sits in the last filled slot.
     */
    private ScoreEntry[][] entries;
    
    /**
     * nameStall remembers a text length above maxNameLength so that update can restart input once
     * the text shrinks again.
     */
    int nameStall = 0, ticks = 0;
    
    private long startTime;
    
    ScreenRenderer canvas;
    
    ListMenu drawer;

    public ScoreScreen(GameScreen g,ScreenRenderer canvas) {
        super(g);
        game = g;
        drawer=new ListMenu(this.canvas);
        
        entries = new ScoreEntry[2][maxEntries];
        this.canvas = canvas;
            
        loadEntries();
        
    }
    
    /**
     * Must run before addEntry, because it creates the transition that addEntry uses on the
     * offline path. It also clears the input and restarts the cursor blink timer.
     */
    public void startEntry(int score) {
        startTime = System.currentTimeMillis();
        cursorVisible = true;
        begin("");
        this.score = score;
        transition=new BaseScreen();
    }
    /**
     * Values 5 and 7 show the local table for the current play mode, and 6 and 8 show the online
     * rows in canvas.leaderboard. Within each pair, the choice depends on the current scene (1 or
     * 2). The value also decides which corner icons or item labels follow the table.
     */
    public void paintBoard(Graphics g,int value){
			int middleX = ScreenRenderer.screenWidth>> 1;
			int middleY = ScreenRenderer.screenHeight>> 1;
			
			g.setColor( 0xFF000000 );

			g.setClip( 0 , 0 , ScreenRenderer.screenWidth , ScreenRenderer.screenHeight );

			g.fillRect( 0 , 0 , ScreenRenderer.screenWidth , ScreenRenderer.screenHeight );
			
			GameScreen.bitmapFont.setFrameSet( GameScreen.frameSetA );

			// Title text uses frameSetA and table rows use frameSetB, so each height is measured
			// in its own set.
			int headerHeight = GameScreen.bitmapFont.getHeight();

			GameScreen.bitmapFont.setFrameSet( GameScreen.frameSetB );

			int slot = GameScreen.bitmapFont.getHeight();

			// Column widths come from sample strings: 15 spaces between the columns, "99999" for
			// the score column and "kelan" for the name column.
			int header1stWidthSpace = GameScreen.bitmapFont.stringWidth( "               " ),
					header2ndWidthSpace = GameScreen.bitmapFont.stringWidth( "99999" ),
					header3rdWidthSpace = GameScreen.bitmapFont.stringWidth( "kelan" );

			int entirewidth = header1stWidthSpace + header2ndWidthSpace + header3rdWidthSpace;

			// startX is the y coordinate of the first row: header height, a 50-pixel top margin,
			// one slot for the column captions and two more slots of gap. With headerHeight 20 and
			// slot 16 it is 118, and row i is drawn at 118 + 16·i.
			int startX = headerHeight + 50 + slot + ( slot << 1 );
			
			// Left edge of the three columns centred on screen. Names are placed from it, and
			// scores are right-aligned to entireMiddleX + entirewidth.
			int entireMiddleX = (ScreenRenderer.screenWidth - entirewidth)>>1;
			
			String title=null;
			if ( value == 5 && game.scenes.getCurrentScene() == 1
					|| ( value == 7 && game.scenes.getCurrentScene() == 2 ) ) {
				// Local titles depend on play mode; only value 5 in scene 1 also draws the dots
				// row through drawer.
				int textId = ScreenRenderer.playMode == 0 ? 21 : 22;
				if ( value == 5 && game.scenes.getCurrentScene() == 1 ) {
					
					title = game.getText( textId );
					drawer.drawDots(g, 2, ScreenRenderer.playMode);
					
					
				} else {
					title = game.getText( textId );
				}
				
			} else if ( value == 6 && game.scenes.getCurrentScene() == 1
					|| ( value == 8 && game.scenes.getCurrentScene() == 2 ) ) {
				title = game.getText( 53 );
			}
			GameScreen.bitmapFont.setFrameSet( GameScreen.frameSetA );
						
			GameScreen.bitmapFont.drawString( g ,title.toUpperCase(), ScreenRenderer.screenWidth >> 1 , 50 , 17 );
			
			// Column captions (texts 39 and 46) and the table body are drawn only when the title
			// is not "leaderboard".
			if(!title.equals("leaderboard")){
				int titleOffset = ( GameScreen.bitmapFont.stringWidth( title ) >> 1 ) + 30;
	            
	            g.setClip( 0 , 0 , ScreenRenderer.screenWidth , ScreenRenderer.screenHeight );
				
				GameScreen.bitmapFont.setFrameSet( GameScreen.frameSetB );
				
				String text1 = game.getText( 39 ), text2 = game.getText( 46 );
				
				int width1 = GameScreen.bitmapFont.stringWidth( text1 ),
						width2 = GameScreen.bitmapFont.stringWidth( text2 );
				
				int nameX = entireMiddleX + ( header3rdWidthSpace - width1 >> 1 );
				
				GameScreen.bitmapFont.drawString( g , text1 , nameX ,
								headerHeight + 50 +slot, 20 );
				GameScreen.bitmapFont.drawString( g , text2 , entireMiddleX + header3rdWidthSpace + header1stWidthSpace
						+ ( header2ndWidthSpace - width2 >> 1 ) ,
						headerHeight + 50 + slot , 20 );
				
				// The table is drawn only when its source has data: for local views the first slot
				// is filled, and for online views the client counted at least one row. Otherwise
				// the else branches below show a text or the message.
				if ( ( value != 5 && value != 7 || entries[ScreenRenderer.playMode][0] != null )
						&& ( value != 6 && value != 8 || canvas.leaderboard.entryCount != 0 ) ) {
					
					if ( value == 5 && game.scenes.getCurrentScene() == 1
							|| value == 7 && game.scenes.getCurrentScene() == 2 ) {
						for ( int i = 0 ; i < entries[ScreenRenderer.playMode].length ; i++ ) {
							if ( entries[ScreenRenderer.playMode][i] != null ) {
								GameScreen.bitmapFont.setFrameSet( GameScreen.frameSetB );
								GameScreen.bitmapFont.drawString( g , entries[ScreenRenderer.playMode][i].name , nameX + ( width1 >> 1 ), startX + ( slot * i ),
										17 );

								// Right alignment: x is the right edge minus the score's width, so
								// longer numbers start further left.
								GameScreen.bitmapFont.drawString( g , "" + entries[ScreenRenderer.playMode][i].score , entireMiddleX + entirewidth	- GameScreen.bitmapFont.stringWidth( "" + entries[ScreenRenderer.playMode][i].score ),
												startX + ( slot * i ) , 20 );

							}
						}
						// For value 7, the icons depend on play mode and on whether
						// GameMIDlet.onlineEnabled is "true" with a non-empty onlineAccount.
						// addEntry uses the same test to move to the online step.
						if ( value == 7 ) {
							if ( ScreenRenderer.playMode == 0 ) {
								if ( GameMIDlet.onlineEnabled.equals( "true" ) && GameMIDlet.onlineAccount != null && !GameMIDlet.onlineAccount.equals( "" ) ) {
									canvas.drawItemLabels(6, 7, g, true);
									return;
								}
								canvas.drawCornerIcons(-1, 7, g, true);
								return;
							}
							canvas.drawItemLabels(-1, 7, g, true);
							return;
						}
						if ( value == 5 ) {
							if ( recorded ) {
								canvas.drawCornerIcons(-1, 7, g,true );
							} else {
								canvas.drawCornerIcons(-1, 1, g,true );
							}
						}
						return;
					}
					if ( value == 6 && game.scenes.getCurrentScene() == 1
							|| value == 8 && game.scenes.getCurrentScene() == 2 ) {
						// "YES" is the parseScores result that fetchScoreBoard stores in message.
						// Only then are online rows drawn, and only the first entryCount of them,
						// so older rows beyond that count stay hidden.
						if ( LeaderboardClient.message.equals("YES")) {
							for ( int i = 0 ; i < canvas.leaderboard.rows.length ; i++ ) {
								if ( canvas.leaderboard.rows[i] != null&&i<canvas.leaderboard.entryCount) {
									GameScreen.bitmapFont.setFrameSet( GameScreen.frameSetB );
									GameScreen.bitmapFont.drawString( g , canvas.leaderboard.rows[i].name , entireMiddleX , startX + ( slot * i ),  20 );

									GameScreen.bitmapFont.drawString( g , "" + canvas.leaderboard.rows[i].score , entireMiddleX + entirewidth	- GameScreen.bitmapFont.stringWidth( "" + canvas.leaderboard.rows[i].score ), startX + ( slot * i ) ,  20  );

								}
							}
							if ( value == 8 ) {
								canvas.drawItemLabels(7, -1, g, true);
							} else if ( value == 6 ) {
								canvas.drawCornerIcons(-1, 1, g, true);
							}
							return;
						}
						// Any other message, such as a connection error text, replaces the table
						// and is shown centred on a cleared screen.
						g.setColor( 0xFF000000 );

						g.fillRect( 0 , 0 , ScreenRenderer.screenWidth , ScreenRenderer.screenHeight );

						GameScreen.bitmapFont.setFrameSet( GameScreen.frameSetB );
						
						GameScreen.bitmapFont.drawString( g , LeaderboardClient.message ,  ScreenRenderer.screenWidth>> 1 , ScreenRenderer.screenHeight >> 1 , 17 );
						
						canvas.drawItemLabels(52, 7, g, true);
					}
					
				} else if ( LeaderboardClient.message.equals("YES") && ( value == 6 || value == 8 )
						|| value == 5 || value == 7 ) {
					GameScreen.bitmapFont.setFrameSet( GameScreen.frameSetB );
					GameScreen.bitmapFont.drawString( g , GameScreen.textTable.getText( 44 ) ,  middleX  , middleY - GameScreen.bitmapFont.getHeight() , 17 );
					// Views 7 and 8 add altImage in the bottom-right corner; views 5 and 6 pick
					// their icons from recorded.
					if ( value != 5 && value != 6 ) {
						canvas.drawCornerIcons(-1, 7, g, true);
						g.drawImage( ScreenRenderer.altImage , ScreenRenderer.screenWidth - ScreenRenderer.altImage.getWidth() ,
								ScreenRenderer.screenHeight - ScreenRenderer.altImage.getHeight() , 20 );
					} else if ( recorded ) {
						canvas.drawCornerIcons(5, 7, g, false);
					} else {
						canvas.drawCornerIcons(-1, 1, g, true);
					}
				} else {
					g.setColor( 0xFF000000 );

					g.fillRect( 0 , 0 , ScreenRenderer.screenWidth , ScreenRenderer.screenHeight );

					GameScreen.bitmapFont.setFrameSet( GameScreen.frameSetB );
					
					GameScreen.bitmapFont.drawString( g , LeaderboardClient.message ,  ScreenRenderer.screenWidth>> 1 , ScreenRenderer.screenHeight >> 1 , 17 );
					GameScreen.animator.draw(g,ListMenu.margin<<2,ListMenu.bottomY,17);
					// Only views 6 and 8 reach this branch: 8 gets item labels and 6 gets corner
					// icons.
					if ( value != 5 && value != 6 ) {
						canvas.drawItemLabels(52, 7, g, true);
					} else {
						canvas.drawCornerIcons(-1, 1, g, true);
					}
				}
			}
    }
    
    /**
     * Rounded panels use 25-pixel corner arcs, and both shapes are filled first and then outlined.
     */
    public void drawPanel(Graphics g, int xPos, int yPos, int w, int h, int color, boolean rounded) {
        // color is not used; the fill and border come from GameScreen
        if ( rounded )
            GameScreen.fillRoundRect( g , xPos , yPos , w , h , 25 , 25 );

        else
            GameScreen.fillRect( g , xPos , yPos , w , h );

        if ( rounded )
            GameScreen.drawRoundRect( g , xPos , yPos , w , h , 25 , 25 );

        else
            GameScreen.drawRect( g , xPos , yPos , w , h );
       
    }

    /**
     * Takes the first empty slot and stops. When every slot is full, it reaches the last slot and
     * overwrites it only if the new score is strictly higher, e.g. lowest 40 and new 55. The table
     * is then sorted descending and saved. The screen state becomes boardState 10 when online play
     * is enabled with an account; otherwise it takes the offline return to the menu. If the
     * onlineEnabled check throws, the catch also takes the offline path.
     */
    public void addEntry(String name, int score, int level) {
        boolean flag = false;
        for ( int i = 0 ; i < entries[level].length ; i ++ ) {

            if ( entries[level][i] != null ) {

                if ( i == entries[level].length - 1 ) {

                    if ( entries[level][i].score < score ) {
                        entries[level][i].name = name;
                        entries[level][i].score = score;
                    }
                    // boardState 7 is set first and is replaced by 10 only on the online path.
                    ScreenRenderer.boardState = 7;
                    try {
    					if ( GameMIDlet.onlineEnabled.equals( "true" )&& GameMIDlet.onlineAccount != null&&!GameMIDlet.onlineAccount.equals( "" ) ) {
    						ScreenRenderer.boardState = 10;
                    	}else{
                    	    MenuScreen.menuState = 5;
                            ScreenRenderer.savedSelection = 0;
                            transition.setMode( 1, true );
                            recorded = true;
                    	}
	    			
    				} catch (Exception e) {
    					MenuScreen.menuState = 5;
                        ScreenRenderer.savedSelection = 0;
                        transition.setMode( 1, true );
                        recorded = true;
    				}
                    flag = true;
                }
            
            } else {
                entries[level][i] = new ScoreEntry();
                entries[level][i].name = name;
                entries[level][i].score = score;
                ScreenRenderer.boardState = 7;
                try {
					if ( GameMIDlet.onlineEnabled.equals( "true" )&& GameMIDlet.onlineAccount != null&&!GameMIDlet.onlineAccount.equals( "" ) ) {
						ScreenRenderer.boardState = 10;
                	}else{
                		MenuScreen.menuState = 5;
                        ScreenRenderer.savedSelection = 0;
                        transition.setMode( 1, true );
                        recorded = true;
                	}
    			
				} catch (Exception e) {
					MenuScreen.menuState = 5;
                    ScreenRenderer.savedSelection = 0;
                    transition.setMode( 1, true );
                    recorded = true;
				}
                flag = true;
                break;
            }
        }
        sortEntries(false, level);
        if (flag)
            saveEntries();
    }
    
    /**
     * Exchange sort over all pairs, which is enough for ten slots. Null slots are never swapped,
     * which keeps them at the end because slots fill from the front. asc false puts the highest
     * score first, the order isTopScore and the display rely on.
     */
    public void sortEntries(boolean asc, int level) {
        if (!asc) {
            for ( int i = 0 ; i < entries[level].length ; i ++ ) {

                for ( int j = i + 1 ; j < entries[level].length ; j ++ ) {

                    if ( entries[level][i] != null 
                            && entries[level][j] != null 
                            && entries[level][i].score < entries[level][j].score ) {
                        ScoreEntry n = entries[level][i];
                        entries[level][i] = entries[level][j];
                        entries[level][j] = n;
                    }
                }
            }
        } else {
            for ( int i = 0 ; i < entries[level].length ; i ++ ) {

                for ( int j = i + 1 ; j < entries[level].length ; j ++ ) {

                    if ( entries[level][i] != null 
                            && entries[level][j] != null 
                            && entries[level][i].score > entries[level][j].score ) {
                        ScoreEntry n = entries[level][i];
                        entries[level][i] = entries[level][j];
                        entries[level][j] = n;
                    }
                }
            }
        }
    }
    
    /**
     * Reads the layout saveEntries writes: highestLevel through readKeyMode, then savedScore, then
     * maxEntries name/score pairs for mode 0 followed by mode 1. An empty name marks an empty
     * slot, and a slot that already holds an entry is not overwritten. When record 1 cannot be
     * opened, existing entries are only reset, not removed.
     */
    public void loadEntries() {
        GameScreen.readPos = 0;
        GameScreen.recordData = game.openRecord( 1 );
        if (GameScreen.recordData != null) {
            ScreenRenderer.highestLevel = GameScreen.readKeyMode();
            ScreenRenderer.savedScore = GameScreen.readInt();

            for ( int j = 0 ; j < 2 ; j ++ ) {

                for ( int i = 0 ; i < entries[j].length ; i ++ ) {
                    String name = GameScreen.readString();
                    int score = GameScreen.readInt();

                    if ( ! name.equals( "" ) ) {

                        if ( entries[j][i] == null ) {
                            entries[j][i] = new ScoreEntry();
                            entries[j][i].name = name;
                            entries[j][i].score = score;
                            System.out.println( "loadgame.level..." + j + " " + i + " " + entries[j][i].name + " "
                                    + entries[j][i].score );
                        }
                    }
                }
            }
            
 
        } else {
            System.out.println("Unable to load");
            for ( int j = 0 ; j < 2 ; j ++ ) {

                for ( int i = 0 ; i < entries[ScreenRenderer.playMode].length ; i ++ ) {
                    if ( entries[j][i] != null ) {

                        entries[j][i].reset();
                    }
                }
            }
            
        }
    }
    
    /**
     * True when a level has been reached or when either play mode has a first-place entry.
     */
    public boolean hasEntries() {
        boolean flag = ScreenRenderer.highestLevel > 0;
        for ( int j = 0 ; j < 2 ; j ++ ) {

            if ( entries[j][0] != null )
                flag = true;
        }
        return flag;
    }
    
    /**
     * Resets and then drops every entry, and zeroes highestLevel and savedScore, in memory only.
     * Nothing reaches record 1 until saveEntries runs.
     */
    public void clearEntries() {
        ScreenRenderer.highestLevel = 0;
        ScreenRenderer.savedScore = 0;
        for (int j = 0; j < 2; j++) {
            for ( int i = 0 ; i < entries[ScreenRenderer.playMode].length ; i ++ ) {
                if ( entries[j][i] != null ) {
                    entries[j][i].reset();
                }
            }
        }
    	for(int j=0; j < 2; j++){
            for( int i=0; i<entries[j].length; i++ ) {
                if( entries[j][i] != null) {
                    entries[j][i] = null;
                }
            }
        }
    }
    
    /**
     * Writes in the order loadEntries reads and stores empty slots as an empty name with score 0,
     * so every slot is always written. The two methods must change together.
     */
    public void saveEntries() {
        GameScreen.writePos = 0;
        GameScreen.writeBuffer = new byte[ 512 ];
        GameScreen.writeKeyMode( ScreenRenderer.highestLevel );
        GameScreen.writeInt( ScreenRenderer.savedScore );
        
        for ( int j = 0 ; j < 2 ; j ++ ) {

            for ( int i = 0 ; i < entries[j].length ; i ++ ) {
                if ( entries[j][i] != null ) {

                    GameScreen.writeString( entries[j][i].name );
                    GameScreen.writeInt( entries[j][i].score );
                    System.out.println( "loadgame.level..." + j + " " + i + " " + entries[j][i].name + " "
                            + entries[j][i].score );
                } else {
                    GameScreen.writeString( "" );
                    GameScreen.writeInt( 0 );
                }
            }
        }
        
        game.saveRecord( 1,GameScreen.writeBuffer );
    }
    
    public void drawScreen(Graphics g) {
    	drawRanking(g);
    }
    // true when the table still has a free slot or the score beats the lowest entry
    public boolean isTopScore( int score , int level ) {
        int i = 0;
        boolean isMaxNull = false;

        while ( i < maxEntries ) {

            if ( entries[level][i] == null ) {
                isMaxNull = true;
                break;
            }
            i ++ ;
        }

        // Strict comparison against the last slot, which holds the lowest score once sorted: with
        // 40 there, a score of 40 returns false and 41 returns true.
        if ( isMaxNull == false && score > entries[level][entries[level].length - 1].score )
            return true;

        return isMaxNull;
    }
    
    /**
     * Draws the name-entry screen: two panels, texts 40, 41 and 35, the current score and the
     * typed name, then the blinking cursor, the corner icons, and a background image with an
     * optional slot highlight.
     */
    public void drawRanking(Graphics g){
    	g.setColor( ScreenRenderer.fillColor );

		g.fillRect( 0 , 0 , ScreenRenderer.screenWidth , ScreenRenderer.screenHeight );

		int space = ScreenRenderer.barHeight ;

		int space2 = ScreenRenderer.padding ;
       
		String text1 = GameScreen.textTable.getText(40);

		String text3 = score+"";
		
		String text4 = GameScreen.textTable.getText(41);

		String text5 = this.name;

		String text6 = GameScreen.textTable.getText( 35 );
		int y1;
		// Rows start higher on wide screens: 30 pixels up for widths 700–900 and 50 pixels up from
		// 901.
		if(ScreenRenderer.screenWidth>=700&&ScreenRenderer.screenWidth<=900){
			y1=  Dimensions.offsetY - 30;
		}else if(ScreenRenderer.screenWidth>=901){
			y1=  Dimensions.offsetY - 50;
		}else{
			y1=  Dimensions.offsetY;
		}
		
		// Rows stack downward: y2 is one bar plus margin below y1, y3 is one padding further, y4
		// is another bar plus margin, and y5 is two paddings below y4.
		int y2 = y1 + space + ListMenu.margin;
		
        int y3 = y2 + space2;
        
        int y4 = y3 + space + ListMenu.margin;
        
		int y5 = y4 + (space2 << 1);

		GameScreen.bitmapFont.setFrameSet( GameScreen.frameSetB );

		// The name starts where the five-character "XXXXX" would be centred, so the typed name
		// grows rightward from a fixed point.
		int xmid = (ScreenRenderer.screenWidth - GameScreen.bitmapFont.stringWidth( "XXXXX" )) >> 1;
		int rectWidth= ( ScreenRenderer.screenWidth	- ( ListMenu.margin << 1 ) ),
		rectmid = ( ListMenu.margin ),rectheight = ListMenu.margin ;
		
        drawPanel(g,rectmid,y1-rectheight,rectWidth,space + space2 + (rectheight << 1),ScreenRenderer.fillColor,false);
        drawPanel(g,rectmid,y4-ListMenu.margin,rectWidth,space2+(rectheight << 1),ScreenRenderer.fillColor,false);
		
		GameScreen.bitmapFont.setFrameSet( GameScreen.frameSetA );
		
		GameScreen.bitmapFont.drawString( g , text1 , ScreenRenderer.screenWidth >> 1 , y1 ,17 );

		GameScreen.bitmapFont.setFrameSet( GameScreen.frameSetB );

		GameScreen.bitmapFont.drawString( g , text3 , ScreenRenderer.screenWidth >> 1 , y2 ,17 );

		GameScreen.bitmapFont.setFrameSet( GameScreen.frameSetA );		

		GameScreen.bitmapFont.drawString( g , text4 , ScreenRenderer.screenWidth >> 1 , y3 , 17 );

		GameScreen.bitmapFont.setFrameSet( GameScreen.frameSetB );

		GameScreen.bitmapFont.drawString( g , text5 , xmid , y4 ,20 );

		GameScreen.bitmapFont.drawString( g , text6 , ScreenRenderer.screenWidth >> 1 , y5-4,17 );

		if ( cursorVisible ) {
            g.setColor( 0xFF000000 );

			// The 2-pixel-wide cursor sits right after the typed name and is one padding tall.
			GameScreen.fillRect( g , xmid + GameScreen.bitmapFont.stringWidth( this.name ) ,y4 ,
					2 , space2 );

		}
		if ( this.name.length() > 0 )
			canvas.drawCornerIcons(5, 7, g, false);
		else
			canvas.drawCornerIcons(-1, 7, g, true);
		
		// Images are chosen once by screen-width band and then cached, so a later width change
		// does not reload them.
		if(bgImage==null){
		if(ScreenRenderer.screenWidth>=470&&ScreenRenderer.screenWidth<=620){
			bgImage = ImageLoader.getImage(34818);
			
			selectImage = ImageLoader.getImage(34825);

		}else if(ScreenRenderer.screenWidth>=621&&ScreenRenderer.screenWidth<=900){
			bgImage = ImageLoader.getImage(34818);
			
			selectImage = ImageLoader.getImage(34825);

		}else if(ScreenRenderer.screenWidth>=901){
			bgImage = ImageLoader.getImage(34817);
			
			selectImage = ImageLoader.getImage(34824);

		}else{
			bgImage = ImageLoader.getImage(34816);
			
			selectImage = ImageLoader.getImage(34823);
			
		}
		}
		int x = (ScreenRenderer.screenWidth-bgImage.getWidth() )>> 1;
		GameScreen.layoutSlots();
		g.drawImage(bgImage,x,  space + y5,20);
		// The highlight is drawn at GameScreen.xs and ys for selectedSlot. Widths that match no
		// band (241–469) shift it by -1 and +14.
		if ( GameScreen.slotChosen ) {
			if(ScreenRenderer.screenWidth<=240){
				g.drawImage(selectImage,GameScreen.xs[GameScreen.selectedSlot],GameScreen.ys[GameScreen.selectedSlot]+2,20);
			}else if(ScreenRenderer.screenWidth>=470&&ScreenRenderer.screenWidth<=620){
				g.drawImage(selectImage,GameScreen.xs[GameScreen.selectedSlot] ,GameScreen.ys[GameScreen.selectedSlot] ,20);
			}else if(ScreenRenderer.screenWidth>=621&&ScreenRenderer.screenWidth<=920){
				g.drawImage(selectImage,GameScreen.xs[GameScreen.selectedSlot] ,GameScreen.ys[GameScreen.selectedSlot] ,20);
			}else if(ScreenRenderer.screenWidth>=921){
				g.drawImage(selectImage,GameScreen.xs[GameScreen.selectedSlot] ,GameScreen.ys[GameScreen.selectedSlot] ,20);
			}
			else{
				g.drawImage(selectImage,GameScreen.xs[GameScreen.selectedSlot]-1 ,GameScreen.ys[GameScreen.selectedSlot]+14 ,20);
			}
		}
	}
    
    /**
     * Acts only when updateInput returns true. When the input is no longer active, the committed
     * name is used: an empty name or one starting with a space restarts entry, and any other name
     * is trimmed and passed to addEntry for the current play mode.
     */
    public void update() {
        if ( updateInput() ) {
            name = getCurrentText();
            // With maxNameLength 5, typing a sixth character sets nameStall to 6. Deleting back to
            // 5 then satisfies 6 > 5, so input restarts with the five-character text.
            if ( name.length() > maxNameLength ) {
				nameStall = name.length();
            } else if ( nameStall > name.length() ) {
            	nameStall = 0;
                begin(name);
            }
            
            if ( !isActive() ) {
               name = getCommittedText();
               System.out.println(name);
               if ( name.equals( "" ) ||  " ".equals( "" + name.charAt( 0 ) ) )
        		{
            	      	begin( "" );
        		} else                      
                    addEntry(name.trim(), score, ScreenRenderer.playMode);
            }
            // Hides the cursor once 500 ms have passed since startTime, then shows it again and
            // restarts the timer after 1000 ms, so it blinks only while update gets input.
            if ( ( System.currentTimeMillis() - startTime ) > 500l && cursorVisible ) {
				cursorVisible = false;
			} else if ( ( System.currentTimeMillis() - startTime ) > 1000l ) {
				startTime = System.currentTimeMillis();
                cursorVisible = true;
            }
        }
    }
    
}
