/*
 * Base activity that supplies display metrics and a shared Random, and on creation installs a
 * process-wide uncaught-exception handler. That handler writes the exception, its cause, and
 * device and firmware details into a text report. It then logs the report, opens the Error
 * activity with it, and ends the process.
 */
package com.miratix.android.kidnumberslearning;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Random;

public class BaseActivity extends Activity
{
	private DisplayMetrics displayMatrics;
	/**
	 * One Random per activity, used by subclasses such as Add_Sub_Activity to draw numbers.
	 */
	public Random RANDOM = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set as the default for every thread, so each activity that runs this replaces the
		// handler installed by the one before it.
		Thread.setDefaultUncaughtExceptionHandler(new TopExceptionHandler(this));
	}

	/**
	 * Fetched from the resources on each call rather than cached; the field only holds the latest
	 * result.
	 */
	public DisplayMetrics getDisplayMetrics()
	{
		displayMatrics = this.getResources().getDisplayMetrics();
		return displayMatrics;
	}

	public class TopExceptionHandler implements Thread.UncaughtExceptionHandler
	{
		public TopExceptionHandler(Activity app)
		{
			Thread.getDefaultUncaughtExceptionHandler();
		}

		public void uncaughtException(Thread t, Throwable e)
		{
			String report = "";
			// First get the report
			StackTraceElement[] arr = e.getStackTrace();
			report += e.toString() + "\n\n";
			report += "--------- Stack trace ---------\n\n";
			// Each stack frame goes on its own indented line.
			for (int i = 0; i < arr.length; i++)
			{
				report += "    " + arr[i].toString() + "\n";
			}
			report += "-------------------------------\n\n";

			// If the exception was thrown in a background thread inside
			// AsyncTask, then the actual exception can be found with getCause
			report += "--------- Cause ---------\n\n";
			Throwable cause = e.getCause();
			if (cause != null)
			{
				report += cause.toString() + "\n\n";
				arr = cause.getStackTrace();
				for (int i = 0; i < arr.length; i++)
				{
					report += "    " + arr[i].toString() + "\n";
				}
			}
			report += "-------------------------------\n\n";
			report += "-------------------------------\n\n";

			report += "--------- Device ---------\n\n";
			report += "Brand: " + Build.BRAND + "\n";
			report += "Device: " + Build.DEVICE + "\n";
			report += "Model: " + Build.MODEL + "\n";
			report += "Id: " + Build.ID + "\n";
			report += "Product: " + Build.PRODUCT + "\n";
			report += "-------------------------------\n\n";

			report += "--------- Firmware ---------\n\n";
			report += "SDK: " + Build.VERSION.SDK + "\n";
			report += "Release: " + Build.VERSION.RELEASE + "\n";
			report += "Incremental: " + Build.VERSION.INCREMENTAL + "\n";
			report += "-------------------------------\n\n";

			Log.e("Report ::", report);
			Intent i = new Intent(BaseActivity.this, Error.class);
			i.putExtra("Error", report);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(i);

			// Ends the process once the report screen has been requested.
			System.exit(0);
		}
	}

}
