/*
 * Stand-in for the publisher's SDK, which no registry serves: sign-in, billing, share, push, the
 * floating platform and phone binding. The services are not rebuilt: the last request is kept for a
 * test or run to read and answer through its callback. Billing answers unpaid unless a test's own
 * call sets it paid.
 */
package com.talnora.sdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

public class EfunSDK {

	private static final EfunSDK INSTANCE = new EfunSDK();

	private Object lastEntity;
	private boolean paid;
	private boolean noticeState = true;
	private EfunLanguageEnum language;
	private boolean platformShown;
	private String loginType;

	public static EfunSDK getInstance() {
		return INSTANCE;
	}

	public void efunLogin(Activity activity, EfunLoginEntity entity) {
		lastEntity = entity;
	}

	public void efunLogout(Activity activity, EfunLogoutEntity entity) {
		lastEntity = entity;
		entity.getLogoutListener().afterLogout();
	}

	public void efunPay(Activity activity, EfunPayEntity entity) {
		lastEntity = entity;
		if (paid) {
			entity.getPayCallBack().onPaySuccess(new Bundle());
		} else {
			entity.getPayCallBack().onPayFailure(new Bundle());
		}
	}

	public void efunTrackingEvent(Activity activity, EfunTrackingEventEntity entity) {
		lastEntity = entity;
	}

	public void efunShare(Activity activity, EfunShareEntity entity) {
		lastEntity = entity;
	}

	public void efunBindPhone(Activity activity, EfunBindPhoneEntity entity) {
		lastEntity = entity;
	}

	public void efunRoleLogin(Activity activity, EfunPushEntity entity) {
		lastEntity = entity;
	}

	public void efunPushActiveGroup(Activity activity, EfunPushEntity entity) {
		lastEntity = entity;
	}

	public void efunPushTriggerGlobal(Activity activity, EfunPushEntity entity) {
		lastEntity = entity;
		noticeState = entity.isNoticeState();
	}

	public boolean efunPushGlobalState(Activity activity) {
		return noticeState;
	}

	public void efunSetLanguage(Activity activity, EfunLanguageEnum language) {
		this.language = language;
	}

	public String getEfunLoginType(Context context) {
		return loginType;
	}

	public void efunShowPlatform(Activity activity, EfunPlatformEntity entity) {
		lastEntity = entity;
		platformShown = true;
	}

	public void efunResumePlatform(Activity activity) {
		platformShown = true;
	}

	public void efunHiddenPlatform(Activity activity) {
		platformShown = false;
	}

	public void efunDestoryPlatform(Activity activity) {
		platformShown = false;
	}

	@SuppressWarnings("unchecked")
	public <T> T getLastEntity() {
		return (T) lastEntity;
	}

	/** Only a test's own call sets billing to paid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	/** Set by a test or run: the login type that a real sign-in would leave behind. */
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public EfunLanguageEnum getLanguage() {
		return language;
	}

	public boolean isPlatformShown() {
		return platformShown;
	}
}
