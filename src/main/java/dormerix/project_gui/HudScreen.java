/*
 * Draws the in-game overlay and keeps its labels in step with the shared CGEngine and CGLevelStats
 * state each frame. The constructor loads the layout, hides the socket and boost widgets the
 * current game mode does not use, caches the score and time labels, and in story mode fills the
 * boost sockets from SelectBoostScreen. onUpdate advances a blink cycle of about one second and
 * rebuilds the score and moves/time text for each mode, and drawForeground uses the same cycle for
 * the survival life bar. The pause button and onBack both set the engine pause flag and switch
 * straight to a LevelPauseScreen whose parent is this HUD.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;

/**
 * In-game overlay with score and moves/time labels, boost sockets, and in survival mode a life bar
 * at the bottom edge. Sockets show only in story mode.
 */
public class HudScreen extends UIScreen {

    public static final int ID_BUTTON_PAUSE = 100;
    public static final int ID_SCORE_LABEL = 200;
    public static final int ID_TIME_LABEL = 201;
    public static final int ID_IMAGE_SOCKET1_BG = 400;
    public static final int ID_IMAGE_SOCKET2_BG = 401;
    public static final int ID_IMAGE_SOCKET3_BG = 402;
    public static final int ID_BUTTON_SOCKET1 = 410;
    public static final int ID_BUTTON_SOCKET2 = 411;
    public static final int ID_BUTTON_SOCKET3 = 412;
    public static final int ID_BOOST_BG = 12;
    
    /**
     * Static touch-button placement shared across the game; DefaultTouchButtons resets it from the
     * screen size.
     */
    public static boolean m_bHideTouchButtons;
    public static float m_fTouchSlideX;
    public static float m_fTouchSlideY;
    public static float m_fTouchSlideAlpha;
    public static float m_fTouchJumpX;
    public static float m_fTouchJumpY;
    public static float m_fTouchJumpAlpha;
 
    CGTexture loadingBar = null;
    CGTexture loadingBarBg = null;
    
    /**
     * In survival mode, drawForeground sets offset to the visible width of the life bar fill in
     * pixels.
     */
    int offset = 0; 
    int offsetPart = 0; 
       
    String timeText = null;
    String scoreText = null;

    /**
     * Milliseconds into the current blink cycle; values below 500 mark the visible half.
     */
    private int blinkInterval = 0;

    private int barInterval = 0;
    
    UIStaticText st_time;
    UIStaticText st_score;
    
    //Semafor to find out if we need blurred screen in the background. 
    private boolean isBlurredScreenNeeded;
    
    public HudScreen() {

    	loadingBar = TextureManager.AddTexture("/menu/time_fill.png");
    	loadingBarBg = TextureManager.AddTexture("/menu/time_bg.png");
    	m_nModalScreen = 0;
    	// Starts at the full fill width, and drawForeground recomputes it from the life line.
    	offset = loadingBar.GetWidth(); 
    	offsetPart = offset / 60;
    	isBlurredScreenNeeded = true;
        CGEngine.m_fCameraPosX = 0.0f;
        CGEngine.m_fCameraPosY = 0.0f;
        SetAlignment(3);
        // The layout must be loaded before the findByID calls that follow.
        loadFromFile("/hud_career1_view.lrs");
        
        // Socket backgrounds appear only in story mode. Survival also hides the socket buttons and
        // boost background here, and sequence mode hides them in onUpdate.
        if (CGEngine.m_nGameMode != CGEngine.eGameMode_Story) {
            findByID(ID_IMAGE_SOCKET1_BG).setVisible(false);
            findByID(ID_IMAGE_SOCKET2_BG).setVisible(false);
            findByID(ID_IMAGE_SOCKET3_BG).setVisible(false);
        }

        if (CGEngine.m_nGameMode == CGEngine.eGameMode_Survival) {
            findByID(ID_BUTTON_SOCKET1).setVisible(false);
            findByID(ID_BUTTON_SOCKET2).setVisible(false);
            findByID(ID_BUTTON_SOCKET3).setVisible(false);
            findByID(ID_BOOST_BG).setVisible(false);
        }

        SetTransition(eTransitionType_Black, eTransitionType_Black, 500);
        
        // The labels are looked up once here so that onUpdate can restyle and set them each frame
        // without further lookups.
        st_time = ((UIStaticText) findByID(ID_TIME_LABEL));
        st_score = ((UIStaticText) findByID(ID_SCORE_LABEL));     
        
        if(CGEngine.m_nGameMode == CGEngine.eGameMode_Story)
        	setBoostButtons();
        
        m_nModalScreen = 0;
        // Resets the static touch-button positions each time a HUD is built.
        DefaultTouchButtons();
    }

