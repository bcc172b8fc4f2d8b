/*
 * Stand-in for the publisher's SDK, which no registry serves: a Google billing request, kept with
 * its callback.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.constant.EfunPayType;

public class EfunPayEntity {

	private final EfunPayType payType;
	private final String userId;
	private final String serverCode;
	private final String roleId;
	private final String roleName;
	private final String roleLevel;
	private final String remark;
	private final String productId;
	private final String payStone;
	private final String payMoney;
	private final EfunPayCallBack payCallBack;

	public EfunPayEntity(EfunPayType payType, String userId, String serverCode, String roleId,
			String roleName, String roleLevel, String remark, String productId, String payStone,
			String payMoney, EfunPayCallBack payCallBack) {
		this.payType = payType;
		this.userId = userId;
		this.serverCode = serverCode;
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.remark = remark;
		this.productId = productId;
		this.payStone = payStone;
		this.payMoney = payMoney;
		this.payCallBack = payCallBack;
	}

	public String getServerCode() {
		return serverCode;
	}

	public String getRoleId() {
		return roleId;
	}

	public EfunPayCallBack getPayCallBack() {
		return payCallBack;
	}
}
