package org.cocos2dx.lib;

import android.app.Activity;

import com.easyndk.classes.AndroidNDKHelper;
import com.talnora.os.ae.ui.StartExample;
import com.talnora.sdk.entrance.EfunSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app from its launcher intent and plays the engine's side of the bridge. */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestBase {

	protected final EfunSDK sdk = EfunSDK.getInstance();
	protected ActivityController<? extends Activity> controller;
	protected Activity activity;

	@Before
	public void launch() throws Exception {
		controller = StartExample.launch();
		activity = controller.get();
	}

	/** The engine calls a handler by name; JSON may use single quotes. */
	protected static String call(String handler, String json) throws Exception {
		return AndroidNDKHelper.CallReciever(handler, new JSONObject(json));
	}

	/** The Lua call texts sent to the engine, in order. */
	protected static List<String> replies() {
		List<String> replies = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AndroidNDKHelper.TAG)) {
			replies.add(item.msg);
		}
		return replies;
	}

	protected static String lastReply() {
		List<String> replies = replies();
		return replies.isEmpty() ? null : replies.get(replies.size() - 1);
	}
}
