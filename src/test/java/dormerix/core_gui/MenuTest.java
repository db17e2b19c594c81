/*
 * Checks the menu screens one by one, each test starting from the main menu that setUp reaches. go
 * taps and waits 600 ms for a screen change, c looks up a control on the current screen by ID, and
 * white counts light pixels in a canvas rectangle, so drawn text can be detected without reading
 * it. Option, career and achievement changes are checked both in static fields and in the shared
 * preferences named dormerix, and some tests restart the app to see them loaded again.
 */
package dormerix.core_gui;

import static com.dormerix.farmclash.Device.*;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.*;
import dormerix.system.Options;
import dormerix.system.Platform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	@Before
	public void setUp()
	{
		Platform.STEP_DELTA_TIME_IN_MS = 30;
		start();
		toMainMenu();
	}

	static void go(float x, float y)
	{
		tap(x, y);
		waitMs(600);
	}

	static void code(int... d)
	{
		// Digit i from 1 to 9 taps a 3 by 3 keypad at x = 120 + (i-1)%3*120, y = 228 +
		// (i-1)/3*120, so 1 is (120, 228), 5 is (240, 348) and 9 is (360, 468); 0 is at (240, 588)
		// below them.
		for (int i : d)
			go(i == 0 ? 240 : 120 + (i - 1) % 3 * 120, i == 0 ? 588 : 228 + (i - 1) / 3 * 120);
	}

	static UIControl c(int id)
	{
		return screen().findByID(id);
	}

	static String lp(String key)
	{
		return ApplicationData.lp.getTranslatedString(Options.languageID, key);
	}

	static SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("dormerix", 0);
	}

	static void touch(int type, float x, float y)
	{
		// Queued directly so that a down and an up can land at different points; frame then
		// handles the command with no wait.
		MsgManager.addTouchCommand(new TouchCommand(type, x, y));
		frame();
	}

	/** Number of light (text) pixels in the rectangle. */
	static int white(int x0, int y0, int x1, int y1)
	{
		int[] p = new int[(x1 - x0) * (y1 - y0)];
		ApplicationData.gameCanvas.m_Bitmap.getPixels(p, 0, x1 - x0, x0, y0, x1 - x0, y1 - y0);
		int n = 0;
		// A pixel counts when the top three bits of each of its red, green and blue bytes are set,
		// meaning every channel is at least 224; alpha is masked out.
		for (int v : p)
			if ((v & 0xe0e0e0) == 0xe0e0e0)
				n++;
		return n;
	}

	/** Times the scrolling text came in from the bottom of its box, after having reached the top. */
	static int scrollLoops()
	{
		// Samples 72 times at 500 ms, 36 s in all; a loop counts when text shows in the bottom box
		// but not the top box, either for the first count or after the top box has shown text
		// since the last count.
		int n = 0;
		boolean top = false;
		for (int i = 0; i < 72; i++)
		{
			waitMs(500);
			boolean t = white(40, 60, 440, 160) > 0, b = white(40, 540, 440, 640) > 0;
			top |= t;
			if (b && !t && (n == 0 || top))
			{
				n++;
				top = false;
			}
		}
		return n;
	}

	@Test
	public void optionSwitchesActAtOnceAndSurviveAPauseAndANewRun()
	{
		go(240, 560);
		assertTrue(screen() instanceof OptionsScreen);
		// No waits between the taps: the music (y 190) and sound (y 290) switches must act within
		// their own frame.
		tap(240, 190);
		tap(240, 290);
		assertFalse(Options.MusicOnOff || Options.SoundOnOff || CGSoundSystem.IsMusicPlayed());
		// Pause and resume must neither restart the music nor lose the switches, which are checked
		// in the preferences right after.
		pause();
		resume();
		waitMs(300);
		assertFalse(Options.MusicOnOff || CGSoundSystem.IsMusicPlayed());
		assertFalse(prefs().getBoolean("options_music", true) || prefs().getBoolean("options_sound", true));
		go(240, 730);
		assertTrue(screen() instanceof MainMenuScreen);

		// A fresh start reads the switches back from the preferences.
		start();
		toMainMenu();
		assertFalse(Options.MusicOnOff || Options.SoundOnOff || CGSoundSystem.IsMusicPlayed());
		go(240, 560);
		// Controls 30 and 40 report checked while both sound and music are off.
		assertTrue(((UICheckButton)c(30)).getCheck() && ((UICheckButton)c(40)).getCheck());
		tap(240, 190);
		assertTrue(Options.MusicOnOff && CGSoundSystem.IsMusicPlayed());
	}

	@Test
	public void creditsAndLicenceScrollUpInALoop()
	{
		Platform.STEP_DELTA_TIME_IN_MS = 100;
		go(240, 560);
		go(240, 410);
		assertTrue(screen() instanceof AboutScreen);
		// Two loops within 36 s: the text reaches the top and comes in again from the bottom.
		assertEquals(2, scrollLoops());
		go(240, 730);
		go(240, 510);
		assertTrue(screen() instanceof LicenceScreen);
		assertEquals(2, scrollLoops());
		go(240, 730);
		assertTrue(screen() instanceof OptionsScreen);
	}

	@Test
	public void achievementsGoRoundAllElevenWithTheirTextsAndIcons()
	{
		// Only achievement 10 is completed, so its page alone has the on icon.
		CGAchievements.m_arrCompleted[10] = true;
		go(240, 360);
		assertEquals("1 / 11", c(13).m_sText);
		// The left arrow on the first page wraps back to page 11.
		go(80, 404);
		for (int k = 0; k <= 11; k++)
		{
			// k from 0 to 11 visits pages 11, 1, 2, ..., 10, 11, so the right arrow also wraps
			// from the last page to the first.
			int i = (10 + k) % 11;
			assertEquals((i + 1) + " / 11", c(13).m_sText);
			assertEquals(lp("TID_ACHIEVEMENT_HEADER_" + i), c(12).m_sText);
			assertEquals(lp("TID_ACHIEVEMENT_LONG_DESCRIPTION_" + i), c(11).m_sText);
			assertFalse(c(11).m_sText.startsWith("TID_") || c(12).m_sText.startsWith("TID_"));
			assertSame(TextureManager.AddTexture(i == 10 ? "/menu/ico_achi_on.png" : "/menu/ico_achi_off.png"), c(30).m_Texture);
			go(400, 404);
		}
		go(240, 730);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void helpOpensEachSpecialJewelsPictureAndText()
	{
		go(240, 460);
		UIScreen help = screen();
		for (int n = 0; n < 5; n++)
		{
			// Rows sit at y 190, 290, 390, 490 and 590; each opens the info screen with that row's
			// picture and header, and back returns the same help screen object.
			go(285, 190 + 100 * n);
			assertTrue(screen() instanceof TextInfoScreen);
			assertNotNull(c(20).m_Texture);
			assertSame(help.findByID(30 + n).m_Texture, c(20).m_Texture);
			assertEquals(help.findByID(20 + n).m_sText, c(10).m_sText);
			assertEquals(lp("TID_SPECIAL_INFO_" + n), c(11).m_sText);
			go(240, 730);
			assertSame(help, screen());
		}
		go(240, 730);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void exitAndBackAskFirstAndYesSavesAndFinishes()
	{
		// Back and the exit button open the same confirmation; (345, 520) answers no and (135,
		// 520) answers yes.
		back();
		waitMs(600);
		assertTrue(screen() instanceof AbortAppScreen);
		go(345, 520);
		assertTrue(screen() instanceof MainMenuScreen);
		// Set just before the yes so that the saved value shows confirming writes the career.
		CGUserCareer.m_nUnlockedLevel = 7;
		go(240, 660);
		assertTrue(screen() instanceof AbortAppScreen);
		go(135, 520);
		assertTrue(m_Activity.isFinishing());
		assertEquals(7, prefs().getInt("career_unlocked", 0));
	}

	@Test
	public void consoleCodesThenResetClearsTheUnlockedCareer()
	{
		CGAchievements.m_arrCompleted[3] = true;
		go(40, 40);
		assertTrue(screen() instanceof ConsoleScreen);
		// Light-pixel counts of the top two strips before any code, the baseline for the display
		// codes below.
		int fps = white(0, 0, 200, 22), mem = white(0, 26, 300, 48);
		// Code 1 2 3 leaves the unlocked level and the special-jewel info flags alone, while 1 0 0
		// unlocks 44 levels and clears all five flags.
		code(1, 2, 3);
		assertEquals(0, CGUserCareer.m_nUnlockedLevel);
		assertTrue(CGUserCareer.m_arrSpecjalJewelInfoNeeded[4]);
		code(1, 0, 0);
		assertEquals(44, CGUserCareer.m_nUnlockedLevel);
		assertArrayEquals(new boolean[5], CGUserCareer.m_arrSpecjalJewelInfoNeeded);
		// 999 adds text to the top strip only; 998 adds text to the second strip.
		code(9, 9, 9);
		assertTrue(white(0, 0, 200, 22) > fps + 20);
		assertEquals(mem, white(0, 26, 300, 48));
		code(9, 9, 8);
		assertTrue(white(0, 26, 300, 48) > mem + 20);
		go(240, 730);
		assertTrue(screen() instanceof MainMenuScreen);

		go(240, 560);
		// Reset sits at (240, 610) in the options; no keeps the 44 unlocks, and yes clears the
		// career, restores the info flags and clears achievements in memory and in the
		// preferences.
		go(240, 610);
		go(345, 520);
		assertEquals(44, CGUserCareer.m_nUnlockedLevel);
		go(240, 610);
		assertTrue(screen() instanceof ResetAppScreen);
		go(135, 520);
		assertTrue(screen() instanceof OptionsScreen);
		assertEquals(0, CGUserCareer.m_nUnlockedLevel);
		assertTrue(CGUserCareer.m_arrSpecjalJewelInfoNeeded[0] && !CGAchievements.isAchievementCompleted(3));
		assertTrue(prefs().getBoolean("career_info_0", false) && !prefs().getBoolean("achievement_3", true));
		assertEquals(0, prefs().getInt("career_unlocked", 1));
	}

	@Test
	public void pressesEndingOffTheirControlDoNothingChecksToggleOnDown()
	{
		// A press that starts on the options button but ends off it changes no screen and queues
		// none.
		touch(TouchCommand.eTouch_Down, 240, 560);
		touch(TouchCommand.eTouch_Up, 240, 760);
		waitMs(600);
		assertTrue(screen() instanceof MainMenuScreen && UIScreen.GetNextScreen() == null);
		go(240, 560);
		// The music check flips on the down, before any up, and an up elsewhere does not flip it
		// back.
		touch(TouchCommand.eTouch_Down, 240, 190);
		assertFalse(Options.MusicOnOff);
		touch(TouchCommand.eTouch_Up, 240, 760);
		assertTrue(screen() instanceof OptionsScreen && !Options.MusicOnOff);
		// A missing key is returned as the key itself.
		assertEquals("TID_NO_SUCH_KEY", lp("TID_NO_SUCH_KEY"));
	}
}
