package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

/**
 * A texture stretched over its rectangle; not touchable.
 */
public class UIImage extends UIControl
{
	public void setTexture(CGTexture texture)
	{
		m_Texture = texture;
	}
}
