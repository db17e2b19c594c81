/*
 * Keeps the list of hit animations. Add places one at a point in reference units, StepAll derives
 * each hit's frame from its elapsed time and drops it after the last frame, and RenderAll hands
 * each remaining hit to the renderer.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;

import java.util.ArrayList;

/**
 * A short frame animation where a jewel was destroyed (reference coordinates).
 */
public class CGHit
{
	public static final int				NUM_FRAMES			= 4;
	public static final int				FRAME_TIME_IN_MS	= 60;

	public static CGTexture[][]			m_HitTextures		= null;
	static ArrayList<CGHit>				m_arrHits			= new ArrayList<CGHit>();

	public int		m_nType				= 0;
	public int		m_nCurrentFrame		= 0;
	public float	m_fRealX, m_fRealY;
	int				m_nTime				= 0;

	public static void Add(float fX, float fY)
	{
		CGHit Hit = new CGHit();
		Hit.m_fRealX = fX;
		Hit.m_fRealY = fY;
		m_arrHits.add(Hit);
	}

	public static void StepAll(int nDeltaTimeInMs)
	{
		for (int i = m_arrHits.size() - 1; i >= 0; i--)
		{
			CGHit Hit = m_arrHits.get(i);
			Hit.m_nTime += nDeltaTimeInMs;
			// The frame is the elapsed time divided by 60 ms, so a hit lasts 240 ms: at 250 ms the
			// frame is 4 and the hit is removed.
			Hit.m_nCurrentFrame = Hit.m_nTime / FRAME_TIME_IN_MS;
			if (Hit.m_nCurrentFrame >= NUM_FRAMES)
			{
				m_arrHits.remove(i);
			}
		}
	}

	public static void RenderAll()
	{
		for (CGHit Hit : m_arrHits)
		{
			CGEngineRenderer.RenderHit(Hit);
		}
	}

	public static void Reset()
	{
		m_arrHits.clear();
	}
}
