package com.talnora.os.ae.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.easyndk.classes.AndroidNDKHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: launches the app from its manifest's launcher intent, then plays the engine
 * once, calling the handler named by -Dcall with the JSON arguments in -Dargs, and prints the
 * handler's reply and any Lua text it sent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	/**
	 * Starts the Activity that the manifest's launcher intent names, as the launcher does, on a
	 * device whose external storage is mounted, as a phone's is.
	 */
	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup();
	}

	@Test
	public void start() throws Exception {
		launch();
		String call = System.getProperty("call", "getPushGlobalState");
		String reply = AndroidNDKHelper.CallReciever(call,
				new JSONObject(System.getProperty("args", "{}")));
		System.out.println(call + " returned: " + reply);
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AndroidNDKHelper.TAG)) {
			System.out.println(call + " sent: " + item.msg);
		}
	}
}
