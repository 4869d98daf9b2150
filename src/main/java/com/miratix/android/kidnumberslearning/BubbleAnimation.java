package com.miratix.android.kidnumberslearning;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine bubbles move and bounce off the view edges. Each drawFrame call causes one move step
 * through onDraw.
 */
public class BubbleAnimation extends AnimationView{

	private List<Bubble> bubblesList;
	private Context context;
	private Bitmap bitmap;
	private Paint paint;
	private Bubble bubble;
	
	public BubbleAnimation(Context context,AttributeSet attrs) 
	{
		super(context,attrs);
		this.context=context;
		bubblesList=new ArrayList<Bubble>();
		bitmap=BitmapFactory.decodeResource(getResources(),R.drawable.water_bubble);
		paint=new Paint();
		
		// All nine start at (100,100). Each axis gets a speed of 1 to 3 pixels per frame with a
		// random sign, so the bubbles spread out from one point.
		for(int i=0;i<9;i++)
		{
			//creating bubble object
			bubble=new Bubble();
			
			//setting bitmap for bubble
			bubble.setBitmap(bitmap);
			
			//assiging starting positions
			bubble.setxPosition(100);
			bubble.setyPosition(100);
			
			//setting  random increment
			if(Constants.RANDOM.nextBoolean())
				bubble.setxIncrement(Constants.RANDOM.nextInt(3)+1);			
			else
				bubble.setxIncrement((Constants.RANDOM.nextInt(3)+1)*(-1));
				
			if(Constants.RANDOM.nextBoolean())
				bubble.setyIncrement(Constants.RANDOM.nextInt(3)+1);
			else
				bubble.setyIncrement((Constants.RANDOM.nextInt(3)+1)*(-1));
			//adding to bubbles list
			bubblesList.add(bubble);			
		}			
	
	}
	/**Requests a redraw; onDraw moves and draws the bubbles*/
	@Override
	protected void drawFrame() 
	{		
		// invalidate only schedules onDraw, where the movement happens, so bubble speed depends on
		// how often drawFrame is called.
		try 
		{
			invalidate();			
		} 
		catch (Exception e) 
		{
			Log.e("drawFrame", e.getMessage());
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{		
		try 
		{
			if(bubblesList!=null)
			{
				for(int i=0;i<bubblesList.size();i++)
				{
					//drawing bubble bitmap on canvas
					canvas.drawBitmap(bubblesList.get(i).getBitmap(), 
					bubblesList.get(i).getxPosition(), bubblesList.get(i).getyPosition(), paint);
					
					// Positions advance after the bitmap is drawn, so each frame shows the
					// position from before this step.
					//setting new postions of bubble after moving to next
					bubblesList.get(i).setxPosition(bubblesList.get(i).getxPosition()+bubblesList.get(i).getxIncrement());
					bubblesList.get(i).setyPosition(bubblesList.get(i).getyPosition()+bubblesList.get(i).getyIncrement());
					
					// The edge test uses the moved position. The right and bottom limits subtract
					// the bitmap size, so the far edge of the bitmap is tested and not its
					// top-left corner.
					//getting new positions after moving
					int x=bubblesList.get(i).getxPosition();
					int y=bubblesList.get(i).getyPosition();
					
					//checking the collision with left and right borders
					if(x<=0 || x>=canvas.getWidth()-bubblesList.get(i).getBitmap().getWidth())
					{
						//reversing the x increment to make direction in X-axis change & looks like collision
						bubblesList.get(i).setxIncrement(bubblesList.get(i).getxIncrement()*(-1));						 
					}
					
					//checking the collision with top and bottom borders
					if(y<=0 || y>=canvas.getHeight()-bubblesList.get(i).getBitmap().getHeight())
					{
						//reversing the y increment to make direction in Y-axis change & looks like collision
						bubblesList.get(i).setyIncrement(bubblesList.get(i).getyIncrement()*(-1));						 
					}
				}				
			}			
		} 
		catch (Exception e)
		{
			Log.e("onDraw", e.getMessage());
		}
		super.onDraw(canvas);
	}
}
