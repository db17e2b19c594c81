package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

/**
 * One control of a screen's layout: its ID and rectangle in the 480x800 reference space, its state,
 * and the texture and text its layout line gave it. The screen hands it the screen rectangle to
 * draw into.
 */
public abstract class UIControl
{
	protected int			m_nID;
	protected float			m_fX, m_fY, m_fW, m_fH;
	protected boolean		m_bVisible = true;
	protected boolean		m_bInteractive = false;
	/**
	 * How much larger it is drawn while pressed.
	 */
	protected float			m_fSelectScale = 1.0f;
	/**
	 * Non-zero: a touch-up calls the screen's onExternalMethod(m_nCommand) instead of onTouchUpAction.
	 */
	protected int			m_nCommand = 0;
	protected CGTexture		m_Texture = null;
	protected CGTexture		m_Texture2 = null;
	protected String		m_sText = "";

	public void setVisible(boolean bVisible)
	{
		m_bVisible = bVisible;
	}

	public void SetInteractive(boolean bInteractive)
	{
		m_bInteractive = bInteractive;
	}

	public void SetChangeSizeOnSelect(float fScale)
	{
		m_fSelectScale = fScale;
	}

	public float getHeight()
	{
		return m_fH;
	}

	boolean Contains(float fX, float fY)
	{
		return fX >= m_fX && fX < m_fX + m_fW && fY >= m_fY && fY < m_fY + m_fH;
	}

	/**
	 * Draws the control into the screen rectangle (fX, fY, fW, fH).
	 */
	protected void paint(float fX, float fY, float fW, float fH)
	{
		DrawFace(m_Texture, fX, fY, fW, fH);
	}

	/**
	 * The face stretched over the rectangle, then the text centred on it.
	 */
	protected void DrawFace(CGTexture face, float fX, float fY, float fW, float fH)
	{
		if (face != null)
			Graphic2D.DrawRegion(face, fX, fY, 0.0f, 0.0f, fX + fW, fY + fH, 1.0f, 1.0f);
		if (!m_sText.isEmpty())
		{
			ApplicationData.defaultFont.SetSize(32.0f);
			ApplicationData.defaultFont.RenderString(m_sText, fX + fW / 2, fY + fH / 2, 3);
		}
	}

	/**
	 * Where an anchor puts something in fSpace of free room: half of it for the centre bit, all of
	 * it for the end bit (RIGHT or BOTTOM), none otherwise.
	 */
	static float AnchorOffset(float fSpace, int nAnchor, int nCentreBit, int nEndBit)
	{
		if ((nAnchor & nCentreBit) != 0)
			return fSpace / 2;
		return (nAnchor & nEndBit) != 0 ? fSpace : 0.0f;
	}
}
