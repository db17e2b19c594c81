/*
 * Smoke tests for start-up, run on Robolectric through the Device calls: each test starts the app,
 * moves time on with waitMs and taps, then checks the current screen class, a saved frame, the
 * language picked from the default locale, or how a key press is queued.
 */
package com.dormerix.farmclash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gui.Logo0Screen;
import dormerix.project_gui.Logo1Screen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.SplashScreen;
import dormerix.system.Options;
import dormerix.system.Platform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Before
	public void setUp()
	{
		// Set before every test so that the waits below, such as 2700 ms to reach the second logo,
		// land on the same screens each run.
		Platform.STEP_DELTA_TIME_IN_MS = 30;
	}

	@Test
	public void startsOnTheFirstLogoAndSavesA480x800Frame() throws Exception
	{
		Device.start();
		Device.waitMs(300);
		assertTrue(Device.screen() instanceof Logo0Screen);
		// The frame is written to a temporary PNG and decoded back, so the check covers the file
		// that shot writes and not only the in-memory canvas.
		File f = File.createTempFile("frame", ".png");
		Device.shot(f.getPath());
		byte[] png = Files.readAllBytes(f.toPath());
		Bitmap b = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(480, b.getWidth());
		assertEquals(800, b.getHeight());
	}

	@Test
	public void logosAndTitleLeadToTheMainMenuWithMusic()
	{
		Device.start();
		// After 2700 ms the second logo shows; a tap at the screen centre (240, 400) and 600 ms
		// more reach the title.
		Device.waitMs(2700);
		assertTrue(Device.screen() instanceof Logo1Screen);
		Device.tap(240, 400);
		Device.waitMs(600);
		assertTrue(Device.screen() instanceof SplashScreen);
		Device.waitMs(3000);
		assertTrue("the title waits for a touch", Device.screen() instanceof SplashScreen);
		Device.tap(240, 400);
		Device.waitMs(1200);
		assertTrue(Device.screen() instanceof MainMenuScreen);
		assertTrue(CGSoundSystem.IsMusicPlayed());
		// the menu is drawn: the Play button's face stands out from the background beside it
		Bitmap frame = ApplicationData.gameCanvas.m_Bitmap;
		assertTrue(frame.getPixel(100, 240) != frame.getPixel(20, 240));
	}

	@Test
	public void aGermanDeviceGetsGermanTexts()
	{
		Locale.setDefault(Locale.GERMAN);
		Device.start();
		Device.toMainMenu();
		assertEquals(1, Options.languageID);
		assertEquals("Spielen", ApplicationData.lp.getTranslatedString(Options.languageID, "TID_PLAY"));
	}

	@Test
	public void aVolumeKeyIsQueuedForTheGameAndLeftToTheSystem()
	{
		Device.start();
		Device.waitMs(300);
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		// onKeyDown returning false hands the volume key back to the system, yet the key is still
		// placed in the game's message queue.
		assertFalse(Device.m_Activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, key));
		assertEquals(KeyEvent.KEYCODE_VOLUME_UP, MsgManager.getKeyCommand(false).m_nKeyCode);
		// a key with no screen left goes to the game
		UIScreen.SetCurrentScreen(null);
		// One frame is enough to take the queued key, so afterwards getKeyCommand(false) finds
		// nothing.
		Device.frame();
		assertEquals(null, MsgManager.getKeyCommand(false));
	}
}
