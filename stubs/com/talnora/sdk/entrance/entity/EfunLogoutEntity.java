/*
 * Stand-in for the publisher's SDK, which no registry serves: a sign-out request, kept with its
 * listener.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;

public class EfunLogoutEntity {

	private final EfunLogoutListener logoutListener;

	public EfunLogoutEntity(EfunLogoutListener logoutListener) {
		this.logoutListener = logoutListener;
	}

	public EfunLogoutListener getLogoutListener() {
		return logoutListener;
	}
}
