/*
 * Checks the rules under the jobs: how Lua reply text is escaped, which result codes answer or
 * stay silent, how numeric types map to share kinds and invite filters, and the paths where bad or
 * missing input ends a handler. Like the jobs tests, it calls handlers by name, fires the
 * callbacks captured by the stubs, and compares the logged reply texts, often counting them to
 * prove that nothing more was sent.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.facebook.share.model.GameRequestContent;
import com.talnora.interfaces.feature.share.util.EfunWechatShare.WxShareType;
import com.talnora.invite.facebook.EfunFacebookSDK;
import com.talnora.invite.facebook.EfunFacebookSDKApi;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

import org.json.JSONArray;
import org.junit.Test;

import java.io.File;

/** The rules the jobs rest on: escaping, codes, mappings and the error paths. */
public class Cocos2dxSdkRulesTest extends BridgeTestBase {

	private final EfunFacebookSDKApi facebook = EfunFacebookSDKApi.getInstance();

	/**
	 * Sets only code, user id and message, so the remaining fields show in the reply as they are
	 * when left unset.
	 */
	private void signIn(String code, String userId, String message) throws Exception {
		call("efunLogin", "{okCbstr:'ok', backStr:'back'}");
		LoginParameters params = new LoginParameters();
		params.setCode(code);
		params.setUserId(userId);
		params.setMessage(message);
		((EfunLoginEntity) sdk.getLastEntity()).getLoginListener().onFinishLoginProcess(params);
	}

	@Test
	public void luaTextEscapesQuotesBackslashesNewlinesAndNull() throws Exception {
		signIn("1000", "a\"b\\c'd", "x\ny\r\0");
		// Quote, backslash, apostrophe, newline, carriage return and NUL each get a backslash
		// escape; the unset timestamp, sign, icon and login type read "0", "null", "" and "none".
		assertEquals("ok(\"a\\\"b\\\\c\\'d\",\"x\\ny\\r\\0\", \"0\", \"null\", \"\", \"none\")",
				lastReply());
		signIn("1006", null, null);
		// A null id or message goes out as the quoted text null.
		assertEquals("ok(\"null\",\"null\", \"0\", \"null\", \"\", \"none\")", lastReply());
		signIn("1101", "42", null);
		// Code 1101 is a failure: back receives only the message.
		assertEquals("back(\"null\")", lastReply());
	}

	@Test
	public void signInCodes1000And1006SucceedAnd1101FailsOthersSendNothing() throws Exception {
		signIn("1006", "42", "tok");
		assertTrue(lastReply().startsWith("ok(\"42\",\"tok\""));
		signIn("1101", "42", "bad \"pw\"");
		assertEquals("back(\"bad \\\"pw\\\"\")", lastReply());
		signIn("1001", "42", "tok");
		// Code 1001 is neither success nor failure, so the count stays at the two earlier replies.
		assertEquals(2, replies().size());
	}

	@Test
	public void missingOrMistypedKeyEndsTheHandlerBeforeAnyRequest() throws Exception {
		Object entity = sdk.getLastEntity();
		Object callback = facebook.getLastCallback();
		// Each call breaks one argument: the reply key is renamed, serverId is not a number, or
		// strCb is absent; none may reach a stub or log a reply.
		call("efunPay", Cocos2dxSdkJobsTest.PAY_ARGS.replace("okCbStr", "okCb"));
		call("notifyLoginGame", "{roleId:'r1', serverId:'twelve', account:'a', accountType:1}");
		call("fbinvite", "{inviteType:1, title:'t', message:'m'}");
		assertSame(entity, sdk.getLastEntity());
		assertSame(callback, facebook.getLastCallback());
		assertTrue(replies().isEmpty());
	}

	@Test
	public void wechatShareAndSubTypesMapWithUnknownsFallingBack() throws Exception {
		String args = "{cbStr:'onWx', shareImgPath:'', title:'t', message:'m', url:'u', ";
		call("WechatShare", args + "wechatShareType:1, wxShareExType:1}");
		EfunShareEntity entity = sdk.getLastEntity();
		// Type 1 with no image is a text share, and sub-type 1 maps to WxFriendCircle.
		assertArrayEquals(new Object[] {"t", "m", WxShareType.WxFriendCircle}, entity.getContent());
		entity.getShareCallback().onShareSuccess(new Bundle());
		assertEquals("onWx(true, 1)", lastReply());

		call("WechatShare", args + "wechatShareType:2, wxShareExType:9}");
		entity = sdk.getLastEntity();
		// Type 2 is an image share: the empty path gives a null bitmap, and unknown sub-type 9
		// falls back to WxFriend.
		assertArrayEquals(new Object[] {null, WxShareType.WxFriend}, entity.getContent());
		entity.getShareCallback().onShareFail(new Bundle());
		assertEquals("onWx(false, 2)", lastReply());

		call("WechatShare", args + "wechatShareType:4, wxShareExType:0}");
		// Type 4 matches no kind; the last entity is expected to read null, and no third reply is
		// logged.
		assertNull(sdk.getLastEntity());
		assertEquals(2, replies().size());
	}

