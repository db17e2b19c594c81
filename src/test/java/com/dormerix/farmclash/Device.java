package com.dormerix.farmclash;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gui.ConsoleScreen;
import dormerix.project_gui.SelectBoostScreen;
import dormerix.system.Options;
import dormerix.system.Platform;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Plays the device's part for the start command and the tests: starts MainActivity under
 * Robolectric, runs display frames, sends touches and keys, saves frames and the app's preferences.
 */
public class Device
{
	public static final String PREFS = "dormerix";

	public static ActivityController<MainActivity> m_Controller;
	public static MainActivity m_Activity;

	/** Starts the app; the game's static state is put back first, since Robolectric keeps it between tests. */
	public static void start()
	{
		ApplicationData.m_bDestroyApp = false;
		ApplicationData.modeFirstFrame = true;
		UIScreen.SetNextScreen(null);
		UIScreen.m_bOnBackFlag = false;
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
		CGEngine.resetBoostModifications();
		Arrays.fill(SelectBoostScreen.boostTable, -1);
		Options.MusicOnOff = true;
		Options.SoundOnOff = true;
		ConsoleScreen.m_nShowFPS = 0;
		ConsoleScreen.m_nShowMemory = 0;

		// a day long: ShadowMediaPlayer doubles its pending events at each loop of looping music
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(86400000, 0));
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		m_Controller = Robolectric.buildActivity(MainActivity.class).setup();
		m_Activity = m_Controller.get();
		frame();
	}

	/** Taps through the logos and the title to the main menu. */
	public static void toMainMenu()
	{
		tap(240, 400);
		waitMs(400);
		tap(240, 400);
		waitMs(1200);
		tap(240, 400);
		waitMs(1200);
	}

	public static void frame()
	{
		ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
	}

	/** Frames for nMs of game time: real time, or nMs / the fixed step when one is set. */
	public static void waitMs(long nMs)
	{
		if (Platform.STEP_DELTA_TIME_IN_MS > 0)
		{
			for (long t = 0; t < nMs; t += Platform.STEP_DELTA_TIME_IN_MS)
				frame();
			return;
		}
		long end = System.currentTimeMillis() + nMs;
		while (System.currentTimeMillis() < end)
			frame();
	}

	static void touch(int nAction, float fX, float fY)
	{
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, nAction, fX, fY, 0);
		view().dispatchTouchEvent(e);
		e.recycle();
		frame();
	}

	public static void tap(float fX, float fY)
	{
		touch(MotionEvent.ACTION_DOWN, fX, fY);
		touch(MotionEvent.ACTION_UP, fX, fY);
		frame();
	}

	public static void drag(float fX1, float fY1, float fX2, float fY2)
	{
		touch(MotionEvent.ACTION_DOWN, fX1, fY1);
		for (int i = 1; i <= 4; i++)
			touch(MotionEvent.ACTION_MOVE, fX1 + (fX2 - fX1) * i / 4, fY1 + (fY2 - fY1) * i / 4);
		touch(MotionEvent.ACTION_UP, fX2, fY2);
		frame();
	}

	public static void back()
	{
		m_Activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		m_Activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	public static void pause()
	{
		m_Controller.pause();
		frame();
	}

	public static void resume()
	{
		m_Controller.resume();
		m_Controller.windowFocusChanged(true);
		frame();
	}

	public static void shot(String sFile) throws Exception
	{
		// through memory: native compression straight into a file stream needs JDK internals
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ApplicationData.gameCanvas.m_Bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		Files.write(new File(sFile).toPath(), out.toByteArray());
	}

	static View view()
	{
		return m_Activity.findViewById(android.R.id.content);
	}

	public static UIScreen screen()
	{
		return UIScreen.GetCurrentScreen();
	}

	/** The current screen's class and, in play, score, moves left and life line. */
	public static String status()
	{
		UIScreen s = screen();
		String line = s == null ? "none" : s.getClass().getSimpleName();
		if (ApplicationData.isInGameMode())
			line += String.format(Locale.ROOT, " score=%d moves=%d life=%.2f",
					dormerix.project_gameplay.CGLevelStats.m_nScore, CGEngine.m_nMovesLeft, CGEngine.m_fLifeLine);
		if (m_Activity.isFinishing())
			line += " finished";
		return line;
	}

	static SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Reads saved preferences (key, type letter, value per line) from a file into the app's store. */
	public static void loadData(File f) throws Exception
	{
		if (!f.exists())
			return;
		SharedPreferences.Editor ed = prefs().edit();
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8))
		{
			String[] p = line.split("\t", 3);
			if (p.length < 3)
				continue;
			switch (p[1])
			{
			case "b": ed.putBoolean(p[0], Boolean.parseBoolean(p[2])); break;
			case "i": ed.putInt(p[0], Integer.parseInt(p[2])); break;
			case "l": ed.putLong(p[0], Long.parseLong(p[2])); break;
			case "f": ed.putFloat(p[0], Float.parseFloat(p[2])); break;
			default: ed.putString(p[0], p[2]);
			}
		}
		ed.commit();
	}

	public static void saveData(File f) throws Exception
	{
		List<String> lines = new ArrayList<String>();
		for (Map.Entry<String, ?> e : prefs().getAll().entrySet())
		{
			Object v = e.getValue();
			String t = v instanceof Boolean ? "b" : v instanceof Integer ? "i" : v instanceof Long ? "l" : v instanceof Float ? "f" : "s";
			lines.add(e.getKey() + "\t" + t + "\t" + v);
		}
		Files.write(f.toPath(), lines, StandardCharsets.UTF_8);
	}
}
