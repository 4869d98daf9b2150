package com.miratix.android.kidnumberslearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	static MainActivity launch()
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	@Test
	public void eachLearningButtonOpensItsScreen()
	{
		MainActivity main = launch();
		int[] buttons = { R.id.numbers, R.id.counting, R.id.addition, R.id.substraction, R.id.maxminnumber };
		Class<?>[] screens = { NumbersLearning.class, CountingActivity.class, Add_Sub_Activity.class, Add_Sub_Activity.class, Max_Min_Activity.class };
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
	}
}
