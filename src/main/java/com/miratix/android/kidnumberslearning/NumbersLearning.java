/*
 * Shows one number picture at a time, from 1 to 30, with previous and next buttons, and speaks
 * each number through TextToSpeechModel. onCreate sizes both buttons from the screen metrics and
 * registers their listeners. onResume schedules the first showNumber call. Each accepted click
 * hides both buttons, moves index with wraparound, shows the new number and restores the buttons
 * after 900 ms. Every delayed task runs through mHandler on the creating thread, so index and
 * isClickable are read and written there without locking.
 */
package com.miratix.android.kidnumberslearning;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class NumbersLearning extends BaseActivity {
	/**
	 * Built with no looper argument in onCreate, so it runs its runnables on the main thread that
	 * creates it.
	 */
	private Handler mHandler;
	private ImageView previousButton, nextButton;
	private ImageView num;
	private RelativeLayout.LayoutParams params;
	private LinearLayout.LayoutParams linearLayoutParams;
	/**
	 * Kept within 1..30 by the click handlers; it is read again when speech fires, so speech uses
	 * its value at that moment.
	 */
	private int index;
	private TextToSpeechModel ttsm;
	/**
	 * Gate that drops every click for 900 ms after one is accepted, so rapid taps cannot skip
	 * numbers or stack speech.
	 */
	private boolean isClickable = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			setContentView(R.layout.numbers_learning);
			ttsm = new TextToSpeechModel(this);
			mHandler = new Handler();
			index = 1;
			previousButton = (ImageView) findViewById(R.id.previous_button);
			nextButton = (ImageView) findViewById(R.id.next_button);
			num = (ImageView) findViewById(R.id.num);
			// With a 1000 px wide screen, the button is 200 px wide and has a left margin of 20
			// px; its top margin is a third of the screen height.
			params = new RelativeLayout.LayoutParams(
					getDisplayMetrics().widthPixels / 5,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(getDisplayMetrics().widthPixels / 50,
					getDisplayMetrics().heightPixels / 3, 0, 0);
			previousButton.setLayoutParams(params);
			// A new params object is needed because previousButton keeps the first one; on a 1000
			// px screen this left margin is (int)(1000 / 1.2) = 833 px.
			params = new RelativeLayout.LayoutParams(
					getDisplayMetrics().widthPixels / 5,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(
					(int) (getDisplayMetrics().widthPixels / 1.2),
					getDisplayMetrics().heightPixels / 3, 0, 0);
			nextButton.setLayoutParams(params);
			registerListener();
			isClickable = true;
		} catch (Exception e) {
			Log.e("onCreate", e.getMessage());
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		try {
			// Posted on every resume, so returning to the screen shows and speaks the current
			// number again after 555 ms.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					showNumber();
				}
			}, 555);

		} catch (Exception ex) {
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		try {
			// The null check covers an onCreate that threw before ttsm was assigned.
			if (ttsm != null) {
				ttsm.destroy();
			}
		} catch (Exception e) {
			Log.e("onDestroy", e.getMessage());
		}
		super.onDestroy();

	}

	private void registerListener() {
		try {
			(findViewById(R.id.previous_button))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (isClickable) {
								isClickable = false;
								nextButton.setVisibility(View.GONE);
								previousButton.setVisibility(View.GONE);
								// Going back from 1 wraps to 30.
								if (index > 1) {
									index--;
								} else {
									index = 30;
								}
								showNumber();
								// Buttons come back 900 ms after the click, well after the 250 ms
								// delay before speech starts.
								mHandler.postDelayed(new Runnable() {

									@Override
									public void run() {
										isClickable = true;
										nextButton.setVisibility(View.VISIBLE);
										previousButton
												.setVisibility(View.VISIBLE);
									}
								}, 900);
							}
						}
					});
			(findViewById(R.id.next_button))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (isClickable) {
								isClickable = false;
								nextButton.setVisibility(View.GONE);
								previousButton.setVisibility(View.GONE);
								// Going forward from 30 wraps to 1.
								if (index < 30) {
									index++;
								} else {
									index = 1;
								}
								showNumber();
								mHandler.postDelayed(new Runnable() {

									@Override
									public void run() {
										isClickable = true;
										nextButton.setVisibility(View.VISIBLE);
										previousButton
												.setVisibility(View.VISIBLE);
									}
								}, 900);
							}
						}
					});
		} catch (Exception e) {
			Log.e("registerListener", e.getMessage());
		}
	}

	private int getImage(int index) {
		// The default covers index 9, which has no case, and any value outside 0..30.
		int image = R.drawable.num_9;
		switch (index) {
		case 0:
			image = R.drawable.num_0;
			break;
		case 1:
			image = R.drawable.num_1;
			break;
		case 2:
			image = R.drawable.num_2;
			break;
		case 3:
			image = R.drawable.num_3;
			break;
		case 4:
			image = R.drawable.num_4;
			break;
		case 5:
			image = R.drawable.num_5;
			break;
		case 6:
			image = R.drawable.num_6;
			break;
		case 7:
			image = R.drawable.num_7;
			break;
		case 8:
			image = R.drawable.num_8;
			break;
		case 10:
			image = R.drawable.num_10;
			break;
		case 11:
			image = R.drawable.num_11;
			break;
		case 12:
			image = R.drawable.num_12;
			break;
		case 13:
			image = R.drawable.num_13;
			break;
		case 14:
			image = R.drawable.num_14;
			break;
		case 15:
			image = R.drawable.num_15;
			break;
		case 16:
			image = R.drawable.num_16;
			break;
		case 17:
			image = R.drawable.num_17;
			break;
		case 18:
			image = R.drawable.num_18;
			break;
		case 19:
			image = R.drawable.num_19;
			break;
		case 20:
			image = R.drawable.num_20;
			break;
		case 21:
			image = R.drawable.num_21;
			break;
		case 22:
			image = R.drawable.num_22;
			break;
		case 23:
			image = R.drawable.num_23;
			break;
		case 24:
			image = R.drawable.num_24;
			break;
		case 25:
			image = R.drawable.num_25;
			break;
		case 26:
			image = R.drawable.num_26;
			break;
		case 27:
			image = R.drawable.num_27;
			break;
		case 28:
			image = R.drawable.num_28;
			break;
		case 29:
			image = R.drawable.num_29;
			break;
		case 30:
			image = R.drawable.num_30;
			break;
		}
		return image;
	}

	private void showNumber() {
		try {
			// The image is a square sized from the width alone; a 1080 px wide screen gives 360 ×
			// 360.
			linearLayoutParams = new LinearLayout.LayoutParams(
					getDisplayMetrics().widthPixels / 3,
					getDisplayMetrics().widthPixels / 3);
			num.setLayoutParams(linearLayoutParams);
			num.setImageResource(getImage(index));
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Concatenation turns the int into text, so 12 is spoken as "12".
					ttsm.speak(index + "");
				}
			}, 250);
		} catch (Exception e) {
			Log.e("showNumber", e.getMessage());
		}
	}

}
