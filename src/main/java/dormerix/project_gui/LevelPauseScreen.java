/*
 * Shows a pause overlay above the running level with buttons to resume, restart or quit, and check
 * boxes for music and sound. The constructor records the engine pause flag into m_bWasPause and
 * then forces pausing on. Resume and onBack clear the pause and mark the game active before
 * closing. Restart and quit instead open a RestartLevelScreen or QuitLevelScreen with this screen
 * as parent. The check boxes write Options directly on touch-down.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class LevelPauseScreen extends UIScreen {

    protected static final int ID_STATIC_TITLE = 15;
    protected static final int ID_BUTTON_BACK = 40;
    protected static final int ID_BUTTON_RESTART = 50;
    protected static final int ID_BUTTON_RESUME = 60;
    protected static final int ID_CHECK_SOUND = 70;
    protected static final int ID_CHECK_MUSIC = 80;
    /**
     * Engine pause state captured on entry, before the constructor forces pausing on.
     */
    private boolean m_bWasPause;
    
    public LevelPauseScreen() {
        loadFromFile("/pause_view.lrs");
        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_RESUME).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_RESTART).SetChangeSizeOnSelect(1.2f);
        UIStaticText st = (UIStaticText) findByID(ID_STATIC_TITLE);
		st.setFontSize(36);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_PAUSE"));
		st.setAlignment(17);
		
        m_nModalScreen = 0;
        // This must be read before the next line sets the flag, or the earlier state would be
        // lost.
        m_bWasPause = CGEngine.m_bPause;
        CGEngine.m_bPause = true;
        bDrawParent = true;
		
		// a checked box means the option is off
		if (Options.MusicOnOff)
			((UICheckButton) findByID(ID_CHECK_MUSIC)).setCheck(false);
		else
			((UICheckButton) findByID(ID_CHECK_MUSIC)).setCheck(true);
			
		if (Options.SoundOnOff)
			((UICheckButton) findByID(ID_CHECK_SOUND)).setCheck(false);
		else
			((UICheckButton) findByID(ID_CHECK_SOUND)).setCheck(true);
	}

    @Override
    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    @Override public void onFocusBack() 
	{
		super.onFocusBack();
		// When focus returns here from another screen, the base handling runs first and then the
		// application is switched back to game mode.
		ApplicationData.setGameMode();
	}
	
    @Override
    public void onBack() {
        UIScreen.SetNextScreen(null);
        // Marks the game active and unpaused before closing, so play resumes once the overlay
        // animates out.
        CGEngine.m_bGameActive = true;
        CGEngine.m_bPause = false;
        
        readyForClose = true;
        StartAnimationOut();
		
        if (!m_bWasPause) {
            CGEngine.m_bPause = false;
        }
    }
	
    @Override
    public boolean onTouchUpAction(int nID) {
        boolean bHandled = true;
		
        if (nID == ID_BUTTON_BACK) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            // The confirmation screen takes this pause screen as its parent, and nothing on this
            // path clears the engine pause flag.
            UIScreen.SetNextScreen(new QuitLevelScreen());
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
            StartAnimationOut();
        } else if (nID == ID_BUTTON_RESTART) {

            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            UIScreen.SetNextScreen(new RestartLevelScreen());
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
            StartAnimationOut();
        } else if (nID == ID_BUTTON_RESUME) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            UIScreen.SetNextScreen(null);
            CGEngine.m_bGameActive = true;
            CGEngine.m_bPause = false;
            readyForClose = true;
            StartAnimationOut();
            if (!m_bWasPause) {
                CGEngine.m_bPause = false;
            }
        } else {
            bHandled = false;
        }
        
        return bHandled;
    }
	
    @Override
    public boolean onTouchDownAction(int nID) {
        boolean bHandled = true;
		
		if (nID == ID_CHECK_MUSIC) {
			// A checked box turns music off and stops it; an unchecked one turns music on and
			// starts the in-game music.
			if (((UICheckButton) findByID(ID_CHECK_MUSIC)).getCheck()) {
				Options.MusicOnOff = false;
				CGSoundSystem.StopMusic();
			} else {
				Options.MusicOnOff = true;
				ApplicationData.PlayMusicInGame();
			}
		} else if (nID == ID_CHECK_SOUND) {
			// Sound follows the same rule but only changes the option flag, with no playback call.
			if (((UICheckButton) findByID(ID_CHECK_SOUND)).getCheck())
				Options.SoundOnOff = false;
			else
				Options.SoundOnOff = true;
		} else {
			bHandled = false;
        }
        
        return bHandled;
    }
}
