/*
 * Shows activity_sl for three seconds, then starts MainActicity and finishes itself so that Back
 * does not return to the splash screen.
 */
package com.calrorio.paoku;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import mf.fkptxpt.m4399.R;

public class SLActivity extends Activity {

	//停留时间 1000是1秒 SPLASH_DISPLAY_LENGTH是停留的时间 
	private final int SPLASH_DISPLAY_LENGTH = 1000 * 3; // 延迟三秒 
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sl);
		 // The posted Runnable is not cancelled anywhere, so it still starts the game if the user
		 // leaves within the three seconds.
		 new Handler().postDelayed(new Runnable(){  
			 
        public void run() {  
            //执行 
            Intent mainIntent = new Intent(SLActivity.this,MainActicity.class);  
            SLActivity.this.startActivity(mainIntent);  
            SLActivity.this.finish();  
        }  
         
     }, SPLASH_DISPLAY_LENGTH); 

	
	}
	
}
