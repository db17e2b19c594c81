/*
 * Loads the main-menu background level behind a black screen showing translated loading text. The
 * constructor stops all sound and sets menu mode without music. onUpdate counts frames: it calls
 * the game's startLoading on frame 2 and stepLoading three times on frame 4. On frame 6 it
 * switches to full menu mode, optionally queues a MainMenuScreen and closes. Back and touch input
 * do nothing here.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;

public class LoadingMenuScreen extends UIScreen
{
	int nTicker = 0;
	boolean m_bToMainMenu = true;
	/**
	 * The path is static, so every instance shares it and it can be changed before a screen is
	 * built.
	 */
	public static String levelToLoad = "/menu_bg.lrs";
	
	public LoadingMenuScreen(boolean toMainMenu)
	{
		CGSoundSystem.StopAll();
		CGSoundSystem.StopMusic();
		
		loadFromFile("/loadinglevel_view.lrs");	

		ApplicationData.setMainMenuModeNoMusic();
		m_bToMainMenu = toMainMenu;
		
		m_nModalScreen = 2;
	}

	@Override
	public void drawBackground()
	{
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0.0f, 0.0f, 0.0f, 1.0f);
		
		ApplicationData.getFontByID(0).SetSize(40.0f);
		String str = ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_LOADING");
		ApplicationData.getFontByID(0).RenderString(str, 240.0f, 800.0f - 2.0f * ApplicationData.defaultFont.GetHeight(), 3);

	}

	@Override
	public void onBack()
	{
	}	

	@Override
	public boolean onTouchUpAction(int nID){return false;}
	
	@Override
	public void onUpdate(int deltaTimeInMs)
	{
		// lifeTime is advanced here by hand because this override never calls super.onUpdate.
		lifeTime+=deltaTimeInMs;
		nTicker++;
		
		// Music-less menu mode is set again on every frame until frame 6 switches to full menu
		// mode.
		ApplicationData.setMainMenuModeNoMusic();
		// loading is spread over several frames so the loading text gets drawn first
		if(!readyForClose)
		{
			if(nTicker == 2)
			{
				ApplicationData.getGame().startLoading(levelToLoad);
			}
			else if(nTicker == 4)
			{
				ApplicationData.getGame().stepLoading(levelToLoad);
				ApplicationData.getGame().stepLoading(levelToLoad);
				ApplicationData.getGame().stepLoading(levelToLoad);
			}
			else if(nTicker == 6)
			{

				ApplicationData.setMainMenuMode();
				
				// When the constructor got false, nothing is queued here before the screen closes.
				if(m_bToMainMenu)
					UIScreen.SetNextScreen(new MainMenuScreen());
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
				setParent(null);
			}
		}
	}
}
