package dormerix.core;

/**
 * A 2D float vector. vecTmp1 and vecTmp2 are shared scratch vectors, overwritten by every user.
 */
public class VectorF2
{
	public static VectorF2	vecTmp1 = new VectorF2();
	public static VectorF2	vecTmp2 = new VectorF2();

	public float	x, y;

	/**
	 * Turns vIn by fAngle radians (clockwise on screen, where y points down) into vOut.
	 */
	public static void RotateVector(VectorF2 vIn, float fAngle, VectorF2 vOut)
	{
		float fCos = (float)Math.cos(fAngle);
		float fSin = (float)Math.sin(fAngle);
		float fX = vIn.x * fCos - vIn.y * fSin;
		vOut.y = vIn.x * fSin + vIn.y * fCos;
		vOut.x = fX;
	}
}
