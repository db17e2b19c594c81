/*
 * Title screen on a black background. Its one full-screen button plays the menu sound, queues
 * LoadingMenuScreen and closes the screen with black transitions. Back does nothing here, so a tap
 * is the only way on.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

/**
 * Title screen; any tap loads the menu.
 */
public class SplashScreen extends UIScreen
{
	// DEFINES
	protected final static int ID_STATIC_TITLE		= 10;
	protected final static int ID_BUTTON_SCREEN		= 20;

	// CONSTRUCTORS
	public SplashScreen()
	{
		loadFromFile("/splash_view.lrs");
		m_nModalScreen = 2;

		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(60);

		SetTransition(eTransitionType_Black, eTransitionType_Black, 300);
	}

	@Override
	public void drawBackground()
	{
		// Colour components 0, 0, 0 with alpha 1.0 fill the whole screen in opaque black.
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0.0f, 0.0f, 0.0f, 1.0f);
	}

	@Override
	public void onBack(){}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		// The button covers the whole screen.
		if(nID==ID_BUTTON_SCREEN)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			UIScreen.SetNextScreen(new LoadingMenuScreen(true));
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			return true;
		}
		// Touches on other ids are not handled.
		return false;
	}
}
