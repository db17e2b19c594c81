/*
 * Yes/no dialog over the level that asks whether to restart it. Yes resets boost modifications,
 * switches to menu mode, clears the game's active and pause flags, drops its parent and queues a
 * LoadingScreen, which reloads the current world's level. No only closes the dialog and queues
 * nothing.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

public class RestartLevelScreen extends UIScreen
{
	// DEFINES
	protected final static int ID_STATIC_TEXT		= 60;
	
	protected final static int ID_BUTTON_YES		= 61;
	protected final static int ID_BUTTON_NO			= 63;

	// CONSTRUCTORS
	public RestartLevelScreen()
	{		
		loadFromFile("/yesno_view.lrs");		
		// Unlike QuitLevelScreen, this dialog uses modal value 2 and also paints its own
		// background layer over the parent.
		m_nModalScreen = 2;
		bDrawParent = true;
		
		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(35.0f);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_SURE_RESTART"));
		((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(17);

		SetTransition(eTransitionType_None, eTransitionType_Black, 300);
	}

	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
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
			CGEngine.resetBoostModifications();
			
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
						
			ApplicationData.setMainMenuMode();
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			// The parent is cleared before the LoadingScreen is queued, and the LoadingScreen gets
			// no parent either.
			setParent(null);
			UIScreen.SetNextScreen(new LoadingScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();			
		}
		else if(nID==ID_BUTTON_NO)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);		
			onBack();
		}
		else
		{
			// Unmatched IDs return false; both handled buttons reach true.
			return false;
		}
		
		return true;
	}
}
