package dormerix.particles;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;

import java.util.ArrayList;

/**
 * A sprite thrown off the board (a destroyed jewel): it flies, falls, spins and shrinks.
 */
public class CGDynamicObj
{
	public static final float				GRAVITY				= 1500.0f;
	public static final int					LIFE_TIME_IN_MS		= 1000;

	static ArrayList<CGDynamicObj>			m_arrObjects		= new ArrayList<CGDynamicObj>();

	CGTexture	m_Texture;
	float		m_fX, m_fY, m_fVX, m_fVY, m_fSize, m_fAngle;
	int			m_nLife = LIFE_TIME_IN_MS;

	/**
	 * fX, fY: the centre and fVX, fVY the speed, in reference units (per second).
	 */
	public static void Add(CGTexture Texture, float fX, float fY, float fSize, float fVX, float fVY)
	{
		CGDynamicObj Obj = new CGDynamicObj();
		Obj.m_Texture = Texture;
		Obj.m_fX = fX;
		Obj.m_fY = fY;
		Obj.m_fSize = fSize;
		Obj.m_fVX = fVX;
		Obj.m_fVY = fVY;
		m_arrObjects.add(Obj);
	}

	/**
	 * Moves every object by nDeltaTimeInMs and draws it; spent ones are dropped.
	 */
	public static void StepCurrentDynamics(int nDeltaTimeInMs)
	{
		float fDT = nDeltaTimeInMs / 1000.0f;
		float fScale = CGEngine.m_fEngineScale;
		for (int i = m_arrObjects.size() - 1; i >= 0; i--)
		{
			CGDynamicObj Obj = m_arrObjects.get(i);
			Obj.m_nLife -= nDeltaTimeInMs;
			if (Obj.m_nLife <= 0)
			{
				m_arrObjects.remove(i);
				continue;
			}
			Obj.m_fVY += GRAVITY * fDT;
			Obj.m_fX += Obj.m_fVX * fDT;
			Obj.m_fY += Obj.m_fVY * fDT;
			Obj.m_fAngle += 6.0f * fDT;
			float fHalf = Obj.m_fSize * (0.5f + 0.5f * Obj.m_nLife / LIFE_TIME_IN_MS) / 2;
			Graphic2D.DrawRegion(Obj.m_Texture, CGEngineRenderer.m_fScreenOffsetX + (Obj.m_fX - fHalf) * fScale, CGEngineRenderer.m_fScreenOffsetY + (Obj.m_fY - fHalf) * fScale,
					0, 0, CGEngineRenderer.m_fScreenOffsetX + (Obj.m_fX + fHalf) * fScale, CGEngineRenderer.m_fScreenOffsetY + (Obj.m_fY + fHalf) * fScale, 1, 1, Obj.m_fAngle);
		}
	}
}
