/* Stand-in for the publisher's SDK, which no registry serves: the Facebook friends callbacks. */
package com.talnora.invite.facebook;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class EfunFacebookSDK {

	public interface SendInviteIdCallback {

		void onSuccess(String requestId, List<String> fbids);

		void onError(String errMessage);

		void onCancel();
	}

	public interface GetPlayingFriendsCallback {

		void onSuccess(JSONArray friends, JSONObject page, String next, String pre);

		void onError();
	}

	public interface GetUserProfileCallback {

		void onSuccess(UserMessage userMessage);

		void onError();
	}
}
