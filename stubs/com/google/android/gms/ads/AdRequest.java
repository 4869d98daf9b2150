/*
 * Stand-in for Google's ads SDK, which no registry here serves: only the members MainActivity
 * calls. It serves no ad.
 */
package com.google.android.gms.ads;

public class AdRequest
{
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder
	{
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
