/*
 * The main menu screen. registerListener attaches one click handler per button. Each handler opens
 * a quiz screen, opens a store page, or, for addition and subtraction, sets
 * Constants.OPERATION_TYPE before opening the same Add_Sub_Activity. An interstitial ad starts
 * loading in onCreate and is shown from its listener as soon as it loads. A banner ad is rebuilt
 * on every resume.
 */
package com.miratix.android.kidnumberslearning;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elrotor.AppsActivity;
import com.elrotor.AppsXmlDataParser;

import java.util.Random;

public class MainActivity extends BaseActivity {

	/**ads stuff*/
	public static String banner_ad_id="ca-app-pub-0000000000000000/0000000000";
	private String interstitial_ad_id="ca-app-pub-0000000000000000/1111111111";
	private InterstitialAd interstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try 
		{	
			// requestWindowFeature has to run before setContentView, so the title bar is removed
			// before the layout is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_main);
			registerListener();
			new AppsXmlDataParser().loadApps(this);
	
			
			/**loading interstitial ad-id*/
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(interstitial_ad_id);
			interstitialAd.setAdListener(new AdListener()
			{
				        @Override
				        public void onAdLoaded()
				        {
				              // The null check matters because onBackPressed clears
				              // interstitialAd. If the load finishes after that, the ad is not
				              // shown.
				              if (interstitialAd != null && interstitialAd.isLoaded())
				              {
				            	  interstitialAd.show();
				              }
				        }
				        @Override
				        public void onAdFailedToLoad(int errorCode)
				        {
				        }		       
			 });									
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);												
		} 
		catch (Exception e) 
		{
			Log.e("MainActivity onCreate", e.getMessage());
		}
	}	
	
	@Override
	public void onBackPressed() 
	{
		try 
		{
			// On half of the back presses, AppsActivity is opened before the menu closes.
			if(new Random().nextBoolean())
			{
				Intent toApps=new Intent(MainActivity.this,AppsActivity.class);
				startActivity(toApps);
			}
			// Dropping the reference stops a late onAdLoaded from showing the interstitial while
			// the menu is leaving.
			interstitialAd=null;
			
		} catch (Exception e) {
			interstitialAd=null;
		}
		super.onBackPressed();
		
		
	}
	/**all event clicks are carried in this method*/
	private void registerListener()
	{
		try 
		{
			findViewById(R.id.numbers).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(MainActivity.this,NumbersLearning.class);
					startActivity(intent);			
				}
			});
			

			findViewById(R.id.counting).setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(MainActivity.this,CountingActivity.class);
					startActivity(intent);				
				}
			});
			
			findViewById(R.id.addition).setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// Addition and subtraction open the same activity, so this static field is the
					// only thing that tells the two apart.
					Constants.OPERATION_TYPE=Constants.OpetationType.ADD;
					Intent intent=new Intent(MainActivity.this,Add_Sub_Activity.class);
					startActivity(intent);				
				}
			});
			
			findViewById(R.id.substraction).setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					Constants.OPERATION_TYPE=Constants.OpetationType.SUB;
					Intent intent=new Intent(MainActivity.this,Add_Sub_Activity.class);
					startActivity(intent);				
				}
			});
			
			findViewById(R.id.maxminnumber).setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(MainActivity.this,Max_Min_Activity.class);
					startActivity(intent);				
				}
			});
			
			findViewById(R.id.apprating).setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) { 
					try 
					{
						// Opens a market store page. An exception from startActivity is caught and
						// logged, and the menu stays open.
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.miratix.android.kidnumberslearningpro&feature=related_apps#?t=W251bGwsMSwyLDEwOSwiY29tLm12bHRycmtyLmFuZHJvaWQua2lkbnVtYmVyc2xlYXJuaW5ncHJvIl0.")));
					} 
					catch (Exception e) 
					{						
						Log.e("on apprating button click", e.getMessage());
					}
					
			}});		

			findViewById(R.id.moregames).setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					try 
					{
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://search?q=pub:Sample+Studio")));			
					} 
					catch (Exception e) 
					{
						Log.e("on moregames button click", e.getMessage());
					}				
				}
			});			
		} 
		catch (Exception e) 
		{
			Log.e("registerListener", e.getMessage());
		}
	}
	@Override
	protected void onResume() {
		try 
		{
			// The banner is built in code with SMART_BANNER size and replaces the one of the last
			// resume in the banner container. Errors are ignored so the menu still appears.
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(banner_ad_id);
			
			LinearLayout layout = (LinearLayout)findViewById(R.id.banner);
			layout.removeAllViews();
			layout.addView(adView);
			
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);		
		} catch (Exception e) {
		}
	
		
		super.onResume();		
	}
	@Override
	protected void onDestroy() 
	{
		try 
		{
			// Only asks the runtime to collect garbage; nothing is released here directly.
			System.gc();
		} catch (Exception e) 
	{
			Log.e("onDestroy", e.getMessage());
		}
		super.onDestroy();
	}
}
