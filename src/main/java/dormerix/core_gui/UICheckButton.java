package dormerix.core_gui;

/**
 * A button with two faces: m_Texture unchecked, m_Texture2 checked. A touch-down toggles it before
 * the screen's onTouchDownAction runs.
 */
public class UICheckButton extends UIButton
{
	protected boolean	m_bChecked = false;

	public void setCheck(boolean bChecked)
	{
		m_bChecked = bChecked;
	}

	public boolean getCheck()
	{
		return m_bChecked;
	}

	@Override
	protected void paint(float fX, float fY, float fW, float fH)
	{
		DrawFace(m_bChecked ? m_Texture2 : m_Texture, fX, fY, fW, fH);
	}
}
