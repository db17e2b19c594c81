/*
 * Plays the survival and sequence modes from the mode screen that toModes reaches, checking each
 * mode's counters, its score screen, that retry restarts it and that the menu button returns to
 * the main menu. barColours renders 40 frames and collects the colour of one life-bar pixel, so a
 * steady bar yields one colour and a blinking bar two.
 */
package dormerix.project_gameplay;

import static com.dormerix.farmclash.Device.*;
import static com.dormerix.farmclash.LevelTest.*;
import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.project_gui.*;
import dormerix.system.Platform;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ModesTest
{
	@Before
	public void setUp()
	{
		Platform.STEP_DELTA_TIME_IN_MS = 30;
	}

	static Set<Integer> barColours()
	{
		Set<Integer> set = new HashSet<Integer>();
		for (int i = 0; i < 40; i++)
		{
			frame();
			set.add(ApplicationData.gameCanvas.m_Bitmap.getPixel(50, 776));
		}
		return set;
	}

	@Test
	public void survivalDrainsFasterRefillsOnMatchesAndEndsOnItsScoreScreen()
	{
		toModes();
		tap(240, 440);
		waitMs(1500);
		assertTrue(screen() instanceof HudScreen);
		assertEquals(CGEngine.eGameMode_Survival, CGEngine.m_nGameMode);
		assertEquals(1, barColours().size());
		// 300000 ms of survival time makes the drain fast enough that 990 ms takes the life below
		// 0.85.
		CGLevelStats.m_nSurvivalTime = 300000;
		waitMs(990);
		assertTrue("after 300 s the drain is 0.2 a second", CGEngine.m_fLifeLine < 0.85f);
		CGLevelStats.m_nSurvivalTime = 0;
		CGEngine.m_fLifeLine = 0.2f;
		assertEquals("the bar blinks below a quarter", 2, barColours().size());
		board();
		float fLife = CGEngine.m_fLifeLine;
		// Turning row 0 from x 2 to 4 makes a run of four; the life gain is checked with slack
		// below 0.08, and the gift it sends has type 1.
		drag(176, 232, 304, 232);
		firstScore();
		assertTrue("4 jewels add 0.08", CGEngine.m_fLifeLine - fLife > 0.065f);
		assertEquals(1, GiftScore.m_arrGifts.get(0).m_nType);
		CGEngine.m_fLifeLine = 0;
		waitMs(1500);
		assertTrue(screen() instanceof SurvivalScoreScreen);
		tap(240, 620);
		waitMs(1500);
		assertTrue(screen() instanceof HudScreen);
		// Retry resets score and life, and survival time holds only the 1500 ms wait plus slack.
		assertTrue(CGLevelStats.m_nScore == 0 && CGLevelStats.m_nSurvivalTime < 1600 && CGEngine.m_fLifeLine > 0.98f);
		CGEngine.m_fLifeLine = 0;
		waitMs(1500);
		tap(240, 720);
		waitMs(1500);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void sequenceEndsAfterThe30thMove()
	{
		toModes();
		tap(240, 540);
		waitMs(1500);
		assertEquals(CGEngine.eGameMode_Sequence, CGEngine.m_nGameMode);
		android.graphics.Bitmap b = ApplicationData.gameCanvas.m_Bitmap;
		// Two background points read the same colour, so no boost socket is drawn between them.
		assertEquals("no boost sockets", b.getPixel(150, 170), b.getPixel(254, 142));
		assertEquals(30, CGEngine.m_nMovesLeft);
		int nTime = CGLevelStats.m_nTimeStatsInMs;
		waitMs(300);
		// The play-time counter follows the 300 ms wait exactly.
		assertEquals(nTime + 300, CGLevelStats.m_nTimeStatsInMs);
		drag(48, 616, 112, 616);
		waitMs(1500);
		assertEquals(29, CGEngine.m_nMovesLeft);
		CGEngine.m_nMovesLeft = 1;
		// With one move left, a swap that matches nothing ends the game on its score screen.
		drag(48, 616, 112, 616);
		waitMs(2000);
		assertTrue(screen() instanceof SequenceScoreScreen);
		tap(240, 620);
		waitMs(1500);
		assertTrue(screen() instanceof HudScreen);
		assertTrue(CGLevelStats.m_nScore == 0 && CGEngine.m_nMovesLeft == 30);
		CGEngine.m_nMovesLeft = 1;
		drag(48, 616, 112, 616);
		waitMs(1500);
		tap(240, 720);
		waitMs(1500);
		assertTrue(screen() instanceof MainMenuScreen);
	}
}
