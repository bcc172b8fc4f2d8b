/*
 * Stand-in for the engine's native side of the NDK bridge (Cocos2d-x). The engine is not part of
 * this project: here a reply is written to the Android log under the tag "AndroidNDKHelper", and
 * CallReciever plays the engine calling a handler by its name.
 */
package com.easyndk.classes;

import android.util.Log;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class AndroidNDKHelper {

	public static final String TAG = "AndroidNDKHelper";

	private static Object sReciever;

	public static void SetNDKReciever(Object reciever) {
		sReciever = reciever;
	}

	/** Hands the Lua call text to the engine. */
	public static void SendMessage(String luaCall) {
		Log.i(TAG, luaCall);
	}

	/**
	 * The engine's call: invokes the receiver's public handler of that name with the arguments,
	 * and returns its String result, or null for a handler that returns nothing.
	 */
	public static String CallReciever(String handlerName, JSONObject args)
			throws ReflectiveOperationException {
		Method handler = sReciever.getClass().getMethod(handlerName, JSONObject.class);
		Object result = handler.invoke(sReciever, args);
		return result instanceof String ? (String) result : null;
	}
}
