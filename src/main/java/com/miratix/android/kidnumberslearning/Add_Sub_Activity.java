/*
 * Runs an arithmetic quiz: two number images with a plus or minus sign between them, and four
 * answer images, one of them correct. Constants.OPERATION_TYPE picks addition or subtraction.
 * showNumbers draws the operands, speaks the question through TextToSpeechModel and computes
 * result. It then fills the four options with distinct values in shuffled order and stores each
 * option's value in its tag. onClick compares the tapped option's tag with result, speaks a right
 * or wrong line, moves on to a new question after a correct answer, and blocks further taps for a
 * while.
 */
package com.miratix.android.kidnumberslearning;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Add_Sub_Activity extends BaseActivity implements View.OnClickListener
{
	private int screenWidth;
	private int screenHeight;
	private LinearLayout task;
	private Handler handler;
	/**
	 * Cleared by a tap and set again 2.5 seconds later, so taps during the spoken reply are
	 * ignored.
	 */
	private boolean clickable = true;
	private ImageView number1, number2, option1, option2, option3, option4, opetation;
	private int num1, num2;
	private List<Integer> optionsList;
	private Set<Integer> optionsSet;
	private int result;
	private RelativeLayout.LayoutParams params;
	private LinearLayout.LayoutParams linearLayoutParams;
	private Constants constants;
	private TextToSpeechModel ttsm;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			setContentView(R.layout.add_sub_layout);
			screenWidth = getDisplayMetrics().widthPixels;
			screenHeight = getDisplayMetrics().heightPixels;

			number1 = (ImageView) findViewById(R.id.num1);
			number2 = (ImageView) findViewById(R.id.num2);
			option1 = (ImageView) findViewById(R.id.option1);
			option2 = (ImageView) findViewById(R.id.option2);
			option3 = (ImageView) findViewById(R.id.option3);
			option4 = (ImageView) findViewById(R.id.option4);
			opetation = (ImageView) findViewById(R.id.operator);

			// The operands and the sign are squares a quarter of the screen width. At 1080 pixels
			// wide that is 270 pixels, with a 90-pixel left margin and a top margin of one
			// twenty-fifth of the height.
			linearLayoutParams = new LinearLayout.LayoutParams(screenWidth / 4, screenWidth / 4);
			linearLayoutParams.setMargins(screenWidth / 12, screenHeight / 25, 0, 0);

			number1.setLayoutParams(linearLayoutParams);

			linearLayoutParams = new LinearLayout.LayoutParams(screenWidth / 4, screenWidth / 4);
			linearLayoutParams.setMargins(screenWidth / 12, screenHeight / 25, 0, 0);

			number2.setLayoutParams(linearLayoutParams);

			linearLayoutParams = new LinearLayout.LayoutParams(screenWidth / 4, screenWidth / 4);
			linearLayoutParams.setMargins(screenWidth / 12, screenHeight / 25, 0, 0);

			opetation.setLayoutParams(linearLayoutParams);

			if (Constants.OPERATION_TYPE == Constants.OpetationType.ADD)
				opetation.setImageResource(R.drawable.plus);
			else
				opetation.setImageResource(R.drawable.minus);

			// The four options share one params object, so each is a square an eighth of the
			// width: 135 pixels at 1080.
			linearLayoutParams = new LinearLayout.LayoutParams(screenWidth / 8, screenWidth / 8);
			option1.setLayoutParams(linearLayoutParams);
			option2.setLayoutParams(linearLayoutParams);
			option3.setLayoutParams(linearLayoutParams);
			option4.setLayoutParams(linearLayoutParams);

			option1.setOnClickListener(this);
			option2.setOnClickListener(this);
			option3.setOnClickListener(this);
			option4.setOnClickListener(this);

			task = (LinearLayout) findViewById(R.id.task);
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, screenHeight / 20, 0, 0);
			task.setLayoutParams(params);
			constants = new Constants();
			handler = new Handler();
			ttsm = new TextToSpeechModel(Add_Sub_Activity.this);
			showNumbers();
			

		} catch (Exception e)
		{
			Log.e("onCreate", e.getMessage());
		}
		// The superclass call comes after all the setup, so BaseActivity's uncaught-exception
		// handler is installed only once this screen is built.
		super.onCreate(savedInstanceState);
	}

	private void showNumbers()
	{
		try
		{
			if (Constants.OPERATION_TYPE == Constants.OpetationType.ADD)
			{
				// Operands run from 0 to 14, so a sum lies between 0 and 28.
				num1 = RANDOM.nextInt(15);
				num2 = RANDOM.nextInt(15);
				ttsm.speak("Find sum of " + num1 + " and " + num2 + ".");
				result = num1 + num2;
			} else
			{
				num1 = RANDOM.nextInt(30);
				num2 = RANDOM.nextInt(30);
				// Swapping puts the larger number first so the difference is never negative: 7 and
				// 12 become 12 minus 7, giving 5.
				if (num1 < num2)
				{
					int temp = num1;
					num1 = num2;
					num2 = temp;
				}
				ttsm.speak("Substract " + num2 + " from " + num1 + ".");
				result = num1 - num2;
			}

			number1.setImageResource(getImage(num1));
			number2.setImageResource(getImage(num2));

			// A set keeps the four options distinct. The correct result goes in first, so it is
			// always one of them.
			optionsSet = new HashSet<Integer>();
			optionsSet.add(result);

			while (optionsSet.size() < 4)
				if (Constants.OPERATION_TYPE == Constants.OpetationType.ADD)
					optionsSet.add(RANDOM.nextInt(30));
				else
				{
					// Wrong options come from 0 to num1 - 1, or from 0 to 3 when num1 is below 4,
					// so there are always at least four candidate values and the loop ends. With
					// num1 = 5 and num2 = 2, the result is 3 and the other three are drawn from 0
					// to 4.
					if (num1 < 4)
						optionsSet.add(RANDOM.nextInt(4));
					else
						optionsSet.add(RANDOM.nextInt(num1));
				}

			// The set's order is not random, so shuffling is what moves the answer among the four
			// places.
			optionsList = new ArrayList<Integer>(optionsSet);
			Collections.shuffle(optionsList);

			option1.setImageResource(getImage(optionsList.get(0)));
			option1.setTag("" + optionsList.get(0));

			option2.setImageResource(getImage(optionsList.get(1)));
			option2.setTag("" + optionsList.get(1));

			option3.setImageResource(getImage(optionsList.get(2)));
			option3.setTag("" + optionsList.get(2));

			option4.setImageResource(getImage(optionsList.get(3)));
			option4.setTag("" + optionsList.get(3));

		} catch (Exception e)
		{
			Log.e("showNumbers", e.getMessage());
		}
	}

	private int getImage(int position)
	{
		// 9 has no case and is covered by this starting value. Every number this screen produces
		// lies between 0 and 29.
		int resource = R.drawable.num_9;
		switch (position)
		{
			case 0:
				resource = R.drawable.num_0;
				break;
			case 1:
				resource = R.drawable.num_1;
				break;
			case 2:
				resource = R.drawable.num_2;
				break;
			case 3:
				resource = R.drawable.num_3;
				break;
			case 4:
				resource = R.drawable.num_4;
				break;
			case 5:
				resource = R.drawable.num_5;
				break;
			case 6:
				resource = R.drawable.num_6;
				break;
			case 7:
				resource = R.drawable.num_7;
				break;
			case 8:
				resource = R.drawable.num_8;
				break;
			case 10:
				resource = R.drawable.num_10;
				break;
			case 11:
				resource = R.drawable.num_11;
				break;
			case 12:
				resource = R.drawable.num_12;
				break;
			case 13:
				resource = R.drawable.num_13;
				break;
			case 14:
				resource = R.drawable.num_14;
				break;
			case 15:
				resource = R.drawable.num_15;
				break;
			case 16:
				resource = R.drawable.num_16;
				break;
			case 17:
				resource = R.drawable.num_17;
				break;
			case 18:
				resource = R.drawable.num_18;
				break;
			case 19:
				resource = R.drawable.num_19;
				break;
			case 20:
				resource = R.drawable.num_20;
				break;
			case 21:
				resource = R.drawable.num_21;
				break;
			case 22:
				resource = R.drawable.num_22;
				break;
			case 23:
				resource = R.drawable.num_23;
				break;
			case 24:
				resource = R.drawable.num_24;
				break;
			case 25:
				resource = R.drawable.num_25;
				break;
			case 26:
				resource = R.drawable.num_26;
				break;
			case 27:
				resource = R.drawable.num_27;
				break;
			case 28:
				resource = R.drawable.num_28;
				break;
			case 29:
				resource = R.drawable.num_29;
				break;
			case 30:
				resource = R.drawable.num_30;
				break;
		}
		return resource;

	}

	@Override
	public void onClick(View v)
	{
		try
		{
			if (clickable)
			{
				clickable = false;
				ImageView img = (ImageView) v;
				// The tags were set from the same numbers as the images in showNumbers, so parsing
				// a tag back gives the value the child saw.
				if (result == Integer.parseInt(img.getTag().toString()))
				{
					ttsm.speak(constants.getRight());
					// The next question appears 900 ms after a correct answer. A wrong answer
					// leaves the question in place for another try.
					handler.postDelayed(new Runnable()
					{

						@Override
						public void run()
						{
							showNumbers();
						}
					}, 900);

				} else
					ttsm.speak(constants.getWrong());

				handler.postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						clickable = true;
					}
				}, 2500);

			}

		} catch (Exception e)
		{
			Log.e("onClick", e.getMessage());
		}

	}
}