    @Override
    public void drawForeground() {
    	// The life bar is drawn only in survival mode.
    	if(CGEngine.m_nGameMode == CGEngine.eGameMode_Survival){
            if ((CGEngine.m_fLifeLine <= 0.0f) && isBlurredScreenNeeded) {
                isBlurredScreenNeeded = false;
            }
    		
	    	Graphic2D.DrawImage(loadingBarBg, ApplicationData.screenWidth/ 2, ApplicationData.screenHeight 
	    			- loadingBarBg.GetHeight() / 2, 33);
	    
			// The fill width scales with m_fLifeLine as a fraction of the texture width, so 0.5 on
			// a 400-pixel texture draws a 200-pixel region.
			offset = (int)(CGEngine.m_fLifeLine * loadingBar.GetWidth());
	    	
	        // the bar blinks once the remaining life drops to a quarter
	        if(CGEngine.m_fLifeLine > 0.25f){
	    		Graphic2D.DrawRegion(loadingBar, 0, 0, offset, 
	    				loadingBar.GetHeight(), 0, ApplicationData.screenWidth / 2 - (loadingBarBg.GetWidth() / 2), 
	    				ApplicationData.screenHeight - loadingBar.GetHeight() / 2, 36);	    			
	        }
	        else if(blinkInterval < 500){
	    		// At a quarter life or less, the fill is drawn only during the first 500 ms of
	    		// each blink cycle, so it flashes.
	    		Graphic2D.DrawRegion(loadingBar, 0, 0, offset, 
	    				loadingBar.GetHeight(), 0, ApplicationData.screenWidth / 2 - (loadingBarBg.GetWidth() / 2), 
	    				ApplicationData.screenHeight - loadingBar.GetHeight() / 2, 36);	    			
	    	}
    	}
    	
    }

