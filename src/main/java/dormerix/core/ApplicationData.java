/*
 * Holds the application's global static state and drives its lifecycle and per-frame loop on
 * Android. startApp creates the canvas on its first call only. It then runs initGame, which loads
 * fonts, the language pack and the game, and then loadApp, which reads the screen size, picks a
 * language from the device locale and shows the first logo screen. Step runs one frame: it
 * measures elapsed time, updates and draws the game and the current UIScreen, dispatches queued
 * key and touch commands, and handles a pending back press and screen swaps. pauseApp, resumeApp
 * and destroyApp save progress, stop or restart sound, and set the incomingCall and pauseApp flags
 * that gate what Step draws.
 */
package dormerix.core;

import android.app.Activity;

import dormerix.core_gui.UIScreen;
import dormerix.font.CGFont;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic3d.CGCamera;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGBoard;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gui.Logo0Screen;
import dormerix.system.Options;
import dormerix.system.Platform;

import com.dormerix.farmclash.R;

import java.util.Locale;
import java.util.Random;

/**
 * Every member is static, so all callers share one copy of this state.
 */
public class ApplicationData 
{
    /**
     * Must be non-null when destroyApp runs, since destroyApp calls finish() on it.
     */
    public static Activity                      m_AppActivity = null;
	
	/**
	 * Lets startApp create gameCanvas only on its first call; later calls reuse the same canvas.
	 */
	private static boolean                      firstTimeInit        = true;

    /**
     * Set by pauseApp and cleared by startApp and resumeApp; while it is true, Step skips all
     * updating and drawing and only resyncs previousTime.
     */
    private static boolean                      incomingCall         = false;
    /**
     * While set, Step draws only the UI screen and not the game, and checkMusic starts no track.
     */
    private static boolean                      pauseApp             = false;
    private static Random                       rnd                  = new Random();
    /**
     * When true, the next Step takes a zero delta and only records the current time as
     * previousTime, then clears the flag.
     */
    public static boolean                       modeFirstFrame       = true;
	public static String                        Midlet_Version       = "v.1.0";

    /**
     * getFontByID returns this font for any ID.
     */
    public static CGFont                        defaultFont          = null;
    public static LanguagePack                  lp                   = null;

    public static Game                          game                 = null;
    public static AppCanvas                     gameCanvas           = null;

    /**
     * Filled from gameCanvas in loadApp; zero until then.
     */
    public static int                           screenWidth;
    public static int                           screenHeight;

    public final static int                     GAME_MODE_MAIN_MENU  = 3;
    public final static int                     GAME_MODE_IN_GAME    = 4;

    /**
     * Holds GAME_MODE_MAIN_MENU or GAME_MODE_IN_GAME; touch input reaches the game only in in-game
     * mode, and the music choice in checkMusic depends on it.
     */
    protected static int                        generalGameMode      = GAME_MODE_MAIN_MENU;
    
    public static boolean                       m_bDestroyApp        = false;

    /**
     * Millisecond timestamp of the last Step; the next delta is measured from it.
     */
    public static long                          previousTime;
    /**
     * Last delta used by Step, stored only when no call interruption is flagged.
     */
    public static long                          m_deltaTime;

    // FPS STUFF
    public static long                          m_nStats_PrevTime    = 0;
    /**
     * Counts frames since m_nStats_PrevTime; Step copies it into m_nStats_FPS once a window of at
     * least one second has passed, then restarts it at zero.
     */
    public static int                           m_nStats_CurrFrame   = 0;
    public static int                           m_nStats_FPS         = 0;

    public static boolean isInGameMode()
    {
        return (generalGameMode == GAME_MODE_IN_GAME);
    }

    /**
     * Switches to in-game mode without touching music, unlike setMainMenuMode.
     */
    public static void setGameMode()
    {
        generalGameMode = GAME_MODE_IN_GAME;
    }

    public static boolean isMainMenuMode()
    {
        return (generalGameMode == GAME_MODE_MAIN_MENU);
    }

    /**
     * checkMusic runs after the mode switch, so a track it starts is the main menu's.
     */
    public static void setMainMenuMode()
    {
        generalGameMode = GAME_MODE_MAIN_MENU;
        checkMusic();
    }
    
