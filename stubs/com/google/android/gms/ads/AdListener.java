/*
 * Stand-in for Google's ads SDK, which no registry here serves: only the members MainActivity
 * calls. It serves no ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded()
	{
	}

	public void onAdFailedToLoad(int errorCode)
	{
	}
}
