/*
 * Yes/no dialog drawn over the running level that asks whether to quit. Yes queues a
 * LoadingMenuScreen, which stops all sound, reloads the menu background and opens a
 * MainMenuScreen. It then closes and clears the game's active and pause flags. No only closes the
 * dialog and queues nothing.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

public class QuitLevelScreen extends UIScreen
{
	// DEFINES
	protected final static int ID_STATIC_TEXT		= 60;
	
	protected final static int ID_BUTTON_YES		= 61;
	protected final static int ID_BUTTON_NO			= 63;

	// CONSTRUCTORS
	public QuitLevelScreen()
	{		
		loadFromFile("/yesno_view.lrs");
		// The parent is still drawn, so the level stays visible behind the question.
		bDrawParent = true;
		m_nModalScreen = 1;
		
		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(35.0f);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_SURE_QUIT"));
		
		((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(17);
		
		SetTransition(eTransitionType_None, eTransitionType_Black, 300);
	}
	
	@Override
	public void onBack()
	{
		UIScreen.SetNextScreen(null);

		readyForClose = true;
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if(nID==ID_BUTTON_YES)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			// Both branches load the main menu; only modes other than survival reset boost
			// modifications first.
			if(CGEngine.m_nGameMode == CGEngine.eGameMode_Survival)
			{
				UIScreen.SetNextScreen(new LoadingMenuScreen(true));
			}
			else
			{
				// Boost modifications are reset before the loading screen is created; in survival
				// mode they are left as they are.
				CGEngine.resetBoostModifications();
				UIScreen.SetNextScreen(new LoadingMenuScreen(true));
			}

			readyForClose = true;
			StartAnimationOut();
			StartTransitionOut();

			// These flags are cleared after the LoadingMenuScreen constructor has already stopped
			// all sounds and music.
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
		}
		else if(nID==ID_BUTTON_NO)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			onBack();
		}
		else
		{
			return false;
		}
		
		return true;
	}	
}