    /**
     * Performs the same mode switch as setMainMenuMode but skips checkMusic, so whatever is
     * playing keeps playing.
     */
    public static void setMainMenuModeNoMusic()
    {
 
        generalGameMode = GAME_MODE_MAIN_MENU;
    }
    
    /**
     * Plays the menu track unconditionally, choosing the high-quality or MIDI variant by
     * Platform.m_bHiMusic; it ignores the Options music switch and the pause flags that checkMusic
     * honours.
     */
    public static void PlayMusicMenu()
    {
    	if(Platform.m_bHiMusic == true)
    	{        	
    		CGSoundSystem.PlayMusic(R.raw.mainmenu);
    	}
        else
        	CGSoundSystem.PlayMusic(R.raw.mainmenu_midi);
    }
    
    /**
     * Picks the track from the mode and, in game mode with hi music, from
     * CGEngine.m_nCurrentWorld: worlds 0, 1 and 2 map to gameplay_1, gameplay_2 and gameplay_3,
     * and any other world plays nothing. Without hi music, both branches play the menu MIDI track.
     */
    public static void PlayMusicInGame()
    {
    	if(Platform.m_bHiMusic == true)
    	{    		
    		if(ApplicationData.isMainMenuMode())
    			CGSoundSystem.PlayMusic(R.raw.mainmenu);
    		else
    		{
    			if(CGEngine.m_nCurrentWorld == 0)
    				CGSoundSystem.PlayMusic(R.raw.gameplay_1);
    			else if(CGEngine.m_nCurrentWorld == 1)
    				CGSoundSystem.PlayMusic(R.raw.gameplay_2);
    			else if(CGEngine.m_nCurrentWorld == 2)
    				CGSoundSystem.PlayMusic(R.raw.gameplay_3);
    		}
    	}
        else
        {
        	if(ApplicationData.isMainMenuMode())
        		CGSoundSystem.PlayMusic(R.raw.mainmenu_midi);
        	else
        		CGSoundSystem.PlayMusic(R.raw.mainmenu_midi);
        }
    }
    
    public static void startGameTimer()
    {        
    }

    /**
     * The ID is ignored; every request gets the single defaultFont loaded by loadFonts.
     */
    public static CGFont getFontByID(int nFontID)
    {
        return defaultFont;
    }

    public static Game getGame()
    {
        return game;
    }

    /**
     * Maps the device's default locale to Options.languageID: German 1, Spanish 2, Italian 3,
     * French 4, Portuguese 5, anything else 0. Every branch marks the language as selected, and
     * loadApp runs this after reading the stored configuration, so the locale result replaces any
     * stored languageID.
     */
    public static void selectLanguage()
    {
        // Naming the language in English yields, for example, "German" for a de_DE locale whatever
        // the device UI language is, so the string comparisons below stay fixed.
        String lang = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
        if (lang.equals("German")) 
        {
			Options.languageID = 1;
			Options.isLanguageSelected = true;
		}
        else
        if (lang.equals("French")) 
        {
			Options.languageID = 4;
			Options.isLanguageSelected = true;
        }
        else
        if (lang.equals("Italian")) 
        {
			Options.languageID = 3;
			Options.isLanguageSelected = true;
		}
        else
        if (lang.equals("Spanish")) 
        {
			Options.languageID = 2;
			Options.isLanguageSelected = true;
        }
        else
        if (lang.equals("Portuguese")) 
        {
			Options.languageID = 5;
			Options.isLanguageSelected = true;
		}
        else
        {
			Options.languageID = 0;
			Options.isLanguageSelected = true;
        }
    }
    
    /**
     * Must run after gameCanvas exists, since it reads the canvas size.
     */
    public static void loadApp()
    {
        readFromStore();
        Options.readConfigurationFromStore();
        
        screenWidth = gameCanvas.getWidth();
        screenHeight = gameCanvas.getHeight();
        
        CGSoundSystemEnums.initialize();

        // Sets the mode directly rather than through setMainMenuMode, so no music starts here.
        generalGameMode = GAME_MODE_MAIN_MENU;

        selectLanguage();
        
        // The logo screen becomes the first screen that Step updates and paints.
        UIScreen.SetCurrentScreen(new Logo0Screen());
    }

