package com.elrotor;

import android.graphics.Bitmap;

/**
 * One entry of the app catalogue, as AppsXmlDataParser reads it and AppsActivity lists it.
 */
public class App
{
	/**
	 * Each field is null until its setter runs; downloads is held as text, not as a number.
	 */
	private Bitmap image;
	private String appName, appUrl, downloads;

	public Bitmap getImage()
	{
		return image;
	}

	public void setImage(Bitmap image)
	{
		this.image = image;
	}

	public String getAppName()
	{
		return appName;
	}

	public void setAppName(String appName)
	{
		this.appName = appName;
	}

	public String getAppUrl()
	{
		return appUrl;
	}

	public void setAppUrl(String appUrl)
	{
		this.appUrl = appUrl;
	}

	public String getDownloads()
	{
		return downloads;
	}

	public void setDownloads(String downloads)
	{
		this.downloads = downloads;
	}
}
