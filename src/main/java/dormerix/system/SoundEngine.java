package dormerix.system;

import android.media.SoundPool;

import dormerix.core.ApplicationData;

/**
 * Short sounds in a SoundPool, addressed by the game's sound ids. The pool is made by the first
 * initSound; the last stream of each sound is kept so stopAllSounds can stop it.
 */
public class SoundEngine
{
	private static SoundPool	m_SoundPool = null;
	private static int[]		m_arrSamples;
	private static int[]		m_arrStreams;

	public static void setNumberOfSounds(int nCount)
	{
		m_arrSamples = new int[nCount];
		m_arrStreams = new int[nCount];
	}

	public static void initSound(int nSoundID, int nRawID)
	{
		if (m_SoundPool == null)
			m_SoundPool = new SoundPool.Builder().setMaxStreams(10).build();
		m_arrSamples[nSoundID] = m_SoundPool.load(ApplicationData.m_AppActivity, nRawID, 1);
	}

	/**
	 * nVolume is 0..100.
	 */
	public static void playSound(int nSoundID, int nVolume, boolean bLoop)
	{
		float fVolume = nVolume / 100f;
		m_arrStreams[nSoundID] = m_SoundPool.play(m_arrSamples[nSoundID], fVolume, fVolume, 1, bLoop ? -1 : 0, 1.0f);
	}

	public static void stopAllSounds()
	{
		for (int nStream : m_arrStreams)
			m_SoundPool.stop(nStream);
	}
}