	@Test
	public void inviteTypeOneIsNonUsersTwoIsUsersOtherIsNoFilter() throws Exception {
		call("fbinvite", "{inviteType:2, title:'t', message:'m', strCb:'cb'}");
		assertEquals(GameRequestContent.Filters.APP_USERS, facebook.getLastArgs()[0]);
		call("fbinvite", "{inviteType:0, title:'t', message:'m', strCb:'cb'}");
		// Type 0 is neither 1 nor 2, so no filter is passed.
		assertNull(facebook.getLastArgs()[0]);
	}

	@Test
	public void phoneCheckAnswersOnlyStatusOneAndTwoBindPassesAnyStatus() throws Exception {
		call("checkPhoneValid", "{cbStr:'onCheck', roleId:'r1', serverCode:'s1'}");
		EfunBindPhoneEntity check = sdk.getLastEntity();
		check.getBindCallback().onBindResult(2, "");
		assertEquals("onCheck(false)", lastReply());
		// Status 2 answers the check with false; status 3 answers nothing, so the count stays at
		// one.
		check.getBindCallback().onBindResult(3, "");
		assertEquals(1, replies().size());
		call("bindPhone", "{cbStr:'onBind', roleId:'r1', serverCode:'s1'}");
		((EfunBindPhoneEntity) sdk.getLastEntity()).getBindCallback().onBindResult(3, "");
		// Bind passes status 3 through unchanged.
		assertEquals("onBind(3)", lastReply());
	}

	@Test
	public void emptyIdListSendsNoInvite() throws Exception {
		Object callback = facebook.getLastCallback();
		// An empty playingFbIds object gives no ids, so no request is made and no reply is sent.
		call("fbsendinvite", "{cbStr:'cb', title:'t', message:'m', playingFbIds:{}}");
		assertSame(callback, facebook.getLastCallback());
		assertTrue(replies().isEmpty());
	}

	@Test
	public void friendEntryThatFailsToParseIsSkipped() throws Exception {
		call("fetchplayingFriends", "{count:2, cbStr:'onFr', width:5, height:5}");
		((EfunFacebookSDK.GetPlayingFriendsCallback) facebook.getLastCallback()).onSuccess(
				new JSONArray("['bad', {name:'Bo', gender:'m', id:'4'}]"), null, null, "p");
		assertTrue(lastReply().startsWith("onFr(true, \"return {{[\\\"name\\\"] = \\\"Bo\\\","));
		assertTrue(lastReply().endsWith(",},}\", \"\", \"p\")"));
	}

	@Test
	public void localImageNeitherFileNorAssetAbandonsTheShare() throws Exception {
		Object entity = sdk.getLastEntity();
		// share.png resolves as an asset, but /no/such.png is neither a file nor an asset, and
		// that single failure drops the whole share.
		call("efunFBLocalImgShare", "{cbStr:'cb', shareImgPath:{a:'share.png', b:'/no/such.png'}}");
		assertSame(entity, sdk.getLastEntity());
		assertTrue(replies().isEmpty());
	}

	@Test
	public void expansionFileOfWrongSizeMissingOrBadArgumentsIsZero() throws Exception {
		File obb = Cocos2dxSdkJobsTest.writeObb(true, 5);
		assertEquals("0", call("isObbFileExist", "{isMain:true, fileVersion:5, fileSize:"
				+ (obb.length() + 1) + "}"));
		assertEquals("0", call("isObbFileExist", "{isMain:false, fileVersion:5, fileSize:"
				+ obb.length() + "}"));
		// A string where a boolean is expected is answered "0" rather than failing the call.
		assertEquals("0", call("isObbFileExist", "{isMain:'yes', fileVersion:5, fileSize:1}"));
		File dest = new File(activity.getCacheDir(), "none");
		call("unzipObbFile", "{isMain:true, fileVersion:5, fileSize:1, path:'" + dest + "'}");
		// With the wrong size, unzip returns before creating any folder.
		assertFalse(dest.exists());
	}
}
