/*
 * Holds one bubble's bitmap, a position pair and an increment pair as plain mutable fields with
 * getters and setters. It does no arithmetic itself, so any moving, adding of increments or edge
 * handling happens in the code that reads and writes these values.
 */
package com.miratix.android.kidnumberslearning;

import android.graphics.Bitmap;

/**
 * One bubble of BubbleAnimation: its bitmap, its position and the step it moves by each frame.
 */
public class Bubble
{
	private Bitmap bitmap;
	private int xPosition, yPosition, xIncrement, yIncrement;

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public int getxPosition()
	{
		return xPosition;
	}

	public void setxPosition(int xPosition)
	{
		this.xPosition = xPosition;
	}

	public int getyPosition()
	{
		return yPosition;
	}

	public void setyPosition(int yPosition)
	{
		this.yPosition = yPosition;
	}

	public int getxIncrement()
	{
		return xIncrement;
	}

	public void setxIncrement(int xIncrement)
	{
		this.xIncrement = xIncrement;
	}

	public int getyIncrement()
	{
		return yIncrement;
	}

	public void setyIncrement(int yIncrement)
	{
		this.yIncrement = yIncrement;
	}
}
