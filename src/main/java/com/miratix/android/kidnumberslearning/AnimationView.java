/*
 * Base view for frame-driven animation. Each step calls iteration, which reposts the step on a
 * Handler 40 ms later while the static isVisible is true, and then calls the subclass's drawFrame,
 * giving about 25 frames a second.
 */
package com.miratix.android.kidnumberslearning;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public abstract class AnimationView extends View
{
	private Handler hand = new Handler();
	public static boolean isVisible = true;

	private Runnable runner = new Runnable()
	{
		@Override
		public void run()
		{
			iteration();
			drawFrame();
		}
	};

	public AnimationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		iteration();
		drawFrame();
	}

	protected void iteration()
	{
		// Removing any pending run first keeps at most one frame scheduled at a time.
		hand.removeCallbacks(runner);
		if (isVisible)
		{
			hand.postDelayed(runner, 40);
		}
	}

	protected abstract void drawFrame();
}
