/*
 * Converts gameplay objects (hit effects, gift popups, board jewels, the selection frame and world
 * objects) into screen rectangles and draws them through Graphic2D. World-space items subtract the
 * camera position from CGEngine, while board items add CGBoard's start offset. Every result is
 * then multiplied by CGEngine.m_fEngineScale and shifted by the shared static screen offsets. All
 * state is static, so changing the offsets or the scale moves every draw that follows. Init loads
 * two textures into public static fields, which stay null until it runs.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class CGEngineRenderer
{
	/**
	 * Offsets are added after scaling, so they shift the scene in screen pixels, not world units:
	 * offset 10, fX 100 and scale 2 give 210.
	 */
	public static float			m_fScreenOffsetX					= 0.0f;
	public static float			m_fScreenOffsetY					= 0.0f;
	
	public static CGTexture		m_BackGroundTexture				= null;
	public static CGTexture		hudBackground						= null;
	
	public static void Init()
	{		
		m_BackGroundTexture = TextureManager.CreateFilteredTexture( "/gameplay/bg.png" );
		hudBackground = TextureManager.CreateFilteredTexture( "/menu/bg_bg.png" );
	}
	
	public static void Render()
	{
	}
	
	public static void RenderHit( CGHit Hit )
	{
		// The row is chosen by hit type and the column by current frame; a null slot makes the
		// call draw nothing.
		CGTexture Texture = CGHit.m_HitTextures[Hit.m_nType][Hit.m_nCurrentFrame];
		if ( Texture != null )
		{
			// The hit is a 170-unit square centred on its real position, and it scales along with
			// the position: with fX 300, scale 0.5 and offset 0, it spans screen x 107.5 to 192.5.
			float	fHalfSize = 85;
			float	fScale = 1.0f * CGEngine.m_fEngineScale;
			
			final float fX = Hit.m_fRealX - CGEngine.m_fCameraPosX;
			final float fY = Hit.m_fRealY - CGEngine.m_fCameraPosY;
					
			// The arguments are the top-left corner with texture coordinates (0,0), then the
			// bottom-right corner with (1,1), so the whole texture is stretched over the square.
			Graphic2D.DrawRegion( Texture, m_fScreenOffsetX + ( fX - fHalfSize ) * fScale, m_fScreenOffsetY + ( fY - fHalfSize ) * fScale, 
					0, 0, ( fX + fHalfSize ) * fScale + m_fScreenOffsetX, ( fY + fHalfSize ) * fScale + m_fScreenOffsetY,
					  1, 1 );
		}
	}
	
	public static void RenderGiftScore(GiftScore mGift) {
		CGTexture Texture;
		// Type 0 uses the gift frames; any other type uses the second frame set. Both are indexed
		// by the current frame.
		if (mGift.m_nType == 0)
			Texture = GiftScore.m_GiftTextures[ mGift.m_nCurrentFrame ];
		else
			Texture = GiftScore.m_2SecondsTextures[ mGift.m_nCurrentFrame ];
		if ( Texture != null )
		{
			// The popup size also scales with the gift's own m_fScale: with 0.5, the half size is
			// 48 world units before the engine scale.
			float	fHalfSize = 96f*mGift.m_fScale;
			float	fScale = 1.0f * CGEngine.m_fEngineScale;
			
			final float fX = mGift.m_fCurrentX - CGEngine.m_fCameraPosX;
			final float fY = mGift.m_fCurrentY - CGEngine.m_fCameraPosY;
					
			Graphic2D.DrawRegion( Texture, m_fScreenOffsetX + ( fX - fHalfSize ) * fScale, m_fScreenOffsetY + ( fY - fHalfSize ) * fScale, 
					0, 0, ( fX + fHalfSize ) * fScale + m_fScreenOffsetX, ( fY + fHalfSize ) * fScale + m_fScreenOffsetY,
					  1, 1 );
		}
	}
	
	/**
	 * Draws the selection frame from cell (fX1, fY1). When nExtraCells > 0 it is stretched by
	 * nExtraCells cells to the right or downward. The texture index is nExtraCells for horizontal
	 * and nExtraCells + CGBoard.SIZE for vertical. An out-of-range index is caught and printed, so
	 * nothing is drawn.
	 */
	public static void RenderSelectJewel( float fX1, float fY1, int nExtraCells, boolean bHorizontal )
	{
		int 	nIndex = nExtraCells;
		float 	fScale = 1.0f * CGEngine.m_fEngineScale;
		// Cell coordinates are centres relative to the board origin, so half a cell is subtracted
		// and added to get the frame's corners.
		float fX21 = m_fScreenOffsetX + ( CGBoard.m_fStartX + fX1 - CGBoard.m_fSize / 2 ) * fScale;
		float fY21 = m_fScreenOffsetY + ( CGBoard.m_fStartY + fY1 - CGBoard.m_fSize / 2 ) * fScale;
		float fX22 = m_fScreenOffsetX + ( CGBoard.m_fStartX + fX1 + CGBoard.m_fSize / 2 ) * fScale;
		float fY22 = m_fScreenOffsetY + ( CGBoard.m_fStartY + fY1 + CGBoard.m_fSize / 2 ) * fScale;
		
		
		
		if ( nExtraCells>0 && bHorizontal )
		{
			// For example, nExtraCells 2 makes the frame three cells wide.
			fX22 += CGBoard.m_fSize * nExtraCells * fScale;
		}
		else if ( nExtraCells>0 && !bHorizontal )
		{
			fY22 += CGBoard.m_fSize * nExtraCells * fScale;
			// vertical selection textures follow the 7 horizontal ones
			nIndex += CGBoard.SIZE;
		}
		
		try {
		Graphic2D.DrawRotatedRegion( CGBoard.m_arrSelectTexture[nIndex], fX21, fY21, 0, 0, fX22, fY22, 1, 1, 0 );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void RenderJewel( CGJewel Jewel )
	{
		float fScale = 1.0f * CGEngine.m_fEngineScale;
		// Types outside colours plus specials (0 to 11 with the defaults 7 and 5) are skipped;
		// this covers the default type -1.
		if ( Jewel.m_nType < 0 || Jewel.m_nType >= CGJewel.NUM_JEWEL_COLORS + CGJewel.NUM_JEWEL_SPECIAL )
		{
			return;
		}
		
		if( Jewel.isJewelAnimationPlayed )
		{
			// frameOfAnim is a float that CGJewel.RenderAnimationWhenLvlStarts advances
			// fractionally, and the cast truncates it, so 3.7 shows frame 3.
			final CGTexture T = CGJewel.m_animTextures[Jewel.m_nType][(int)Jewel.frameOfAnim];
			final float x = m_fScreenOffsetX + ( CGBoard.m_fStartX + Jewel.m_fX - CGBoard.m_fSize / 2 ) * fScale;
			final float y = m_fScreenOffsetY + ( CGBoard.m_fStartY + Jewel.m_fY - CGBoard.m_fSize / 2 ) * fScale;
			final float x2 = m_fScreenOffsetX + ( CGBoard.m_fStartX + Jewel.m_fX + CGBoard.m_fSize / 2) * fScale;
			final float y2 = m_fScreenOffsetY + ( CGBoard.m_fStartY + Jewel.m_fY + CGBoard.m_fSize / 2) * fScale;
			Graphic2D.DrawRegion( T, x, y, 0, 0, x2, y2, 1, 1 );
		}
		else
		{
			// A jewel that is not animating shows frame 0 of its row.
			final CGTexture T = CGJewel.m_animTextures[Jewel.m_nType][0];
			final float x = m_fScreenOffsetX + ( CGBoard.m_fStartX + Jewel.m_fX - CGBoard.m_fSize / 2 ) * fScale;
			final float y = m_fScreenOffsetY + ( CGBoard.m_fStartY + Jewel.m_fY - CGBoard.m_fSize / 2 ) * fScale;
			final float x2 = m_fScreenOffsetX + ( CGBoard.m_fStartX + Jewel.m_fX + CGBoard.m_fSize / 2) * fScale;
			final float y2 = m_fScreenOffsetY + ( CGBoard.m_fStartY + Jewel.m_fY + CGBoard.m_fSize / 2) * fScale;
			Graphic2D.DrawRegion( T, x, y, 0, 0, x2, y2, 1, 1 );
		}
	}
	
	public static void RenderAnimationWhenLvlStarts(CGJewel Jewel )
	{				
		// The animation starts only when RandSync.nextInt(1000) returns exactly the jewel's type.
		if(Jewel.m_nType == RandSync.nextInt(1000))
			Jewel.isJewelAnimationPlayed = true; 
	
		// The frame advances by one on every call, whether or not the flag is set; reaching the
		// last frame (15 by default) resets it to 0 and clears the flag.
		if( Jewel.frameOfAnim >= CGJewel.NUM_FRAME_ANIM_JEWEL - 1 )
		{
			Jewel.frameOfAnim = 0;
			Jewel.isJewelAnimationPlayed = false;
		}
		else Jewel.frameOfAnim++;
	}
	
	public static void RenderRotateJewel( CGJewel Jewel )
	{
		float fScale = 1.0f * CGEngine.m_fEngineScale;
		
		// Rotating jewels always show frame 0 at m_fRotateX/Y, which CGJewel.Step computes around
		// the board's rotation centre; the last argument passes the board's current rotation
		// angle.
		final CGTexture T = CGJewel.m_animTextures[Jewel.m_nType][0];
		final float x = m_fScreenOffsetX + ( CGBoard.m_fStartX + Jewel.m_fRotateX - CGBoard.m_fSize / 2 ) * fScale;
		final float y = m_fScreenOffsetY + ( CGBoard.m_fStartY + Jewel.m_fRotateY - CGBoard.m_fSize / 2 ) * fScale;
		final float x2 = m_fScreenOffsetX + ( CGBoard.m_fStartX + Jewel.m_fRotateX + CGBoard.m_fSize / 2) * fScale;
		final float y2 = m_fScreenOffsetY + ( CGBoard.m_fStartY + Jewel.m_fRotateY + CGBoard.m_fSize / 2) * fScale;
		Graphic2D.DrawRegion( T, x, y, 0, 0, x2, y2, 1, 1, CGBoard.m_fCurrentRotateAngle );
	}
	
	public static void RenderWorldObject( WorldObject Obj )
	{
		// The texture is chosen per CGEngine.m_nViewMode; a null entry means the object has no
		// image in that mode, so nothing is drawn.
		CGTexture Texture = Obj.m_Texture[ CGEngine.m_nViewMode ];
		if ( Texture == null )
		{
			return;
		}
		
		float fScale = 1.0f * CGEngine.m_fEngineScale;
		
		// World object positions are top-left corners, unlike hits and jewels, which are centred;
		// width and height extend right and down.
		final float fX = Obj.m_fX - CGEngine.m_fCameraPosX;
		final float fY = Obj.m_fY - CGEngine.m_fCameraPosY;
		
		// skip objects that are entirely off screen
		if(	fX * fScale + m_fScreenOffsetX > ApplicationData.screenWidth ||
			m_fScreenOffsetX + (Obj.m_fW + fX) * fScale < 0)
		{
			return;
		}
		
		// Same test on the vertical axis: fY -50, height 40, scale 1 and offset 0 put the bottom
		// edge at -10, so the object is skipped.
		if(	fY * fScale + m_fScreenOffsetY > ApplicationData.screenHeight ||
				m_fScreenOffsetY + (Obj.m_fH + fY) * fScale < 0)
		{
			return;
		}	
	
		
		
		// m_nMirror chooses mirroring by swapping texture coordinates: 1 flips horizontally, 2
		// vertically, 3 both. Any other value draws unflipped.
		if ( Obj.m_nAnimSize <= 1 )
		{
			// Single-image objects map the full 0 to 1 texture range.
			if ( Obj.m_nMirror == 1 )
			{					
				Graphic2D.DrawRegion( Texture, m_fScreenOffsetX + (fX) * fScale, m_fScreenOffsetY + (fY) * fScale, 
					1, 0, m_fScreenOffsetX +  (Obj.m_fW + fX) * fScale, m_fScreenOffsetY + (Obj.m_fH + fY) * fScale,
					0, 1 );
			}
			else if ( Obj.m_nMirror == 2 )
			{	
				Graphic2D.DrawRegion( Texture, m_fScreenOffsetX + (fX) * fScale, m_fScreenOffsetY + (fY) * fScale, 
						0, 1, m_fScreenOffsetX + (Obj.m_fW + fX) * fScale, m_fScreenOffsetY + (Obj.m_fH + fY) * fScale,
						1, 0 );
			}
			else if ( Obj.m_nMirror == 3 )
			{	
				Graphic2D.DrawRegion( Texture,m_fScreenOffsetX + (fX) * fScale, m_fScreenOffsetY + (fY) * fScale, 
						1, 1, m_fScreenOffsetX + (Obj.m_fW + fX) * CGEngine.m_fEngineScale, m_fScreenOffsetY + (Obj.m_fH + fY) * CGEngine.m_fEngineScale,
						0, 0 );
			}
			else
			{	
				Graphic2D.DrawRegion( Texture, m_fScreenOffsetX + (fX) * fScale, m_fScreenOffsetY + (fY) * fScale, 
						0, 0, m_fScreenOffsetX + (Obj.m_fW + fX) * fScale, m_fScreenOffsetY + (Obj.m_fH + fY) * fScale,
						1, 1 );
			}
		}
		else
		{
			// Defaults cover the whole texture and are narrowed to one grid cell below.
			final float u = 0;
			final float v = 0;
			final float s = 1.0f;
			final float t = 1.0f;
			
			float u1 = u;
			float v1 = v;
			float u2 = s;
			float v2 = t;
			
			if ( Obj.m_nAnimSize > 1 )
			{
				// pick the current frame's cell in the animation grid
				int nCurrentFrame = Obj.m_nCurrentFrame;
				// Frames are numbered row by row: in a 4x2 grid, frame 5 is column 1, row 1,
				// giving u 0.25 to 0.5 and v 0.5 to 1.0.
				int x = nCurrentFrame % Obj.m_nAnimGridX;
				int y = nCurrentFrame / Obj.m_nAnimGridX;
				u1 = (float)x / Obj.m_nAnimGridX;
				v1 = (float)y / Obj.m_nAnimGridY;
				u2 = u1 + 1.0f / (float)Obj.m_nAnimGridX;
				v2 = v1 + 1.0f / (float)Obj.m_nAnimGridY;
			}
			
			// Mirroring swaps the cell's own bounds, so a flipped frame stays inside its cell.
			if ( Obj.m_nMirror == 1 )
			{
				Graphic2D.DrawRegion( Texture, m_fScreenOffsetX +  (fX) * fScale, m_fScreenOffsetY + (fY) * fScale, 
					u2, v1, m_fScreenOffsetX + (Obj.m_fW + fX) * fScale, m_fScreenOffsetY + (Obj.m_fH + fY) * fScale,
					u1, v2 );
			}
			else if ( Obj.m_nMirror == 2 )
			{
				Graphic2D.DrawRegion( Texture, m_fScreenOffsetX + (fX) * fScale, m_fScreenOffsetY + (fY) * fScale, 
						u1, v2, m_fScreenOffsetX + (Obj.m_fW + fX) * fScale, m_fScreenOffsetY + (Obj.m_fH + fY) * fScale,
						u2, v1 );
			}
			else if ( Obj.m_nMirror == 3 )
			{
				Graphic2D.DrawRegion( Texture, m_fScreenOffsetX + (fX) * fScale, m_fScreenOffsetY + (fY) * fScale, 
						u2, v2, m_fScreenOffsetX + (Obj.m_fW + fX) * fScale, m_fScreenOffsetY + (Obj.m_fH + fY) * fScale,
						u1, v1 );
			}
			else
			{
				Graphic2D.DrawRegion( Texture, m_fScreenOffsetX + (fX) * fScale, m_fScreenOffsetY + (fY) * fScale, 
				u1, v1, m_fScreenOffsetX + (Obj.m_fW + fX) * fScale, m_fScreenOffsetY + (Obj.m_fH + fY) * fScale,
				u2, v2 );
			}
		}
	}
}
