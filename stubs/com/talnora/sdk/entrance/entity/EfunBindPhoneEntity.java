/*
 * Stand-in for the publisher's SDK, which no registry serves: a phone check (type 2) or bind (type
 * 1) request, kept with its callback.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunBindCallback;

public class EfunBindPhoneEntity {

	private final int type;
	private final String roleId;
	private final String serverCode;
	private final EfunBindCallback bindCallback;

	public EfunBindPhoneEntity(int type, String roleId, String serverCode,
			EfunBindCallback bindCallback) {
		this.type = type;
		this.roleId = roleId;
		this.serverCode = serverCode;
		this.bindCallback = bindCallback;
	}

	public EfunBindCallback getBindCallback() {
		return bindCallback;
	}
}
