/*
 * Stand-in for the publisher's SDK, which no registry serves: a share request; keeps what is
 * shared, in its helper's argument order, and the callback.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunShareCallback;

public class EfunShareEntity {

	private final Object[] content;
	private final EfunShareCallback shareCallback;

	public EfunShareEntity(EfunShareCallback shareCallback, Object... content) {
		this.content = content;
		this.shareCallback = shareCallback;
	}

	public Object[] getContent() {
		return content;
	}

	public EfunShareCallback getShareCallback() {
		return shareCallback;
	}
}
