/*
 * Shows the apps held in AppsXmlDataParser.appsList as a scrolling list, and closes at once if
 * that list is null or empty. The inner adapter builds each row from one App: a square icon sized
 * from the screen height, the name and a download count. Tapping a row hands the app's URL to
 * whatever activity handles ACTION_VIEW. All icons share one scale animation, so they pulse in
 * step. The close image is the only way off this screen, because the back key is ignored.
 */
package com.elrotor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class AppsActivity extends Activity
{
	private int screenWidth;
	private int screenHeight;
	private ImageView close;
	private ListView listview;
	private Animation animation;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			setContentView(R.layout.appslayout);

			listview = (ListView) findViewById(R.id.listview);
			close = (ImageView) findViewById(R.id.close);
			close.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					finish();
				}
			});
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			screenHeight = displaymetrics.heightPixels;
			screenWidth = displaymetrics.widthPixels;

			// Pulses each icon between full and 90% size around its centre, reversing every 300 ms
			// and repeating forever.
			animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(300);
			animation.setInterpolator(new LinearInterpolator());
			animation.setRepeatCount(Animation.INFINITE);
			animation.setRepeatMode(Animation.REVERSE);

			// The list is checked only here, once. If the parser has not filled it yet, the
			// activity ends rather than showing an empty list.
			if (AppsXmlDataParser.appsList != null && AppsXmlDataParser.appsList.size() > 0)
			{
				listview.setAdapter(new AppsAdapter(this));
			} else
				finish();

		} catch (Exception e)
		{
		}
	}

	/**
	 * Left empty so the back key does nothing; the close image's finish() is the only exit.
	 */
	@Override
	public void onBackPressed()
	{
	}

	public class AppsAdapter extends BaseAdapter
	{
		/**
		 * One holder is shared by every row and overwritten on each getView call. It only groups
		 * the looked-up views while a single row is being bound.
		 */
		private Holder holder;
		private LayoutInflater inflater;
		// The list this screen was opened with; a later load replaces appsList, not this one.
		private List<App> apps = AppsXmlDataParser.appsList;

		public AppsAdapter(Context context)
		{
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
		}

		@Override
		public int getCount()
		{
			return apps.size();
		}

		@Override
		public Object getItem(int position)
		{
			return apps.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// A fresh row is inflated on every call and convertView is not reused, so each row
			// gets its own views and its own click listener.
			convertView = inflater.inflate(R.layout.applistrow, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.text = (TextView) convertView.findViewById(R.id.textview1);

			holder.icon.setAnimation(animation);

			// The icon is a square one sixth of the screen height. On a 1920-pixel-high screen
			// that is 320 by 320 pixels, centred vertically with a 10-pixel left margin.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenHeight / 6, screenHeight / 6);
			params.leftMargin = 10;
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			holder.icon.setLayoutParams(params);

			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 10;
			params.addRule(RelativeLayout.RIGHT_OF, R.id.icon);
			holder.name.setLayoutParams(params);

			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 10;
			params.topMargin = 10;
			params.addRule(RelativeLayout.RIGHT_OF, R.id.icon);
			params.addRule(RelativeLayout.BELOW, R.id.name);
			holder.text.setLayoutParams(params);

			holder.icon.setImageBitmap(apps.get(position).getImage());
			holder.name.setText(apps.get(position).getAppName());
			holder.text.setText("Downloads: " + apps.get(position).getDownloads());

			convertView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// position is final, so this listener, made now, still opens the URL of its
					// own row when tapped later.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getAppUrl())));

				}
			});
			return convertView;

		}

	}

	public class Holder
	{
		private ImageView icon;
		private TextView name, text;
	}
}
