/*
 * Shows a translated licence text that scrolls by itself over a dimmed background, with a single
 * back button. The constructor loads the layout and sets up the text control. onUpdate advances
 * the scroll on every frame. onTouchUpAction sends the back button to onBack, which queues no next
 * screen, starts this screen's exit animation and animates the parent back in.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

public class LicenceScreen extends UIScreen
{
	// DEFINES
	protected final static int ID_BUTTON_BACK		= 300;
	protected final static int ID_STATIC_TEXT		= 11;

	// CONSTRUCTORS
	public LicenceScreen()
	{
		loadFromFile("/credits_view.lrs");	

		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);		

		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(40);		
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_LICENCE_TEXT"));
	
		m_nModalScreen = 1;	
		((UIStaticText)findByID(ID_STATIC_TEXT)).SetClipping(true);
		// The text is made non-interactive and clipped, so touches reach only the back button and
		// scrolled lines stay inside the control's box.
		findByID(ID_STATIC_TEXT).SetInteractive(false);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(17);
		// start with the text fully below the visible area so it scrolls in
		((UIStaticText)findByID(ID_STATIC_TEXT)).setMultiLineScrollPos(-findByID(ID_STATIC_TEXT).getHeight());
	}
	
	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);

	}

	@Override
	public void onBack()
	{
		// If nothing opened this screen as a child, a new OptionsScreen becomes its parent, so the
		// getParent() call at the end never returns null.
		if(getParent() == null)
			setParent(new OptionsScreen());
		UIScreen.SetNextScreen(null);

		readyForClose = true;
		StartAnimationOut();

		getParent().StartAnimationIn();
	}


	@Override
	public boolean onTouchUpAction(int nID)
	{
		if(nID==ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
			return true;
		}
		return false;
	}

	/**
	 * After the base update, the text scrolls by 30 units per second of elapsed time. For example,
	 * a 16 ms frame moves it 30*16/1000 = 0.48.
	 */
	@Override
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
		
		((UIStaticText)findByID(ID_STATIC_TEXT)).automateScroll(30.0f*(1.0f*deltaTimeInMs/1000.f));
	}
}
