/*
 * Stand-in for the publisher's SDK, which no registry serves: a Facebook user's profile, which a
 * test or run fills with its own values.
 */
package com.talnora.invite.facebook;

public class UserMessage {

	private final String fbUid;
	private final String fbUserName;

	public UserMessage(String fbUid, String fbUserName) {
		this.fbUid = fbUid;
		this.fbUserName = fbUserName;
	}

	public String getFBuid() {
		return fbUid;
	}

	public String getFBUserName() {
		return fbUserName;
	}
}
