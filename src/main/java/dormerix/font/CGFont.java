package dormerix.font;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;

/**
 * A TrueType font from the assets. Text is white with a dark outline so it reads on any colour;
 * lines are split at '\n'. Sizes are set in reference px and kept in screen px.
 */
public class CGFont
{
	private Paint	m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void Load(String path)
	{
		m_Paint.setTypeface(Typeface.createFromAsset(ApplicationData.m_AppActivity.getAssets(), path.replaceFirst("^/", "")));
	}

	public void SetSize(float fSize)
	{
		m_Paint.setTextSize(fSize * UIScreen.m_fScreenScale);
	}

	/**
	 * The height of one line.
	 */
	public float GetHeight()
	{
		return m_Paint.getFontSpacing();
	}

	/**
	 * The width of the widest line.
	 */
	public float GetStringWidth(String s)
	{
		float fWidth = 0;
		for (String line : s.split("\n"))
			fWidth = Math.max(fWidth, m_Paint.measureText(line));
		return fWidth;
	}

	/**
	 * Draws s with its block of lines anchored at (fX, fY); each line is aligned on its own.
	 */
	public void RenderString(String s, float fX, float fY, int nAnchor)
	{
		Canvas canvas = ApplicationData.gameCanvas.m_Canvas;
		String[] arrLines = s.split("\n");
		float fLineH = GetHeight();
		float fBaseY = Graphic2D.AnchorY(fY, fLineH * arrLines.length, nAnchor) - m_Paint.ascent();
		int nAlpha = (int)(255 * Graphic2D.m_fAlpha);

		for (String line : arrLines)
		{
			float fLineX = Graphic2D.AnchorX(fX, m_Paint.measureText(line), nAnchor);

			m_Paint.setStyle(Paint.Style.STROKE);
			m_Paint.setStrokeWidth(m_Paint.getTextSize() / 8);
			m_Paint.setColor(0xff202020);
			m_Paint.setAlpha(nAlpha);
			canvas.drawText(line, fLineX, fBaseY, m_Paint);

			m_Paint.setStyle(Paint.Style.FILL);
			m_Paint.setColor(0xffffffff);
			m_Paint.setAlpha(nAlpha);
			canvas.drawText(line, fLineX, fBaseY, m_Paint);

			fBaseY += fLineH;
		}
	}

	/**
	 * The font draws Unicode as it is, so nothing needs encoding.
	 */
	public String encodeDynamicString(String s)
	{
		return s;
	}
}
