/*
 * Drives each bridge handler the way the engine does, by name through
 * AndroidNDKHelper.CallReciever with JSON arguments, on an app the base class starts from its
 * launcher intent. Each test then reads back what the handler left behind: the last entity handed
 * to the EfunSDK stub, the arguments and callback kept by the Facebook stub, an Intent the
 * activity started, a file written, or the Lua call texts logged under the helper's tag. Callbacks
 * captured from the stubs are fired by hand to play the SDK's answer, and the test checks the
 * reply text the handler builds from it.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import com.facebook.share.model.GameRequestContent;
import com.talnora.interfaces.feature.share.util.EfunWechatShare;
import com.talnora.invite.facebook.EfunFacebookSDK;
import com.talnora.invite.facebook.EfunFacebookSDKApi;
import com.talnora.invite.facebook.UserMessage;
import com.talnora.os.ae.ui.AppActivity;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** One test a job, each reached as the game reaches it: through the engine's call. */
public class Cocos2dxSdkJobsTest extends BridgeTestBase {

	/**
	 * One shared instance, so getLastArgs and getLastCallback reflect the most recent Facebook
	 * call made.
	 */
	private final EfunFacebookSDKApi facebook = EfunFacebookSDKApi.getInstance();

	/**
	 * severId, spelled as it stands, carries the server code s9 that the pay test reads back;
	 * okCbStr names the reply function, and the rules test renames that key to check that a
	 * missing key stops the handler.
	 */
	static final String PAY_ARGS = "{productId:'gem', efunUserId:'e1', severId:'s9', userId:'r7',"
			+ " roleName:'Ann', roleLevel:'3', remark:'x', payStone:'60', payMoney:'0.99',"
			+ " okCbStr:'onPay'}";
	/**
	 * Expected picture URLs are GRAPH, then the user id, then /picture?height=H&width=W, then
	 * OVERRIDES, concatenated in that order.
	 */
	static final String GRAPH = "https://graph.facebook.com/v3.2/";
	static final String OVERRIDES = "&migration_overrides=%7Boctober_2012%3Atrue%7D";
	static final String PLATFORM_ARGS = "{efunUserId:'e1', serverId:'s1', roleId:'r1',"
			+ " roleName:'Ann', roleLevel:'3', remark:''}";

	@Test
	public void startRegistersTheBridgeAndDestroyEndsThePlatform() throws Exception {
		assertTrue(activity instanceof AppActivity);
		call("showPlatform", PLATFORM_ARGS);
		assertTrue(sdk.isPlatformShown());
		// Walking the controller through pause, stop and destroy runs AppActivity's forwarding to
		// the bridge, and the assertion after it expects onDestroy to have closed the platform.
		controller.pause().stop().destroy();
		assertFalse(sdk.isPlatformShown());
	}

	@Test
	public void roleLoginReportsServerIdAsDecimalText() throws Exception {
		// serverId arrives as the JSON number 12 and must come out as the text "12"; account
		// becomes the entity's user id.
		call("notifyLoginGame", "{roleId:'r1', serverId:12, account:'acc', accountType:1}");
		EfunPushEntity entity = sdk.getLastEntity();
		assertEquals("r1", entity.getRoleId());
		assertEquals("12", entity.getServerCode());
		assertEquals("acc", entity.getUserId());
	}

	@Test
	public void permissionSettingsOpensTheAppsDetailsScreen() throws Exception {
		call("openPermissionSetting", "{}");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
		// The data URI is package: followed by the package name, as Uri.fromParts builds it in
		// PermissionUtil.
		assertEquals("package:com.talnora.os.ae.ui", started.getDataString());
	}

	@Test
	public void signInRepliesWithTheAccount() throws Exception {
		// This handler reads okCbstr with a lower-case s, unlike okCbStr in the pay arguments.
		call("efunLogin", "{okCbstr:'onLogin', backStr:'onBack'}");
		LoginParameters params = new LoginParameters();
		params.setCode("1000");
		params.setUserId("42");
		params.setMessage("abc");
		params.setTimestamp(1700);
		params.setSign("s1");
		params.setUserIconUrl("http://icon");
		params.setLoginType("fb");
		((EfunLoginEntity) sdk.getLastEntity()).getLoginListener().onFinishLoginProcess(params);
		// Code 1000 counts as success: okCbstr's function gets user id, message, timestamp, sign,
		// icon URL and login type, each quoted; only the first separator has no space.
		assertEquals("onLogin(\"42\",\"abc\", \"1700\", \"s1\", \"http://icon\", \"fb\")",
				lastReply());
	}

	@Test
	public void signOutSendsTheCallbackUnchanged() throws Exception {
		// The cbStr text is sent as the whole Lua call, nothing added, and it is the only text
		// logged.
		call("efunLogout", "{cbStr:'onOut()'}");
		assertEquals(Collections.singletonList("onOut()"), replies());
	}

