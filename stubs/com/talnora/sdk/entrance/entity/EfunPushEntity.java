/*
 * Stand-in for the publisher's SDK, which no registry serves: a push request (role login, group,
 * notice switch) and its builders.
 */
package com.talnora.sdk.entrance.entity;

public class EfunPushEntity {

	private String userId;
	private String roleId;
	private String serverCode;
	private String topicName;
	private boolean noticeState;

	public String getUserId() {
		return userId;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getServerCode() {
		return serverCode;
	}

	public String getTopicName() {
		return topicName;
	}

	public boolean isNoticeState() {
		return noticeState;
	}

	/** The three builders share these setters; each request sets only the fields it uses. */
	public static class Builder {

		private final EfunPushEntity entity = new EfunPushEntity();

		public Builder setUserId(String userId) {
			entity.userId = userId;
			return this;
		}

		public Builder setRoleId(String roleId) {
			entity.roleId = roleId;
			return this;
		}

		public Builder setServerCode(String serverCode) {
			entity.serverCode = serverCode;
			return this;
		}

		public Builder setTopicName(String topicName) {
			entity.topicName = topicName;
			return this;
		}

		public Builder setNoticeState(boolean noticeState) {
			entity.noticeState = noticeState;
			return this;
		}

		public EfunPushEntity build() {
			return entity;
		}
	}

	public static class BuildLoginRole extends Builder {
	}

	public static class BuildActiveGroup extends Builder {
	}

	public static class BuildTriggerGlobal extends Builder {
	}
}
