/* Stand-in for the publisher's SDK, which no registry serves: a tracking event and its builder. */
package com.talnora.sdk.entrance.entity;

import android.os.Bundle;

public class EfunTrackingEventEntity {

	private String parentEvent;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String serverCode;
	private String serverName;
	private String userId;
	private int trackingChannel;
	private Bundle extraData;

	public String getParentEvent() {
		return parentEvent;
	}

	public Bundle getExtraData() {
		return extraData;
	}

	public static class TrackingEventBuilder {

		private final EfunTrackingEventEntity entity = new EfunTrackingEventEntity();

		public TrackingEventBuilder(String parentEvent) {
			entity.parentEvent = parentEvent;
		}

		public TrackingEventBuilder setRoleInfo(String roleId, String roleName, String roleLevel) {
			entity.roleId = roleId;
			entity.roleName = roleName;
			entity.roleLevel = roleLevel;
			return this;
		}

		public TrackingEventBuilder setServerInfo(String serverCode, String serverName) {
			entity.serverCode = serverCode;
			entity.serverName = serverName;
			return this;
		}

		public TrackingEventBuilder setUserId(String userId) {
			entity.userId = userId;
			return this;
		}

		public TrackingEventBuilder setTrackingChannel(int trackingChannel) {
			entity.trackingChannel = trackingChannel;
			return this;
		}

		public TrackingEventBuilder setExtraData(Bundle extraData) {
			entity.extraData = extraData;
			return this;
		}

		public EfunTrackingEventEntity build() {
			return entity;
		}
	}
}
