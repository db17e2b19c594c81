package dormerix.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

/**
 * The game's frame: a bitmap the size of the display, and the canvas that draws on it. The
 * Activity's view shows the bitmap.
 */
public class AppCanvas
{
	public Bitmap	m_Bitmap;
	public Canvas	m_Canvas;

	public AppCanvas()
	{
		DisplayMetrics dm = ApplicationData.m_AppActivity.getResources().getDisplayMetrics();
		m_Bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		m_Canvas = new Canvas(m_Bitmap);
	}

	public int getWidth()
	{
		return m_Bitmap.getWidth();
	}

	public int getHeight()
	{
		return m_Bitmap.getHeight();
	}
}