	@Test
	public void payIsUnpaidUnlessTheTestSetsItPaid() throws Exception {
		call("efunPay", PAY_ARGS);
		// With the stub's paid flag false, the reply is okCbStr's function with false.
		assertEquals("onPay(false)", lastReply());
		EfunPayEntity entity = sdk.getLastEntity();
		assertEquals("s9", entity.getServerCode());
		assertEquals("r7", entity.getRoleId());
		// The flag is cleared in finally so that a failing call cannot leave the shared SDK paid
		// for later tests.
		sdk.setPaid(true);
		try {
			call("efunPay", PAY_ARGS);
		} finally {
			sdk.setPaid(false);
		}
		assertEquals("onPay(true)", lastReply());
	}

	@Test
	public void trackingEventCarriesExtraArgsAsStrings() throws Exception {
		// hasArgs is 1 and extArgs holds level 5, which the entity's extra data must give back as
		// the string "5".
		call("efunTrackingEvent", "{efunUserId:'e1', serverId:'s1', roleId:'r1', roleName:'Ann',"
				+ " roleLevel:'3', parentEvent:'levelUp', serverName:'One', traceChannel:2,"
				+ " hasArgs:1, extArgs:{level:5}}");
		EfunTrackingEventEntity entity = sdk.getLastEntity();
		assertEquals("levelUp", entity.getParentEvent());
		assertEquals("5", entity.getExtraData().getString("level"));
	}

	@Test
	public void facebookLocalImagesReadFilesThenAssets() throws Exception {
		File file = File.createTempFile("shot", ".png");
		FileOutputStream out = new FileOutputStream(file);
		// A real 4 by 4 PNG, so the handler can decode it from a file path.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Key a holds a file path and key b an asset name; both must come back as bitmaps.
		call("efunFBLocalImgShare", "{cbStr:'onShare', shareImgPath:{a:'" + file.getPath()
				+ "', b:'share.png'}}");
		EfunShareEntity entity = sdk.getLastEntity();
		assertEquals(2, entity.getContent().length);
		assertTrue(entity.getContent()[0] instanceof Bitmap);
		assertTrue(entity.getContent()[1] instanceof Bitmap);
		// Firing success on the captured callback plays the SDK's answer; the reply is cbStr's
		// function with true.
		entity.getShareCallback().onShareSuccess(new Bundle());
		assertEquals("onShare(true)", lastReply());
	}

	@Test
	public void facebookLinkShareCrossesTheUrlKeys() throws Exception {
		call("efunFBWebImgShare", "{cbStr:'onShare', content:'desc', shareImgUrl:'http://pic',"
				+ " sharePictureUrl:'http://link', shareCaption:'cap'}");
		EfunShareEntity entity = sdk.getLastEntity();
		// The URL keys cross: sharePictureUrl fills the link slot and shareImgUrl the picture
		// slot, in getFBOnlineShareEntity's order of link, picture, caption, description.
		assertArrayEquals(new Object[] {"http://link", "http://pic", "cap", "desc"},
				entity.getContent());
		entity.getShareCallback().onShareFail(new Bundle());
		assertEquals("onShare(false)", lastReply());
	}

