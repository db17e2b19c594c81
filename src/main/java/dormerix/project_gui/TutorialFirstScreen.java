package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

/**
 * The rules, shown on Play until they have been read once; OK goes on to SelectModeScreen.
 */
public class TutorialFirstScreen extends UIScreen
{
	// DEFINES
	protected final static int ID_BUTTON_OK			= 61;

	// CONSTRUCTORS
	public TutorialFirstScreen()
	{
		loadFromFile("/tutorial_view.lrs");
		m_nModalScreen = 1;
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
		StartTransitionOut();

		getParent().StartAnimationIn();
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if(nID==ID_BUTTON_OK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			CGUserCareer.isStoryTutorialOn = false;
			CGUserCareer.Save();

			// The mode screen goes back to the main menu, not to the rules.
			UIScreen.SetNextScreen(new SelectModeScreen());
			UIScreen.GetNextScreen().setParent(getParent());

			readyForClose = true;
			StartAnimationOut();
			StartTransitionOut();
			return true;
		}
		return false;
	}
}
