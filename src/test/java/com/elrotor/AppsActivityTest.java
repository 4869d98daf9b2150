/*
 * Robolectric tests that drive the catalogue path end to end. The home menu is launched with
 * AppsXmlDataParser.apps_url pointing at a loopback HTTP server, a load running off the test
 * thread fills the static AppsXmlDataParser.appsList, and AppsActivity is then built to list it.
 * Because appsList is static and shared by every test, each test resets it first and polls it from
 * the test thread instead of waiting on a callback. The tests cover a normal list with icons and
 * clicks, a list opened while a slower load is mid-stream, and the offline case where nothing
 * loads.
 */
package com.elrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miratix.android.kidnumberslearning.MainActivity;
import com.miratix.android.kidnumberslearning.MainActivityTest;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The catalogue server can't be had, so a loopback HTTP server stands in for it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest
{
	private HttpServer server;
	private String base;

	@Before
	public void serveCatalogue() throws Exception
	{
		// Clears the shared catalogue so a list left by an earlier test can't satisfy awaitApps or
		// the null check in the offline test.
		AppsXmlDataParser.appsList = null;
		// Port 0 lets the system pick a free port; the base URL is built from the port actually
		// bound, and the XML embeds it so the image URLs reach this same server.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		String xml = "<apps>"
				+ "<app><image>" + base + "/apple.png</image><name>Apples</name><url>http://apps.test/apples</url><downloads>1000</downloads></app>"
				+ "<app><image>" + base + "/rose.png</image><name>Roses</name><url>http://apps.test/roses</url><downloads>250</downloads></app>"
				+ "</apps>";
		serve("/apps.php", xml.getBytes(StandardCharsets.UTF_8));
		// The image routes send the app's own drawable files, read relative to the working
		// directory, so the tests must run from the module folder and the icons checked later are
		// real PNGs.
		serve("/apple.png", Files.readAllBytes(Paths.get("src/main/res/drawable/apple.png")));
		serve("/rose.png", Files.readAllBytes(Paths.get("src/main/res/drawable/rose.png")));
		server.start();
	}

	private void serve(String path, byte[] body)
	{
		server.createContext(path, exchange -> {
			// Declaring body.length as the content length means the whole body must be written
			// before the stream closes.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
	}

	/** Waits up to 10 s for the background load to publish a catalogue of at least count apps. */
	private static void awaitApps(int count) throws InterruptedException
	{
		// Polls every 50 ms at most 200 times and returns without error when time runs out, so a
		// slow load shows up as a failed assertion afterwards.
		for (int i = 0; i < 200 && (AppsXmlDataParser.appsList == null || AppsXmlDataParser.appsList.size() < count); i++)
			Thread.sleep(50);
	}

	@After
	public void stop()
	{
		server.stop(0);
	}

	@Test
	public void homeMenuLoadsTheCatalogueThatAppsActivityLists() throws Exception
	{
		MainActivityTest.launch(base + "/apps.php");
		awaitApps(2);
		// Runs the tasks waiting on the main looper, so any work the load handed back to the UI
		// thread is done before the list is built.
		shadowOf(Looper.getMainLooper()).idle();

		AppsActivity apps = Robolectric.buildActivity(AppsActivity.class).setup().get();
		ListView list = apps.findViewById(R.id.listview);
		// Two rows for the two app entries in the XML.
		assertEquals(2, list.getChildCount());
		View row = list.getChildAt(1);
		assertEquals("Roses", ((TextView) row.findViewById(R.id.name)).getText().toString());
		// The XML's 250 is shown with a prefix, as "Downloads: 250".
		assertEquals("Downloads: 250", ((TextView) row.findViewById(R.id.textview1)).getText().toString());
		// Both icons must already be fetched from the server and decoded into bitmaps once the
		// activity is set up.
		assertNotNull(((BitmapDrawable) ((ImageView) list.getChildAt(0).findViewById(R.id.icon)).getDrawable()).getBitmap());
		assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.icon)).getDrawable()).getBitmap());

		// Clicking the second row must start a VIEW intent on that app's URL from the XML.
		row.performClick();
		Intent view = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://apps.test/roses", view.getDataString());

		// Back alone must leave the list open; only the close button finishes it.
		apps.onBackPressed();
		assertFalse(apps.isFinishing());
		apps.findViewById(R.id.close).performClick();
		assertTrue(apps.isFinishing());
	}

	@Test
	public void aListOpenedDuringALoadStaysWholeWhenTheLoadEnds() throws Exception
	{
		CountDownLatch release = new CountDownLatch(1);
		// Headers with length 0 mean a chunked reply: one complete app is written and flushed,
		// then the handler blocks on the latch before sending the other two apps and the closing
		// tag.
		server.createContext("/slow.php", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write("<apps><app><name>Pears</name></app>".getBytes(StandardCharsets.UTF_8));
				out.flush();
				release.await();
				out.write("<app><name>Plums</name></app><app><name>Figs</name></app></apps>".getBytes(StandardCharsets.UTF_8));
			} catch (InterruptedException e)
			{
			}
		});
		// A first full load of two apps is made and awaited, so the list opened later has
		// something to show.
		MainActivityTest.launch(base + "/apps.php");
		awaitApps(2);
		// The second load reads from the slow route and stalls after its first app until the latch
		// is released.
		MainActivityTest.launch(base + "/slow.php");
		// Gives the stalled load time to read its first app; only a load that replaces the shown
		// list in place ends this wait early.
		for (int i = 0; i < 40 && AppsXmlDataParser.appsList.size() == 2; i++)
			Thread.sleep(25);

		// The list is built while the stalled load is still open, so it takes the catalogue as it
		// stands at that moment.
		ListView list = Robolectric.buildActivity(AppsActivity.class).setup().get().findViewById(R.id.listview);
		// Releasing the latch lets the slow load finish; awaitApps(3) waits until the shared list
		// reports at least three apps.
		release.countDown();
		awaitApps(3);
		// The list and its adapter still agree, as ListView requires: both hold the earlier load.
		assertEquals(2, list.getCount());
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void withoutNetworkNothingLoadsAndAppsActivityCloses()
	{
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the test expects the launch to start no load, so appsList stays
		// null, and AppsActivity to finish as soon as it is set up.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivityTest.launch(base + "/apps.php");
		assertNull(AppsXmlDataParser.appsList);
		assertTrue(Robolectric.buildActivity(AppsActivity.class).setup().get().isFinishing());
	}
}
