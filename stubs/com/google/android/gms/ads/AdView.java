/*
 * Stand-in for Google's ads SDK, which no registry here serves: only the members MainActivity
 * calls. It serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner view. */
public class AdView extends View
{
	public AdView(Context context)
	{
		super(context);
	}

	public void setAdSize(AdSize adSize)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	/**
	 * Unlike the SDK, requests nothing.
	 */
	public void loadAd(AdRequest request)
	{
	}
}
