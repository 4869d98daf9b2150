package com.elrotor;

import android.content.Context;

import java.io.File;

/**
 * Keeps one file per URL in the app's cache folder.
 */
public class FileCache
{
	private File cacheDir;

	public FileCache(Context context)
	{
		cacheDir = context.getCacheDir();
	}

	public File getFile(String url)
	{
		// The file is named by the URL's hash code; a null url throws.
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}
}
