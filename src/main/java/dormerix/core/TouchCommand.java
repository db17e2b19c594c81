package dormerix.core;

/**
 * One touch event in screen pixels, queued by the Activity for the next Step.
 */
public class TouchCommand
{
	public static final int eTouch_Down	= 0;
	public static final int eTouch_Move	= 1;
	public static final int eTouch_Up	= 2;

	public int		m_nType;
	public float	m_fX, m_fY;

	public TouchCommand(int nType, float fX, float fY)
	{
		m_nType = nType;
		m_fX = fX;
		m_fY = fY;
	}
}
