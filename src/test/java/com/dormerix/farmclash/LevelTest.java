/*
 * Robolectric tests that drive the game through Device's taps, drags, keys and frames. One test
 * plays a story level and walks the pause menu: resume, the sound switches, quit and restart. The
 * other fills and empties the boost slots and checks their effect on the moves, the HUD sockets
 * and a bomb's reach. Each test starts from toModes. board() lays out a fixed board, so the first
 * score after a move is known.
 */
package com.dormerix.farmclash;

import static com.dormerix.farmclash.Device.*;
import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.*;
import dormerix.project_gui.*;
import dormerix.system.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LevelTest
{
	@Before
	public void setUp()
	{
		// A fixed 30 ms step makes waitMs run nMs / 30 frames, independent of the wall clock:
		// waitMs(600) is 20 frames.
		Platform.STEP_DELTA_TIME_IN_MS = 30;
	}

	/** Start, main menu, Play (through the tutorial): the mode screen. */
	public static void toModes()
	{
		start();
		toMainMenu();
		tap(240, 260);
		waitMs(600);
		// OK on the rules screen, which leads on to SelectModeScreen.
		tap(240, 730);
		waitMs(600);
	}

	/** A board with no match; turning cells 2..4 of row 0 makes four of colour 0. */
	public static void board()
	{
		// Row 0 reads 0 0 2 0 0 3 1; every other cell gets (x + 2y) % 5, so cell (1,1) is 3.
		int[] r = {0, 0, 2, 0, 0, 3, 1};
		for (int x = 0; x < 7; x++)
			for (int y = 0; y < 7; y++)
				CGEngine.m_Board.m_Board[x][y].m_nType = y == 0 ? r[x] : (x + 2 * y) % 5;
	}

	/** Frames until the score first moves (later cascades are random). */
	public static int firstScore()
	{
		// Gives up after 40 frames and then returns 0.
		for (int i = 0; i < 40 && CGLevelStats.m_nScore == 0; i++)
			frame();
		return CGLevelStats.m_nScore;
	}

	static void tapWait(int x, int y, int ms)
	{
		tap(x, y);
		waitMs(ms);
	}

	@Test
	public void pauseMenuResumesSwitchesQuitsAndRestarts()
	{
		toModes();
		// Story on the mode screen, then Play on the boost screen with no boosts chosen.
		tapWait(240, 310, 600);
		tapWait(345, 730, 1500);
		assertEquals(16, CGEngine.m_nMovesLeft);
		board();
		// Drags along row 0 in screen pixels to make the match that board() prepares.
		drag(176, 232, 304, 232);
		waitMs(1500);
		int nScore = CGLevelStats.m_nScore;
		assertTrue(nScore > 0);
		pause();
		assertTrue(screen() instanceof LevelPauseScreen);
		assertFalse(CGSoundSystem.IsMusicPlayed());
		assertTrue(prefs().contains("achievement_0") && prefs().contains("options_music"));
		resume();
		waitMs(1500);
		// The pause screen stays after resume and the score is unchanged, because the game does
		// not run under it.
		assertTrue(screen() instanceof LevelPauseScreen);
		assertEquals(nScore, CGLevelStats.m_nScore);
		tapWait(240, 240, 600);
		assertTrue(screen() instanceof HudScreen);
		assertFalse(CGEngine.m_bPause);
		// The drag spent one move: 16 becomes 15.
		assertEquals(15, CGEngine.m_nMovesLeft);
		tapWait(410, 46, 600);
		assertTrue(screen() instanceof LevelPauseScreen);
		tap(240, 660);
		assertFalse(Options.MusicOnOff || CGSoundSystem.IsMusicPlayed());
		// The first tap at 660 switched music off and stopped it; this one turns it back on, and
		// the tap at 560 switches sound off.
		tap(240, 660);
		tap(240, 560);
		assertTrue(Options.MusicOnOff && CGSoundSystem.IsMusicPlayed() && !Options.SoundOnOff);
		back();
		waitMs(600);
		assertTrue(screen() instanceof HudScreen);
		back();
		waitMs(600);
		tapWait(240, 440, 600);
		assertTrue(screen() instanceof QuitLevelScreen);
		tapWait(345, 520, 600);
		assertTrue(screen() instanceof LevelPauseScreen);
		tapWait(240, 340, 600);
		assertTrue(screen() instanceof RestartLevelScreen);
		// Yes on the restart prompt; the level then starts over with score 0 and 16 moves.
		tapWait(135, 520, 300);
		assertTrue(screen() instanceof LoadingScreen);
		waitMs(1500);
		assertEquals(0, CGLevelStats.m_nScore);
		assertEquals(16, CGEngine.m_nMovesLeft);
		tapWait(410, 46, 600);
		tapWait(240, 440, 600);
		tapWait(135, 520, 300);
		assertTrue(screen() instanceof LoadingMenuScreen);
		waitMs(1500);
		assertTrue(screen() instanceof MainMenuScreen);
		assertTrue(ApplicationData.isMainMenuMode() && CGSoundSystem.IsMusicPlayed());
	}

	@Test
	public void boostsFillSlotsAndChangeTheLevelUntilRemoved()
	{
		toModes();
		tapWait(240, 310, 600);
		for (int n : new int[] {2, 1, 3, 0})
			tap(240, 135 + 80 * n);
		// Two taps on the middle slot: the first empties it, the second hits the hidden button and
		// changes nothing.
		tap(240, 568);
		tap(240, 568);
		assertArrayEquals(new int[] {2, -1, 3}, SelectBoostScreen.boostTable);
		// Boost 1 goes back into the free middle slot, so all three slots are full for the HUD
		// check.
		tap(240, 215);
		// Back to the mode screen; the static boost table keeps its slots.
		tapWait(135, 730, 600);
		assertTrue(screen() instanceof SelectModeScreen);
		tapWait(240, 310, 600);
		tapWait(345, 730, 1500);
		assertTrue(screen() instanceof HudScreen);
		// The pixel of each HUD socket at (254 + 86i, 142) must equal the top-left pixel of that
		// slot's boost icon.
		for (int i = 0; i < 3; i++)
			assertEquals(SelectBoostScreen.m_Textures[SelectBoostScreen.boostTable[i]].m_Bitmap.getPixel(0, 0),
					ApplicationData.gameCanvas.m_Bitmap.getPixel(254 + 86 * i, 142));
		// With boosts 2, 1 and 3 the level starts with 26 moves, against 16 without.
		assertEquals(26, CGEngine.m_nMovesLeft);
		assertEquals(26, CGEngine.m_nMaxArcadeLevelMoves);
		assertTrue(CGEngine.isBoostActive(3));
		board();
		// Type 7 is special 0, the bomb, in TextInfoScreen's order.
		CGEngine.m_Board.m_Board[3][3].m_nType = 7;
		tap(240, 424);
		assertEquals("a bomb reaches two cells: 25 jewels", 125, firstScore());
		// quit, then boosts 0 and 4 only
		tapWait(410, 46, 600);
		tapWait(240, 440, 600);
		tapWait(135, 520, 1500);
		tapWait(240, 260, 600);
		tapWait(240, 310, 600);
		// The taps at x 116, 240 and 364 empty all three slots.
		for (int x = 116; x < 400; x += 124)
			tap(x, 568);
		tap(240, 135);
		// Boost 0 sits at y 135 and boost 4 at 135 + 80 * 4 = 455.
		tap(240, 455);
		assertArrayEquals(new int[] {0, 4, -1}, SelectBoostScreen.boostTable);
		tapWait(345, 730, 1500);
		assertFalse("a removed boost stays off", CGEngine.isBoostActive(3));
		// Counts cells of type 7 or more, the specials.
		int nSpecials = 0;
		for (CGJewel[] arr : CGEngine.m_Board.m_Board)
			for (CGJewel j : arr)
				nSpecials += j.m_nType >= 7 ? 1 : 0;
		assertEquals(1, nSpecials);
		board();
		CGEngine.m_Board.m_Board[3][3].m_nType = 7;
		tap(240, 424);
		// Compared with the first run's 125 for 25 jewels, the same bomb here scores 9 jewels at
		// 10 each.
		assertEquals("9 jewels at 10 points", 90, firstScore());
	}
}
