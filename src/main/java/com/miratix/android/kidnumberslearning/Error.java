/*
 * Shows a crash screen. On creation it opens a share chooser for an email carrying the error text.
 * Its OK button returns to the main menu and closes this screen.
 */
package com.miratix.android.kidnumberslearning;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Error extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.error);
	    TextView textView=(TextView)findViewById(R.id.error);
		textView.setText("App Got Crashed");
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		final String subject = "Error report";
		    // The launching intent must carry a string extra named "Error"; its text becomes the
		    // body of the report.
		    final String body = "Crash Report: " + "\n\n"
				                                + Error.this.getIntent().getExtras().getString("Error").toString() + "\n\n";
																
		    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "enter your email id here" });
                     sendIntent.putExtra(Intent.EXTRA_TEXT, body);
                     sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                     // The message/rfc822 type limits the chooser to apps that handle email
                     // messages.
                     sendIntent.setType("message/rfc822");
                      startActivity(Intent.createChooser(sendIntent, "Title:"));		        
		      
	    Button okButton = (Button) findViewById(R.id.oKBT);
	     okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i1 = new Intent(Error.this,MainActivity.class);
				// CLEAR_TOP with NEW_TASK returns to an existing MainActivity instead of stacking
				// another one. This screen is then finished.
				i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    Error.this.startActivity(i1);
			    Error.this.finish(); 				
			}
		});
		
	}

}
