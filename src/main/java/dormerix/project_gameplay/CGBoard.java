package dormerix.project_gameplay;

import android.graphics.Canvas;

import dormerix.core.ApplicationData;
import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.particles.CGDynamicObj;

/**
 * The 7x7 board. m_Board[x][y] is column x, row y (0 = top); a jewel's m_fX/m_fY is its cell centre
 * relative to the board start. A move turns a selected line half a circle, which reverses it.
 */
public class CGBoard
{
	public static final int		SIZE					= 7;
	public static final int		ROTATE_TIME_IN_MS		= 300;
	public static final float	NONE					= -1000000.0f;

	public static float			m_fSize					= 64.0f;
	public static float			m_fStartX				= 16.0f;
	public static float			m_fStartY				= 200.0f;
	/**
	 * Selection frames: 0..6 horizontal for 1..7 cells, 7..13 vertical.
	 */
	public static CGTexture[]	m_arrSelectTexture		= null;
	public static boolean		randomSpecjalJewelOnBoard	= false;
	public static int			rangeOfBombJewel		= 1;
	public static float			m_fCurrentRotateAngle	= 0.0f;
	public static float			m_fCurrentRotateCenterX, m_fCurrentRotateCenterY;

	public CGJewel[][]			m_Board					= new CGJewel[SIZE][SIZE];
	int							m_nColors;
	boolean						m_bRotating				= false;
	/**
	 * The selected line: first cell, number of cells, direction.
	 */
	int							m_nSelX, m_nSelY, m_nSelLen;
	boolean						m_bSelHorizontal;
	int							m_nTime					= 0;
	int							m_nLastDestroyTime		= -100000;
	int							m_nCombo				= 0;

	static float Cell(int n)
	{
		return n * m_fSize + m_fSize / 2;
	}

	static int CellOf(float f)
	{
		return (int)Math.floor(f / m_fSize);
	}

	/**
	 * Needs CGEngine.m_Board == this (CGJewel.SetTargetY registers there).
	 */
	public void Init()
	{
		m_nColors = CGEngine.m_arrNumberOfJewelPerLvl[CGEngine.m_nCurrentStoryLevel];
		m_fCurrentRotateAngle = 0.0f;
		for (int x = 0; x < SIZE; x++)
		{
			for (int y = 0; y < SIZE; y++)
			{
				int nType;
				do
				{
					nType = RandSync.nextInt(m_nColors);
				}
				while ((x >= 2 && m_Board[x - 1][y].m_nType == nType && m_Board[x - 2][y].m_nType == nType)
						|| (y >= 2 && m_Board[x][y - 1].m_nType == nType && m_Board[x][y - 2].m_nType == nType));
				NewJewel(x, nType, Cell(y), y);
			}
		}
		if (randomSpecjalJewelOnBoard)
		{
			m_Board[RandSync.nextInt(SIZE)][RandSync.nextInt(SIZE)].m_nType = CGJewel.eSpecial_Bomb + RandSync.nextInt(CGJewel.NUM_JEWEL_SPECIAL);
			randomSpecjalJewelOnBoard = false;
		}
	}

	void NewJewel(int x, int nType, float fY, int nRow)
	{
		CGJewel J = new CGJewel();
		J.Init(nType, Cell(x), fY);
		J.SetTargetY(Cell(nRow));
	}

	/**
	 * A colour, or 1 in 30 a special whose info has been shown.
	 */
	int RandomType()
	{
		if (RandSync.nextInt(30) == 0)
		{
			int n = RandSync.nextInt(CGJewel.NUM_JEWEL_SPECIAL);
			if (!CGUserCareer.m_arrSpecjalJewelInfoNeeded[n])
			{
				return CGJewel.eSpecial_Bomb + n;
			}
		}
		return RandSync.nextInt(m_nColors);
	}

