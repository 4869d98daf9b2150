/*
 * Downloads an XML catalogue of apps and turns it into App objects published through the static,
 * volatile appsList, so the UI thread sees the list the background thread wrote. loadApps checks
 * connectivity with ConnectionDetector and, when a connection is reported, runs parseXmlData on an
 * AsyncTask thread against apps_url. parseXmlData walks the feed with a pull parser and builds an
 * App from each app element's image, name, url and downloads children. For each icon it calls
 * getBitmapFromURL, which reads the image from FileCache or first downloads it there. The parse
 * state lives in instance fields that these methods share.
 */
package com.elrotor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.HttpHostConnectException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppsXmlDataParser
{
	// Holds the apps read from the XML feed

	public static volatile List<App> appsList;
	// Where the catalogue is read from; a run or a test may point it elsewhere.
	public static String apps_url = "http://apps-catalog.example/apps.php";
	private int eventType;
	private boolean done = false;
	private XmlPullParserFactory factory;
	private XmlPullParser xmlPullParser;
	private URL dataUrl;
	private URLConnection connection;
	private InputStreamReader inputStreamReader;
	private String rootNode, referenceNode, appicon, appname, appurl, tagName, downloads;
	private FileCache fileCache;
	private Bitmap bitmap;
	private Context context;
	private ConnectionDetector cd;
	private Boolean isInternetPresent=false;
	private App data;
	private List<App> apps;

	public void loadApps(Context context)
	{

		this.context = context;

		cd = new ConnectionDetector(context);
		// Check if Internet present
		isInternetPresent = cd.isConnectingToInternet();
		// Without a connection nothing is started, and appsList keeps whatever it held before,
		// possibly null.
		if (isInternetPresent)
			new LoadApps().execute("");

	}

	class LoadApps extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected Boolean doInBackground(String... params)
		{

			try
			{

				parseXmlData(context, apps_url);

			} catch (Exception e)
			{
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
		}
	}

	public void parseXmlData(Context context, String urlPath) throws HttpHostConnectException
	{
		try
		{
			rootNode = "apps";
			referenceNode = "app";
			appicon = "image";
			appname = "name";
			appurl = "url";
			downloads = "downloads";

			Log.i("Parsing:", "Connecting to website");

			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xmlPullParser = factory.newPullParser();
			fileCache = new FileCache(context);

			dataUrl = new URL(urlPath);
			connection = dataUrl.openConnection();

			connection.setUseCaches(false);
			// Connecting and each read wait at most 30 seconds.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);

			inputStreamReader = new InputStreamReader(connection.getInputStream());
			xmlPullParser.setInput(inputStreamReader);
			Log.i("Parsing:", "start parsing");
			eventType = xmlPullParser.getEventType();
			// Stops at the end of the document, or earlier once the closing apps tag has set done.
			while (eventType != XmlPullParser.END_DOCUMENT && !done)
			{
				switch (eventType)
				{

					// nextText leaves the parser on a field's own end tag, and the next() below
					// steps past it. So this branch only sees closing tags of elements not read
					// with nextText, such as app and apps.
					case XmlPullParser.END_TAG:
						// A null name keeps the previous tagName.
						if (xmlPullParser.getName() != null)
							tagName = xmlPullParser.getName();
						if (tagName.equalsIgnoreCase(referenceNode))
						{
							// An app is added only on its closing tag; entries seen before the
							// root tag would hit a null list.
							apps.add(data);
							data = null;
						} else if (tagName.equalsIgnoreCase(rootNode))
							done = true;
						break;
					case XmlPullParser.START_TAG:
						try
						{
							tagName = xmlPullParser.getName();
							// Tag names are compared ignoring case, so App and APP match as well.
							if (tagName.equalsIgnoreCase(rootNode))
							{
								// The list is filled apart and replaces appsList in one step when
								// the parse ends, so the shown list never changes under the screen
								// and a failed connection leaves the old list untouched.
								apps = new ArrayList<App>();

							} else if (tagName.equalsIgnoreCase(referenceNode))
								data = new App();
							else if (tagName.equalsIgnoreCase(appicon))
								data.setImage(getBitmapFromURL(xmlPullParser.nextText()));
							else if (tagName.equalsIgnoreCase(appname))
								data.setAppName(xmlPullParser.nextText());
							else if (tagName.equalsIgnoreCase(appurl))
								data.setAppUrl(xmlPullParser.nextText());
							else if (tagName.equalsIgnoreCase(downloads))
								data.setDownloads(xmlPullParser.nextText());

						} catch (Exception e)
						{

							// The fallback repeats the same step for the tag that failed, except
							// that an image is set to null instead of being fetched again, and
							// then logs the error.
							if (tagName.equalsIgnoreCase(rootNode))
								apps = new ArrayList<App>();
							else if (tagName.equalsIgnoreCase(referenceNode))
								data = new App();
							else if (tagName.equalsIgnoreCase(appicon))
								data.setImage(null);
							else if (tagName.equalsIgnoreCase(appname))
								data.setAppName(xmlPullParser.nextText());
							else if (tagName.equalsIgnoreCase(appurl))
								data.setAppUrl(xmlPullParser.nextText());
							else if (tagName.equalsIgnoreCase(downloads))
								data.setDownloads(xmlPullParser.nextText());
							Log.e("Exception in parsing data", e.getMessage());
						}

						break;
				}
				eventType = xmlPullParser.next();

			}
			inputStreamReader.close();

		} catch (Exception exception)
		{
			Log.i("Parsing:", "exception in parsing");
			Log.e("in XMLDataParse", exception.getMessage());
		} finally
		{
			// Runs after success and failure alike: whatever apps holds by then, if it is not
			// null, becomes appsList in a single reference write.
			if (apps != null)
				appsList = apps;
		}
	}

	private Bitmap getBitmapFromURL(String url)
	{
		try
		{
			// The cache file is keyed by the image URL. decodeFile gives null when that file is
			// missing or is not a readable image, which sends control on to the download below.
			File f = fileCache.getFile(url);
			bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
			if (bitmap != null)
				return bitmap;

			// from web
			URL imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setReadTimeout(30000);
			InputStream is = conn.getInputStream();
			// The download is written into the cache file and then decoded from there, so the next
			// request for the same URL is served from disk.
			OutputStream os = new FileOutputStream(f);
			Utils.CopyStream(is, os);
			is.close();
			os.close();
			conn.disconnect();
			bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
		} catch (Exception ex)
		{

		}

		return bitmap;
	}

}
