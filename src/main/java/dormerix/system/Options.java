package dormerix.system;

import android.content.Context;
import android.content.SharedPreferences;

import dormerix.core.ApplicationData;

/**
 * The player's settings. Sound and music switches, vibration and volumes are kept in the
 * Activity's preferences; the language follows the device on every start.
 */
public class Options
{
	public static int		languageID = -1;
	public static boolean	isLanguageSelected = false;
	public static boolean	MusicOnOff = true;
	public static boolean	SoundOnOff = true;
	public static boolean	Vibration = true;
	public static float		SoundVolume = 1.0f;
	public static float		MusicVolume = 1.0f;

	public static void readConfigurationFromStore()
	{
		SharedPreferences prefs = GetPreferences();
		MusicOnOff = prefs.getBoolean("options_music", MusicOnOff);
		SoundOnOff = prefs.getBoolean("options_sound", SoundOnOff);
		Vibration = prefs.getBoolean("options_vibration", Vibration);
		SoundVolume = prefs.getFloat("options_sound_volume", SoundVolume);
		MusicVolume = prefs.getFloat("options_music_volume", MusicVolume);
	}

	public static void writeConfigurationToStore()
	{
		GetPreferences().edit()
			.putBoolean("options_music", MusicOnOff)
			.putBoolean("options_sound", SoundOnOff)
			.putBoolean("options_vibration", Vibration)
			.putFloat("options_sound_volume", SoundVolume)
			.putFloat("options_music_volume", MusicVolume)
			.apply();
	}

	/**
	 * The app's one preferences file; career and achievements are kept there too.
	 */
	public static SharedPreferences GetPreferences()
	{
		return ApplicationData.m_AppActivity.getSharedPreferences("dormerix", Context.MODE_PRIVATE);
	}
}
