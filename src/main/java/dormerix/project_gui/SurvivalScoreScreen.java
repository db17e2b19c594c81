package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGLevelStats;

/**
 * Survival result: the sequence result's score and buttons, and the time survived.
 */
public class SurvivalScoreScreen extends SequenceScoreScreen
{
	// DEFINES
	protected final static int ID_STATIC_TIME		= 12;

	// CONSTRUCTORS
	public SurvivalScoreScreen(int nResult)
	{
		super("/survivalscore_view.lrs");

		// The survival time is in ms and shown in whole seconds.
		((UIStaticText)findByID(ID_STATIC_TIME)).setText(ApplicationData.lp.getTranslatedString(dormerix.system.Options.languageID,"TID_TIME") + ": " + (CGLevelStats.m_nSurvivalTime / 1000) + " s");
	}
}
