/*
 * Settings screen that toggles music and sound and opens the about, licence and reset screens. The
 * constructor loads the layout, gives three captions translated text at size 40, and sets both
 * check buttons from Options.MusicOnOff and SoundOnOff. Check buttons respond on touch down and
 * write the flags straight into Options. Buttons respond on touch up: they either queue a child
 * screen with this screen as parent, or go back through onBack.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

public class OptionsScreen extends UIScreen
{
	// DEFINES
	protected final static int ID_BUTTON_ABOUT		= 10;
	protected final static int ID_BUTTON_RESET		= 20;

	protected final static int ID_BUTTON_LICENCE   = 15;
		
	protected final static int ID_CHECK_MUSIC		= 30;
	protected final static int ID_CHECK_SOUND		= 40;
	
	protected final static int ID_BUTTON_BACK		= 300;
	
	protected final static int ID_STATIC_ABOUT		= 11;
	protected final static int ID_STATIC_RESET		= 21;
	protected final static int ID_STATIC_LICENCE		= 16;

	// CONSTRUCTORS
	public OptionsScreen()
	{
		loadFromFile("/settings_view.lrs");	

		findByID(ID_BUTTON_ABOUT).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_RESET).SetChangeSizeOnSelect(1.2f);
		
		findByID(ID_BUTTON_LICENCE).SetChangeSizeOnSelect(1.2f);
		
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);		

		((UIStaticText)findByID(ID_STATIC_ABOUT)).setFontSize(40);		
		((UIStaticText)findByID(ID_STATIC_ABOUT)).setText(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_CREDITS"));

		((UIStaticText)findByID(ID_STATIC_RESET)).setFontSize(40);		
		((UIStaticText)findByID(ID_STATIC_RESET)).setText(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_RESETGAME"));
		
		((UIStaticText)findByID(ID_STATIC_LICENCE)).setFontSize(40);		
		((UIStaticText)findByID(ID_STATIC_LICENCE)).setText(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_LICENCE"));
		
		m_nModalScreen = 1;
		
		// a checked button means the option is off
		if(dormerix.system.Options.MusicOnOff)
		{
			((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(false);
		}
		else
		{
			((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(true);
		}
		
		// Sound uses the same inverted mapping: SoundOnOff true leaves its box unchecked.
		if(dormerix.system.Options.SoundOnOff)
		{
			((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(false);
		}
		else
		{
			((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(true);
		}		
	}

	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	@Override
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
	}

	@Override
	public void onBack()
	{
		// No next screen is queued; the parent is animated back in below instead.
		UIScreen.SetNextScreen(null);

		readyForClose = true;
		StartAnimationOut();
		StartTransitionOut();

		// A parent is required here. MainMenuScreen sets itself as parent when it opens this
		// screen.
		getParent().StartAnimationIn();
	}

	@Override
	public boolean onTouchDownAction(int nID)
	{
		if(nID==ID_CHECK_MUSIC)
		{
			// Under the inverted mapping, a checked box turns music off and stops it at once. An
			// unchecked box turns it on and starts the menu music.
			if(((UICheckButton)findByID(ID_CHECK_MUSIC)).getCheck())
			{
				dormerix.system.Options.MusicOnOff = false;
				CGSoundSystem.StopMusic();
			}
			else
			{
				dormerix.system.Options.MusicOnOff = true;
				ApplicationData.PlayMusicMenu();
			}
		}
		else if(nID==ID_CHECK_SOUND)
		{
			// For sound only the flag changes; nothing is stopped or started here.
			if(((UICheckButton)findByID(ID_CHECK_SOUND)).getCheck())
			{
				dormerix.system.Options.SoundOnOff = false;
			}
			else
			{
				dormerix.system.Options.SoundOnOff = true;
			}
		}
		else
		{
			// Other IDs return false so the touch-down counts as unhandled and button IDs reach
			// onTouchUpAction.
			return false;
		}		
		
		return true;
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		
		if(nID==ID_BUTTON_ABOUT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			// Each child screen gets this screen as parent, so its own back handling can return
			// here.
			UIScreen.SetNextScreen(new AboutScreen());
			UIScreen.GetNextScreen().setParent(this);
			
			readyForClose = true;
			StartAnimationOut();	
			StartTransitionOut();	
		}

		else if(nID==ID_BUTTON_LICENCE)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			UIScreen.SetNextScreen(new LicenceScreen());
			UIScreen.GetNextScreen().setParent(this);
			
			readyForClose = true;
			StartAnimationOut();	
			StartTransitionOut();	
		}		
		
		else if(nID==ID_BUTTON_RESET)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			UIScreen.SetNextScreen(new ResetAppScreen());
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
			// Unmatched IDs return false; every handled button ends at true.
			return false;
		}
		
		return true;
	}
}
