/*
 * Holds the player's level scores, unlocked level, special-jewel info flags, tutorial flag and
 * money, and copies them to and from the app's preferences. Save writes every field under career_
 * keys and commits. Load reads them back with defaults equal to a new player's values, so a fresh
 * install loads the same state that Reset writes. Changes made to the fields persist only once
 * Save runs.
 */
package dormerix.project_gameplay;

import android.content.SharedPreferences;

import dormerix.system.Options;

import java.util.Arrays;

/**
 * The player's progress, kept in the app's preferences.
 */
public class CGUserCareer
{
	public static int[]			m_arrLevelScore					= new int[45];
	public static int			m_nUnlockedLevel				= 0;
	/**
	 * One flag per special jewel, five in all; CGBoard.RandomType spawns a special only while its
	 * flag is false.
	 */
	public static boolean[]		m_arrSpecjalJewelInfoNeeded		= { true, true, true, true, true };
	public static boolean		isStoryTutorialOn				= true;
	public static int			m_nMoney						= 0;

	public static void UnlockAllLevels()
	{
		// This is the index of the last level, 44 with 45 scores; it is not kept until Save runs.
		m_nUnlockedLevel = m_arrLevelScore.length - 1;
	}

	public static void EnableAllSpecialJewels()
	{
		for (int i = 0; i < m_arrSpecjalJewelInfoNeeded.length; i++)
		{
			m_arrSpecjalJewelInfoNeeded[i] = false;
		}
	}

	public static void Save()
	{
		SharedPreferences.Editor e = Options.GetPreferences().edit();
		for (int i = 0; i < m_arrLevelScore.length; i++)
		{
			e.putInt("career_level_" + i, m_arrLevelScore[i]);
		}
		for (int i = 0; i < m_arrSpecjalJewelInfoNeeded.length; i++)
		{
			e.putBoolean("career_info_" + i, m_arrSpecjalJewelInfoNeeded[i]);
		}
		e.putInt("career_unlocked", m_nUnlockedLevel);
		e.putBoolean("career_tutorial", isStoryTutorialOn);
		e.putInt("career_money", m_nMoney);
		e.commit();
	}

	public static void Load()
	{
		SharedPreferences p = Options.GetPreferences();
		for (int i = 0; i < m_arrLevelScore.length; i++)
		{
			m_arrLevelScore[i] = p.getInt("career_level_" + i, 0);
		}
		for (int i = 0; i < m_arrSpecjalJewelInfoNeeded.length; i++)
		{
			m_arrSpecjalJewelInfoNeeded[i] = p.getBoolean("career_info_" + i, true);
		}
		m_nUnlockedLevel = p.getInt("career_unlocked", 0);
		isStoryTutorialOn = p.getBoolean("career_tutorial", true);
		m_nMoney = p.getInt("career_money", 0);
	}

	/**
	 * Back to a new player's progress, saved at once.
	 */
	public static void Reset()
	{
		Arrays.fill(m_arrLevelScore, 0);
		Arrays.fill(m_arrSpecjalJewelInfoNeeded, true);
		m_nUnlockedLevel = 0;
		isStoryTutorialOn = true;
		m_nMoney = 0;
		Save();
	}
}
