/*
 * Stand-in for the publisher's SDK, which no registry serves: builds WeChat text, image and web
 * page share requests.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunWechatShare {

	public enum WxShareType {
		WxFriend, WxFriendCircle, WxFavorite
	}

	public static EfunShareEntity getWechatTextShareEntity(String title, String message,
			WxShareType type, EfunShareCallback callback) {
		return new EfunShareEntity(callback, title, message, type);
	}

	public static EfunShareEntity getWechatImageShareEntity(Bitmap bitmap, WxShareType type,
			EfunShareCallback callback) {
		return new EfunShareEntity(callback, bitmap, type);
	}

	public static EfunShareEntity getWechatWebpageShareEntity(String url, String title,
			String message, Bitmap thumb, WxShareType type, EfunShareCallback callback) {
		return new EfunShareEntity(callback, url, title, message, thumb, type);
	}
}
