package dormerix.graphic2d;

import android.graphics.Bitmap;

/**
 * One loaded image. When m_bFiltered is set, Graphic2D smooths it when drawing it scaled.
 */
public class CGTexture
{
	public Bitmap	m_Bitmap;
	public boolean	m_bFiltered;

	public CGTexture(Bitmap bitmap, boolean bFiltered)
	{
		m_Bitmap = bitmap;
		m_bFiltered = bFiltered;
	}

	public int GetWidth()
	{
		return m_Bitmap.getWidth();
	}

	public int GetHeight()
	{
		return m_Bitmap.getHeight();
	}
}
