package dormerix.graphic2d;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import dormerix.core.ApplicationData;

/**
 * Static 2D drawing on the game's frame (ApplicationData.gameCanvas). Anchors are J2ME's: HCENTER 1,
 * VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32. m_fAlpha multiplies the alpha of everything drawn.
 */
public class Graphic2D
{
	private static final int	HCENTER = 1;
	private static final int	VCENTER = 2;
	private static final int	RIGHT = 8;
	private static final int	BOTTOM = 32;

	public static float			m_fAlpha = 1.0f;

	private static int			m_nColor = 0xff000000;
	private static Paint		m_Paint = new Paint();
	private static Rect			m_rcSrc = new Rect();
	private static RectF		m_rcDst = new RectF();

	/**
	 * Resets transform and clip, then moves the origin by (nDX, nDY).
	 */
	public static void Prepare2DView(int nDX, int nDY)
	{
		Canvas canvas = ApplicationData.gameCanvas.m_Canvas;
		canvas.restoreToCount(1);
		canvas.save();
		canvas.translate(nDX, nDY);
	}

	public static void FlushGraphics()
	{
		ApplicationData.m_AppActivity.getWindow().getDecorView().invalidate();
	}

	/**
	 * Blends the ARGB colour over the rectangle (0x88000000 darkens it).
	 */
	public static void ClearScreen(int nX, int nY, int nW, int nH, long lARGB)
	{
		ApplicationData.gameCanvas.m_Canvas.drawRect(nX, nY, nX + nW, nY + nH, ColorPaint((int)lARGB));
	}

	/**
	 * As J2ME's setColor: the colour is RGB, its top byte is ignored and the fill is opaque.
	 */
	public static void SetColor(int nRGB)
	{
		m_nColor = 0xff000000 | nRGB;
	}

	public static void FillRect(int nX, int nY, int nW, int nH)
	{
		ClearScreen(nX, nY, nW, nH, m_nColor);
	}

	public static void FillRect(int nX, int nY, int nW, int nH, float fR, float fG, float fB, float fA)
	{
		ClearScreen(nX, nY, nW, nH, Color.argb((int)(fA * 255), (int)(fR * 255), (int)(fG * 255), (int)(fB * 255)));
	}

	public static void DrawRegion(CGTexture texture, float fX1, float fY1, float fU1, float fV1, float fX2, float fY2, float fU2, float fV2)
	{
		DrawRegion(texture, fX1, fY1, fU1, fV1, fX2, fY2, fU2, fV2, 0.0f);
	}

	/**
	 * Draws the texture part between (fU1, fV1) and (fU2, fV2) (0..1; a reversed range mirrors) into
	 * the screen rectangle (fX1, fY1)-(fX2, fY2), turned by fAngle radians about its centre.
	 */
	public static void DrawRegion(CGTexture texture, float fX1, float fY1, float fU1, float fV1, float fX2, float fY2, float fU2, float fV2, float fAngle)
	{
		int nW = texture.GetWidth();
		int nH = texture.GetHeight();
		m_rcSrc.set(Math.round(Math.min(fU1, fU2) * nW), Math.round(Math.min(fV1, fV2) * nH),
				Math.round(Math.max(fU1, fU2) * nW), Math.round(Math.max(fV1, fV2) * nH));
		m_rcDst.set(fX1, fY1, fX2, fY2);

		Canvas canvas = ApplicationData.gameCanvas.m_Canvas;
		canvas.save();
		canvas.rotate((float)Math.toDegrees(fAngle), m_rcDst.centerX(), m_rcDst.centerY());
		canvas.scale(fU2 < fU1 ? -1 : 1, fV2 < fV1 ? -1 : 1, m_rcDst.centerX(), m_rcDst.centerY());
		canvas.drawBitmap(texture.m_Bitmap, m_rcSrc, m_rcDst, BitmapPaint(texture));
		canvas.restore();
	}

	public static void DrawRotatedRegion(CGTexture texture, float fX1, float fY1, float fU1, float fV1, float fX2, float fY2, float fU2, float fV2, float fAngle)
	{
		DrawRegion(texture, fX1, fY1, fU1, fV1, fX2, fY2, fU2, fV2, fAngle);
	}

	/**
	 * Draws the pixel region (nSX, nSY, nSW, nSH) unscaled at the anchor point. Only transform 0
	 * (none) is used.
	 */
	public static void DrawRegion(CGTexture texture, int nSX, int nSY, int nSW, int nSH, int nTransform, int nX, int nY, int nAnchor)
	{
		float fX = AnchorX(nX, nSW, nAnchor);
		float fY = AnchorY(nY, nSH, nAnchor);
		m_rcSrc.set(nSX, nSY, nSX + nSW, nSY + nSH);
		m_rcDst.set(fX, fY, fX + nSW, fY + nSH);
		ApplicationData.gameCanvas.m_Canvas.drawBitmap(texture.m_Bitmap, m_rcSrc, m_rcDst, BitmapPaint(texture));
	}

	public static void DrawImage(CGTexture texture, int nX, int nY, int nAnchor)
	{
		DrawRegion(texture, 0, 0, texture.GetWidth(), texture.GetHeight(), 0, nX, nY, nAnchor);
	}

	/**
	 * The left edge of something fW wide anchored at fX.
	 */
	public static float AnchorX(float fX, float fW, int nAnchor)
	{
		if ((nAnchor & HCENTER) != 0)
			return fX - fW / 2;
		if ((nAnchor & RIGHT) != 0)
			return fX - fW;
		return fX;
	}

	/**
	 * The top edge of something fH high anchored at fY.
	 */
	public static float AnchorY(float fY, float fH, int nAnchor)
	{
		if ((nAnchor & VCENTER) != 0)
			return fY - fH / 2;
		if ((nAnchor & BOTTOM) != 0)
			return fY - fH;
		return fY;
	}

	private static Paint ColorPaint(int nARGB)
	{
		m_Paint.setColor(nARGB);
		m_Paint.setAlpha((int)(Color.alpha(nARGB) * m_fAlpha));
		return m_Paint;
	}

	private static Paint BitmapPaint(CGTexture texture)
	{
		m_Paint.setAlpha((int)(255 * m_fAlpha));
		m_Paint.setFilterBitmap(texture.m_bFiltered);
		return m_Paint;
	}
}