    @Override
    public void onUpdate(int deltaTimeInMs) {
    	super.onUpdate(deltaTimeInMs);
    	
    	blinkInterval += deltaTimeInMs;
    	barInterval += deltaTimeInMs;
    	
    	// The reset happens only once blinkInterval exceeds 1000, and it sets the value to zero,
    	// so any overshoot past 1000 is dropped rather than carried into the next cycle.
    	if(blinkInterval > 1000){
    		blinkInterval = 0;
    	}

        if (CGEngine.m_nGameMode == CGEngine.eGameMode_Story) {
            // Moves left are shown over the level's move limit and the score over the score
            // needed, for example 12/30 and 1500/5000.
            timeText = ApplicationData.defaultFont.encodeDynamicString(CGEngine.m_nMovesLeft + "/" + CGEngine.m_nMaxArcadeLevelMoves);
            scoreText = ApplicationData.defaultFont.encodeDynamicString(CGLevelStats.m_nScore + "/" + CGEngine.m_nCurrentLevelScoreNeeded);

            // In story mode, with 5 or fewer moves left, the counter blanks during the second half
            // of each blink cycle.
            if (CGEngine.m_nMovesLeft <= 5) {
                if (blinkInterval < 500) {
                    timeText = ApplicationData.defaultFont.encodeDynamicString(CGEngine.m_nMovesLeft + "/" + CGEngine.m_nMaxArcadeLevelMoves);
                } else {
                    timeText = "";
                }
            } else {
                timeText = ApplicationData.defaultFont.encodeDynamicString(CGEngine.m_nMovesLeft + "/" + CGEngine.m_nMaxArcadeLevelMoves);
            }
            
            if(CGEngine.m_nMovesLeft == 0){
                if (isBlurredScreenNeeded) {
                    isBlurredScreenNeeded = false;
                }
            }
        } else if (CGEngine.m_nGameMode == CGEngine.eGameMode_Survival) {
            if ((CGEngine.m_fLifeLine <= 0.0f) && isBlurredScreenNeeded) {
                isBlurredScreenNeeded = false;
            }
            // Survival shows elapsed time in whole seconds by integer division, so 65432 ms shows
            // 65.
            timeText = ApplicationData.defaultFont.encodeDynamicString("" + (CGLevelStats.m_nSurvivalTime / 1000));
            scoreText = ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nScore);

        } else if (CGEngine.m_nGameMode == CGEngine.eGameMode_Sequence) {
            if (CGEngine.m_nMovesLeft == 0) {
                if (isBlurredScreenNeeded) {
                    isBlurredScreenNeeded = false;
                }
            }
			
            // Sequence mode blinks from 10 moves left and measures against m_nMaxSeqMoves.
            if (CGEngine.m_nMovesLeft <= 10) {
                if (blinkInterval < 500) {
                    timeText = ApplicationData.defaultFont.encodeDynamicString(CGEngine.m_nMovesLeft + "/" + CGEngine.m_nMaxSeqMoves);
                } else {
                    timeText = "";
                }
            } else {
                timeText = ApplicationData.defaultFont.encodeDynamicString(CGEngine.m_nMovesLeft + "/" + CGEngine.m_nMaxSeqMoves);
            }
			
            scoreText = ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nScore);
            // Sequence mode hides the socket buttons and boost background on every frame instead
            // of in the constructor.
            findByID(ID_BUTTON_SOCKET1).setVisible(false);
            findByID(ID_BUTTON_SOCKET2).setVisible(false);
            findByID(ID_BUTTON_SOCKET3).setVisible(false);
            findByID(ID_BOOST_BG).setVisible(false);
        }
		
        // Alignment, font and size are reapplied each frame before the text is set.
        st_score.setAlignment(3);
        st_score.SetFontID(0);
        st_score.setFontSize(40);
        st_score.setText(scoreText);
        
        st_time.setAlignment(6);
        st_time.SetFontID(0);
        st_time.setFontSize(40);
        st_time.setText(timeText);
    }

    @Override
    public boolean onTouchUpAction(int nID) {
        boolean bHandled = false;

        if (nID == ID_BUTTON_PAUSE) {
            bHandled = true;
            onBack();
        }

        return bHandled;
    }
    
    @Override
    public void onBack() {
        // Pausing the engine before the pause screen is built means LevelPauseScreen records the
        // flag as already set.
        CGEngine.m_bPause = true;

        UIScreen.SetNextScreen(new LevelPauseScreen());
        // The HUD becomes the pause screen's parent, and the pause screen is made current
        // directly, after which the pending next screen is cleared.
        UIScreen.GetNextScreen().setParent(this);
        readyForClose = true;
        
        UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
        UIScreen.SetNextScreen(null);
        readyForClose = true;
    }

    /**
     * Places the jump button 80 scaled units from the right edge and the slide button 80 scaled
     * units from the left edge, both at half screen height and fully opaque.
     */
    public static void DefaultTouchButtons() {
        m_bHideTouchButtons = false;
        m_fTouchJumpX = ApplicationData.screenWidth - 80 * m_fScreenScale;
        m_fTouchJumpY = ApplicationData.screenHeight / 2;
        m_fTouchJumpAlpha = 1.0f;

        m_fTouchSlideX = 80 * m_fScreenScale;
        m_fTouchSlideY = ApplicationData.screenHeight / 2;
        m_fTouchSlideAlpha = 1.0f;
    }

    /**
     * Socket i maps to button ID 410 + i. A boost value of -1 marks an empty socket, which is
     * hidden, and any other value picks the socket's texture from SelectBoostScreen.m_Textures.
     */
    public void setBoostButtons() {        
        for (int i = 0; i < SelectBoostScreen.boostTable.length; i++) {
            int boost = SelectBoostScreen.boostTable[i];
            if (boost == -1) {
                findByID(i + ID_BUTTON_SOCKET1).setVisible(false);
            } else {
                findByID(i + ID_BUTTON_SOCKET1).setVisible(true);
                ((UIButton) findByID(i + ID_BUTTON_SOCKET1)).changeNormalTextures(SelectBoostScreen.m_Textures[boost]);
            }
        }
    }
}
