/* Stand-in for the publisher's SDK, which no registry serves: builds Facebook share requests. */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunFacebookShare {

	public static EfunShareEntity getFBLocalPicShareEntity(Bitmap[] bitmaps,
			EfunShareCallback callback) {
		return new EfunShareEntity(callback, (Object[]) bitmaps);
	}

	public static EfunShareEntity getFBOnlineShareEntity(String linkUrl, String pictureUrl,
			String caption, String description, EfunShareCallback callback) {
		return new EfunShareEntity(callback, linkUrl, pictureUrl, caption, description);
	}
}
