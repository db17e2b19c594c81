package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

/**
 * Picture, name and description of special jewel n (jewel type 7+n). Opened from the help and by
 * CGEngine in play, with the HUD as parent.
 */
public class TextInfoScreen extends UIScreen
{
	// DEFINES
	protected final static int ID_STATIC_NAME		= 10;
	protected final static int ID_STATIC_INFO		= 11;
	protected final static int ID_IMAGE_JEWEL		= 20;
	protected final static int ID_BUTTON_OK			= 300;

	// The specials in CGJewel's order: bomb, colour, destroyer, random, star.
	protected final static String[] JEWEL_NAMES		= {"bomb", "color", "destroy", "rand", "star"};

	// CONSTRUCTORS
	public TextInfoScreen(int nSpecial)
	{
		loadFromFile("/textinfo_view.lrs");
		m_nModalScreen = 1;

		((UIImage)findByID(ID_IMAGE_JEWEL)).setTexture(TextureManager.AddTexture("/gameplay/jewel/jewel_" + JEWEL_NAMES[nSpecial] + ".png"));

		((UIStaticText)findByID(ID_STATIC_NAME)).setFontSize(50);
		((UIStaticText)findByID(ID_STATIC_NAME)).setText(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_SPECIAL_NAME_" + nSpecial));

		((UIStaticText)findByID(ID_STATIC_INFO)).setAlignment(17);
		((UIStaticText)findByID(ID_STATIC_INFO)).setText(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_SPECIAL_INFO_" + nSpecial));
	}

	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	@Override
	public void onBack()
	{
		// Back to the parent: the help screen, or the HUD in play.
		UIScreen.SetNextScreen(null);

		readyForClose = true;
		StartAnimationOut();

		getParent().StartAnimationIn();
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if(nID==ID_BUTTON_OK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			onBack();
			return true;
		}
		return false;
	}
}
