/*
 * Builds and sends GET requests to a game SDK backend, with one public method per endpoint. Each
 * method fills a TreeMap of query parameters and passes it to NetClient.clientGet with the
 * caller's JsonCallback, which is the only way results come back. The client id comes from fields,
 * while the token and language are read from NutsSDKConfig on every call. The client id, key and
 * package name are read once, in the constructor, from SDKManager, so SDKManager must hold init
 * parameters before getInstance returns a usable instance. loadTime supplies the timestamps, in
 * seconds.
 */
package com.weltario.play.managers;

import com.weltario.play.bean.InitParameters;
import com.weltario.play.callback.JsonCallback;
import com.weltario.play.network.NetClient;
import com.weltario.play.support.NutsSDKConfig;
import com.weltario.play.utils.encryption.NutsMD5;
import com.weltario.play.utils.encryption.SHA1Utils;

import java.util.Map;
import java.util.TreeMap;

public class APIManager {

	/**
	 * Keeps its empty initial value when the constructor returns early, and pushLog sends it as
	 * is.
	 */
	private String  packageName = "";
	/**
	 * A null here marks a failed construction, and getInstance uses that to decide whether to
	 * build a new instance.
	 */
	private String mClientID;
	/**
	 * Read only by NutsInit, where it goes into the mac hash and is never sent itself.
	 */
	private String mKey;

	/**
	 * volatile lets the double-checked locking in getInstance hand out a fully constructed
	 * instance to other threads.
	 */
	private static volatile APIManager INSTANCE;

