package dormerix.graphic3d;

/**
 * The view offset Graphic2D.Prepare2DView translates by. The game never moves it.
 */
public class CGCamera
{
	public static int	m_nViewDX = 0;
	public static int	m_nViewDY = 0;
}
