/*
 * Lets the player pick a story level with left and right arrows, showing its number and stars, or
 * start survival or sequence mode. The choice is written into CGEngine's static fields, and then a
 * next screen is queued with UIScreen.SetNextScreen. After that the screen flags itself for
 * closing and starts its out animation and transition. Story goes on to SelectBoostScreen with
 * this screen as parent; the other modes go straight to LoadingScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

/**
 * Game mode choice. Story plays the level picked with the arrows (0..m_nUnlockedLevel) after the
 * boost choice; survival and sequence load at once.
 */
public class SelectModeScreen extends UIScreen
{
	// DEFINES
	protected final static int ID_STATIC_LEVEL		= 20;
	protected final static int ID_STATIC_STARS		= 21;
	protected final static int ID_BUTTON_LEFT		= 40;
	protected final static int ID_BUTTON_RIGHT		= 50;
	protected final static int ID_BUTTON_STORY		= 60;
	protected final static int ID_BUTTON_SURVIVAL	= 61;
	protected final static int ID_BUTTON_SEQUENCE	= 62;
	protected final static int ID_BUTTON_BACK		= 300;

	/**
	 * Zero-based level in the picker; the arrows keep it within 0..CGUserCareer.m_nUnlockedLevel.
	 */
	protected int m_nLevel;

	// CONSTRUCTORS
	public SelectModeScreen()
	{
		loadFromFile("/selectmode_view.lrs");
		m_nModalScreen = 1;

		((UIStaticText)findByID(ID_STATIC_LEVEL)).setFontSize(40);

		// The picker starts at the highest unlocked level.
		m_nLevel = CGUserCareer.m_nUnlockedLevel;
		// Fills the texts before the first frame, so the start level shows at once.
		UpdateInfo();
	}

	/**
	 * Shows the level one-based, with its stars from CGUserCareer.m_arrLevelScore: m_nLevel 4 with
	 * 2 stars reads level 5 and stars 2/3.
	 */
	protected void UpdateInfo()
	{
		((UIStaticText)findByID(ID_STATIC_LEVEL)).setText(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_LEVEL") + " " + (m_nLevel + 1));
		((UIStaticText)findByID(ID_STATIC_STARS)).setText(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_STARS") + ": " + CGUserCareer.m_arrLevelScore[m_nLevel] + "/3");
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

		// TutorialFirstScreen hands its own parent to this screen, so Back returns to that screen.
		getParent().StartAnimationIn();
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if(nID==ID_BUTTON_LEFT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			// The arrows stop at the first and at the highest unlocked level.
			m_nLevel = Math.max(m_nLevel - 1, 0);
			UpdateInfo();
		}
		else if(nID==ID_BUTTON_RIGHT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			// With 7 levels unlocked and the picker at 7, Right stays at 7.
			m_nLevel = Math.min(m_nLevel + 1, CGUserCareer.m_nUnlockedLevel);
			UpdateInfo();
		}
		else if(nID==ID_BUTTON_STORY)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			// 15 levels a world.
			CGEngine.m_nGameMode = CGEngine.eGameMode_Story;
			CGEngine.m_nCurrentStoryLevel = m_nLevel;
			// Integer division picks the world: level 14 is in world 0, level 15 in world 1.
			CGEngine.m_nCurrentWorld = m_nLevel / 15;

			UIScreen.SetNextScreen(new SelectBoostScreen());
			// The boost screen's Back returns here through this parent.
			UIScreen.GetNextScreen().setParent(this);

			readyForClose = true;
			StartAnimationOut();
			StartTransitionOut();
		}
		else if(nID==ID_BUTTON_SURVIVAL || nID==ID_BUTTON_SEQUENCE)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			if(nID==ID_BUTTON_SURVIVAL)
			{
				CGEngine.m_nGameMode = CGEngine.eGameMode_Survival;
			}
			else
			{
				CGEngine.m_nGameMode = CGEngine.eGameMode_Sequence;
				// Only sequence mode sets a move limit, and it is always 30.
				CGEngine.m_nMaxSeqMoves = 30;
			}
			// Survival and sequence always start in world 0, whatever level the picker shows.
			CGEngine.m_nCurrentWorld = 0;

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
			// Unknown ids are left to the caller.
			return false;
		}

		return true;
	}
}
