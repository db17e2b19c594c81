/*
 * Shows one achievement banner at a time. Show plays the achievement sound, stores the achievement
 * number and restarts the 2500 ms timer. Step counts that timer down and draws the banner with its
 * translated title until the time runs out. A second Show before then replaces the banner and
 * starts the full time again.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

/**
 * A banner with a completed achievement's title near the top of the screen for 2.5 s.
 */
public class AchievementPopup
{
	public static final int		SHOW_TIME_IN_MS		= 2500;

	public static CGTexture		m_Texture			= null;
	static int					m_nAchievement		= 0;
	static long					m_nTimeLeft			= 0;

	public static void Show(int nAchievement)
	{
		CGSoundSystem.Play(CGSoundSystemEnums.eAchievement, false);
		m_nAchievement = nAchievement;
		m_nTimeLeft = SHOW_TIME_IN_MS;
	}

	/**
	 * Times and draws the banner (reference rectangle 40,40 - 440,140).
	 */
	public static void Step()
	{
		if (m_nTimeLeft <= 0)
		{
			return;
		}
		// The banner is still drawn on the frame whose delta takes the time to zero or below; only
		// the next Step returns early.
		m_nTimeLeft -= ApplicationData.m_deltaTime;
		float fScale = CGEngine.m_fEngineScale;
		float fX = CGEngineRenderer.m_fScreenOffsetX;
		float fY = CGEngineRenderer.m_fScreenOffsetY;
		Graphic2D.DrawRegion(m_Texture, fX + 40 * fScale, fY + 40 * fScale, 0, 0, fX + 440 * fScale, fY + 140 * fScale, 1, 1);
		ApplicationData.defaultFont.SetSize(30);
		ApplicationData.defaultFont.RenderString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_HEADER_" + m_nAchievement), fX + 240 * fScale, fY + 90 * fScale, 3);
	}
}
