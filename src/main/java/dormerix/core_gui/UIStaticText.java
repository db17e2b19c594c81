package dormerix.core_gui;

import android.graphics.Canvas;

import dormerix.core.ApplicationData;
import dormerix.font.CGFont;

/**
 * Text placed in its rectangle at an anchor (3 centre, 6 left-middle, 17 top-centre), word-wrapped
 * to the rectangle's width. It can be clipped to the rectangle and scrolled upward.
 */
public class UIStaticText extends UIControl
{
	protected float		m_fFontSize = 32.0f;
	protected int		m_nAlignment = 3;
	protected boolean	m_bClipping = false;
	/**
	 * How far the text is moved up, in reference units.
	 */
	protected float		m_fScrollPos = 0.0f;
	/**
	 * Height of the wrapped text at the last paint, in reference units.
	 */
	protected float		m_fTextHeight = 0.0f;

	public void setText(String sText)
	{
		m_sText = sText;
	}

	public void setFontSize(float fSize)
	{
		m_fFontSize = fSize;
	}

	/**
	 * There is one font, so the ID is ignored.
	 */
	public void SetFontID(int nFontID)
	{
	}

	public void setAlignment(int nAnchor)
	{
		m_nAlignment = nAnchor;
	}

	public void SetClipping(boolean bClipping)
	{
		m_bClipping = bClipping;
	}

	/**
	 * -getHeight() puts the top of the text just below the box.
	 */
	public void setMultiLineScrollPos(float fPos)
	{
		m_fScrollPos = fPos;
	}

	/**
	 * Scrolls by fDelta and starts again from below the box once the whole text has left its top.
	 */
	public void automateScroll(float fDelta)
	{
		m_fScrollPos += fDelta;
		if (m_fScrollPos > m_fTextHeight)
			m_fScrollPos = -m_fH;
	}

	@Override
	protected void paint(float fX, float fY, float fW, float fH)
	{
		CGFont font = ApplicationData.defaultFont;
		Canvas canvas = ApplicationData.gameCanvas.m_Canvas;

		font.SetSize(m_fFontSize);
		String sText = Wrap(font, fW);
		m_fTextHeight = sText.split("\n", -1).length * font.GetHeight() / UIScreen.m_fScreenScale;

		if (m_bClipping)
		{
			canvas.save();
			canvas.clipRect(fX, fY, fX + fW, fY + fH);
		}
		font.RenderString(sText, fX + AnchorOffset(fW, m_nAlignment, 1, 8),
				fY + AnchorOffset(fH, m_nAlignment, 2, 32) - m_fScrollPos * UIScreen.m_fScreenScale, m_nAlignment);
		if (m_bClipping)
			canvas.restore();
	}

	/**
	 * The text with line breaks added so no line is wider than fWidth screen px (a single word
	 * that is wider keeps its own line).
	 */
	private String Wrap(CGFont font, float fWidth)
	{
		StringBuilder sb = new StringBuilder();
		for (String sParagraph : m_sText.split("\n", -1))
		{
			String sLine = "";
			for (String sWord : sParagraph.split(" "))
			{
				String sTry = sLine.isEmpty() ? sWord : sLine + " " + sWord;
				if (!sLine.isEmpty() && font.GetStringWidth(sTry) > fWidth)
				{
					sb.append(sLine).append('\n');
					sTry = sWord;
				}
				sLine = sTry;
			}
			sb.append(sLine).append('\n');
		}
		return sb.substring(0, sb.length() - 1);
	}
}
