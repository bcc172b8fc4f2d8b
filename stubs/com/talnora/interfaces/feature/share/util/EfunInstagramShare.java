/* Stand-in for the publisher's SDK, which no registry serves: builds an Instagram share request. */
package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunInstagramShare {

	public static EfunShareEntity getInstagramShareEntity(String imagePath,
			EfunShareCallback callback) {
		return new EfunShareEntity(callback, imagePath);
	}
}
