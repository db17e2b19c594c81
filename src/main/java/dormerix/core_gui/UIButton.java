package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

/**
 * A touchable face texture with an optional caption. With neither it draws nothing: a hot spot.
 */
public class UIButton extends UIControl
{
	public UIButton()
	{
		m_bInteractive = true;
	}

	public void changeNormalTextures(CGTexture texture)
	{
		m_Texture = texture;
	}
}
