/*
 * Runs a counting quiz. Each round shows between 1 and 15 copies of a rose or apple picture,
 * speaks the task, and offers four number images as answers. Each option's number is stored as a
 * string tag, and onClick compares that tag with randomNumber. A correct tap speaks praise and
 * calls showObjects again for a new round. A wrong tap speaks a wrong-answer phrase and leaves the
 * same round on screen. Speech goes through a TextToSpeechModel created in onCreate.
 */
package com.miratix.android.kidnumberslearning;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class CountingActivity extends BaseActivity implements View.OnClickListener 
{
	private LinearLayout objects,objects1,objects2,options;
	private RelativeLayout.LayoutParams params;
	private LinearLayout.LayoutParams linearLayoutParams;
	private Bitmap object;
	/**
	 * Display size in pixels, read once in onCreate; it scales both the counted pictures and the
	 * option buttons.
	 */
	private int screenWidth,screenHeight;
	/**
	 * The count shown in the current round, from 1 to 15; onClick compares each tapped option with
	 * this value.
	 */
	private int randomNumber;
	private ImageView option1,option2,option3,option4;
	private Set<Integer> optionsSet;
	private List<Integer> optionsList;
	private TextToSpeechModel ttsm;
	private Constants constants;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		try 
		{
			setContentView(R.layout.counting_layout);	
			screenWidth=getDisplayMetrics().widthPixels;
			screenHeight=getDisplayMetrics().heightPixels;
			ttsm=new TextToSpeechModel(this);			
			objects=(LinearLayout)findViewById(R.id.objects);
			objects1=(LinearLayout)findViewById(R.id.objects1);
			objects2=(LinearLayout)findViewById(R.id.objects2);
			options=(LinearLayout)findViewById(R.id.options);
			option1=(ImageView)findViewById(R.id.option1);
			option2=(ImageView)findViewById(R.id.option2);
			option3=(ImageView)findViewById(R.id.option3);
			option4=(ImageView)findViewById(R.id.option4);
			
			option1.setOnClickListener(this);
			option2.setOnClickListener(this);
			option3.setOnClickListener(this);
			option4.setOnClickListener(this);
			
			params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The top margin is one twentieth of the screen height; for example, 1920 px gives 96
			// px above the object area.
			params.setMargins(0, screenHeight/20, 0, 0);
			objects.setLayoutParams(params);
		
			constants=new Constants();
			handler=new Handler();
			showObjects();
		}
		catch(Exception ex)
		{
			Log.e("oncreate", ex.getMessage());			
		}    
		super.onCreate(savedInstanceState);
	}
	/**
	 * Starts a round: chooses the object, the count and the four options, then fills the two rows
	 * and the option images.
	 */
	private void showObjects()
	{
		try 
		{
			if(RANDOM.nextBoolean())
			{
				object=BitmapFactory.decodeResource(getResources(), R.drawable.rose);
				ttsm.speak("Count Rose flowers");
			}
			else
			{
				object=BitmapFactory.decodeResource(getResources(), R.drawable.apple);
				ttsm.speak("Count Apples");
			}
			// nextInt(15)+1 gives a count from 1 to 15, which stays inside the 0 to 20 range that
			// getImage maps.
			randomNumber=RANDOM.nextInt(15)+1;
			// Up to 8 objects keep their natural size. From 9 upward, each side is
			// screenWidth/randomNumber*1.5, and the integer division happens first. For example,
			// width 1080 and count 12 give 1080/12 = 90, then 90*1.5 = 135 px.
			if(randomNumber<9)
				linearLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			else
				linearLayoutParams=new LinearLayout.LayoutParams((int)(screenWidth/randomNumber*1.5),(int)(screenWidth/randomNumber*1.5));						
			
			// Both rows are cleared first, otherwise the pictures from the previous round would
			// stay on screen with the new ones.
			objects1.removeAllViews();
			objects2.removeAllViews();			
			ImageView image;
			// Each pass adds one image to objects1 and, if any are left, one to objects2, then
			// skips ahead with i++. The top row gets ceil(n/2) images. For example, a count of 5
			// puts 3 on top and 2 below.
			for(int i=0;i<randomNumber;i++)
			{
					image=new ImageView(this);
					image.setImageBitmap(object);
					image.setLayoutParams(linearLayoutParams);
					objects1.addView(image);
					if(i+1<randomNumber)
					{
						image=new ImageView(this);
						image.setImageBitmap(object);
						image.setLayoutParams(linearLayoutParams);
						objects2.addView(image);
						i++;
					}				
			}
			
			// The set starts with the right answer and takes random values from 1 to 15 until it
			// holds four different numbers. As a result, exactly one option is correct.
			optionsSet=new HashSet<Integer>();
			optionsSet.add(randomNumber);
			while(optionsSet.size()<4)			
			{
				optionsSet.add(RANDOM.nextInt(15)+1);
			}
			optionsList=new ArrayList<Integer>(optionsSet);
			// A HashSet's iteration order depends on the values it holds, so shuffling the list is
			// what puts the right answer at a random position.
			Collections.shuffle(optionsList);
			
			// The options are squares one eighth of the screen width, so four of them fit across
			// one row.
			linearLayoutParams=new LinearLayout.LayoutParams(screenWidth/8,screenWidth/8);
			option1.setLayoutParams(linearLayoutParams);
			option2.setLayoutParams(linearLayoutParams);
			option3.setLayoutParams(linearLayoutParams);
			option4.setLayoutParams(linearLayoutParams);
						
			option1.setImageResource(getImage(optionsList.get(0)));
			// The tag holds the number as text; onClick parses it back to compare it with
			// randomNumber.
			option1.setTag(""+optionsList.get(0));
			
			option2.setImageResource(getImage(optionsList.get(1)));
			option2.setTag(""+optionsList.get(1));
			
			option3.setImageResource(getImage(optionsList.get(2)));
			option3.setTag(""+optionsList.get(2));
			
			option4.setImageResource(getImage(optionsList.get(3)));
			option4.setTag(""+optionsList.get(3));			
			
		} 
		catch (Exception e) 
		{
		}		
	}
	
	/**
	 * Maps 0 to 20 onto the matching number drawable; any other value falls back to the nine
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
			/**correct option*/
			ImageView img=(ImageView) v;
			// A tag that does not parse throws an exception. It is logged in the catch below, and
			// no speech plays.
			if(randomNumber==Integer.parseInt(img.getTag().toString()))
			{
				ttsm.speak(constants.getRight());
				showObjects();
			}
			else
				ttsm.speak(constants.getWrong());			
		} 
		catch (Exception e) {
			Log.e("click", e.getMessage());
		}			
	}
}