	public void Step(int nDeltaTimeInMs)
	{
		m_nTime += nDeltaTimeInMs;
		if (m_bRotating)
		{
			m_fCurrentRotateAngle += (float)Math.PI * nDeltaTimeInMs / ROTATE_TIME_IN_MS;
			if (m_fCurrentRotateAngle >= Math.PI)
			{
				EndRotation();
			}
		}
		else if (!CGEngine.m_bTouchActive && CGEngine.m_StartSelectPointX != NONE && IsSettled())
		{
			Release();
		}
		for (CGJewel[] arrColumn : m_Board)
		{
			for (CGJewel J : arrColumn)
			{
				J.Step(nDeltaTimeInMs);
			}
		}
		if (IsSettled())
		{
			CheckMatches();
		}
	}

	/**
	 * The line from the start cell toward the finger, along the row or column it moved most on.
	 */
	void Select()
	{
		int sx = CellOf(CGEngine.m_StartSelectPointX - m_fStartX);
		int sy = CellOf(CGEngine.m_StartSelectPointY - m_fStartY);
		m_nSelLen = 0;
		if (sx < 0 || sy < 0 || sx >= SIZE || sy >= SIZE)
		{
			return;
		}
		int cx = Math.max(0, Math.min(SIZE - 1, CellOf(CGEngine.m_CurrentSelectPointX - m_fStartX)));
		int cy = Math.max(0, Math.min(SIZE - 1, CellOf(CGEngine.m_CurrentSelectPointY - m_fStartY)));
		m_bSelHorizontal = Math.abs(cx - sx) >= Math.abs(cy - sy);
		m_nSelX = m_bSelHorizontal ? Math.min(sx, cx) : sx;
		m_nSelY = m_bSelHorizontal ? sy : Math.min(sy, cy);
		m_nSelLen = 1 + (m_bSelHorizontal ? Math.abs(cx - sx) : Math.abs(cy - sy));
	}

	int SelX(int i)
	{
		return m_nSelX + (m_bSelHorizontal ? i : 0);
	}

	int SelY(int i)
	{
		return m_nSelY + (m_bSelHorizontal ? 0 : i);
	}

	/**
	 * The finger is up and the board rests: turn the selected line, or fire a lone special; a move is used.
	 */
	void Release()
	{
		Select();
		if (m_nSelLen > 0 && !CGEngine.m_bGameOver
				&& (CGEngine.m_nMovesLeft > 0 || CGEngine.m_nGameMode == CGEngine.eGameMode_Survival))
		{
			if (m_nSelLen > 1)
			{
				StartRotation();
			}
			else if (m_Board[m_nSelX][m_nSelY].m_nType >= CGJewel.eSpecial_Bomb)
			{
				Mark(m_nSelX, m_nSelY);
				DestroyMarked();
				CGEngine.m_nMovesLeft--;
			}
		}
		CGEngine.m_StartSelectPointX = CGEngine.m_StartSelectPointY = NONE;
		CGEngine.m_CurrentSelectPointX = CGEngine.m_CurrentSelectPointY = NONE;
	}

	void StartRotation()
	{
		m_bRotating = true;
		m_fCurrentRotateAngle = 0.0f;
		m_fCurrentRotateCenterX = (Cell(SelX(0)) + Cell(SelX(m_nSelLen - 1))) / 2;
		m_fCurrentRotateCenterY = (Cell(SelY(0)) + Cell(SelY(m_nSelLen - 1))) / 2;
		for (int i = 0; i < m_nSelLen; i++)
		{
			CGJewel J = m_Board[SelX(i)][SelY(i)];
			if (m_bSelHorizontal)
			{
				J.m_fRadiusX = J.m_fX - m_fCurrentRotateCenterX;
			}
			else
			{
				J.m_fRadiusY = J.m_fY - m_fCurrentRotateCenterY;
			}
		}
		CGSoundSystem.Play(CGSoundSystemEnums.eSwitch, false);
	}

