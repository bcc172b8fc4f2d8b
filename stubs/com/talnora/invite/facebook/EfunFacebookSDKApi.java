/*
 * Stand-in for the publisher's SDK, which no registry serves: Facebook invites, playing friends and
 * the user's profile. Each call keeps its arguments and callback; the answer comes from a test or
 * run through that callback.
 */
package com.talnora.invite.facebook;

import android.app.Activity;

import com.facebook.share.model.GameRequestContent;

import java.util.List;

public class EfunFacebookSDKApi {

	private static final EfunFacebookSDKApi INSTANCE = new EfunFacebookSDKApi();

	private Object[] lastArgs;
	private Object lastCallback;

	public static EfunFacebookSDKApi getInstance() {
		return INSTANCE;
	}

	private void keep(Object callback, Object... args) {
		lastArgs = args;
		lastCallback = callback;
	}

	public void inviteFriends(Activity activity, GameRequestContent.Filters filters, String title,
			String message, EfunFacebookSDK.SendInviteIdCallback callback) {
		keep(callback, filters, title, message);
	}

	public void inviteFriends(Activity activity, List<String> fbIds, String title, String message,
			EfunFacebookSDK.SendInviteIdCallback callback) {
		keep(callback, fbIds, title, message);
	}

	public void fetchPlayingFriends(Activity activity, int count,
			EfunFacebookSDK.GetPlayingFriendsCallback callback) {
		keep(callback, count);
	}

	public void fetchPlayingFriends(Activity activity, String url,
			EfunFacebookSDK.GetPlayingFriendsCallback callback) {
		keep(callback, url);
	}

	public void getUserProfile(Activity activity, int width, int height, boolean withPicture,
			EfunFacebookSDK.GetUserProfileCallback callback) {
		keep(callback, width, height, withPicture);
	}

	public Object[] getLastArgs() {
		return lastArgs;
	}

	@SuppressWarnings("unchecked")
	public <T> T getLastCallback() {
		return (T) lastCallback;
	}
}
