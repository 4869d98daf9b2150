package com.elrotor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils
{
	/**
	 * Copies the whole input stream to the output stream.
	 */
	public static void CopyStream(InputStream is, OutputStream os) throws IOException
	{
		byte[] bytes = new byte[1024];
		int count;
		// Reads to end of stream; neither stream is flushed or closed here.
		while ((count = is.read(bytes)) != -1)
			os.write(bytes, 0, count);
	}
}
