/*
 * Shows the score from CGLevelStats at the end of a sequence game, with Retry and Menu buttons.
 * The public constructor ignores its result argument and loads the sequence layout. The protected
 * constructor takes a layout path, so SurvivalScoreScreen can reuse the setup with its own layout.
 * Both buttons and the back key queue a next screen and close this one through the same steps.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

/**
 * Sequence result (score), set as current screen by CGEngine.HandleGameOver; the survival result
 * builds on it.
 */
public class SequenceScoreScreen extends UIScreen
{
	// DEFINES
	protected final static int ID_STATIC_TITLE		= 10;
	protected final static int ID_STATIC_SCORE		= 11;
	protected final static int ID_BUTTON_RETRY		= 61;
	protected final static int ID_BUTTON_MENU		= 62;

	// CONSTRUCTORS
	public SequenceScoreScreen(int nResult)
	{
		// nResult is not used; the score comes from CGLevelStats.
		this("/sequencescore_view.lrs");
	}

	protected SequenceScoreScreen(String sLayout)
	{
		loadFromFile(sLayout);
		m_nModalScreen = 1;

		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(60);
		((UIStaticText)findByID(ID_STATIC_SCORE)).setText(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_SCORE") + ": " + CGLevelStats.m_nScore);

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
		// Steps the achievement popup on every foreground draw, so popups from the game just ended
		// still show over the result.
		AchievementPopup.Step();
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
		if(nID==ID_BUTTON_RETRY)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			// This screen leaves CGEngine's mode fields alone, so LoadingScreen starts the mode
			// just played.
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

		// Shared close for both buttons; an unknown id has already returned false, so the screen
		// stays open for it.
		readyForClose = true;
		StartAnimationOut();
		StartTransitionOut();
		return true;
	}
}
