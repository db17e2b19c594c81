/*
 * Holds the current game's score and time counters; Reset sets all three to zero.
 */
package dormerix.project_gameplay;

public class CGLevelStats
{
	public static int	m_nScore			= 0;
	public static int	m_nSurvivalTime		= 0;
	public static int	m_nTimeStatsInMs	= 0;

	public static void Reset()
	{
		m_nScore = 0;
		m_nSurvivalTime = 0;
		m_nTimeStatsInMs = 0;
	}
}