    public static void loadFonts()
    {
        defaultFont = new CGFont();
        defaultFont.Load(Platform.mainFolder + "/font.txt");
    }

    /**
     * A languageID of -1 is treated as unset and replaced by 0 before the pack is built.
     */
    public static void loadLanguages()
    {
        if(Options.languageID == -1)
        {
            Options.languageID = 0;
        }

        lp = LanguagePack.create("/gameTexts.EEE", Options.languageID);
    }

    public static void initFontAndLanguage()
    {
        loadFonts();
        loadLanguages();
    }
   
    /**
     * Loads the font and the language pack before constructing MyGame, so both exist by the time
     * game.init runs.
     */
    public static void initGame()
    {
        loadFonts();
        loadLanguages();
        
        game = new MyGame();
        
        game.init();
    }

    /**
     * Only raises a flag: after dispatching input, Step calls onBack on the current screen and
     * clears the flag. With no current screen, the press is dropped.
     */
    public static void backPressed()
    {
        if(UIScreen.GetCurrentScreen() != null)
        {
            UIScreen.m_bOnBackFlag = true;
        }
    }

    /**
     * Starts a track only when no call or pause is flagged, music is enabled in Options and
     * nothing is already playing, so repeated calls never restart a running track. The track
     * choice matches PlayMusicInGame.
     */
    static public void checkMusic()
    {
        if ((!incomingCall) && (!pauseApp) && (Options.MusicOnOff)) 
        {
            if(CGSoundSystem.IsMusicPlayed() == false)
            {        	
            	if(Platform.m_bHiMusic == true)
            	{        	
            		
            		if(ApplicationData.isMainMenuMode())
            			CGSoundSystem.PlayMusic(R.raw.mainmenu);
            		else
            		{
            			if(CGEngine.m_nCurrentWorld == 0)
            				CGSoundSystem.PlayMusic(R.raw.gameplay_1);
            			else if(CGEngine.m_nCurrentWorld == 1)
            				CGSoundSystem.PlayMusic(R.raw.gameplay_2);
            			else if(CGEngine.m_nCurrentWorld == 2)
            				CGSoundSystem.PlayMusic(R.raw.gameplay_3);
            		}
            	}
                else
                {
                	if(ApplicationData.isMainMenuMode())
                		CGSoundSystem.PlayMusic(R.raw.mainmenu_midi);
                	else
                		CGSoundSystem.PlayMusic(R.raw.mainmenu_midi);
                }
            }
        }
    }

    public static void readFromStore()
    {
    }

    public static void writeToStore()
    {
    }

    /**
     * Clears both interruption flags, then runs initGame before loadApp; loadApp reads gameCanvas,
     * which is created only on the first call.
     */
    public static void startApp()
    {
        if (firstTimeInit) 
        {
        	gameCanvas = new AppCanvas();
            firstTimeInit = false;
        }

        incomingCall = false;
        pauseApp     = false;

        startGameTimer();
        initGame();
        loadApp();
    }
    
    /**
     * Sets both interruption flags first so Step stops drawing the game. It then saves options,
     * career and achievements and stops all sound and music.
     */
    public static void pauseApp()
    {
        incomingCall = true;
        pauseApp = true;

        // write to store
        Options.writeConfigurationToStore();
        writeToStore();
        CGUserCareer.Save();
        CGAchievements.Save();

        CGSoundSystem.StopAll();
        CGSoundSystem.StopMusic();

        // if in GamePlay, pause game
        if (isInGameMode() && !CGEngine.m_bPause) 
        {
            // Pauses gameplay through the screen's own back handling; this is skipped when
            // CGEngine.m_bPause is already set.
            UIScreen.GetCurrentScreen().onBack();
        }
    }

