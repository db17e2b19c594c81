package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

/**
 * Boost choice before a story level: up to three of the five boosts go into the slots that
 * CGEngine and the HUD read.
 */
public class SelectBoostScreen extends UIScreen
{
	// DEFINES
	protected final static int ID_STATIC_TITLE		= 10;
	// Buttons 20..24 add boosts 0..4, slot buttons 30..32 show boostTable[0..2].
	protected final static int ID_BUTTON_FIRSTBOOST	= 20;
	protected final static int ID_BUTTON_FIRSTSLOT	= 30;
	protected final static int ID_BUTTON_PLAY		= 60;
	protected final static int ID_BUTTON_BACK		= 300;

	/**
	 * The chosen boost ids, -1 for an empty slot; kept for the next level.
	 */
	public static int[] boostTable = {-1, -1, -1};
	/**
	 * The boost icons, also used by HudScreen's sockets.
	 */
	public static CGTexture[] m_Textures;

	// CONSTRUCTORS
	public SelectBoostScreen()
	{
		loadFromFile("/selectboost_view.lrs");
		m_nModalScreen = 1;

		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(50);

		m_Textures = new CGTexture[5];
		for(int i = 0; i < 5; i++)
		{
			m_Textures[i] = TextureManager.AddTexture("/menu/boost_" + i + ".png");
		}

		UpdateSlots();
	}

	protected void UpdateSlots()
	{
		// An empty slot is hidden, so it cannot be tapped either.
		for(int i = 0; i < boostTable.length; i++)
		{
			if(boostTable[i] == -1)
			{
				findByID(ID_BUTTON_FIRSTSLOT + i).setVisible(false);
			}
			else
			{
				findByID(ID_BUTTON_FIRSTSLOT + i).setVisible(true);
				((UIButton)findByID(ID_BUTTON_FIRSTSLOT + i)).changeNormalTextures(m_Textures[boostTable[i]]);
			}
		}
	}

	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	@Override
	public void onBack()
	{
		// Opened by StoryScoreScreen's Next it has no parent; back then loads the main menu.
		if(getParent() == null)
			setParent(new LoadingMenuScreen(true));
		UIScreen.SetNextScreen(null);

		readyForClose = true;
		StartAnimationOut();
		StartTransitionOut();

		getParent().StartAnimationIn();
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if(nID >= ID_BUTTON_FIRSTBOOST && nID < ID_BUTTON_FIRSTBOOST + 5)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			// A boost goes into the first free slot, and only once; with all slots full nothing
			// happens.
			int nBoost = nID - ID_BUTTON_FIRSTBOOST;
			boolean bPlaced = false;
			for(int i = 0; i < boostTable.length; i++)
			{
				bPlaced |= (boostTable[i] == nBoost);
			}
			for(int i = 0; i < boostTable.length && !bPlaced; i++)
			{
				if(boostTable[i] == -1)
				{
					boostTable[i] = nBoost;
					bPlaced = true;
				}
			}
			UpdateSlots();
		}
		else if(nID >= ID_BUTTON_FIRSTSLOT && nID < ID_BUTTON_FIRSTSLOT + 3)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			boostTable[nID - ID_BUTTON_FIRSTSLOT] = -1;
			UpdateSlots();
		}
		else if(nID==ID_BUTTON_PLAY)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			UIScreen.SetNextScreen(new LoadingScreen());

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
			return false;
		}

		return true;
	}
}
