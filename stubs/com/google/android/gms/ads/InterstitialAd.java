/*
 * Stand-in for Google's ads SDK, which no registry here serves: only the members MainActivity
 * calls. It serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Never loads: each load tells the listener that it failed. */
public class InterstitialAd
{
	private AdListener listener;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		if (listener != null)
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}

	public boolean isLoaded()
	{
		return false;
	}

	public void show()
	{
	}
}
