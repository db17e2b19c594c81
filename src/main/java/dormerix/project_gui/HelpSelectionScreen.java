/*
 * Modal help menu built from help_view.lrs and drawn over a translucent black wash. Buttons 20 to
 * 24 each open a TextInfoScreen for special 0 to 4, set this screen as its parent and close this
 * one. The back button closes this screen and animates its parent in.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

/**
 * Help: one button per special jewel, each opening its TextInfoScreen.
 */
public class HelpSelectionScreen extends UIScreen
{
	// DEFINES
	protected final static int ID_STATIC_TITLE		= 10;
	// Buttons 20..24 open specials 0..4.
	protected final static int ID_BUTTON_FIRSTSPECIAL	= 20;
	protected final static int ID_BUTTON_BACK		= 300;

	// CONSTRUCTORS
	public HelpSelectionScreen()
	{
		loadFromFile("/help_view.lrs");
		m_nModalScreen = 1;

		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(50);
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
		// Unlike AbortAppScreen, this screen runs a transition out as well as the animation out.
		StartTransitionOut();

		getParent().StartAnimationIn();
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		// The upper bound is exclusive, so IDs 20 to 24 cover five specials; for example, button
		// 22 opens TextInfoScreen(2).
		if(nID >= ID_BUTTON_FIRSTSPECIAL && nID < ID_BUTTON_FIRSTSPECIAL + 5)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			UIScreen.SetNextScreen(new TextInfoScreen(nID - ID_BUTTON_FIRSTSPECIAL));
			UIScreen.GetNextScreen().setParent(this);

			readyForClose = true;
			StartAnimationOut();
			StartTransitionOut();
		}
		else if(nID==ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			onBack();
		}
		else
		{
			// Other IDs are left unhandled and return false.
			return false;
		}

		return true;
	}
}