    /**
     * Sound enums are re-initialised only when pauseApp ran before. Music restarts only when the
     * window has focus; without focus the flags are still cleared, but music waits for a later
     * checkMusic.
     */
    public static void resumeApp(boolean bHasFocus)
    {
    	if(pauseApp == true)
    		CGSoundSystemEnums.initialize();
        
        incomingCall = false;
        pauseApp = false;

        if (bHasFocus) 
        {
            checkMusic();
        }
    }
    public static boolean getPauseApp()
    {
    	return pauseApp;
    }
    /**
     * Saves the same data as pauseApp, stops sounds, destroys the game if it was created, then
     * finishes the Activity.
     */
    public static void destroyApp(boolean bUnconditional)
    {
        // write to store
        Options.writeConfigurationToStore();
        writeToStore();
        CGUserCareer.Save();
        CGAchievements.Save();

   		CGSoundSystem.StopAll();
   		
        if (game != null) 
        {
            game.destroy();
        }
        
        m_AppActivity.finish();
    }

    /**
     * Marks m_bDestroyApp, then runs the same shutdown as destroyApp.
     */
    public static void quitApp()
    {
    	m_bDestroyApp = true;
        destroyApp(true);
    }

    // Takes all key commands from the queue and sends them to the
    // address space that should manage them.
    public static void processKeyCommands()
    {
        // Each command is peeked, offered to the current screen and then, if unhandled, to the
        // game; it is removed only after dispatch, and the final clear discards whatever remains
        // in the queue.
        KeyCommand cmd;
        boolean bServed;

        while ((cmd = MsgManager.getKeyCommand(false)) != null)
        {
            bServed = false;

            // first, pass event to UI_Screen
            if(UIScreen.GetCurrentScreen() != null)
            {
                bServed = UIScreen.GetCurrentScreen().keyEvent(cmd);
            }

            // either is UI_XXXScreen mode Game::processKeyCommand()
            if(bServed == false)
            {
                // The game gets only keys no screen handled, and only when modal level is 0 or no screen is left.
                if( ((UIScreen.GetCurrentScreen() == null) || (UIScreen.GetCurrentScreen().GetModalScreen() == 0)) && (game != null) )
                    game.processKeyCommand(cmd);
            }

            MsgManager.removeKeyCommand();
        }

        MsgManager.clearKeyCommands();
    }

    
    // Takes all touch commands from the queue and sends them to the
    // current screen or, in game mode, to the game.
    public static void processTouchCommands()
    {
    	// Unlike key commands, an unhandled touch reaches the game only in in-game mode.
    	TouchCommand cmd;
    	boolean bServed;
    
    	while ((cmd = MsgManager.getTouchCommand(false)) != null)
    	{
    		bServed = false;

    		// first, pass event to UI_Screen
    		if(UIScreen.GetCurrentScreen() != null)
    		{
    			bServed = UIScreen.GetCurrentScreen().keyTouchEvent(cmd);
    		}

    		// either is UI_XXXScreen mode Game::processTouchCommand
    		if( (bServed == false) && 
    			(generalGameMode == GAME_MODE_IN_GAME) &&
    			((UIScreen.GetCurrentScreen() == null) || (UIScreen.GetCurrentScreen().GetModalScreen() == 0))
    		  )
    		{
    			// Reached only for touches no screen took, in in-game mode with modal level 0 or no screen.
    			if(game != null) 
    				game.processTouchCommand(cmd);    				
    		}
    		else if( (bServed == true) && (generalGameMode == GAME_MODE_IN_GAME)  &&
        		     (UIScreen.GetCurrentScreen().GetModalScreen() == 0) )
    		{
    			CGEngine.m_StartSelectPointX = CGBoard.NONE;
				CGEngine.m_StartSelectPointY = CGBoard.NONE;
				CGEngine.m_CurrentSelectPointX = CGBoard.NONE;
				CGEngine.m_CurrentSelectPointY = CGBoard.NONE;
    		}
    		
    		MsgManager.removeTouchCommand();
    	}
    
    	MsgManager.clearTouchCommands();
    }
    
