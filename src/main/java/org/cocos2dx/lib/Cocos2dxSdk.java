/*
 * Bridges a Cocos2d-x game's native and Lua side to an Android SDK for login, payment, tracking,
 * push, phone binding, social sharing and Facebook friend features, plus a few file and OBB
 * helpers. Native code calls a public method with a JSONObject of arguments. The method reads its
 * keys, builds an SDK entity around an anonymous callback, and hands it to the SDK singleton
 * together with the shared Activity. Results return later as Lua call strings, built from a
 * callback name the caller supplied and sent through AndroidNDKHelper.SendMessage, with escapeLua
 * keeping embedded text inside its string literals. The constructor must run first to register the
 * receiver, and onDestroy releases the platform.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.easyndk.classes.AndroidNDKHelper;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.interfaces.feature.share.util.EfunFacebookShare;
import com.talnora.interfaces.feature.share.util.EfunInstagramShare;
import com.talnora.interfaces.feature.share.util.EfunLineShare;
import com.talnora.interfaces.feature.share.util.EfunWechatShare;
import com.talnora.invite.facebook.EfunFacebookSDK;
import com.talnora.invite.facebook.EfunFacebookSDKApi;
import com.talnora.invite.facebook.UserMessage;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.facebook.internal.ImageRequest;
import com.facebook.share.model.GameRequestContent;
import com.util.ObbHelper;
import com.util.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cocos2dxSdk {

	/**
	 * Activity handed to every SDK call and used for assets and the internal files directory; it
	 * is set once in the constructor and never replaced.
	 */
	private final Activity mContext;

	/**
	 * Each public entry point below takes a JSONObject, even where it ignores it, so every call
	 * arriving from native code has the same shape.
	 */
	public Cocos2dxSdk(Activity context) {
		mContext = context;
		initData();
		// Registers this instance with AndroidNDKHelper so that messages from the native side can
		// reach these methods; until this runs, no native call is routed here.
		AndroidNDKHelper.SetNDKReciever(this);
	}

	private void initData() {

	}

	public void onPause() {

	}

	public void onResume() {

	}

	public void onDestroy() {
		// Releases the SDK platform for this Activity; it belongs in the Activity's own onDestroy
		// so that the teardown matches the Activity's lifetime.
		EfunSDK.getInstance().efunDestoryPlatform(mContext);
	}

	public void oneKeyShare(int platformType, String screenShotPath) {

	}

	/**
	 * push 角色登陆
	 * @param args
	 */
	public void notifyLoginGame(JSONObject args) {
		try {

			String roleId = args.getString("roleId");
			// serverId is read as an int and then turned back into a string for setServerCode, so
			// a JSON value of 12 becomes the server code "12".
			int serverId = args.getInt("serverId");
			String account = args.getString("account");
			// The value is discarded, but a missing accountType key still throws JSONException and
			// cancels the role login.
			args.getInt("accountType");
			// 创建角色登录实体对象
			//		userId 可以是efun账号,也可以是第三方账号。
			//		roleId 角色ID
			//	    serverCode 服务器ID
			EfunPushEntity entity = new EfunPushEntity.BuildLoginRole()
					.setRoleId(roleId)
					.setServerCode(Integer.toString(serverId))
					.setUserId(account).build();
			// 开启角色登录
			EfunSDK.getInstance().efunRoleLogin(mContext, entity);
		} catch (JSONException e) {
			// A missing or mistyped key ends the call here: the stack trace is printed and the SDK
			// is not told about the role.
			e.printStackTrace();
		}
	}

	public void openPermissionSetting(JSONObject args) {
		// Ignores args and only opens the app's permission settings screen.
		PermissionUtil.openPermissionSetting(mContext);
	}

	public void efunLogin(JSONObject args) {
		try {
			// Both callback names must be present before the SDK is called; if either key is
			// missing the login never starts.
			final String okCbstr = args.getString("okCbstr");
			final String backStr = args.getString("backStr");
			EfunLoginEntity efunLoginEntity = new EfunLoginEntity(
					new OnEfunLoginListener() {
						@Override
						public void onFinishLoginProcess(LoginParameters params) {
							//登录成功
							if ("1000".equals(params.getCode())||"1006".equals(params.getCode())) {
								// Concatenating with "" turns a null id or message into the text
								// "null" rather than throwing.
								String userId = "" + params.getUserId();
								String token = "" + params.getMessage();
								// 用 Lua 字符串转义，避免特殊字符
								token = "\"" + escapeLua(token) + "\"";
								long timestamp = params.getTimestamp();
								String signString = params.getSign();
								String urlStr = params.getUserIconUrl();
								if (urlStr == null) {
									urlStr = "";
								}
								String loginType = params.getLoginType(); //获得登陆的方式
								if (loginType == null) {
									loginType = "none";
								}
								Log.i("efunlog_i","loginType: " + loginType);
								// Example: okCbstr "onLogin", userId 42, token abc, timestamp 123,
								// sign s, empty icon URL and null login type give
								// onLogin("42","abc", "123", "s", "", "none"), so the timestamp
								// arrives as a quoted string.
								String cbStr = String.format(
										"%s(\"%s\",%s, \"%d\", \"%s\", \"%s\", \"%s\")",
										okCbstr, escapeLua(userId), token, timestamp,
										escapeLua(signString), escapeLua(urlStr),
										escapeLua(loginType));
								// 把登陆成功结果回调给C++
								AndroidNDKHelper.SendMessage(cbStr);
								return;
							}

							//登陆失败
							if ("1101".equals(params.getCode())) {
								// String.valueOf keeps a null message from failing; escapeLua
								// would render it as "null" in any case.
								String msg = String.valueOf(params.getMessage());
								// 把登陆失败信息回调给C++
								String loginFailedCbStr = String.format(
										"%s(\"%s\")", backStr, escapeLua(msg));
								AndroidNDKHelper.SendMessage(loginFailedCbStr);
								return;
							}

						}
					});
			// The listener fires later, after the SDK's login flow has finished; this call only
			// starts that flow.
			EfunSDK.getInstance().efunLogin(mContext,
					efunLoginEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void efunLogout(JSONObject args) {
		try {
			// The text is sent unchanged, with no arguments added, so the caller must pass the
			// whole Lua statement that should run after logout.
			final String afterLogoutCb = args.getString("cbStr");
			EfunLogoutEntity logoutEntity = new EfunLogoutEntity(
					new EfunLogoutListener() {

						@Override
						public void afterLogout() {
							AndroidNDKHelper.SendMessage(afterLogoutCb);
						}
					});

			// 调用登出
			EfunSDK.getInstance().efunLogout(mContext, logoutEntity);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void efunPay(JSONObject args) {
		try {
			String productId = args.getString("productId");
			String efunUserId = args.getString("efunUserId");
			// The key severId supplies the server code and the key userId supplies the role id;
			// the SDK entity takes the role id in that slot.
			String serverCode = args.getString("severId");
			String roleId = args.getString("userId");
			String roleName = args.getString("roleName");
			String roleLevel = args.getString("roleLevel");
			String remark = args.getString("remark");
			// The pay type is fixed, so nothing in args can change the payment channel.
			EfunPayType payType = EfunPayType.PAY_GOOGLE;
			String payStone = args.getString("payStone");
			String payMoney = args.getString("payMoney");
			final String okCbStr = args.getString("okCbStr");

			EfunPayEntity efunPayEntity = new EfunPayEntity(payType, efunUserId,
					serverCode, roleId, roleName, roleLevel, remark,
					productId, payStone, payMoney,
					new EfunPayCallBack() {
						@Override
						public void onPaySuccess(Bundle arg0) {
							// 支付成功
							Log.i("efun", "===========success==============");
							// Example: okCbStr "onPay" sends onPay(true) on success and
							// onPay(false) on failure.
							String cbStr = String.format("%s(true)", okCbStr);
							AndroidNDKHelper.SendMessage(cbStr);
						}

						@Override
						public void onPayFailure(Bundle arg0) {
							// 支付失败
							Log.i("efun", "===========failure==============");
							String cbStr = String.format("%s(false)", okCbStr);
							AndroidNDKHelper.SendMessage(cbStr);
						}
					});

			// 调用支付
			EfunSDK.getInstance().efunPay(mContext, efunPayEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void efunTrackingEvent(JSONObject args) {
		try {
			String userId = args.getString("efunUserId");
			String serverCode = args.getString("serverId");
			String roleId = args.getString("roleId");
			String roleName = args.getString("roleName");
			String roleLevel = args.getString("roleLevel");
			String parentEvent = args.getString("parentEvent");
			String serverName = args.getString("serverName");
			int trackingChannel = args.getInt("traceChannel");
			// Only the value 1 makes the method read extArgs; any other value sends the event with
			// no extra data.
			int hasExtArgs = args.getInt("hasArgs");

			// Stays null unless extArgs is read, so setExtraData receives null for events that
			// have no extra data.
			Bundle bundle = null;
			if (hasExtArgs == 1) {
				JSONObject extArgs = args.getJSONObject("extArgs");
				Iterator extArgKeys = extArgs.keys();
				bundle = new Bundle();
				while (extArgKeys.hasNext()) {
					String key = extArgKeys.next().toString();
					// getString coerces numbers and booleans to text, so an extArgs value of 5 is
					// stored in the Bundle as "5".
					String value = extArgs.getString(key);
					bundle.putString(key, value);
				}
			}

			EfunTrackingEventEntity trackingEventEntity = new EfunTrackingEventEntity.TrackingEventBuilder(
					parentEvent)
					.setRoleInfo(roleId, roleName, roleLevel)
					.setServerInfo(serverCode, serverName).setUserId(userId)
					.setTrackingChannel(trackingChannel).setExtraData(bundle)
					.build();

			// 发送追踪事件
			EfunSDK.getInstance().efunTrackingEvent(mContext,
					trackingEventEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void efunFBLocalImgShare(JSONObject args) {
		try {
			final String shareCbStr = args.getString("cbStr"); // 得到回调语句
			// Only the values of this object are used, as image paths; the keys are ignored and
			// the images follow the iteration order of keys().
			JSONObject shareImgPath = args.getJSONObject("shareImgPath"); // 的到lua要分享的字典
			Iterator picKeys = shareImgPath.keys();
			List<String> filePathlist = new ArrayList<String>();
			while (picKeys.hasNext()) {
				String key = picKeys.next().toString();
				String value = shareImgPath.getString(key);
				filePathlist.add(value);
			}

			// One slot per path, filled at the same index, so the bitmaps keep the order of the
			// path list.
			Bitmap[] bitArr = new Bitmap[filePathlist.size()];
			for (int i = 0; i < filePathlist.size(); i++) {
				String image = filePathlist.get(i);
				Log.d("UJ", "image: " + image);
				File file = new File(image);
				// A path that does not exist on disk is retried as a path relative to the APK
				// assets.
				if (!file.exists()) {
					try {

						// 文件不存在时从assets中查找

						InputStream is = mContext.getAssets().open(image);
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						is.close();
						bitArr[i] = bitmap;
					} catch (Exception e) {
						e.printStackTrace();
						Log.d("keroEfun sgqyz", "file not exists");
						// An asset that cannot be opened aborts the whole share, and no callback
						// string is sent to Lua.
						return;
					}
				} else {
					// decodeFile yields null when the file cannot be decoded, and that null goes
					// into the array unchanged.
					Bitmap imgBit = BitmapFactory.decodeFile(image);
					bitArr[i] = imgBit;
				}
			}
			EfunShareEntity efunShareEntity = EfunFacebookShare
					.getFBLocalPicShareEntity(bitArr, new EfunShareCallback() {

						@Override
						public void onShareSuccess(Bundle arg0) {
							// 通知lua成功
							AndroidNDKHelper.SendMessage(String.format("%s(true)", shareCbStr));
						}

						@Override
						public void onShareFail(Bundle arg0) {
							// 通知lua失败
							AndroidNDKHelper.SendMessage(String.format("%s(false)", shareCbStr));
						}
					});
			EfunSDK.getInstance().efunShare(mContext, efunShareEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void efunFBWebImgShare(JSONObject args) {
		try {
			final String shareCbStr = args.getString("cbStr");
			String shareDescription = args.getString("content");
			// The key shareImgUrl feeds the picture URL and the key sharePictureUrl feeds the link
			// URL passed to getFBOnlineShareEntity.
			String sharePictureUrl = args.getString("shareImgUrl");
			String shareLinkUrl = args.getString("sharePictureUrl");
			String shareCaption = args.getString("shareCaption");

			EfunShareEntity efunShareEntity = EfunFacebookShare
					.getFBOnlineShareEntity(shareLinkUrl, sharePictureUrl,
							shareCaption, shareDescription,
							new EfunShareCallback() {

								@Override
								public void onShareSuccess(Bundle arg0) {
									// 通知lua成功
									AndroidNDKHelper
											.SendMessage(String.format(
													"%s(true)", shareCbStr));

								}

								@Override
								public void onShareFail(Bundle arg0) {
									// 通知lua失败
									AndroidNDKHelper
											.SendMessage(String.format(
													"%s(false)", shareCbStr));
								}
							});

			EfunSDK.getInstance().efunShare(mContext, efunShareEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获得sd卡路径
	 * 
	 * @param args
	 */
	public String getSDPath(JSONObject args) {
		// Starts from internal storage so that a path is returned even when no external storage is
		// mounted.
		File sdDir = mContext.getFilesDir();// sd卡不存在时用应用内部存储
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			// Only a MEDIA_MOUNTED state switches to the external storage root; any other state
			// keeps the internal files directory.
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		}
		return sdDir.toString();
	}

	// Line分享
	public void lineShare(JSONObject args) {
		try {
			final String shareCbStr = args.getString("cbStr");
			// The image path goes to the LINE entity as a string, while WechatShare decodes its
			// image into a Bitmap first.
			final String shareImgPath = args.getString("shareImgPath");
			final String msg = args.getString("message");
			final String url = args.getString("url");
			Log.i("efunlog_i ", "shareImgPath " + shareImgPath);
			Log.i("efunlog_i ", "url " + url);
			EfunShareEntity shareEntity = EfunLineShare.getLineShareEntity(url,
					msg, shareImgPath, new EfunShareCallback() {

						@Override
						public void onShareSuccess(Bundle arg0) {
							// 通知lua成功
							AndroidNDKHelper.SendMessage(String.format(
									"%s(true)", shareCbStr));

						}

						@Override
						public void onShareFail(Bundle arg0) {
							// 通知lua失败
							AndroidNDKHelper.SendMessage(String.format(
									"%s(false)", shareCbStr));
						}
					});
			EfunSDK.getInstance().efunShare(mContext, shareEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 把assets的文件拷贝到存储 卡中
	public void copyAssetFile(JSONObject obj) {
		try {
			String assetsFilePath = obj.getString("assetFile");
			String desFilePath = obj.getString("desFilePath");
			AssetManager assets = mContext.getAssets();
			// try-with-resources closes both streams even when the copy fails; FileOutputStream
			// truncates any existing file at desFilePath first.
			try (InputStream in = assets.open(assetsFilePath);
					OutputStream out = new FileOutputStream(desFilePath)) {
				byte[] buffer = new byte[1024];
				int len = 0;
				// read returns -1 at the end of the asset, and only the len bytes read in each
				// pass are written, so a short last chunk is not padded.
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.flush();

			} catch (Exception e2) {
				// A copy failure, such as a missing asset or a directory that cannot be written,
				// is printed only, and the caller gets no result.
				e2.printStackTrace();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 微信分享
	public void WechatShare(JSONObject args) {
		try {
			final String shareCbStr = args.getString("cbStr");
			final String shareImgPath = args.getString("shareImgPath");
			final String title = args.getString("title");
			final String msg = args.getString("message");
			final String url = args.getString("url");
			final int wechatShareType = args.getInt("wechatShareType"); // 大分类
			final int wxShareExType = args.getInt("wxShareExType"); // 小分类

			// 微信分享实体
			EfunShareEntity efunShareEntity = null;

			// 如果图片分享在这里传递
			Bitmap bitmap = null;
			// An empty path leaves bitmap null; only the image and webpage share types pass it on
			// to the entity builder.
			if (shareImgPath.length() > 0) {
				bitmap = BitmapFactory.decodeFile(shareImgPath);
			}

			EfunWechatShare.WxShareType wxShareType = EfunWechatShare.WxShareType.WxFriend;
			// 1 selects the friend circle and 2 selects favorites; every other value keeps the
			// default WxFriend target.
			switch (wxShareExType) {

			case 1: // 朋友圈
				wxShareType = EfunWechatShare.WxShareType.WxFriendCircle;
				break;
			case 2: // 收藏
				wxShareType = EfunWechatShare.WxShareType.WxFavorite;
				break;
			}

			// The share type is also echoed back as the second argument of the callback, so an
			// image share that fails sends cb(false, 2).
			switch (wechatShareType) {

			case 1: // 分享文本
				efunShareEntity = EfunWechatShare.getWechatTextShareEntity(
						title, msg, wxShareType, new EfunShareCallback() {
							@Override
							public void onShareSuccess(Bundle arg0) {
								// 通知lua成功
								AndroidNDKHelper.SendMessage(String.format(
										"%s(true, 1)", shareCbStr));

							}

							@Override
							public void onShareFail(Bundle arg0) {
								// 通知lua失败
								AndroidNDKHelper.SendMessage(String.format(
										"%s(false, 1)", shareCbStr));
							}
						});
				break;

			case 2: // 分享图片
				efunShareEntity = EfunWechatShare.getWechatImageShareEntity(
						bitmap, wxShareType, new EfunShareCallback() {
							@Override
							public void onShareSuccess(Bundle arg0) {
								// 通知lua成功
								AndroidNDKHelper.SendMessage(String.format(
										"%s(true, 2)", shareCbStr));

							}

							@Override
							public void onShareFail(Bundle arg0) {
								// 通知lua失败
								AndroidNDKHelper.SendMessage(String.format(
										"%s(false, 2)", shareCbStr));
							}
						});
				break;

			case 3: // 分享网页
				efunShareEntity = EfunWechatShare.getWechatWebpageShareEntity(
						url, title, msg, bitmap, wxShareType,
						new EfunShareCallback() {
							@Override
							public void onShareSuccess(Bundle arg0) {
								// 通知lua成功
								AndroidNDKHelper.SendMessage(String.format(
										"%s(true, 3)", shareCbStr));

							}

							@Override
							public void onShareFail(Bundle arg0) {
								// 通知lua失败
								AndroidNDKHelper.SendMessage(String.format(
										"%s(false, 3)", shareCbStr));
							}
						});
				break;

			}
			// With a wechatShareType other than 1, 2 or 3 none of the cases runs, so
			// efunShareEntity stays null when it is passed here.
			EfunSDK.getInstance().efunShare(mContext, efunShareEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void instagramShare(JSONObject args) {

		try {
			final String shareCbStr = args.getString("cbStr");
			final String shareImgPath = args.getString("shareImgPath");
			Log.i("efunlog_i ", "shareImgPath " + shareImgPath);
			// Instagram 分享实体
			EfunShareEntity efunShareEntity = EfunInstagramShare
					.getInstagramShareEntity(shareImgPath,
							new EfunShareCallback() {

								@Override
								public void onShareSuccess(Bundle arg0) {
									AndroidNDKHelper.SendMessage(String.format(
											"%s(true)", shareCbStr));
								}

								@Override
								public void onShareFail(Bundle arg0) {
									AndroidNDKHelper.SendMessage(String.format(
											"%s(false)", shareCbStr));
								}
							});

			EfunSDK.getInstance().efunShare(mContext, efunShareEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 登陆方式
	 * 
	 * @param args
	 * @return
	 */
	public String getSDKLoginType(JSONObject args) {
		// The SDK's login type string is returned directly to the native caller and also logged.
		String type = EfunSDK.getInstance().getEfunLoginType(mContext);
		Log.e("getSDKLoginType--", "" + type);
		return type;
	}

	// 获取用户信息 userId ， uriPath
	public void getUserFBInfo(JSONObject args) {
		try {
			// width and height are kept final so that the callback can use them to size the
			// profile picture URI.
			final int width = args.getInt("width");
			final int height = args.getInt("height");
			final String cbStr = args.getString("strCb");
			EfunFacebookSDKApi.getInstance().getUserProfile(mContext, width,
					height, true, new EfunFacebookSDK.GetUserProfileCallback() {

						@Override
						public void onSuccess(UserMessage userMessage) {
							// 监听userId 和 uriPath
							String userId = userMessage.getFBuid();
							String userName = userMessage.getFBUserName();
							// The picture URI is built from the unescaped userId, because
							// escapeLua is meant only for text placed inside Lua string literals.
							Uri pictureUri = ImageRequest
									.getProfilePictureUri(userId, width, height);
							// Example: cbStr "onFB", userId 7 and userName Ann send onFB(true,
							// "7", "Ann", "<picture uri>").
							String cbStrS = String
									.format("%s(true, \"%s\", \"%s\", \"%s\")",
											cbStr, escapeLua(userId), escapeLua(userName),
											escapeLua("" + pictureUri));
							// 发消息给lua

							AndroidNDKHelper.SendMessage(cbStrS);
							Log.i("efun ", "pictureUri " + pictureUri);
						}

						@Override
						public void onError() {
							// 发消息给lua， 失败信息
							AndroidNDKHelper.SendMessage(String.format(
									"%s(false)", cbStr));
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 邀请朋友
	public void fbinvite(JSONObject args) {
		try {
			int inviteType = args.getInt("inviteType");
			GameRequestContent.Filters filters = null;
			// 1 restricts the dialog to APP_NON_USERS and 2 to APP_USERS; any other value passes a
			// null filter.
			if (inviteType == 1) {
				filters = GameRequestContent.Filters.APP_NON_USERS;
			} else if (inviteType == 2) {
				filters = GameRequestContent.Filters.APP_USERS;
			}
			final String title = args.getString("title");
			final String msg = args.getString("message");
			final String cbStr = args.getString("strCb");
			EfunFacebookSDKApi.getInstance().inviteFriends(mContext, filters,
					title, msg, new EfunFacebookSDK.SendInviteIdCallback() {

						@Override
						public void onSuccess(String requestId,
								List<String> fbids) {
							// The table source is embedded in a Lua string literal, so its own
							// quotes are written as \" and each id is escaped twice. Example: id
							// a"b becomes a\\\"b, which the outer literal reads back as a\"b, and
							// evaluating the table then yields a"b.
							String fbIdTbl = "return {";
							for (String id : fbids) {
								Log.i("efun", "id " + id);
								fbIdTbl += "\\\"" + escapeLua(escapeLua(id)) + "\\\"" + ", ";
							}
							fbIdTbl += "}";
							// Result codes sent as the first argument: 0 on success with request
							// id and id table, 1 on cancel, 2 on error with the message.
							String cbStrS = String.format(
									"%s(0, \"%s\", \"%s\")", cbStr, escapeLua(requestId),
									fbIdTbl);
							AndroidNDKHelper.SendMessage(cbStrS);

						}

						@Override
						public void onError(String errMessage) {
							String cbStrS = String.format(
									"%s(2, \"%s\")", cbStr, escapeLua(errMessage));
							AndroidNDKHelper.SendMessage(cbStrS);

						}

						@Override
						public void onCancel() {
							String cbStrS = String.format(
									"%s(1)", cbStr);
							AndroidNDKHelper.SendMessage(cbStrS);
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 获取正在所有使用game的朋友
	public void fetchplayingFriends(JSONObject args) {
		try {
			// count is handed to the SDK as is, with no range check here.
			int count = args.getInt("count");
			final String cbStr = args.getString("cbStr");
			final int width = args.getInt("width");
			final int height = args.getInt("height");
			Log.i("efun ", "fetchplayingFriends " + cbStr);
			EfunFacebookSDKApi.getInstance().fetchPlayingFriends(mContext,
					count, new EfunFacebookSDK.GetPlayingFriendsCallback() {

						@Override
						public void onSuccess(JSONArray jsoArray,
								JSONObject obj, String next, String pre) {
							// Builds Lua table source that returns one table per friend, to be
							// sent inside a string literal, so it gets the same double escaping as
							// the invite id list.
							String fbFriendTbl = "return {";
							if (jsoArray != null) {
								for (int i = 0; i < jsoArray.length(); i++) {
									try {
										JSONObject jsObj = jsoArray
												.getJSONObject(i);
										String name = escapeLua(escapeLua(jsObj.optString("name")));
										String gender = escapeLua(escapeLua(jsObj
												.optString("gender")));
										String rawId = jsObj.optString("id");
										String id = escapeLua(escapeLua(rawId));
										// The URI is built from the raw id, before escaping, so
										// that the URI holds the id exactly as the response gave
										// it.
										Uri pictureUri = ImageRequest
												.getProfilePictureUri(rawId, width,
														height);
										String uriStr = escapeLua(escapeLua("" + pictureUri));

										// Example: name Ann, gender female, id 9 adds {[\"name\"]
										// = \"Ann\",[\"gender\"] = \"female\",[\"id\"] =
										// \"9\",[\"uriPath\"] = \"...\",}, to the text.
										fbFriendTbl += "{" + 
												"[" + "\\\"" + "name" + "\\\"" + "]" + " = " + "\\\""+ name + "\\\"" + "," + // 姓名
												"[" + "\\\"" + "gender" + "\\\"" + "]" + " = " + "\\\"" +  gender + "\\\"" + "," + // 性别
												"[" + "\\\"" + "id" + "\\\"" + "]" + " = " + "\\\"" + id + "\\\"" + "," + // id
												"[" + "\\\"" + "uriPath" + "\\\"" + "]" + " = " + "\\\"" + uriStr + "\\\"" + "," + // 图片链接
												"}," ;
									} catch (JSONException e) {
										// An element that is not a JSON object is skipped, and the
										// rest of the list is still sent.
										e.printStackTrace();
									}

								}
							}
							fbFriendTbl += "}";
							// Missing paging cursors become empty strings, so the callback always
							// receives four arguments on success.
							String nextStr = next == null ? "" : next;
							String preStr = pre == null ? "" : pre;
							Log.i("efun ", "fbFriendTbl " + fbFriendTbl);
							String cbStrS = String.format(
									"%s(true, \"%s\", \"%s\", \"%s\")", cbStr,
									fbFriendTbl, nextStr, preStr);
							AndroidNDKHelper.SendMessage(cbStrS);

						}

						@Override
						public void onError() {
							String cbStrS = String.format("%s(false)", cbStr);
							AndroidNDKHelper.SendMessage(cbStrS);
						}
					});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 拉取正在使用游戏的朋友
	public void fetchplayingFriendsByUrl(JSONObject args) {
		try {
			final String cbStr = args.getString("cbStr");
			final int width = args.getInt("width");
			final int height = args.getInt("height");
			String url = args.getString("url");

			EfunFacebookSDKApi.getInstance().fetchPlayingFriends(mContext, url,
					new EfunFacebookSDK.GetPlayingFriendsCallback() {

						@Override
						public void onSuccess(JSONArray jsoArray,
								JSONObject obj, String next, String pre) {
							// Same table text and callback shape as fetchplayingFriends; only the
							// request differs, since it follows the given URL instead of taking a
							// count.
							String fbFriendTbl = "return {";
							if (jsoArray != null) {
								for (int i = 0; i < jsoArray.length(); i++) {
									try {
										JSONObject jsObj = jsoArray
												.getJSONObject(i);
										String name = escapeLua(escapeLua(jsObj.optString("name")));
										String gender = escapeLua(escapeLua(jsObj
												.optString("gender")));
										String rawId = jsObj.optString("id");
										String id = escapeLua(escapeLua(rawId));
										Uri pictureUri = ImageRequest
												.getProfilePictureUri(rawId, width,
														height);
										String uriStr = escapeLua(escapeLua("" + pictureUri));

										fbFriendTbl += "{" + 
												"[" + "\\\"" + "name" + "\\\"" + "]" + " = " + "\\\""+ name + "\\\"" + "," + // 姓名
												"[" + "\\\"" + "gender" + "\\\"" + "]" + " = " + "\\\"" +  gender + "\\\"" + "," + // 性别
												"[" + "\\\"" + "id" + "\\\"" + "]" + " = " + "\\\"" + id + "\\\"" + "," + // id
												"[" + "\\\"" + "uriPath" + "\\\"" + "]" + " = " + "\\\"" + uriStr + "\\\"" + "," + // 图片链接
												"}," ;
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							}
							fbFriendTbl += "}";
							String nextStr = next == null ? "" : next;
							String preStr = pre == null ? "" : pre;
							Log.i("efun ", "fbFriendTbl " + fbFriendTbl);
							String cbStrS = String.format(
									"%s(true, \"%s\", \"%s\", \"%s\")", cbStr,
									fbFriendTbl, nextStr, preStr);
							AndroidNDKHelper.SendMessage(cbStrS);

						}

						@Override
						public void onError() {
							String cbStrS = String.format("%s(false)", cbStr);
							AndroidNDKHelper.SendMessage(cbStrS);
						}
					});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 给朋友发邀请
	public void fbsendinvite(JSONObject args) {
		try {
			final String cbStr = args.getString("cbStr");
			final String title = args.getString("title");
			final String msg = args.getString("message");
			JSONObject playingFbIdsObj = args.getJSONObject("playingFbIds");
			List<String> playingFbIds = new ArrayList<String>();
			// As with the image share, only the values of playingFbIds are used, as the ids to
			// invite.
			Iterator fbIdKeys = playingFbIdsObj.keys();
			while (fbIdKeys.hasNext()) {
				String key = fbIdKeys.next().toString();
				String value = playingFbIdsObj.getString(key);
				playingFbIds.add(value);
			}
			// With no ids the SDK is never called, and no callback string is sent to Lua.
			if (!playingFbIds.isEmpty()) {
				EfunFacebookSDKApi.getInstance().inviteFriends(mContext,
						playingFbIds, title, msg, new EfunFacebookSDK.SendInviteIdCallback() {
							// Reports the same 0, 1 and 2 result codes as fbinvite, using the same
							// double-escaped id table.
							@Override
							public void onSuccess(String requestId,
									List<String> fbids) {
								String fbIdTbl = "return {";
								for (String id : fbids) {
									Log.i("efun", "id " + id);
									fbIdTbl += "\\\"" + escapeLua(escapeLua(id)) + "\\\"" + ", ";
								}
								fbIdTbl += "}";
								String cbStrS = String.format(
										"%s(0, \"%s\", \"%s\")", cbStr,
										escapeLua(requestId), fbIdTbl);
								AndroidNDKHelper.SendMessage(cbStrS);
							}

							@Override
							public void onError(String errMessage) {
								String cbStrS = String.format(
										"%s(2, \"%s\")", cbStr, escapeLua(errMessage));
								AndroidNDKHelper.SendMessage(cbStrS);
							}

							@Override
							public void onCancel() {
								String cbStrS = String
										.format("%s(1)", cbStr);
								AndroidNDKHelper.SendMessage(cbStrS);
							}
						});
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行手机校验
	 * 
	 * @param args
	 */
	public void checkPhoneValid(JSONObject args) {
		try {
			final String cbStr = args.getString("cbStr");
			final String roleId = args.getString("roleId");
			final String serverCode = args.getString("serverCode");
			// The first argument is 2 here and 1 in bindPhone; the two methods differ only in that
			// value and in how they report the result.
			EfunBindPhoneEntity efunBindPhoneEntity = new EfunBindPhoneEntity(
					2, roleId, serverCode,
					new EfunBindCallback() {

						@Override
						public void onBindResult(int status, String code) {
							// Status 1 sends true and status 2 sends false; for any other status
							// nothing is sent.
							switch (status) {

							case 1:
								AndroidNDKHelper.SendMessage(String.format(
										"%s(true)", cbStr));
								break;

							case 2:
								AndroidNDKHelper.SendMessage(String.format(
										"%s(false)", cbStr));
								break;
							}
						}
					});
			EfunSDK.getInstance().efunBindPhone(mContext, efunBindPhoneEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void bindPhone(JSONObject args) {
		try {
			final String cbStr = args.getString("cbStr");
			final String roleId = args.getString("roleId");
			final String serverCode = args.getString("serverCode");
			EfunBindPhoneEntity efunBindPhoneEntity = new EfunBindPhoneEntity(
					1, roleId, serverCode,
					new EfunBindCallback() {

						@Override
						public void onBindResult(int status, String code) {
							// Unlike checkPhoneValid, the raw status goes back as a number, so a
							// status of 3 sends cb(3).
							AndroidNDKHelper.SendMessage(String.format(
									"%s(%d)", cbStr, status));
						}
					});
			EfunSDK.getInstance().efunBindPhone(mContext, efunBindPhoneEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setEfunSetLanguage(JSONObject args) {
		try {
			String languageType = args.getString("languageType");

			EfunLanguageEnum efunLanguage = EfunLanguageEnum.en_US;
			// "1" selects zh_CH; "2" and every other value leave the en_US default.
			if (languageType.equals("1")) {
				// cn
				efunLanguage = EfunLanguageEnum.zh_CH;
			} else if (languageType.equals("2")) {
				// en
				efunLanguage = EfunLanguageEnum.en_US;
			}
			EfunSDK.getInstance().efunSetLanguage(this.mContext, efunLanguage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行加入推送群组 接受推送通知
	 * 
	 * @param args
	 *            入群参数
	 */
	public void efunPushJionGroup(JSONObject args) {
		try {
			// The key efunId supplies the user id, the key userId supplies the role id, and the
			// key serverId supplies the server code.
			String userId = args.getString("efunId");
			String roleId = args.getString("userId");
			String serverCode = args.getString("serverId");
			String topicName = args.getString("TopicName");
			EfunPushEntity entity = new EfunPushEntity.BuildActiveGroup()
					.setRoleId(roleId).setServerCode(serverCode)
					.setUserId(userId).setTopicName(topicName).build();
			EfunSDK.getInstance().efunPushActiveGroup(mContext, entity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行获得推送的状态
	 * 
	 * @param args
	 * @return
	 */
	public String getPushGlobalState(JSONObject args) {
		boolean state = EfunSDK.getInstance().efunPushGlobalState(mContext);
		// Returned as the text "1" or "0" rather than a boolean, like isObbFileExist.
		return state ? "1" : "0";
	}

	/**
	 * 执行推送的状态 0 : false 1 : true
	 * 
	 * @param args
	 */
	public void setPushGlobalState(JSONObject args) {
		try {
			String openCode = args.getString("openCode");
			String userId = args.getString("userId");
			boolean openFlag = true;
			// Only the exact text "0" turns notices off; any other value, such as "2", keeps them
			// on.
			if (openCode.equals("0")) {
				openFlag = false;
			}
			EfunPushEntity entity = new EfunPushEntity.BuildTriggerGlobal()
					.setNoticeState(openFlag).setUserId(userId).build();
			EfunSDK.getInstance().efunPushTriggerGlobal(mContext, entity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void showPlatform(JSONObject obj) {
		try {
			String efunUserId = obj.getString("efunUserId");
			String serverCode = obj.getString("serverId");
			String roleId = obj.getString("roleId");
			String roleName = obj.getString("roleName");
			String roleLevel = obj.getString("roleLevel");
			String remark = obj.getString("remark");
			// Carries the same user, server and role fields as efunPay, so the platform UI
			// receives the current role context.
			EfunPlatformEntity efunPlatformEntity = new EfunPlatformEntity(
					efunUserId, serverCode, roleId, roleName, roleLevel,
					remark);
			EfunSDK.getInstance().efunShowPlatform(mContext,
					efunPlatformEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示
	 * 
	 * @param args
	 */
	public void resumePlatform(JSONObject args) {
		// Shows the platform UI again after hiddenPlatform; args is not read.
		EfunSDK.getInstance().efunResumePlatform(mContext);
	}

	/***
	 * 隐藏
	 * 
	 * @param args
	 */
	public void hiddenPlatform(JSONObject args) {
		EfunSDK.getInstance().efunHiddenPlatform(mContext);
	}

	public String isObbFileExist(JSONObject jo) {
		try {
			// Any missing or mistyped key is caught silently and falls through to "0", the same
			// answer as a file that does not exist.
			boolean isMain = jo.getBoolean("isMain");
			int fileVersion = jo.getInt("fileVersion");
			long fileSize = jo.getLong("fileSize");
			if (ObbHelper.isObbFileExist(mContext, isMain, fileVersion,
					fileSize)) {
				return "1";
			}
		} catch (JSONException e) {

		}
		return "0";
	}

	public void unzipObbFile(JSONObject jo) {
		try {
			String path = jo.getString("path");
			boolean isMain = jo.getBoolean("isMain");
			int fileVersion = jo.getInt("fileVersion");
			long fileSize = jo.getLong("fileSize");
			// Runs the unzip on the calling thread and reports no result; a key error only prints
			// a stack trace.
			ObbHelper.unzipObbFile(mContext, path, isMain, fileVersion,
					fileSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Escapes text so it can sit inside a double- or single-quoted Lua string literal. Example: He
	 * said "hi" followed by a newline becomes He said \"hi\"\n.
	 */
	private static String escapeLua(String s) {
		// String.valueOf turns a null argument into the text null, so callers can pass SDK values
		// without checking them first.
		String str = String.valueOf(s);
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
			// Backslashes must be handled here, in the same pass, or the backslashes added for the
			// other characters would not be told apart from ones that were in the input.
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\'': sb.append("\\'"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\0': sb.append("\\0"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