	/**
	 * The half turn is over: the line lies reversed in its cells, and a move is used.
	 */
	void EndRotation()
	{
		CGJewel[] arrLine = new CGJewel[m_nSelLen];
		for (int i = 0; i < m_nSelLen; i++)
		{
			arrLine[i] = m_Board[SelX(i)][SelY(i)];
		}
		for (int i = 0; i < m_nSelLen; i++)
		{
			CGJewel J = arrLine[m_nSelLen - 1 - i];
			J.Init(J.m_nType, Cell(SelX(i)), Cell(SelY(i)));
			J.SetTargetY(J.m_fY);
		}
		m_bRotating = false;
		m_fCurrentRotateAngle = 0.0f;
		CGEngine.m_nMovesLeft--;
	}

	CGJewel At(boolean bRows, int a, int b)
	{
		return bRows ? m_Board[b][a] : m_Board[a][b];
	}

	/**
	 * Marks runs of 3+ of one colour in rows and columns; a run of 4+ also sends a gift.
	 */
	void CheckMatches()
	{
		boolean bFound = false;
		for (boolean bRows : new boolean[] { true, false })
		{
			for (int a = 0; a < SIZE; a++)
			{
				int nRun = 1;
				for (int b = 1; b <= SIZE; b++)
				{
					int nType = b < SIZE ? At(bRows, a, b).m_nType : -1;
					if (nType < CGJewel.NUM_JEWEL_COLORS && nType == At(bRows, a, b - 1).m_nType)
					{
						nRun++;
						continue;
					}
					if (nRun >= 3)
					{
						bFound = true;
						for (int i = b - nRun; i < b; i++)
						{
							At(bRows, a, i).m_bToDestroy = true;
						}
						if (nRun >= 4)
						{
							CGJewel J1 = At(bRows, a, b - nRun), J2 = At(bRows, a, b - 1);
							float fX = m_fStartX + (J1.m_fX + J2.m_fX) / 2, fY = m_fStartY + (J1.m_fY + J2.m_fY) / 2;
							if (CGEngine.m_nGameMode == CGEngine.eGameMode_Survival)
							{
								GiftScore.Add(1, fX, fY, CGEngine.m_fCurrentLifeTimeDecPerSec * 2);
							}
							else
							{
								GiftScore.Add(0, fX, fY, nRun * CGEngine.POINTS_FOR_JEWEL_DESTROYED_ARCADE);
							}
						}
					}
					nRun = 1;
				}
			}
		}
		if (bFound)
		{
			DestroyMarked();
		}
	}

	/**
	 * Marks a jewel for destruction; a special goes off.
	 */
	void Mark(int x, int y)
	{
		if (x < 0 || y < 0 || x >= SIZE || y >= SIZE || m_Board[x][y].m_bToDestroy)
		{
			return;
		}
		m_Board[x][y].m_bToDestroy = true;
		if (m_Board[x][y].m_nType >= CGJewel.eSpecial_Bomb)
		{
			CGSoundSystem.Vibrate(100);
			Fire(x, y, m_Board[x][y].m_nType);
		}
	}

	void Fire(int x, int y, int nType)
	{
		if (nType == CGJewel.eSpecial_Bomb)
		{
			for (int i = -rangeOfBombJewel; i <= rangeOfBombJewel; i++)
			{
				for (int j = -rangeOfBombJewel; j <= rangeOfBombJewel; j++)
				{
					Mark(x + i, y + j);
				}
			}
		}
		else if (nType == CGJewel.eSpecial_Color)
		{
			int nColor = RandSync.nextInt(m_nColors);
			for (int i = 0; i < SIZE; i++)
			{
				for (int j = 0; j < SIZE; j++)
				{
					if (m_Board[i][j].m_nType == nColor)
					{
						Mark(i, j);
					}
				}
			}
		}
		else if (nType == CGJewel.eSpecial_Destroyer)
		{
			for (int i = 0; i < SIZE; i++)
			{
				Mark(i, y);
				Mark(x, i);
			}
		}
		else if (nType == CGJewel.eSpecial_Star)
		{
			for (int i = -SIZE; i <= SIZE; i++)
			{
				Mark(x + i, y + i);
				Mark(x + i, y - i);
			}
		}
		else
		{
			// Random: one of the other four
			int n = RandSync.nextInt(4);
			Fire(x, y, n == 3 ? CGJewel.eSpecial_Star : CGJewel.eSpecial_Bomb + n);
		}
	}

