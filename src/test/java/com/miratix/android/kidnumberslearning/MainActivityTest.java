/*
 * Robolectric tests for the home menu, plus launch, the helper the other test classes use to start
 * it. launch sets the static AppsXmlDataParser.apps_url before building MainActivity, so the
 * catalogue load the menu starts reads from the given address. The tests check that each learning
 * button starts the right screen and operation type, that store links start market intents and,
 * with no store to handle them, start nothing while the menu stays open, and that back closes the
 * menu, at times opening the catalogue first.
 */
package com.miratix.android.kidnumberslearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.elrotor.AppsActivity;
import com.elrotor.AppsXmlDataParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/** Starts the home menu as the launcher does, with the catalogue read from appsUrl. */
	public static MainActivity launch(String appsUrl)
	{
		// The URL is a static field, so it must be set before the activity is built, and it stays
		// set for later tests in the same process.
		AppsXmlDataParser.apps_url = appsUrl;
		Context context = RuntimeEnvironment.getApplication();
		// The intent comes from the package manager, as when the app is started from the home
		// screen.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	@Test
	public void eachLearningButtonOpensItsScreen()
	{
		MainActivity main = launch("http://127.0.0.1:9/apps.php");
		int[] buttons = { R.id.numbers, R.id.counting, R.id.addition, R.id.substraction, R.id.maxminnumber };
		Class<?>[] screens = { NumbersLearning.class, CountingActivity.class, Add_Sub_Activity.class, Add_Sub_Activity.class, Max_Min_Activity.class };
		// Addition and subtraction open the same screen, told apart only by the static
		// Constants.OPERATION_TYPE; null means no type is checked for that button.
		Constants.OpetationType[] types = { null, null, Constants.OpetationType.ADD, Constants.OpetationType.SUB, null };
		for (int i = 0; i < buttons.length; i++)
		{
			main.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			if (types[i] != null)
				assertEquals(types[i], Constants.OPERATION_TYPE);
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], started).setup().get();
			assertFalse(screen.isFinishing());
		}
		// A menu paused and resumed, as when a screen opens and closes, still shows one banner.
		MainActivity back = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().pause().resume().get();
		assertEquals(1, ((ViewGroup) back.findViewById(R.id.banner)).getChildCount());
	}

	@Test
	public void storeLinksOpenTheMarketAndWithoutAStoreOnlyLog()
	{
		MainActivity main = launch("http://127.0.0.1:9/apps.php");
		main.findViewById(R.id.apprating).performClick();
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// startsWith allows more text after the package id in the rating link.
		assertTrue(rate.getDataString().startsWith("market://details?id=com.miratix.android.kidnumberslearningpro"));
		main.findViewById(R.id.moregames).performClick();
		assertEquals("market://search?q=pub:Sample+Studio", shadowOf(main).getNextStartedActivity().getDataString());

		// checkActivities(true) makes starting an intent that no activity handles throw, as on a
		// device without a store; the menu must start nothing and stay open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		main.findViewById(R.id.apprating).performClick();
		main.findViewById(R.id.moregames).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(main.isFinishing());
	}

	@Test
	public void backClosesTheMenuAndAtRandomOpensTheCatalogueFirst()
	{
		MainActivity main = launch("http://127.0.0.1:9/apps.php");
		Intent apps = null;
		// Back opens the catalogue only some of the time, so up to 40 presses are tried; each must
		// finish the menu, and the loop stops at the first that also started AppsActivity.
		for (int i = 0; i < 40 && apps == null; i++)
		{
			main.onBackPressed();
			assertTrue(main.isFinishing());
			apps = shadowOf(main).getNextStartedActivity();
		}
		assertEquals(AppsActivity.class.getName(), apps.getComponent().getClassName());
	}
}
