/*
 * Plays story mode end to end: toLevel taps from the main menu into the first level and asserts
 * each screen on the way, then the tests overwrite jewel types on the board so that a chosen drag
 * makes or avoids a match. lastMove spends the final move on a swap that matches nothing, so the
 * ending depends only on the score it plants. Stars, unlocks and achievements are then read back
 * both from the static career fields and from the saved preferences.
 */
package com.dormerix.farmclash;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.*;
import dormerix.system.Platform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryTest
{
	@Before
	public void setUp()
	{
		Platform.STEP_DELTA_TIME_IN_MS = 30;
	}

	/**
	 * Each step waits 1500 ms and asserts the exact screen class, so a screen still in transition
	 * fails here rather than in a later step.
	 */
	static void tap(int x, int y, Class<?> c)
	{
		Device.tap(x, y);
		Device.waitMs(1500);
		assertEquals(c, Device.screen().getClass());
	}

	static void toLevel()
	{
		Device.start();
		Device.toMainMenu();
		tap(240, 260, TutorialFirstScreen.class);
		tap(240, 730, SelectModeScreen.class);
		tap(410, 190, SelectModeScreen.class);
		tap(240, 310, SelectBoostScreen.class);
		tap(345, 730, HudScreen.class);
		assertEquals(0, CGEngine.m_nCurrentStoryLevel);
	}

	static int px(int x, int y)
	{
		return ApplicationData.gameCanvas.m_Bitmap.getPixel(x, y);
	}

	static int t(int x, int y)
	{
		return CGEngine.m_Board.m_Board[x][y].m_nType;
	}

	/** A board with no run of three. */
	static void fill()
	{
		// Row neighbours differ by 1 and column neighbours by 2 modulo 5, so no two touching cells
		// match; row 0 reads 0, 1, 2, 3, 4, 0, 1.
		for (int x = 0; x < 7; x++)
			for (int y = 0; y < 7; y++)
				CGEngine.m_Board.m_Board[x][y].m_nType = (x + 2 * y) % 5;
	}

	/** The last move: a turn that makes no match. */
	static void lastMove(int nScore, Class<?> c)
	{
		fill();
		CGEngine.m_nMovesLeft = 1;
		CGLevelStats.m_nScore = nScore;
		// Screen (48, 616) and (112, 616) are cells (0,6) and (1,6), types 2 and 3; swapped, they
		// line up with nothing, so the turn only uses the last move.
		Device.drag(48, 616, 112, 616);
		Device.waitMs(1500);
		assertEquals(c, Device.screen().getClass());
	}

	@Test
	public void aStoryLevelIsPlayedAndWonWithStarsUnlockingTheNext()
	{
		toLevel();
		fill();
		// Reversing cells 0 to 2 of row 0 turns 0, 1, 3 into 3, 1, 0, so cell (0,0) becomes 3
		// beneath the planted 3s at (0,1) and (0,2): a vertical run of three worth 15.
		CGEngine.m_Board.m_Board[0][1].m_nType = CGEngine.m_Board.m_Board[0][2].m_nType = CGEngine.m_Board.m_Board[2][0].m_nType = 3;
		int nBefore = px(20, 204);
		// Screen (48, 232) is cell (0,0) and (176, 232) is cell (2,0); a cell's screen centre is
		// (48 + 64x, 232 + 64y).
		Device.touch(MotionEvent.ACTION_DOWN, 48, 232);
		Device.touch(MotionEvent.ACTION_MOVE, 176, 232);
		Device.frame();
		assertNotEquals("the selection is drawn", nBefore, px(20, 204));
		Device.touch(MotionEvent.ACTION_UP, 176, 232);
		Device.waitMs(400);
		assertEquals(0, t(2, 0));
		assertEquals(15, CGLevelStats.m_nScore);
		// One of the level's 16 moves is spent.
		assertEquals(15, CGEngine.m_nMovesLeft);
		assertTrue("new jewels fall in", CGEngine.m_Board.m_Board[0][0].m_fY < CGEngine.m_Board.m_Board[0][0].m_fTargetY);
		Device.waitMs(1500);
		Device.tap(240, 424);
		Device.waitMs(600);
		assertEquals("a tap on a colour is no move", 15, CGEngine.m_nMovesLeft);
		// A score of 270 gives level 0 two stars and unlocks level 1, and both are already in the
		// preferences when asserted.
		lastMove(270, StoryScoreScreen.class);
		assertEquals(2, CGUserCareer.m_arrLevelScore[0]);
		assertEquals(1, Device.prefs().getInt("career_unlocked", 0));
		assertEquals(2, Device.prefs().getInt("career_level_0", 0));
		tap(240, 520, SelectBoostScreen.class);
		tap(345, 730, TextInfoScreen.class);
		tap(240, 730, HudScreen.class);
		assertEquals(1, CGEngine.m_nCurrentStoryLevel);
		fill();
		// A bomb (type 7) on cell (3,3), which the tap at screen (240, 424) hits.
		CGEngine.m_Board.m_Board[3][3].m_nType = 7;
		Device.tap(240, 424);
		// 45 is nine cells at the 5 points per jewel that the three-jewel run above earned.
		assertEquals(45, CGLevelStats.m_nScore);
		assertEquals(15, CGEngine.m_nMovesLeft);
		// Clearing the unlock in memory and restarting shows level 1 coming back from the
		// preferences; this time the first tap skips the tutorial screen.
		CGUserCareer.m_nUnlockedLevel = 0;
		Device.start();
		Device.toMainMenu();
		tap(240, 260, SelectModeScreen.class);
		tap(240, 310, SelectBoostScreen.class);
		assertEquals("progress is loaded", 1, CGEngine.m_nCurrentStoryLevel);
	}

	@Test
	public void aLostLevelCompletesAchievementOneAndOffersRetryAndMenu()
	{
		toLevel();
		// 179 is a losing score: no level unlocks, yet achievement_1 is saved.
		lastMove(179, StoryScoreScreen.class);
		assertTrue(Device.prefs().getBoolean("achievement_1", false));
		int p = px(60, 60);
		Device.waitMs(2500);
		assertNotEquals("the achievement's popup was shown", p, px(60, 60));
		assertEquals(0, CGUserCareer.m_nUnlockedLevel);
		// Retry at (240, 620) restarts with score 0 and the full 16 moves.
		tap(240, 620, HudScreen.class);
		assertEquals(0, CGLevelStats.m_nScore);
		assertEquals(16, CGEngine.m_nMovesLeft);
		lastMove(0, StoryScoreScreen.class);
		Device.back();
		Device.waitMs(2000);
		assertEquals(MainMenuScreen.class, Device.screen().getClass());
	}
}