	/**
	 * Destroys the marked jewels (points x combo, effects); the rest fall and new ones drop in from above.
	 */
	void DestroyMarked()
	{
		m_nCombo = m_nTime - m_nLastDestroyTime <= (CGEngine.isBoostActive(3) ? 5000 : 2000) ? m_nCombo + 1 : 1;
		m_nLastDestroyTime = m_nTime;
		CGSoundSystem.Play(CGSoundSystemEnums.ePop1 + Math.min(m_nCombo, 3) - 1, false);
		for (int x = 0; x < SIZE; x++)
		{
			int nRow = SIZE - 1;
			for (int y = SIZE - 1; y >= 0; y--)
			{
				CGJewel J = m_Board[x][y];
				if (!J.m_bToDestroy)
				{
					J.SetTargetY(Cell(nRow--));
					continue;
				}
				float fX = m_fStartX + J.m_fX, fY = m_fStartY + J.m_fY;
				CGLevelStats.m_nScore += CGEngine.POINTS_FOR_JEWEL_DESTROYED_ARCADE * m_nCombo;
				CGHit.Add(fX, fY);
				CGDynamicObj.Add(CGJewel.m_animTextures[J.m_nType][0], fX, fY, m_fSize, RandSync.nextInt(400) - 200, -300 - RandSync.nextInt(300));
				if (CGEngine.m_nGameMode == CGEngine.eGameMode_Survival)
				{
					CGEngine.m_fLifeLine = Math.min(1.0f, CGEngine.m_fLifeLine + 0.02f);
				}
			}
			for (int y = nRow; y >= 0; y--)
			{
				NewJewel(x, RandomType(), Cell(y - nRow - 1), y);
			}
		}
	}

	boolean IsSettled()
	{
		if (m_bRotating)
		{
			return false;
		}
		for (CGJewel[] arrColumn : m_Board)
		{
			for (CGJewel J : arrColumn)
			{
				if (!J.IsInBoard())
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Nothing falls, turns or waits to be destroyed, and no bonus is still on its way.
	 */
	public boolean IsReady()
	{
		return IsSettled() && GiftScore.m_arrGifts.isEmpty();
	}

	void RenderJewels(boolean bTurning)
	{
		for (CGJewel[] arrColumn : m_Board)
		{
			for (CGJewel J : arrColumn)
			{
				if ((J.m_fRadiusX != -1000.0f || J.m_fRadiusY != -1000.0f) == bTurning)
				{
					J.Render();
				}
			}
		}
	}

	/**
	 * Resting and falling jewels (clipped at the board's top edge), then the turning line, then the selection.
	 */
	public void Render()
	{
		Canvas canvas = ApplicationData.gameCanvas.m_Canvas;
		canvas.save();
		canvas.clipRect(0, CGEngineRenderer.m_fScreenOffsetY + m_fStartY * CGEngine.m_fEngineScale, ApplicationData.screenWidth, ApplicationData.screenHeight);
		RenderJewels(false);
		canvas.restore();
		RenderJewels(true);
		if (!m_bRotating && CGEngine.m_StartSelectPointX != NONE)
		{
			Select();
			if (m_nSelLen > 0)
			{
				CGEngineRenderer.RenderSelectJewel(Cell(m_nSelX), Cell(m_nSelY), m_nSelLen - 1, m_bSelHorizontal);
			}
		}
	}
}
