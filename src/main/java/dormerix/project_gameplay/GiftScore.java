/*
 * Keeps the list of pending bonuses; CGBoard adds one for each run of four or more. StepAll moves
 * each gift up 80 units a second and grows its scale from 0.3 to 0.7 over 1000 ms, then applies
 * its value and removes it. While any gift remains, CGBoard.IsReady reports false.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;

import java.util.ArrayList;

/**
 * A bonus sprite that rises and grows for a second, then gives its bonus: type 0 points, type 1 life.
 */
public class GiftScore
{
	public static final int				LIFE_TIME_IN_MS		= 1000;

	public static CGTexture[]			m_GiftTextures		= null;
	public static CGTexture[]			m_2SecondsTextures	= null;
	static ArrayList<GiftScore>			m_arrGifts			= new ArrayList<GiftScore>();

	public int		m_nType;
	public int		m_nCurrentFrame		= 0;
	public float	m_fCurrentX, m_fCurrentY;
	public float	m_fScale			= 0.3f;
	float			m_fValue;
	int				m_nTime				= 0;

	public static void Add(int nType, float fX, float fY, float fValue)
	{
		GiftScore Gift = new GiftScore();
		Gift.m_nType = nType;
		Gift.m_fCurrentX = fX;
		Gift.m_fCurrentY = fY;
		Gift.m_fValue = fValue;
		m_arrGifts.add(Gift);
	}

	public static void StepAll(int nDeltaTimeInMs)
	{
		for (int i = m_arrGifts.size() - 1; i >= 0; i--)
		{
			GiftScore Gift = m_arrGifts.get(i);
			Gift.m_nTime += nDeltaTimeInMs;
			Gift.m_fCurrentY -= 80.0f * nDeltaTimeInMs / 1000.0f;
			// For example, at 500 ms the scale is 0.3 + 0.4 * 500 / 1000 = 0.5.
			Gift.m_fScale = 0.3f + 0.4f * Gift.m_nTime / LIFE_TIME_IN_MS;
			if (Gift.m_nTime >= LIFE_TIME_IN_MS)
			{
				if (Gift.m_nType == 0)
				{
					// The float value is truncated toward zero when it is added to the integer
					// score.
					CGLevelStats.m_nScore += (int)Gift.m_fValue;
				}
				else
				{
					// Type 1 adds its value to the life line, capped at 1.0.
					CGEngine.m_fLifeLine = Math.min(1.0f, CGEngine.m_fLifeLine + Gift.m_fValue);
				}
				m_arrGifts.remove(i);
			}
		}
	}

	public static void RenderAll()
	{
		for (GiftScore Gift : m_arrGifts)
		{
			CGEngineRenderer.RenderGiftScore(Gift);
		}
	}

	public static void Reset()
	{
		m_arrGifts.clear();
	}
}
