/*
 * Supplies feedback phrases for the quiz screens and holds state they share: the Random used for
 * all random choices, and the operation type that the main menu sets before opening the arithmetic
 * screen.
 */
package com.miratix.android.kidnumberslearning;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Constants
{
	public static enum OpetationType{ADD,SUB} 
	/**Operation type */
	public static OpetationType OPERATION_TYPE;
	
	public static Random RANDOM=new Random();
	
	private List<String> rightList,wrongList;
	
	public Constants() 
	{
	}
	
	/**
	 * Builds a fresh list on each call and returns a random entry from it, so the result is always
	 * the single wrong-answer phrase.
	 */
	public String getWrong()
	{
		wrongList=new ArrayList<String>();
		wrongList.add("Wrong. Try again..");
				
		return wrongList.get(RANDOM.nextInt(wrongList.size()));
	}
	
	/**
	 * Rebuilds the four praise phrases on each call and picks one uniformly with the shared
	 * RANDOM.
	 */
	public String getRight()
	{
		rightList=new ArrayList<String>();		
		rightList.add("Good.");
		rightList.add("Very good.");
		rightList.add("Super.");
		rightList.add("Excelent.");
		return rightList.get(RANDOM.nextInt(rightList.size()));
	}

}
