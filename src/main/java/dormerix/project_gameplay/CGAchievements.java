/*
 * Keeps the completion flags of achievements 0 to 10 and persists them in the app's preferences
 * under the keys achievement_0 to achievement_10. completeAchievement acts only on the first
 * completion of an index: it sets the flag, saves every flag and shows the popup, and later calls
 * for that index do nothing. Load must run before flags are read, as MyGame.init does.
 */
package dormerix.project_gameplay;

import android.content.SharedPreferences;

import dormerix.system.Options;

import java.util.Arrays;

/**
 * Eleven achievements; each is completed once, saved at once and announced by the popup.
 */
public class CGAchievements
{
	public static boolean[]	m_arrCompleted = new boolean[11];

	public static void completeAchievement(int nAchievement)
	{
		if (!m_arrCompleted[nAchievement])
		{
			m_arrCompleted[nAchievement] = true;
			Save();
			AchievementPopup.Show(nAchievement);
		}
	}

	public static boolean isAchievementCompleted(int nAchievement)
	{
		return m_arrCompleted[nAchievement];
	}

	public static void Save()
	{
		SharedPreferences.Editor e = Options.GetPreferences().edit();
		for (int i = 0; i < m_arrCompleted.length; i++)
		{
			e.putBoolean("achievement_" + i, m_arrCompleted[i]);
		}
		e.commit();
	}

	public static void Load()
	{
		for (int i = 0; i < m_arrCompleted.length; i++)
		{
			m_arrCompleted[i] = Options.GetPreferences().getBoolean("achievement_" + i, false);
		}
	}

	public static void Reset()
	{
		Arrays.fill(m_arrCompleted, false);
		Save();
	}
}
