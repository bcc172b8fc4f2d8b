/* Stand-in for the publisher's SDK, which no registry serves: builds a Line share request. */
package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunLineShare {

	public static EfunShareEntity getLineShareEntity(String url, String message, String imagePath,
			EfunShareCallback callback) {
		return new EfunShareEntity(callback, url, message, imagePath);
	}
}
