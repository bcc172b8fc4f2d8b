package com.talnora.os.ae.ui;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxSdk;

/** The launcher: creates the bridge that the game's scripts call, and forwards its lifecycle. */
public class AppActivity extends Activity {

	private Cocos2dxSdk mSdk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSdk = new Cocos2dxSdk(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSdk.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSdk.onResume();
	}

	@Override
	protected void onDestroy() {
		mSdk.onDestroy();
		super.onDestroy();
	}
}