    /**
     * With STEP_DELTA_TIME_IN_MS at 0, the delta is measured on the wall clock and clamped: a 350
     * ms stall gives deltaTime 100, so logic advances at most 100 ms per frame. With a fixed step
     * such as 33, previousTime advances by 33 each frame regardless of real time.
     */
    public static void Step()
    {
		long currTime;
		long deltaTime;

		m_nStats_CurrFrame ++;
		// Once at least 1000 ms have passed, the frame count of that window becomes the FPS
		// figure; for example, 58 frames give m_nStats_FPS = 58.
		if(System.currentTimeMillis() - m_nStats_PrevTime >= 1000)
		{
			m_nStats_FPS = m_nStats_CurrFrame;
			m_nStats_PrevTime = System.currentTimeMillis();
			m_nStats_CurrFrame = 0;
		}
		
		currTime = 0;
        deltaTime = 0;

        // On the first frame, previousTime equals currTime, so the delta is 0 and no stale
        // timestamp leaks into the first update.
        if (modeFirstFrame) 
        {
        	modeFirstFrame = false;
            currTime = ApplicationData.getAppTime();
            previousTime = currTime;
            
            deltaTime = currTime - previousTime;
        }
        else
        {        	
        	if(Platform.STEP_DELTA_TIME_IN_MS == 0)
        	{
        		currTime = ApplicationData.getAppTime();
        		deltaTime = currTime - previousTime;
        		if(deltaTime > 100)
        			deltaTime = 100;
        	}
        	else
        	{
        		deltaTime = Platform.STEP_DELTA_TIME_IN_MS;
        		currTime = previousTime + deltaTime;
        	}
        }
        
        previousTime = currTime;

        if (incomingCall == false) 
        {
            m_deltaTime = deltaTime;

            if(pauseApp == false)
            {
            	// The game is updated and drawn only while the modal level is below 2, so a
            	// level-2 modal screen freezes gameplay behind it, while the UI screen below still
            	// updates.
            	if( (UIScreen.GetCurrentScreen() == null) || (UIScreen.GetCurrentScreen().GetModalScreen() < 2) )
            	{
            		Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
            	
            		if (game != null) 
            		{
            			// update logic
            			game.updateLogic(deltaTime);
            			game.drawGamePlay();
            		}
            	}
            	
                // The 2D view is prepared again before the UI so the screen draws over the game
                // frame.
                Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
            	
            	if(UIScreen.GetCurrentScreen() != null)
            	{
                    UIScreen.GetCurrentScreen().onUpdate((int)deltaTime);
                    UIScreen.GetCurrentScreen().paint();
            	}
            	
                Graphic2D.FlushGraphics();
            }
            else
            {
            	// While paused, previousTime follows the wall clock, so the first frame after
            	// resume gets a small delta instead of the whole pause.
            	previousTime = ApplicationData.getAppTime();

                Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);

            	if(UIScreen.GetCurrentScreen() != null)
            	{
                    UIScreen.GetCurrentScreen().onUpdate((int)deltaTime);
                    UIScreen.GetCurrentScreen().paint();
            	}

                Graphic2D.FlushGraphics();
            }
        }
        else
			previousTime = ApplicationData.getAppTime();
        
        // Input is dispatched after drawing, so its effects show up on the next frame.
        processKeyCommands();
        processTouchCommands();

        if (UIScreen.m_bOnBackFlag) 
        {
        	if(UIScreen.GetCurrentScreen() != null)
        	{
        		UIScreen.GetCurrentScreen().onBack();
        	}
        	
        	UIScreen.m_bOnBackFlag = false;
        }
        
		// A closing screen is replaced only after its transition has finished. A queued next
		// screen takes over and starts its in-transition; otherwise control returns to the parent,
		// which is told through onFocusBack, and a null parent leaves no current screen.
		if( (UIScreen.GetCurrentScreen() != null)  && 
			UIScreen.GetCurrentScreen().isReadyForClose() && UIScreen.GetCurrentScreen().IsTransitionOver())
		{
			UIScreen.GetCurrentScreen().onDestroy();
			
			if(UIScreen.GetNextScreen() != null)
			{
				UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
				UIScreen.GetCurrentScreen().StartTransitionIn();
				UIScreen.SetNextScreen(null);
			}
			else
			{
				UIScreen nextScreen = UIScreen.GetCurrentScreen().getParent();
				
				UIScreen.SetCurrentScreen(nextScreen);
	
				if(nextScreen != null)
					nextScreen.onFocusBack();
			}
		}
    }

    /**
     * Wall-clock milliseconds; all of Step's timing is measured against this.
     */
    public static long getAppTime()
    {
        return System.currentTimeMillis();
    }
}
