/*
 * Asks the player to confirm a reset over a dimmed screen. Yes plays the menu sound, clears the
 * career and the achievements, then leaves the same way No does. Both answers and the back key end
 * in onBack, which queues no next screen and animates the parent back in.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

/**
 * Yes/no prompt over the options; Yes resets career and achievements.
 */
public class ResetAppScreen extends UIScreen
{
	// DEFINES
	protected final static int ID_STATIC_TEXT		= 60;
	
	protected final static int ID_BUTTON_YES		= 61;
	protected final static int ID_BUTTON_NO			= 63;

	// CONSTRUCTORS
	public ResetAppScreen()
	{
		loadFromFile("/yesno_view.lrs");
		m_nModalScreen = 1;

		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(35.0f);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_SURE_RESET"));
		((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(17);
	}

	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	@Override
	public void onBack()
	{
		// Both answers go back to the options, which OptionsScreen set as parent.
		UIScreen.SetNextScreen(null);

		readyForClose = true;
		StartAnimationOut();

		// getParent() must be set by the opener, or this call fails; unlike the mode screens, no
		// transition is started here.
		getParent().StartAnimationIn();
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if(nID==ID_BUTTON_YES)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			// Both resets save at once.
			CGUserCareer.Reset();
			// Both resets run before onBack, so the data is already cleared when the options
			// screen comes back.
			CGAchievements.Reset();

			onBack();
		}
		else if(nID==ID_BUTTON_NO)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			onBack();
		}
		else
		{
			// Other ids are not this screen's buttons; false leaves the touch unhandled.
			return false;
		}

		return true;
	}
}
