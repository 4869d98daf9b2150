package com.miratix.android.kidnumberslearning;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks the screens' texts in English. Text asked for before the engine is ready is spoken as
 * soon as it is, and a new text replaces the one being spoken.
 */
public class TextToSpeechModel implements TextToSpeech.OnInitListener
{
	private TextToSpeech tts;
	private boolean ready = false;
	/**
	 * Only the latest text asked for before init is kept; earlier ones are dropped.
	 */
	private String pending;

	public TextToSpeechModel(Context context)
	{
		tts = new TextToSpeech(context, this);
	}

	@Override
	public void onInit(int status)
	{
		// On a failed init ready stays false, so every later text only overwrites pending and
		// nothing is spoken.
		if (status == TextToSpeech.SUCCESS)
		{
			tts.setLanguage(Locale.ENGLISH);
			ready = true;
			if (pending != null)
				speak(pending);
		}
	}

	public void speak(String text)
	{
		if (ready)
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
		else
			pending = text;
	}

	public void destroy()
	{
		tts.stop();
		tts.shutdown();
	}
}
