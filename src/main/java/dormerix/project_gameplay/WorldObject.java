package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

/**
 * One picture of a world, in reference units; an animated one shows the frames of a grid in turn.
 */
public class WorldObject
{
	public static final int	FRAME_TIME_IN_MS	= 100;

	public CGTexture[]		m_Texture			= new CGTexture[1];
	public float			m_fX, m_fY, m_fW, m_fH;
	public int				m_nAnimSize			= 1;
	public int				m_nAnimGridX		= 1;
	public int				m_nAnimGridY		= 1;
	public int				m_nCurrentFrame		= 0;
	public int				m_nMirror			= 0;
	int						m_nTime				= 0;

	/**
	 * arrWords: "object", X, Y, W, H, PATH, then optional key=value words.
	 */
	public WorldObject(String[] arrWords)
	{
		m_fX = Float.parseFloat(arrWords[1]);
		m_fY = Float.parseFloat(arrWords[2]);
		m_fW = Float.parseFloat(arrWords[3]);
		m_fH = Float.parseFloat(arrWords[4]);
		m_Texture[0] = TextureManager.CreateFilteredTexture(arrWords[5]);
		for (int i = 6; i < arrWords.length; i++)
		{
			String[] arrPair = arrWords[i].split("=");
			int nValue = Integer.parseInt(arrPair[1]);
			if (arrPair[0].equals("anim")) m_nAnimSize = nValue;
			else if (arrPair[0].equals("gridx")) m_nAnimGridX = nValue;
			else if (arrPair[0].equals("gridy")) m_nAnimGridY = nValue;
			else if (arrPair[0].equals("mirror")) m_nMirror = nValue;
		}
	}

	public void Update(int nDeltaTimeInMs)
	{
		if (m_nAnimSize > 1)
		{
			m_nTime += nDeltaTimeInMs;
			m_nCurrentFrame = (m_nTime / FRAME_TIME_IN_MS) % m_nAnimSize;
		}
	}
}