	public static APIManager getInstance() {
		// Also rebuilds when mClientID is null, so an instance made before SDKManager had init
		// parameters is replaced on a later call. Once a non-null client id has been read, the
		// same instance is returned every time.
		if (INSTANCE == null || INSTANCE.mClientID == null) {
			synchronized (APIManager.class) {
				// Checked again under the lock so that two threads passing the outer check do not
				// both construct an instance.
				if (INSTANCE == null || INSTANCE.mClientID == null) {
					INSTANCE = new APIManager();
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * Public, so calling new directly gives a separate instance that getInstance does not cache.
	 */
	public APIManager() {
		InitParameters initParameter = SDKManager.getInstance().getInitParameter();
		// On this early return all three fields keep their initial values, and any request built
		// before a retry sends a null clientID.
		if (initParameter == null) {
			System.out.println("ApiManager construction failed:initParameter is null.");
			return;
		}
		mClientID = initParameter.getAppId();
		mKey = initParameter.getAppKey();
		// Needs SDKManager to hold an activity whenever it holds init parameters, since
		// getActivity() is dereferenced directly here.
		packageName = SDKManager.getInstance().getActivity().getPackageName();
	}

	/**
	 * Most endpoints append their path to this. NutsEmailBind, NotifyGoogle and NotifySubs use
	 * full URLs under other paths instead.
	 */
	private String BASE_URL = "https://api.gamesdk.example/SDKV2/";

	public void NutsInit(JsonCallback jsonCallback) {
		String url = BASE_URL + "init.do";
		// A TreeMap sorts its keys by natural String order, so the map always yields its
		// parameters in key order, whatever order they were put in.
		Map<String, String> params = new TreeMap<>();
		// Read once and reused, so the sent time and the time hashed into mac are the same value
		// even if a second boundary passes in between.
		String time = loadTime();
		params.put("clientID", mClientID);
		params.put("time", time);
		// Hashes the plain concatenation with no separators. For example, clientID "ab", time
		// "123" and key "k" hash the string "ab123k".
		params.put("mac", NutsMD5.toMD5(mClientID + time + mKey));
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	public void NutsLogin(JsonCallback jsonCallback, String username, String pw) {
		String url = BASE_URL + "backendSignin.do";
		Map<String, String> params = new TreeMap<>();
		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		params.put("account", username);
		// The password is passed through SHA1Utils.sha1 and only that result is sent. NutsSignUp
		// applies the same transform under the same key.
		params.put("second", SHA1Utils.sha1(pw));
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * Same endpoint as NutsOauthOther, but with oauthSource fixed to "android".
	 */
	public void NutsGuestLogin(JsonCallback jsonCallback, String oauthId) {
		String url = BASE_URL + "oauth.do";
		Map<String, String> params = new TreeMap<>();
		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		params.put("oauthSource", "android");
		params.put("oauthId", oauthId);
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}
	
	
	/**
	 * 
	* @Title: NutsBindEmailCode
	* @Description: 发送邮箱验证码
	* @param jsonCallback
	* @param ticket
	* @param email
	 */
	public void NutsBindEmailCode(JsonCallback jsonCallback, String ticket,String email) {
		// Sends no code. It pairs with NutsBindEmail, which submits the code for the same ticket
		// and email to the verification endpoint.
		String url = BASE_URL + "backendBindEmail.do";
		Map<String, String> params = new TreeMap<>();
		params.put("clientID", mClientID);
		params.put("token",  NutsSDKConfig.getToken());
		params.put("ticket", ticket);
		params.put("email", email);
		params.put("time", loadTime());
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");
		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}
	
	/**
	 * 
	* @Title: NutsBindEmail
	* @Description: 邮箱绑定验证码
	* @param jsonCallback
	* @param ticket
	* @param email
	* @param code
	 */
	public void NutsBindEmail(JsonCallback jsonCallback, String ticket, String email, String code) {
		// Differs from the request above only in its endpoint and the added code parameter.
		String url = BASE_URL + "backendVerifyEmailByCode.do";
		Map<String, String> params = new TreeMap<>();
		params.put("clientID", mClientID);
		params.put("token",  NutsSDKConfig.getToken());
		params.put("ticket", ticket);
		params.put("email", email);
		params.put("code", code);
		params.put("time", loadTime());
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");
		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}
	public void NutsOauthOther(JsonCallback jsonCallback, String oauthId,String oauthSource) {
		String url = BASE_URL + "oauth.do";
		Map<String, String> params = new TreeMap<>();
		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		params.put("oauthSource", oauthSource);
		params.put("oauthId", oauthId);
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * 游客账号关联现有账号
	 * 
	 * @param oauthId
	 * @param passwd
	 * @param account
	 * @param oauthSource
	 */
	public void NutsGuestBindNuts(JsonCallback jsonCallback, String oauthId, String passwd, String account,
			String oauthSource) {
		String url = BASE_URL + "thirdBindAccount.do";
		Map<String, String> params = new TreeMap<>();
		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		params.put("oauthSource", oauthSource);
		params.put("oauthId", oauthId);
		params.put("time", loadTime());
		params.put("passwd", SHA1Utils.sha1(passwd));
		params.put("account", account);
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * FB账号关联现有账号
	 * 
	 * @param oauthId
	 * @param ticket
	 * @param oauthSource
	 */
	public void NutsBindFacebook(JsonCallback jsonCallback, String oauthId, String ticket, String oauthSource) {
		String url = BASE_URL + "accountBindThird.do";
		Map<String, String> params = new TreeMap<>();
		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		params.put("oauthSource", oauthSource);
		params.put("oauthId", oauthId);
		params.put("time", loadTime());
		params.put("ticket", ticket);
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * 用户邮箱绑定
	 * 
	 * @param clientId
	 * @param ticket
	 * @param email
	 * @param code
	 */
	public void NutsEmailBind(JsonCallback jsonCallback, String clientId, String ticket, String email, int code) {
		// Uses the clientId argument instead of mClientID. The int code becomes its decimal
		// string, so leading zeros cannot survive: a code typed as 0042 arrives as 42 and is sent
		// as "42".
		String url = "https://api.gamesdk.example/VietnamSDK/backendVerifyEmailByCode.do";
		Map<String, String> params = new TreeMap<>();
		params.put("clientID", clientId);
		params.put("token", NutsSDKConfig.getToken());
		params.put("ticket", ticket);
		params.put("email", email);
		params.put("time", loadTime());
		params.put("code", code + "");
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * Carries the same parameters as NutsLogin, only to the signup endpoint.
	 */
	public void NutsSignUp(JsonCallback jsonCallback, String account, String pw) {
		String url = BASE_URL + "backendSignup.do";
		Map<String, String> params = new TreeMap<>();
		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		params.put("account", account);
		params.put("second", SHA1Utils.sha1(pw));
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * Needs no ticket or time, only the common client, token, language and device values.
	 */
	public void thirdProductList(JsonCallback jsonCallback) {
		String url = BASE_URL + "thirdProductList.do";
		Map<String, String> params = new TreeMap<>();
		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * 查询用户余额
	 * 
	 * @param jsonCallback
	 * @param ticket
	 */
	public void NutsUserBalance(JsonCallback jsonCallback, String ticket) {
		String url = BASE_URL + "balance.do";

		Map<String, String> params = new TreeMap<>();

		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		params.put("ticket", ticket);
		params.put("time", loadTime());
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * 
	 * @param jsonCallback
	 * @param ticket
	 * @param serverCode
	 * @param cardtype
	 * @param cardno
	 * @param cardpass
	 * @param gameExt
	 * @param prepareValue
	 * @param referenceId
	 */
	public void NutsVietnamRecharge(JsonCallback jsonCallback, String ticket, String serverCode, String cardtype,
			String cardno, String cardpass, String gameExt, int prepareValue, String referenceId) {
		// The card number and card pass are put into the query as given, unhashed. prepareValue is
		// converted to its decimal string.
		String url = BASE_URL + "pay.do";
		Map<String, String> params = new TreeMap<>();

		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		params.put("ticket", ticket);
		params.put("serverCode", serverCode);
		params.put("cardtype", cardtype);
		params.put("cardno", cardno);
		params.put("cardpass", cardpass);
		params.put("gameExt", gameExt);
		params.put("prepareValue", prepareValue + "");
		params.put("referenceId", referenceId);
		params.put("time", loadTime());
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * 检查账号是否存在
	 * 
	 * @param jsonCallback
	 * @param account
	 */
	public void backendAccountExist(JsonCallback jsonCallback, String account) {
		String url = BASE_URL + "backendAccountExist.do";
		Map<String, String> params = new TreeMap<>();

		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		params.put("account", account);
		// Unlike most requests, this one sends no language parameter.
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * 获取账号绑定信息
	 * 
	 * @param jsonCallback
	 * @param ticket
	 * @param oauthId
	 * @param oauthSource
	 */
	public void getUserInfo(JsonCallback jsonCallback, String ticket, String oauthId, String oauthSource) {
		String url = BASE_URL + "oauthAccount.do";
		Map<String, String> params = new TreeMap<>();

		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		params.put("ticket", ticket);
		params.put("oauthSource", oauthSource);
		params.put("oauthId", oauthId);
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * Sends only the ticket beyond the common parameters.
	 */
	public void getOauthInfo(JsonCallback jsonCallback, String ticket) {
		String url = BASE_URL + "queryOauthInfo.do";
		Map<String, String> params = new TreeMap<>();
		params.put("clientID", mClientID);
		params.put("ticket", ticket);
		params.put("token", NutsSDKConfig.getToken());
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");
		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * 获取内购订单信息
	 * 
	 * @param jsonCallback
	 * @param ticket
	 * @param referenceId
	 */
	public void getProductInfo(JsonCallback jsonCallback, String ticket, String referenceId) {

		String url = BASE_URL + "productInfo.do";
		Map<String, String> params = new TreeMap<>();
		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		// Includes the ticket only when it is non-null and longer than 8 characters. An
		// 8-character ticket is left out, a 9-character one is sent, and without one the request
		// carries only the referenceId to identify the order.
		if (ticket != null && ticket.length() > 8) {
			params.put("ticket", ticket);
		}
		params.put("referenceId", referenceId);
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);

	}

	/**
	 * 
	 * @param jsonCallback
	 * @param ticket
	 * @param referenceId
	 * @param serverCode
	 * @param gameExt
	 */
	public void getApplyGoogleIap(JsonCallback jsonCallback, String ticket, String referenceId, String serverCode,
			String gameExt) {
		String url = BASE_URL + "applyGoogleIap.do";
		Map<String, String> params = new TreeMap<>();
		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		// Same ticket rule as getProductInfo: a null or short ticket is simply omitted.
		if (ticket != null && ticket.length() > 8) {
			params.put("ticket", ticket);
		}
		params.put("referenceId", referenceId);
		params.put("serverCode", serverCode);
		params.put("gameExt", gameExt);
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);

	}

	/**
	 * The inner brace block only scopes the local map. The capitalized key "Purchase" sorts before
	 * every lowercase key in the TreeMap, because 'P' precedes all lowercase letters.
	 */
	public void NotifyGoogle(JsonCallback jsonCallback, String purchase) {
		{
			Map<String, String> params = new TreeMap<>();
			params.put("clientID", mClientID);
			params.put("token", NutsSDKConfig.getToken());
			params.put("Purchase", purchase);
			params.put("language", NutsSDKConfig.getLanguage());
			params.put("device", "Android");

			NetClient.getInstance().clientGet("https://api.gamesdk.example/Pay/Notify/googleiap.do", params, null,
					jsonCallback);

		}
	}

	/**
	 * google内购订阅
	 * 
	 * @param jsonCallback
	 * @param purchase
	 */
	public void NotifySubs(JsonCallback jsonCallback, String purchase) {
		{
			// Builds the same parameters as NotifyGoogle and differs only in the endpoint.
			Map<String, String> params = new TreeMap<>();
			params.put("clientID", mClientID);
			params.put("token", NutsSDKConfig.getToken());
			params.put("Purchase", purchase);
			params.put("language", NutsSDKConfig.getLanguage());
			params.put("device", "Android");

			NetClient.getInstance().clientGet("https://api.gamesdk.example/Pay/Notify/googlesubscriptions.do", params,
					null, jsonCallback);

		}
	}

	/**
	 * 推送分享邀请
	 * 
	 * @param jsonCallback
	 * @param ticket
	 * @param receiver
	 */
	public void PushInvite(JsonCallback jsonCallback, String ticket, String receiver) {
		String url = BASE_URL + "pushInvite.do";
		Map<String, String> params = new TreeMap<>();
		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		// The receiver is passed through as given, with no formatting or checks.
		params.put("ticket", ticket);
		params.put("receiver", receiver);
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * 查询邀请信息
	 * 
	 * @param jsonCallback
	 * @param ticket
	 */
	public void InviteInfo(JsonCallback jsonCallback, String ticket) {
		String url = BASE_URL + "inviteInfo.do";
		Map<String, String> params = new TreeMap<>();
		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		// Read-only query: sends the ticket and the common values, and no time.
		params.put("ticket", ticket);
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * 邀请兑换
	 * 
	 * @param jsonCallback
	 * @param ticket
	 * @param bonusLevel
	 */
	public void InviteBonus(JsonCallback jsonCallback, String ticket, int bonusLevel) {
		String url = BASE_URL + "inviteBonus.do";
		Map<String, String> params = new TreeMap<>();
		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		params.put("ticket", ticket);
		// The int level is sent as its decimal string, so level 3 becomes "3".
		params.put("bonusLevel", bonusLevel + "");
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * 忘记密码
	 *
	 * @param jsonCallback
	 * @param account
	 */
	public void backendResetPasswordEmailSend(JsonCallback jsonCallback, String account) {
		String url = BASE_URL + "backendResetPasswordEmailSend.do";
		Map<String, String> params = new TreeMap<>();

		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		// The account argument is sent under the key "email".
		params.put("email", account);
		params.put("time", loadTime());
		params.put("language", NutsSDKConfig.getLanguage());
		params.put("device", "Android");

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * 忘记密码
	 *
	 * @param jsonCallback
	 * @param account
	 *            邮箱
	 * @param code
	 *            验证码
	 * @param pw
	 *            新密码
	 */
	public void backendResetPasswordByCode(JsonCallback jsonCallback, String account, String code, String pw) {
		String url = BASE_URL + "backendResetPasswordByCode.do";
		Map<String, String> params = new TreeMap<>();

		params.put("clientID", mClientID);
		params.put("token", NutsSDKConfig.getToken());
		params.put("email", account);
		params.put("code", code);
		// The new password gets the same SHA1Utils.sha1 transform used for login and signup, under
		// the key written here.
		params.put("secound", SHA1Utils.sha1(pw));
		params.put("time", loadTime());
		params.put("language", NutsSDKConfig.getLanguage());

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * 用户行为记录
	 *
	 * @param jsonCallback
	 * @param userid
	 * @param logContent
	 * @param deviceId
	 */
	public void pushLog(JsonCallback jsonCallback, String userid, String logContent, String deviceId) {
		// Unlike the other requests, this one uses packageName and also sends mClientID a second
		// time as gameId.
		String url = BASE_URL + "pushLog.do";
		Map<String, String> params = new TreeMap<>();

		params.put("token", NutsSDKConfig.getToken());
		params.put("clientID", mClientID);
		params.put("packageName",packageName);
		params.put("clientType", "android");
		params.put("userid", userid);
		params.put("gameId", mClientID);
		params.put("deviceId", deviceId);
		params.put("logContent", logContent);
		params.put("language", NutsSDKConfig.getLanguage());

		NetClient.getInstance().clientGet(url, params, null, jsonCallback);
	}

	/**
	 * 时间戳（秒）
	 *
	 * @return
	 */
	private static String loadTime() {
		// Integer division drops the milliseconds before the result is turned into a decimal
		// string. For example, 1234567 ms becomes 1234 and is returned as "1234".
		return System.currentTimeMillis() / 1000 + "";
	}

}
