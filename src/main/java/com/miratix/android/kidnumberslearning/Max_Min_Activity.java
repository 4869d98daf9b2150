/*
 * Runs a quiz that shows two random numbers from 0 to 29 and asks by speech for the larger or the
 * smaller one. The clickable flag ties handler delays to taps. Taps are ignored until the first
 * round appears. After any tap they are locked for 2500 ms. After a right answer, the next round
 * is drawn 900 ms later, before the lock ends.
 */
package com.miratix.android.kidnumberslearning;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Random;

public class Max_Min_Activity extends BaseActivity implements View.OnClickListener
{
	
	private ImageView number1,number2;
	private LinearLayout.LayoutParams linearLayoutParams;
	private int screenWidth,screenHeight;
	private int no1,no2,result;
	private TextToSpeechModel ttsm;
	private Constants constants;
	private Handler handler;
	/**
	 * Gates onClick. It is false until the first round appears and again for 2500 ms after each
	 * tap, so repeated taps cannot score twice or cut off the speech.
	 */
	private boolean clickable=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		try
		{
			setContentView(R.layout.max_min_layout);	
			screenWidth=getDisplayMetrics().widthPixels;
			screenHeight=getDisplayMetrics().heightPixels;
			constants=new Constants();
			
			//find views
			number1=(ImageView)findViewById(R.id.number1);
			number2=(ImageView)findViewById(R.id.number2);
			
			//setting margins and params to number views
			linearLayoutParams=new LinearLayout.LayoutParams(screenWidth/3,screenWidth/3);
			// Each number view is a square one third of the screen width. It is indented one
			// twelfth of the width and centred vertically by its top margin. For example,
			// 1080x1920 gives 360 px squares, a 90 px indent and a top margin of (1920-360)/2 =
			// 780 px.
			linearLayoutParams.setMargins(screenWidth/12, (screenHeight-(screenWidth/3))/2, 0, 0);
			number1.setLayoutParams(linearLayoutParams);
			linearLayoutParams=new LinearLayout.LayoutParams(screenWidth/3,screenWidth/3);
			linearLayoutParams.setMargins(screenWidth/12, (screenHeight-(screenWidth/3))/2, 0, 0);
			number2.setLayoutParams(linearLayoutParams);
			
			number1.setOnClickListener(Max_Min_Activity.this);
			number2.setOnClickListener(Max_Min_Activity.this);
			ttsm=new TextToSpeechModel(this);
			
			handler=new Handler();
			// The first round appears 900 ms after creation; taps count only from then on.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					showNumbers();
					clickable=true;
				}
			}, 900);
		}
		catch (Exception e) 
		{
		}
		super.onCreate(savedInstanceState);
	}
	/**generate numbers and show */
	private void showNumbers()
	{
		try 
		{
			// generating random numbers
			no1=RANDOM.nextInt(30);
			no2=RANDOM.nextInt(30);
			
			// When both numbers are equal, result matches both, so either image counts as correct.
			if(new Random().nextBoolean())
			{
				// maximum number
				if(no1<no2)
					result=no2;
				else
					result=no1;
				ttsm.speak("Find Maximum number.");
			}
			else
			{
				// minimum number
				if(no1<no2)
					result=no1;
				else
					result=no2;
				ttsm.speak("Find Minimum number.");
			}						
			/** setting images in imageviews*/
			number1.setImageResource(getImage(no1));
			// The tag keeps the number as text so that onClick can compare it with result.
			number1.setTag(""+no1);
			number2.setImageResource(getImage(no2));
			number2.setTag(""+no2);
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * Maps 0 to 30 onto the matching number drawable; any other value falls back to the nine
	 * image.
	 */
	private int getImage(int no)
	{
		int image;
		switch (no) 
		{
			case 0:
				image=R.drawable.num_0;
				break;
			case 1:
				image=R.drawable.num_1;
				break;		
			case 2:
				image=R.drawable.num_2;
				break;
			case 3:
				image=R.drawable.num_3;
				break;
			case 4:
				image=R.drawable.num_4; 
				break;
			case 5:
				image=R.drawable.num_5;
				break;
			case 6:
				image=R.drawable.num_6;
				break;
			case 7:
				image=R.drawable.num_7;
				break;
			case 8:
				image=R.drawable.num_8;
				break;
			case 9:
				image=R.drawable.num_9;
				break;
			case 10:
				image=R.drawable.num_10;
				break;
			case 11:
				image=R.drawable.num_11;
				break;
			case 12:
				image=R.drawable.num_12;
				break;
			case 13:
				image=R.drawable.num_13;
				break;
			case 14:
				image=R.drawable.num_14;
				break;
			case 15:
				image=R.drawable.num_15;
				break;
			case 16:
				image=R.drawable.num_16;
				break;
			case 17:
				image=R.drawable.num_17;
				break;
			case 18:
				image=R.drawable.num_18;
				break;
			case 19:
				image=R.drawable.num_19;
				break;
			case 20:
				image=R.drawable.num_20;
				break;
			case 21:
				image=R.drawable.num_21;
				break;
			case 22:
				image=R.drawable.num_22;
				break;
			case 23:
				image=R.drawable.num_23;
				break;
			case 24:
				image=R.drawable.num_24;
				break;
			case 25:
				image=R.drawable.num_25;
				break;
			case 26:
				image=R.drawable.num_26;
				break;
			case 27:
				image=R.drawable.num_27;
				break;
			case 28:
				image=R.drawable.num_28;
				break;
			case 29:
				image=R.drawable.num_29;
				break;
			case 30:
				image=R.drawable.num_30;
				break;
			default:
				image=R.drawable.num_9;
				break;
		}	
		return image;
	}	
	@Override
	public void onClick(View v)
	{
		try
		{
			if(clickable)
			{
				// The flag is cleared before anything else, so a second tap during the speech is
				// ignored.
				clickable=false;
				/**correct option*/
				ImageView img=(ImageView) v;			
				if(result==Integer.parseInt(img.getTag().toString()))
				{
					ttsm.speak(constants.getRight());				
					// The 900 ms delay gives the praise time to start before the new numbers
					// replace the old ones.
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							showNumbers();
						}
					}, 900);
				}
				else
				{
					ttsm.speak(constants.getWrong());
				}
				// This runs for right and wrong answers alike. After a wrong answer, the same pair
				// stays on screen and can be tried again once the 2500 ms pass.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						clickable=true;
					}
				},2500);
			}						
		} 
		catch (Exception e) 
		{
		}
	}		
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		try 
		{
			// Releases the speech engine when the screen closes.
			ttsm.destroy();
			System.gc();
		} 
		catch (Exception e)
		{
			Log.e("onDestroy", e.getMessage());
		}
	}
}
