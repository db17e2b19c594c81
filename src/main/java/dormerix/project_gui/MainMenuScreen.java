/*
 * Main menu with play, achievements, help, options and exit buttons. Each navigation button plays
 * the menu sound, queues its target screen with this menu as parent, then starts the exit
 * transition and animation. Exit and the back key both open an AbortAppScreen. onExternalMethod
 * opens a ConsoleScreen the same way, but only for command 1000.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

public class MainMenuScreen extends UIScreen
{
	// DEFINES
	protected final static int ID_BUTTON_PLAY		= 60;
	protected final static int ID_BUTTON_ACHIEVEMENTS= 63;
	protected final static int ID_BUTTON_HELP		= 62;
	protected final static int ID_BUTTON_OPTIONS	= 61;
	protected final static int ID_BUTTON_EXIT		= 64;

	// CONSTRUCTORS
	public MainMenuScreen()
	{
		loadFromFile("/main_menu_view.lrs");

		// Element 65 is hidden only when the loaded layout contains it, so a layout without it
		// causes no error.
		if(findByID(65)!=null)
		{
			findByID(65).setVisible(false);
		}

		findByID(ID_BUTTON_PLAY).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_ACHIEVEMENTS).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_HELP).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_OPTIONS).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.2f);
		
		// Textures are cleared every time a MainMenuScreen is built, including each return through
		// LoadingMenuScreen.
		TextureManager.ClearTextures();
		m_nModalScreen = 1;
		SetTransition(eTransitionType_Black, eTransitionType_None, 200);	
	}

	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	@Override
	public void onBack()
	{
		UIScreen.SetNextScreen(new AbortAppScreen());

		// setParent works on the screen just queued, so SetNextScreen has to come first. Unlike
		// the buttons, this path starts only the exit animation, not a transition.
		UIScreen.GetNextScreen().setParent(this);
		
		readyForClose = true;
		StartAnimationOut();
	}

	@Override
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if(nID==ID_BUTTON_PLAY)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			// The tutorial flag decides whether play first goes through TutorialFirstScreen or
			// straight to SelectModeScreen.
			if (CGUserCareer.isStoryTutorialOn)
			{
				UIScreen.SetNextScreen(new TutorialFirstScreen());
			}
			else
			{
				UIScreen.SetNextScreen(new SelectModeScreen());
			}

			UIScreen.GetNextScreen().setParent(this);

			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if(nID==ID_BUTTON_ACHIEVEMENTS)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			UIScreen.SetNextScreen(new AchievementsScreen());
			UIScreen.GetNextScreen().setParent(this);

			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if(nID==ID_BUTTON_HELP)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			UIScreen.SetNextScreen(new HelpSelectionScreen());
			UIScreen.GetNextScreen().setParent(this);
			
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if(nID==ID_BUTTON_OPTIONS)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			UIScreen.SetNextScreen(new OptionsScreen());
			UIScreen.GetNextScreen().setParent(this);
			
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if(nID==ID_BUTTON_EXIT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			onBack();
		}
		else
		{
			// Unknown IDs return false so the touch counts as unhandled; every matched button
			// falls through to true.
			return false;
		}

		return true;
	}

	@Override
	public void onExternalMethod(int nCommand)
	{
		if(nCommand==1000)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			UIScreen.SetNextScreen(new ConsoleScreen());
			UIScreen.GetNextScreen().setParent(this);

			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
	}
}
