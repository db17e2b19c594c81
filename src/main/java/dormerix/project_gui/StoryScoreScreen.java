/*
 * Shows a story level's result: a win or loss title, the score, the score needed and, after a win,
 * the stars. The constructor reads CGEngine and CGLevelStats. The first onUpdate fills in the
 * stars and unlocks the next level, once HandleGameOver has stored them. Next, Retry, Menu and
 * back all queue a next screen and close this one through the same steps.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

/**
 * Story level result, set as current screen by CGEngine.HandleGameOver: 999 won, -1 lost. A win
 * unlocks the next level.
 */
public class StoryScoreScreen extends UIScreen
{
	// DEFINES
	protected final static int ID_STATIC_TITLE		= 10;
	protected final static int ID_STATIC_SCORE		= 11;
	protected final static int ID_STATIC_NEEDED		= 12;
	protected final static int ID_STATIC_STARS		= 13;
	protected final static int ID_BUTTON_NEXT		= 60;
	protected final static int ID_BUTTON_RETRY		= 61;
	protected final static int ID_BUTTON_MENU		= 62;

	/**
	 * Zero-based index of the last story level: no Next button is shown after it, and the unlock
	 * never goes past it.
	 */
	protected final static int LAST_LEVEL			= 44;

	protected boolean m_bWon;
	protected int m_nLevel;

	// CONSTRUCTORS
	public StoryScoreScreen(int nResult)
	{
		loadFromFile("/storyscore_view.lrs");
		m_nModalScreen = 1;
		// Any result other than 999 counts as a loss, not only -1.
		m_bWon = (nResult == 999);
		// The level is copied now, because Next later writes CGEngine.m_nCurrentStoryLevel.
		m_nLevel = CGEngine.m_nCurrentStoryLevel;

		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(60);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID, m_bWon ? "TID_WIN" : "TID_LOST"));
		((UIStaticText)findByID(ID_STATIC_SCORE)).setText(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_SCORE") + ": " + CGLevelStats.m_nScore);
		((UIStaticText)findByID(ID_STATIC_NEEDED)).setText(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_NEEDED") + ": " + CGEngine.m_nCurrentLevelScoreNeeded);

		findByID(ID_STATIC_STARS).setVisible(m_bWon);
		// Winning level 43 shows Next; winning level 44 leaves it hidden.
		findByID(ID_BUTTON_NEXT).setVisible(m_bWon && m_nLevel < LAST_LEVEL);

		SetTransition(eTransitionType_None, eTransitionType_Black, 300);
	}

	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	@Override
	public void drawForeground()
	{
		AchievementPopup.Step();
	}

	@Override
	public void onUpdate(int deltaTimeInMs)
	{
		// HandleGameOver stores the stars only after building this screen, so a win is shown and
		// saved on the first update.
		if(lifeTime == 0 && m_bWon)
		{
			((UIStaticText)findByID(ID_STATIC_STARS)).setText(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_STARS") + ": " + CGUserCareer.m_arrLevelScore[m_nLevel] + "/3");

			// The unlock never lowers progress and is capped. Winning level 3 with 10 unlocked
			// keeps 10; winning level 44 gives min(45, 44) = 44.
			CGUserCareer.m_nUnlockedLevel = Math.min(Math.max(CGUserCareer.m_nUnlockedLevel, m_nLevel + 1), LAST_LEVEL);
			// Saved at once, so the unlock is stored even if the player leaves straight away.
			CGUserCareer.Save();
		}
		super.onUpdate(deltaTimeInMs);
	}

	@Override
	public void onBack()
	{
		// Back does what Menu does.
		onTouchUpAction(ID_BUTTON_MENU);
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if(nID==ID_BUTTON_NEXT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			// Out of game mode first, so the engine does not run the next level's info screens
			// over the boost choice.
			ApplicationData.setMainMenuModeNoMusic();
			CGEngine.m_nCurrentStoryLevel = m_nLevel + 1;
			// Uses the mode screen's world rule: after winning level 14, level 15 goes into world
			// 1.
			CGEngine.m_nCurrentWorld = (m_nLevel + 1) / 15;
			// No parent is set here, so SelectBoostScreen's Back loads the main menu.
			UIScreen.SetNextScreen(new SelectBoostScreen());
		}
		else if(nID==ID_BUTTON_RETRY)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			// Retry replays CGEngine.m_nCurrentStoryLevel, which only Next changes.
			UIScreen.SetNextScreen(new LoadingScreen());
		}
		else if(nID==ID_BUTTON_MENU)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			UIScreen.SetNextScreen(new LoadingMenuScreen(true));
		}
		else
		{
			return false;
		}

		// Shared close for all three buttons; unknown ids have returned false before this point.
		readyForClose = true;
		StartAnimationOut();
		StartTransitionOut();
		return true;
	}
}
