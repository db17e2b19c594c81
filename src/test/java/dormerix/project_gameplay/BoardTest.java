/*
 * Exercises the board logic directly: toBoard taps from the main menu into a game, then the tests
 * set jewel types and call CheckMatches, Mark or Step on the board, counting which cells are
 * flagged for destruction. move writes a start and an end cell into the engine's selection fields,
 * as a drag would, and runs 15 steps of 30 ms so that the turn completes. Score, moves left and
 * gifts are read from static fields that the board updates.
 */
package dormerix.project_gameplay;

import static org.junit.Assert.*;

import com.dormerix.farmclash.Device;
import dormerix.system.Platform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardTest
{
	CGBoard b;

	@Before
	public void toBoard()
	{
		Platform.STEP_DELTA_TIME_IN_MS = 30;
		Device.start();
		Device.toMainMenu();
		// Four taps, 900 ms apart, lead from the main menu to a game board.
		for (int[] p : new int[][] { { 240, 260 }, { 240, 730 }, { 240, 310 }, { 345, 730 } })
		{
			Device.tap(p[0], p[1]);
			Device.waitMs(900);
		}
		b = CGEngine.m_Board;
		assertNotNull(b);
	}

	/** A board with no run: (x + 2y) % 5. */
	void fill()
	{
		// (x + 2y) % 5 makes row neighbours differ by 1 and column neighbours by 2, so no two
		// touching cells share a type.
		for (int x = 0; x < 7; x++)
			for (int y = 0; y < 7; y++)
				b.NewJewel(x, (x + 2 * y) % 5, CGBoard.Cell(y), y);
	}

	int t(int x, int y)
	{
		return b.m_Board[x][y].m_nType;
	}

	void move(int x1, int y1, int x2, int y2)
	{
		// Cell (x, y) is centred at screen (48 + 64x, 232 + 64y).
		CGEngine.m_StartSelectPointX = 48 + 64 * x1;
		CGEngine.m_StartSelectPointY = 232 + 64 * y1;
		CGEngine.m_CurrentSelectPointX = 48 + 64 * x2;
		CGEngine.m_CurrentSelectPointY = 232 + 64 * y2;
		for (int i = 0; i < 15; i++)
			b.Step(30);
	}

	int marked()
	{
		int n = 0;
		for (CGJewel[] c : b.m_Board)
			for (CGJewel j : c)
				n += j.m_bToDestroy ? 1 : 0;
		return n;
	}

	@Test
	public void firstBoardsHaveNoRunOfThree()
	{
		// 300 fresh boards from Init; each triple ending at index c is checked across and down.
		for (int k = 0; k < 300; k++)
		{
			b.Init();
			for (int a = 0; a < 7; a++)
				for (int c = 2; c < 7; c++)
				{
					assertFalse(t(a, c) == t(a, c - 1) && t(a, c) == t(a, c - 2));
					assertFalse(t(c, a) == t(c - 1, a) && t(c, a) == t(c - 2, a));
				}
		}
	}

	@Test
	public void aHalfTurnReversesTheLineAndUsesOneMove()
	{
		fill();
		int m = CGEngine.m_nMovesLeft;
		// Row 0 starts 0, 1, 2, 3, 4; turning cells 0 to 3 reverses them to 3, 2, 1, 0, with cell
		// 4 untouched.
		move(0, 0, 3, 0);
		assertArrayEquals(new int[] { 3, 2, 1, 0, 4 }, new int[] { t(0, 0), t(1, 0), t(2, 0), t(3, 0), t(4, 0) });
		// Column 6 starts 1, 3, 0, 2, 4, 1, 3; reversing y 2 to 6 gives 1, 3, 3, 1, 4, 2, 0, only
		// a pair of 3s, so nothing clears.
		move(6, 6, 6, 2);
		assertArrayEquals(new int[] { 1, 3, 3, 1, 4, 2, 0 }, new int[] { t(6, 0), t(6, 1), t(6, 2), t(6, 3), t(6, 4), t(6, 5), t(6, 6) });
		assertEquals(m - 2, CGEngine.m_nMovesLeft);
		move(3, 3, 3, 3);
		assertEquals("a lone colour is no move", m - 2, CGEngine.m_nMovesLeft);
		// With no moves left a turn leaves the board unchanged and resets the selection to NONE.
		CGEngine.m_nMovesLeft = 0;
		move(0, 0, 3, 0);
		assertEquals(3, t(0, 0));
		assertEquals(CGBoard.NONE, CGEngine.m_StartSelectPointX, 0);
	}

	@Test
	public void runsScorePointsTimesComboAndFourSendAGift()
	{
		// Row 0 becomes 0, 1, 2, 3, 4, 4, 4, a run of three at x 4 to 6 worth 15; a run 1999 ms
		// after the previous one scores 30, one 2001 ms after is back at 15.
		int[] add = { 15, 30, 15 }, dt = { 0, 1999, 2001 };
		for (int i = 0; i < 3; i++)
		{
			fill();
			b.m_Board[5][0].m_nType = b.m_Board[6][0].m_nType = 4;
			int s = CGLevelStats.m_nScore;
			b.m_nTime += dt[i];
			b.CheckMatches();
			assertEquals(s + add[i], CGLevelStats.m_nScore);
			assertTrue(GiftScore.m_arrGifts.isEmpty());
		}
		fill();
		// Row 3 reads 3 at x 2 and then four 4s: a run of exactly four, which yields one gift
		// worth 20.
		b.m_Board[3][3].m_nType = b.m_Board[4][3].m_nType = b.m_Board[5][3].m_nType = b.m_Board[6][3].m_nType = 4;
		b.CheckMatches();
		assertEquals(1, GiftScore.m_arrGifts.size());
		assertEquals(20, GiftScore.m_arrGifts.get(0).m_fValue, 0);
		fill();
		// A pending gift keeps the board not ready; stepping it 1000 ms pays its 20 points, and a
		// jewel moved off its position makes the board busy again.
		assertFalse(b.IsReady());
		int s = CGLevelStats.m_nScore;
		GiftScore.StepAll(1000);
		assertEquals(s + 20, CGLevelStats.m_nScore);
		assertTrue(b.IsReady());
		b.m_Board[2][2].m_fY -= 10;
		assertFalse(b.IsReady());
	}

	@Test
	public void specialsReachTheirCells()
	{
		// Each row is type, x, y, cells marked: a bomb (7) marks 4 in a corner and 9 in the
		// middle, a cross (9) marks its row and column, 7 + 7 - 1 = 13, and type 11 at (1,2) marks
		// 9.
		int[][] c = { { 7, 0, 0, 4 }, { 7, 3, 3, 9 }, { 9, 2, 5, 13 }, { 11, 1, 2, 9 } };
		for (int[] k : c)
		{
			fill();
			b.m_Board[k[1]][k[2]].m_nType = k[0];
			b.Mark(k[1], k[2]);
			assertEquals(k[3], marked());
		}
		assertTrue(b.m_Board[3][0].m_bToDestroy && b.m_Board[5][6].m_bToDestroy && !b.m_Board[2][2].m_bToDestroy);
		fill();
		CGBoard.rangeOfBombJewel = 2;
		b.m_Board[3][3].m_nType = 7;
		b.Mark(3, 3);
		// Range 2 widens the bomb to 5 by 5 = 25 cells.
		assertEquals(25, marked());
		CGBoard.rangeOfBombJewel = 1;
		fill();
		b.m_Board[3][3].m_nType = 9;
		// The cross through (3,3) reaches the bomb at (3,0), which adds its 3 by 2 area at the
		// edge, 6 cells, of which (3,0) and (3,1) were already marked.
		b.m_Board[3][0].m_nType = 7;
		b.Mark(3, 3);
		assertEquals("the bomb in the cross goes off too", 13 + 6 - 2, marked());
		fill();
		// Type 8 marks every jewel of one basic colour plus itself; the first loop finds that
		// colour, the second checks nothing else is marked.
		b.m_Board[3][3].m_nType = 8;
		b.Mark(3, 3);
		int n = -1;
		for (int x = 0; x < 7; x++)
			for (int y = 0; y < 7; y++)
				if (t(x, y) < 5 && b.m_Board[x][y].m_bToDestroy)
					n = t(x, y);
		for (int x = 0; x < 7; x++)
			for (int y = 0; y < 7; y++)
				assertEquals(t(x, y) == n || t(x, y) == 8, b.m_Board[x][y].m_bToDestroy);
	}

	@Test
	public void refillsHoldOnlySpecialsWhoseInfoWasShown()
	{
		boolean bBomb = false;
		for (int k = 0; k < 4000; k++)
			assertTrue(b.RandomType() < 5);
		// Until the info for special 0 is marked as no longer needed, draws give only the five
		// basic colours; afterwards bombs (7) appear too.
		CGUserCareer.m_arrSpecjalJewelInfoNeeded[0] = false;
		for (int k = 0; k < 4000; k++)
		{
			int n = b.RandomType();
			assertTrue(n < 5 || n == 7);
			bBomb |= n == 7;
		}
		assertTrue(bBomb);
	}
}
