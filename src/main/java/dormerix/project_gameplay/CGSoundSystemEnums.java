/*
 * Assigns fixed ids 0 to 7 to game sound effects and registers each with SoundEngine against its
 * raw resource. eLastSound is the count passed to setNumberOfSounds before any initSound call. A
 * new sound needs an id below eLastSound, and eLastSound must be raised to match.
 */
package dormerix.project_gameplay;

import dormerix.system.SoundEngine;

import com.dormerix.farmclash.R;

public class CGSoundSystemEnums
{
	public static final int eUuuaaa = 0;	
	public static final int eAplause = 1;
	public static final int eMenu1 = 2;
	public static final int ePop1 = 3;
	public static final int ePop2 = 4;
	public static final int ePop3 = 5;
	public static final int eAchievement = 6;
	public static final int eSwitch = 7;
	public static final int eLastSound = 8;
	
	public static void initialize()
	{
		//load the sound files
		SoundEngine.setNumberOfSounds(eLastSound);
		SoundEngine.initSound(eUuuaaa, R.raw.uuuaaa2);
		SoundEngine.initSound(eAplause, R.raw.aplause);
		SoundEngine.initSound(eMenu1, R.raw.menu_01);
		SoundEngine.initSound(ePop1, R.raw.pop_1);
		SoundEngine.initSound(ePop2, R.raw.pop_2);
		SoundEngine.initSound(ePop3, R.raw.pop_3);
		SoundEngine.initSound(eAchievement, R.raw.achievement_unlocked);
		SoundEngine.initSound(eSwitch, R.raw.aswitch);

	}
	
}
