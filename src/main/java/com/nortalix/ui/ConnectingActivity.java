/*
 * Shows a connecting screen with two images spinning in opposite directions while a
 * ConnectingObserver listens on the shared protocol, if one exists. Back presses are ignored, and
 * the observer is removed when the screen is destroyed.
 */
package com.nortalix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;
import com.nortalix.util.CrashHandler;

public class ConnectingActivity extends Activity
{
	ConnectingObserver connectingObserver;

	ImageView spinnerOuter,spinnerInner;
	Handler handler;
	
	/**
	 * The empty body swallows the back key, so this screen cannot be left that way.
	 */
	@Override
	
	public void onBackPressed(){}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connecting_to_system);
		
		// Every thread's uncaught exceptions go to CrashHandler from this point on.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		
		handler = new Handler(getMainLooper());
		
		connectingObserver = new ConnectingObserver(this);
		if(AppState.protocol != null)
			AppState.protocol.addObserver(connectingObserver);
		
		spinnerOuter  = (ImageView)findViewById(R.id.g1);						
		Animation outerRot = AnimationUtils.loadAnimation(this, R.anim.rotate);
		// Fill-after keeps each image at the angle where its animation ends.
		outerRot.setFillAfter(true);
		spinnerOuter.startAnimation(outerRot);	
		
		spinnerInner  = (ImageView)findViewById(R.id.g2);
		
		Animation innerRot = AnimationUtils.loadAnimation(this, R.anim.rev_rotate);
		innerRot.setFillAfter(true);		
		spinnerInner.startAnimation(innerRot);		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (AppState.protocol != null)
			AppState.protocol.deleteObserver(connectingObserver);
	}
}