	@Test
	public void sdPathIsTheExternalStorageFolderElseTheAppsFiles() throws Exception {
		// launch set storage to mounted, so the external storage folder is expected first; once
		// the shadow reports unmounted, the app's files folder is expected instead.
		assertEquals(Environment.getExternalStorageDirectory().toString(),
				call("getSDPath", "{}"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals(activity.getFilesDir().toString(), call("getSDPath", "{}"));
	}

	@Test
	public void lineShareRepliesTheOutcome() throws Exception {
		call("lineShare", "{cbStr:'onLine', shareImgPath:'/p.png', message:'hi', url:'http://u'}");
		EfunShareEntity entity = sdk.getLastEntity();
		// Content follows getLineShareEntity's parameter order: url, message, image path.
		assertArrayEquals(new Object[] {"http://u", "hi", "/p.png"}, entity.getContent());
		entity.getShareCallback().onShareSuccess(new Bundle());
		assertEquals("onLine(true)", lastReply());
	}

	@Test
	public void copyAssetWritesTheAssetsBytes() throws Exception {
		File target = new File(activity.getCacheDir(), "copy.png");
		call("copyAssetFile", "{assetFile:'share.png', desFilePath:'" + target.getPath() + "'}");
		// The copy must match, byte for byte, the share.png kept under src/test/assets.
		assertArrayEquals(Files.readAllBytes(new File("src/test/assets/share.png").toPath()),
				Files.readAllBytes(target.toPath()));
	}

	@Test
	public void wechatWebPageShareToFavourites() throws Exception {
		// Type 3 is a web page share and sub-type 2 is expected to map to WxFavorite; the empty
		// image path leaves the thumbnail null.
		call("WechatShare", "{cbStr:'onWx', shareImgPath:'', title:'t', message:'m',"
				+ " url:'http://u', wechatShareType:3, wxShareExType:2}");
		EfunShareEntity entity = sdk.getLastEntity();
		assertArrayEquals(new Object[] {"http://u", "t", "m", null,
				EfunWechatShare.WxShareType.WxFavorite}, entity.getContent());
		entity.getShareCallback().onShareFail(new Bundle());
		// Unlike the other share replies, this one also carries the share type, here 3.
		assertEquals("onWx(false, 3)", lastReply());
	}

	@Test
	public void instagramShareRepliesTheOutcome() throws Exception {
		call("instagramShare", "{cbStr:'onIns', shareImgPath:'/p.png'}");
		EfunShareEntity entity = sdk.getLastEntity();
		// The single content item is the image path exactly as given.
		assertArrayEquals(new Object[] {"/p.png"}, entity.getContent());
		entity.getShareCallback().onShareSuccess(new Bundle());
		assertEquals("onIns(true)", lastReply());
	}

	@Test
	public void loginTypeIsTheSdksLoginType() throws Exception {
		sdk.setLoginType("google");
		// The login type comes back as the handler's String result, not as Lua text.
		assertEquals("google", call("getSDKLoginType", "{}"));
	}

	@Test
	public void facebookProfileRepliesIdNameAndPicture() throws Exception {
		call("getUserFBInfo", "{width:50, height:60, strCb:'onFb'}");
		EfunFacebookSDK.GetUserProfileCallback callback = facebook.getLastCallback();
		callback.onSuccess(new UserMessage("7", "Ann"));
		// Width 50 and height 60 enter the URL as height=60&width=50, height first; success
		// replies true, then the quoted id, name and URL, while an error replies false alone.
		assertEquals("onFb(true, \"7\", \"Ann\", \"" + GRAPH + "7/picture?height=60&width=50"
				+ OVERRIDES + "\")", lastReply());
		callback.onError();
		assertEquals("onFb(false)", lastReply());
	}

	@Test
	public void facebookInviteRepliesEachOutcome() throws Exception {
		call("fbinvite", "{inviteType:1, title:'t', message:'m', strCb:'onInv'}");
		// inviteType 1 is expected to select APP_NON_USERS, the first argument the stub kept.
		assertEquals(GameRequestContent.Filters.APP_NON_USERS, facebook.getLastArgs()[0]);
		EfunFacebookSDK.SendInviteIdCallback callback = facebook.getLastCallback();
		callback.onSuccess("req", Arrays.asList("a\"b", "c"));
		// Each id is escaped and quoted inside a Lua return-table text that is itself quoted and
		// escaped again, so a"b gains two layers of escapes; every item, the last too, is followed
		// by a comma. Status 0 is success, 1 cancel, 2 error with its message.
		assertEquals("onInv(0, \"req\", \"return {\\\"a\\\\\\\"b\\\", \\\"c\\\", }\")",
				lastReply());
		callback.onCancel();
		assertEquals("onInv(1)", lastReply());
		callback.onError("bad");
		assertEquals("onInv(2, \"bad\")", lastReply());

		call("fbsendinvite", "{cbStr:'onSend', title:'t', message:'m', playingFbIds:{a:'5'}}");
		// The ids are the values of playingFbIds, here just 5, handed to the overload that takes
		// an id list.
		assertEquals(Collections.singletonList("5"), facebook.getLastArgs()[0]);
		((EfunFacebookSDK.SendInviteIdCallback) facebook.getLastCallback())
				.onSuccess("r2", Collections.singletonList("5"));
		assertEquals("onSend(0, \"r2\", \"return {\\\"5\\\", }\")", lastReply());
	}

	@Test
	public void playingFriendsRepliesATableAndPaging() throws Exception {
		call("fetchplayingFriends", "{count:10, cbStr:'onFr', width:5, height:5}");
		assertEquals(10, facebook.getLastArgs()[0]);
		((EfunFacebookSDK.GetPlayingFriendsCallback) facebook.getLastCallback()).onSuccess(
				new JSONArray("[{name:'Ann', gender:'f', id:'9'}]"), null, "n", null);
		// Each friend becomes a Lua table of name, gender, id and a uriPath built from the id and
		// the 5 by 5 size; next follows as "n", and the null previous page as "".
		assertEquals("onFr(true, \"return {{[\\\"name\\\"] = \\\"Ann\\\","
				+ "[\\\"gender\\\"] = \\\"f\\\",[\\\"id\\\"] = \\\"9\\\",[\\\"uriPath\\\"] = \\\""
				+ GRAPH + "9/picture?height=5&width=5" + OVERRIDES + "\\\",},}\", \"n\", \"\")",
				lastReply());

		call("fetchplayingFriendsByUrl", "{cbStr:'onUrl', width:5, height:5, url:'http://next'}");
		// The url key selects the overload that fetches a page by URL.
		assertEquals("http://next", facebook.getLastArgs()[0]);
		((EfunFacebookSDK.GetPlayingFriendsCallback) facebook.getLastCallback()).onError();
		assertEquals("onUrl(false)", lastReply());
	}

	@Test
	public void phoneCheckAndBindReplyTheStatus() throws Exception {
		call("checkPhoneValid", "{cbStr:'onCheck', roleId:'r1', serverCode:'s1'}");
		((EfunBindPhoneEntity) sdk.getLastEntity()).getBindCallback().onBindResult(1, "");
		// Status 1 answers the check with true.
		assertEquals("onCheck(true)", lastReply());
		call("bindPhone", "{cbStr:'onBind', roleId:'r1', serverCode:'s1'}");
		((EfunBindPhoneEntity) sdk.getLastEntity()).getBindCallback().onBindResult(1, "");
		// Bind replies with the status number itself.
		assertEquals("onBind(1)", lastReply());
	}

	@Test
	public void languageOneIsChineseAnyOtherEnglish() throws Exception {
		call("setEfunSetLanguage", "{languageType:'1'}");
		assertEquals(EfunLanguageEnum.zh_CH, sdk.getLanguage());
		call("setEfunSetLanguage", "{languageType:'2'}");
		assertEquals(EfunLanguageEnum.en_US, sdk.getLanguage());
		call("setEfunSetLanguage", "{languageType:'1'}");
		call("setEfunSetLanguage", "{languageType:'7'}");
		// Setting "1" before "7" shows that "7" actively switches back to English rather than
		// leaving the earlier value.
		assertEquals(EfunLanguageEnum.en_US, sdk.getLanguage());
	}

	@Test
	public void pushGroupSwapsUserAndRoleKeys() throws Exception {
		call("efunPushJionGroup", "{efunId:'u1', userId:'r1', serverId:'s1', TopicName:'news'}");
		EfunPushEntity entity = sdk.getLastEntity();
		// The keys cross: efunId fills the user id and userId the role id.
		assertEquals("u1", entity.getUserId());
		assertEquals("r1", entity.getRoleId());
		assertEquals("s1", entity.getServerCode());
		assertEquals("news", entity.getTopicName());
	}

	@Test
	public void pushSwitchZeroIsOffAnyOtherOn() throws Exception {
		call("setPushGlobalState", "{openCode:'0', userId:'u1'}");
		assertEquals("0", call("getPushGlobalState", "{}"));
		call("setPushGlobalState", "{openCode:'2', userId:'u1'}");
		// Code 2 reads back as "1", so the state is kept as on or off, not as the code given.
		assertEquals("1", call("getPushGlobalState", "{}"));
	}

	@Test
	public void floatingPlatformShowsHidesAndResumes() throws Exception {
		call("showPlatform", PLATFORM_ARGS);
		assertTrue(sdk.isPlatformShown());
		call("hiddenPlatform", "{}");
		assertFalse(sdk.isPlatformShown());
		// Resuming needs no arguments; it shows the platform that showPlatform set up.
		call("resumePlatform", "{}");
		assertTrue(sdk.isPlatformShown());
	}

	@Test
	public void expansionFileIsFoundAndUnzipped() throws Exception {
		File obb = writeObb(true, 3);
		String args = "{isMain:true, fileVersion:3, fileSize:" + obb.length();
		// fileSize must equal the archive's length exactly; "1" means found.
		assertEquals("1", call("isObbFileExist", args + "}"));
		File dest = new File(activity.getCacheDir(), "unzipped");
		// unzip repeats the check, then writes the data folder and data/a.txt under dest.
		call("unzipObbFile", args + ", path:'" + dest.getPath() + "'}");
		assertEquals("hi", new String(Files.readAllBytes(new File(dest, "data/a.txt").toPath()),
				"UTF-8"));
	}

	/** Writes a zip holding data/a.txt at the documented expansion file place. */
	static File writeObb(boolean isMain, int version) throws Exception {
		// The package is spelled out, so this path matches ObbHelper's only while the app's
		// package name is this one.
		String pkg = "com.talnora.os.ae.ui";
		File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + pkg + "/"
				+ (isMain ? "main." : "patch.") + version + "." + pkg + ".obb");
		obb.getParentFile().mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb));
		// The directory entry comes first, so ObbHelper's directory branch runs before the file
		// entry.
		zip.putNextEntry(new ZipEntry("data/"));
		zip.putNextEntry(new ZipEntry("data/a.txt"));
		zip.write("hi".getBytes("UTF-8"));
		zip.close();
		return obb;
	}
}
