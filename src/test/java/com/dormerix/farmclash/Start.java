package com.dormerix.farmclash;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command's entry point: runs the Runner session under Robolectric, which is the Android
 * host here, and exits when standard input ends.
 */
public class Start
{
	public static void main(String[] args)
	{
		if (System.getProperty("robolectric.usePreinstrumentedJars") == null)
			System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result r = JUnitCore.runClasses(Runner.class);
		r.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
