/*
 * Loads the current world's level behind a black screen with translated loading text before play
 * starts. The constructor stops sound, sets menu mode without music and moves the camera to 0,0.
 * drawBackground builds the level file name. onUpdate drives the game's loader by frame count:
 * startLoading on frame 2, four stepLoading calls on frame 4, and endLoading on frame 6, after
 * which the screen closes itself.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;

public class LoadingScreen extends UIScreen
{
	int nTicker = 0;
	private String levelToLoad = null;

	public LoadingScreen()
	{
		CGSoundSystem.StopAll();
		CGSoundSystem.StopMusic();
		
		loadFromFile("/loadinglevel_view.lrs");	

		ApplicationData.setMainMenuModeNoMusic();
		CGEngine.m_fCameraPosX = 0.0f;
		CGEngine.m_fCameraPosY = 0.0f;		
		
		m_nModalScreen = 2;
	}

	@Override
	public void drawBackground()
	{
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0.0f, 0.0f, 0.0f, 1.0f);
		
		ApplicationData.getFontByID(0).SetSize(40.0f);
		String str = ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_LOADING");
		ApplicationData.getFontByID(0).RenderString(str, 240.0f, 800.0f - 2.0f * ApplicationData.defaultFont.GetHeight(), 3);
		
		// The name is rebuilt on each draw from the current world; world 3 gives "level_3.lrs".
		// startLoading reads it on frame 2, so a draw must come before that or the name is still
		// null.
		levelToLoad = "level_" + CGEngine.m_nCurrentWorld + ".lrs";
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
		// The base onUpdate is not called, so lifeTime is kept up to date here.
		lifeTime+=deltaTimeInMs;
		nTicker++;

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
				ApplicationData.getGame().stepLoading(levelToLoad);
			}
			else if(nTicker == 6)
			{
				ApplicationData.getGame().endLoading(levelToLoad);

				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
				// The parent link is cleared, so closing this screen hands over to whatever is
				// queued next.
				setParent(null);
			}
		}
	}
}
