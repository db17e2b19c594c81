/*
 * Holds one board jewel: its type, its position while falling toward a target row, and its
 * position while rotating with the board, plus a shared table of animation frames. Initialize must
 * run before rendering, because CGEngineRenderer reads m_animTextures by type and frame.
 * SetTargetY registers the jewel in CGEngine.m_Board. Step moves it down toward the target or
 * around CGBoard's rotation centre, and Render picks the falling or rotating draw path. A radius
 * of -1000 on both axes marks a jewel that is not rotating.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.RandSync;
import dormerix.core.VectorF2;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

public class CGJewel
{
	public static int	 	NUM_JEWEL_COLORS 		= 7;
	public static int	 	NUM_JEWEL_SPECIAL 		= 5;
	/**
	 * Special types follow the seven colours, so 7 to 11 are the rows Initialize fills with
	 * special images.
	 */
	public static int 		eSpecial_Bomb			= 7;
	public static int 		eSpecial_Color			= 8;
	public static int 		eSpecial_Destroyer		= 9;
	public static int 		eSpecial_Random			= 10;
	public static int 		eSpecial_Star			= 11;
	
	public static int		NUM_FRAME_ANIM_JEWEL = 16;
	
	/**
	 * Render draws no jewel whose type is at or above this value.
	 */
	public static int 		eType_Unvisible = 100;
	
	static boolean FIRST_TIME_ANIM = true;

	public static float		m_fPixelsPerSec 		= 750.f;
	
	static CGTexture[][]	m_animTextures = null;	
	
	public float 		m_fX, m_fY;
	public int			m_nType = -1;
	public boolean		m_bToDestroy = false;
	public float		m_fTargetY;
	public float		m_fRadiusX, m_fRadiusY;
	public float		m_fRotateX, m_fRotateY;
	
	public float frameOfAnim = 0.0f;
	public boolean isJewelAnimationPlayed = true;
	
	public static void Initialize()
	{
		// Rows 0 to 6 hold the colours and rows 7 to 11 the specials, with 16 frame slots each.
		m_animTextures = new CGTexture[NUM_JEWEL_COLORS + NUM_JEWEL_SPECIAL][NUM_FRAME_ANIM_JEWEL]; 
		
		//load textures 
		for (int i=0; i < NUM_JEWEL_COLORS; i++)
		{
			for(int j = 0; j < NUM_FRAME_ANIM_JEWEL; j++)
			{
				// File numbers are 1-based, so type 0, frame 0 loads jewel_1_1.png. A missing
				// frame falls back to frame 0 of the same colour.
				m_animTextures[i][j] = TextureManager.AddTexture( "/gameplay/jewel/jewel_"+ (i+1) +"_" + ( j+1 ) +".png" );
				if(m_animTextures[i][j]== null)
				{
					m_animTextures[i][j] = m_animTextures[i][0];
				}
				
			}
			
		}
		
		for(int j = 0; j < NUM_FRAME_ANIM_JEWEL; j++)
		{
		
			// Each special repeats one image in every frame slot, so any animation frame index
			// still finds a texture.
			m_animTextures[NUM_JEWEL_COLORS][j] = TextureManager.AddTexture( "/gameplay/jewel/jewel_bomb.png");
			m_animTextures[NUM_JEWEL_COLORS + 1][j] = TextureManager.AddTexture( "/gameplay/jewel/jewel_color.png");
			m_animTextures[NUM_JEWEL_COLORS + 2][j] = TextureManager.AddTexture( "/gameplay/jewel/jewel_destroy.png");
			m_animTextures[NUM_JEWEL_COLORS + 3][j] = TextureManager.AddTexture( "/gameplay/jewel/jewel_rand.png");
			m_animTextures[NUM_JEWEL_COLORS + 4][j] = TextureManager.AddTexture( "/gameplay/jewel/jewel_star.png");
		}
	}

	public void Init( int nType, float fX, float fY )
	{
		m_fX = fX;
		m_fY = fY;
		m_nType = nType;
		
		// -1000 on both radii is the sentinel that Step and Render read as "not rotating".
		m_fRadiusX = -1000.0f;
		m_fRadiusY = -1000.0f;
	}
	
	public void SetTargetY( float fTargetY )
	{
		m_fTargetY = fTargetY;
		
		// The cell comes from x and the target y, not the current y, so a falling jewel already
		// occupies its landing cell.
		CGEngine.m_Board.m_Board[GetBoardX()][GetBoardY()] = this;
	}
	
	public void Step( int nDeltaTimeInMs )
	{
		if ( m_fRadiusX == -1000.0f && m_fRadiusY == -1000.0f )
		{
			// At 750 pixels per second, a 20 ms step moves 15 units; any overshoot past the target
			// is clamped.
			float fDYForFrame = m_fPixelsPerSec * nDeltaTimeInMs / 1000.0f;
			if ( m_fY < m_fTargetY )
			{
				m_fY += fDYForFrame;
				if ( m_fY >= m_fTargetY )
				{
					m_fY = m_fTargetY;
				}
			}
		}
		else if ( m_fRadiusX != -1000.0f )
		{
			// vecTmp1 and vecTmp2 are shared static scratch vectors, so the result is read out
			// into m_fRotateX/Y straight away. If both radii are set, the X radius wins.
			VectorF2 vecTmp1 = VectorF2.vecTmp1;
			vecTmp1.x = m_fRadiusX;
			vecTmp1.y = 0.0f;
			VectorF2 vecTmp2 = VectorF2.vecTmp2;
			VectorF2.RotateVector( vecTmp1, CGBoard.m_fCurrentRotateAngle, vecTmp2 );
			
			m_fRotateX = vecTmp2.x + CGBoard.m_fCurrentRotateCenterX;
			m_fRotateY = vecTmp2.y + CGBoard.m_fCurrentRotateCenterY;
		}
		else if ( m_fRadiusY != -1000.0f )
		{
			VectorF2 vecTmp1 = VectorF2.vecTmp1;
			vecTmp1.x = 0.0f;
			vecTmp1.y = m_fRadiusY;
			VectorF2 vecTmp2 = VectorF2.vecTmp2;
			VectorF2.RotateVector( vecTmp1, CGBoard.m_fCurrentRotateAngle, vecTmp2 );
			
			m_fRotateX = vecTmp2.x + CGBoard.m_fCurrentRotateCenterX;
			m_fRotateY = vecTmp2.y + CGBoard.m_fCurrentRotateCenterY;
		}
	}
	
	public void Render()
	{
		if ( m_nType < eType_Unvisible )
		{	
			if ( m_fRadiusX == -1000.0f && m_fRadiusY == -1000.0f )
			{
				if(IsInBoard()) RenderAnimationWhenLvlStarts(this);
			
				CGEngineRenderer.RenderJewel( this );
			}
			else
			{
				CGEngineRenderer.RenderRotateJewel( this );
			}
		}
	}
	
	int GetBoardX()
	{
		// The float is truncated and then integer-divided: m_fX 250 with a cell size of 80 gives
		// column 3.
		int nX = (int)(m_fX) / (int) CGBoard.m_fSize;
		
		return nX;
	}
	
	int GetBoardY()
	{
		int nY = (int)(m_fTargetY) / (int) CGBoard.m_fSize;
		
		return nY;
	}
	
	boolean IsInBoard()
	{
		// True once the jewel has reached or passed its target, which gates the idle animation.
		return !(m_fY < m_fTargetY);
	}
	
	public void RenderAnimationWhenLvlStarts(CGJewel Jewel )
	{	
		if(!isJewelAnimationPlayed)
		{
			// In Java, % keeps the dividend's sign, so rand lies between -2499 and 2499, and only
			// 101 to 104 start the animation.
			int rand = (RandSync.nextInt()%2500);
			if(  rand > 100 && rand < 105) 	
			{
				isJewelAnimationPlayed = true; 
				frameOfAnim = 0;
			}
		}
		else
		{			
			// Advances one frame per 33 units of ApplicationData.m_deltaTime, so a delta of 66
			// moves two frames; the end of the animation resets it to idle.
			frameOfAnim+=ApplicationData.m_deltaTime / 33.0f;
			if( frameOfAnim >= CGJewel.NUM_FRAME_ANIM_JEWEL - 1 )
			{
				frameOfAnim = 0;
				isJewelAnimationPlayed = false;
			}
		}
	}
}
