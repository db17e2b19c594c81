package com.dormerix.farmclash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Locale;

/**
 * The start command's session: starts the app and reads commands from standard input (wait MS,
 * tap X Y, drag X1 Y1 X2 Y2, back, pause, resume, shot FILE.png), printing a status line after each.
 * System properties: locale (e.g. de) and data (a file holding the saved preferences).
 */
@RunWith(RobolectricTestRunner.class)
public class Runner
{
	@Test
	public void run() throws Exception
	{
		String locale = System.getProperty("locale");
		if (locale != null && !locale.isEmpty())
			Locale.setDefault(new Locale(locale));
		String data = System.getProperty("data");
		File dataFile = data == null || data.isEmpty() ? null : new File(data);
		if (dataFile != null)
			Device.loadData(dataFile);

		// Status lines go to standard output; what the app prints goes to standard error.
		PrintStream out = System.out;
		System.setOut(System.err);
		Device.start();
		out.println(Device.status());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null)
		{
			String[] a = line.trim().split("\\s+");
			switch (a[0])
			{
			case "wait": Device.waitMs(Long.parseLong(a[1])); break;
			case "tap": Device.tap(Float.parseFloat(a[1]), Float.parseFloat(a[2])); break;
			case "drag": Device.drag(Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]), Float.parseFloat(a[4])); break;
			case "back": Device.back(); break;
			case "pause": Device.pause(); break;
			case "resume": Device.resume(); break;
			case "shot": Device.shot(a[1]); break;
			default: continue;
			}
			out.println(Device.status());
		}
		// the app leaves the screen at the end, so it saves as it does on a device
		Device.pause();
		if (dataFile != null)
			Device.saveData(dataFile);
	}
}
