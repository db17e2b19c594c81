package dormerix.system;

/**
 * Platform settings. A STEP_DELTA_TIME_IN_MS other than 0 makes every frame advance by that many
 * milliseconds instead of the wall clock.
 */
public class Platform
{
	public static String	mainFolder = "";
	public static boolean	m_bHiMusic = true;
	public static int		STEP_DELTA_TIME_IN_MS = 0;
}
