/*
 * A static front end through which the game calls the SDK: start-up, login, account switching,
 * logout, purchases, account binding, sharing and customer support. Most entry points check their
 * arguments and the initialization and login flags held by the SDKManager singleton. They then
 * hand the work to a manager singleton, or open NutsLoginActivity with an OPEN_TYPE extra that
 * names the screen. SDKManager holds the shared state: init parameters, the activity, the current
 * user, the login flag, and the login and bind callbacks that later flows report through.
 * SDKInitialize must run first, and payment, subscription, binding and the user center also need a
 * logged-in user.
 */
package com.weltario.play.support;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.login.LoginManager;
import com.weltario.play.activity.NutsLoginActivity;
import com.weltario.play.bean.GuestUserBean;
import com.weltario.play.bean.InitParameters;
import com.weltario.play.bean.User;
import com.weltario.play.callback.BindFBCallback;
import com.weltario.play.callback.BindResultCallBack;
import com.weltario.play.callback.JsonCallback;
import com.weltario.play.callback.LogOutCallback;
import com.weltario.play.callback.NutsDialogInfoCallback;
import com.weltario.play.callback.NutsGetSkuDetailsCallback;
import com.weltario.play.callback.NutsInitCallback;
import com.weltario.play.callback.NutsLoginCallback;
import com.weltario.play.callback.NutsPayCallback;
import com.weltario.play.callback.ResultCallBack;
import com.weltario.play.callback.ShareResultCallBack;
import com.weltario.play.managers.APIManager;
import com.weltario.play.managers.AiHelpManager;
import com.weltario.play.managers.FacebookManager;
import com.weltario.play.managers.GooglePayManager;
import com.weltario.play.managers.SDKManager;
import com.weltario.play.managers.TrackManager;
import com.weltario.play.network.GsonUtils;
import com.weltario.play.utils.FileUtils;
import com.weltario.play.utils.Installations;
import com.weltario.play.utils.NutsBase64;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsToast;
import com.nutspower.commonlibrary.utils.StringUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnMessageCountArrivedCallback;

import org.json.JSONObject;
import org.xutils.x;

public class NutsGameSDK {


    /** SDK初始化
     *
     * @param activity:activity
     * @param parameters:初始参数 InitParameters.Builder 生成一个 InitParameters
     */
    public static void SDKInitialize(final Activity activity, InitParameters parameters, final NutsInitCallback callback){

        // A missing activity or parameters is reported as code 3; with no callback there is
        // nowhere to report.
        if(activity == null || parameters == null || callback == null){
            if(callback != null){
                callback.onFailure(Code.Error, "参数缺失");
            }
            return;
        }

        //传入初始化参数
        SDKManager.getInstance().setInitParameter(parameters);

        //传入activity
        SDKManager.getInstance().setActivity(activity);

        //初始化 xUtils
        x.Ext.init(activity.getApplication());
        // xUtils is set up on the application context, so it does not hold this activity, and its
        // debug mode follows the game's parameters.
        x.Ext.setDebug(parameters.isDebug());

        //切换语言
        NutsSDKConfig.setLanguage(parameters.getLanguage());

        //Facebook KeyHash检查
        NutsGameUtils.getKeyHash(activity);

        //初始化AIHelpSupport
        AiHelpManager.initAiHelp(activity, parameters);


        //初始化SDK
        SDKManager.getInstance().initSDK(activity, callback);
    }


    /**登录接口
     * @param activity
     * @param callback
     */
    public static void startNutsLogin(Activity activity,NutsLoginCallback callback){


        if(activity == null || callback == null){
            return;
        }

        // Stored in SDKManager before the init check, so paths that are not handed the callback
        // can still reach it; the guest login below is one such path.
        SDKManager.getInstance().setLoginCallback(callback);

        // 假如 SDK 未初始化 先进行初始化, 仅在失败时回调
        if(!SDKManager.getInstance().isInitStatus()){

            // On this retry, success does nothing, so the login is not resumed and the caller must
            // call startNutsLogin again. If no parameters were ever stored, the null check in
            // SDKInitialize reports the failure.
            SDKInitialize(activity, SDKManager.getInstance().getInitParameter(), new NutsInitCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    callback.onFail(errorCode, message);
                }
            });
            return;
        }
        // 调用登录接口
        TrackManager.pushLog(activity, 0,"");

        //从SDK 内容中读取用户信息
        if(SDKManager.getInstance().getUser() != null && !StringUtils.isEmpty(SDKManager.getInstance().getUser().getTicket())){

            //取出缓存中的用户信息
            User user = SDKManager.getInstance().getUser();

            showProgressMessage(activity, user.getSdkmemberType());

            SDKManager.getInstance().handleLoginAutoLogin(activity, user, callback);

        }else{

            //SDK 中没有缓存,从文件中读取用户信息
            String userInfo = NutsBase64.decode(FileUtils.readFile(activity));

            // For example, "facebook|T|Ann|42" splits into 4 fields, while an empty string still
            // splits into 1. That is why the check below also tests isEmpty.
            int length = userInfo.split("\\|").length;

            //存在文件缓存,解析缓存中的用户信息
            if (!userInfo.isEmpty() && length != 0 && (length >= 3 || SDKManager.getInstance().getUser() != null)) {

                // Fields are memberType|ticket|userName[|userId]. With fewer than 3 fields, no
                // user is built and the user already held by SDKManager is used; with none held,
                // a guest login runs below.
                if(length >= 3) {
                    User user = new User();
                    String[] uStrings = userInfo.split("\\|");
                    user.setSdkmemberType(uStrings[0]);
                    user.setTicket(uStrings[1]);
                    user.setUserName(uStrings[2]);

                    //解析UserID
                    if (length == 4) {
                        user.setUserId(uStrings[3]);
                    }

                    SDKManager.getInstance().setUser(user);
                }

                //取出缓存中的用户信息
                User user = SDKManager.getInstance().getUser();

                showProgressMessage(activity, user.getSdkmemberType());

                SDKManager.getInstance().handleLoginAutoLogin(activity, user, callback);

            }else{

                //文件也没有缓存内容，调用游客登录
                TrackManager.pushLog(activity, 1,"");

                // The guest account is keyed by the installation id, so the same install asks for
                // the same guest identity each time.
                SDKManager.getInstance().guestLogin(activity, Installations.id(activity));
            }

        }
    }


    /**
     * Picks a progress text by member type, ignoring case. An unrecognized type still shows the
     * progress indicator with an empty message, and a null type shows nothing.
     */
    private static void showProgressMessage(Activity activity, String memberType){

        if(activity == null || memberType == null){
            return;
        }

        String message = "";

        if(memberType.equalsIgnoreCase("android")){

            message = NutsLangConfig.getInstance().findMessage("guestlogin")+"...";

        }else if(memberType.equalsIgnoreCase("facebook")){

            message = NutsLangConfig.getInstance().findMessage("nutsplay_viewstring_signining_fb");

        }else if(memberType.equalsIgnoreCase("google")){

            message = NutsLangConfig.getInstance().findMessage("nutsplay_viewstring_signining");

        }else if(memberType.equalsIgnoreCase("account")) {

            message = NutsLangConfig.getInstance().findMessage("nutsplay_viewstring_signining");
        }

        //展示进度条
        SDKManager.getInstance().showProgress(activity, message);
    }


    /** 初始化SDK后自动登录
     *
     * @param activity
     * @param parameters:初始参数
     * @param callback
     */
    public static void SDKAutoLogin(final Activity activity, InitParameters parameters, final NutsLoginCallback callback){


        // With no callback there is no one to tell, so the call is dropped silently.
        if(callback == null){
            return;
        }
        if(activity == null || parameters == null){
            callback.onFail(Code.Error, "参数缺失");
            return;
        }

        // Unlike the init retry inside startNutsLogin, this chains the login onto a successful
        // initialization.
        SDKInitialize(activity, parameters, new NutsInitCallback() {
            @Override
            public void onSuccess() {

                startNutsLogin(activity, callback);
            }

            @Override
            public void onFailure(int errorCode, String message) {

                callback.onFail(errorCode,message);
            }
        });
    }

    /** 切换账号
     * @param activity
     * @param callback
     */
    public static void switchAccount(final Activity activity, NutsLoginCallback callback){

        if(callback == null){
            return;
        }

        // Unlike startNutsLogin, this does not try to initialize; it fails at once.
        if(!SDKManager.getInstance().isInitStatus()){
            callback.onFail(Code.Error, "请先初始化SDK");
            return;
        }

        // Stored because the login screen opened below is not handed the callback, so the result
        // of the switch can only come back through SDKManager.
        SDKManager.getInstance().setLoginCallback(callback);

        // A process-wide flag that is set before logout and before the screen opens; nothing here
        // resets it.
        NutsConstant.switchAccount = true;

        // The current user is backed up and cleared before the login screen opens.
        handleLogout();

        showLoginActivity(activity, "NUTS_SWITCH_ACCOUNT");
    }


    /**
     * OPEN_TYPE tells NutsLoginActivity which screen to show. Request code 0 is used for every
     * mode.
     */
    private static void showLoginActivity(Activity activity, String type){

        Intent intent = new Intent(activity, NutsLoginActivity.class);
        intent.putExtra("OPEN_TYPE", type);
        activity.startActivityForResult(intent,0);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }



    /** 注销
     * @param activity
     * @param logOutCallback
     */
    public synchronized static void NutsLogOut(Activity activity, LogOutCallback logOutCallback){

        // Synchronized on the class, so two logouts cannot interleave. The result reported is
        // always true.
        if(activity == null || logOutCallback == null){
            return;
        }

        handleLogout();
        logOutCallback.onResult(true);
    }


    /**
     * 对sdk注销消息的处理
     */
    private static void handleLogout() {

        //保存当前的用户信息
        SDKManager.getInstance().backupUser();

        //清空游戏缓存
        User user = new User();
        // An empty User is stored instead of null, so getUser stays non-null after logout.
        SDKManager.getInstance().setUser(user);

        //第三方平台注销
        LoginManager.getInstance().logOut();

        //SDK 状态更新
        SDKManager.getInstance().setLogin(false);
    }


    public static void updateLang(String language){

        // The language changes in both NutsSDKConfig and AIHelp; AIHelp gets its own form of the
        // language code, produced by getAIHelpLanguageAlia.
        NutsSDKConfig.setLanguage(language);

        AIHelpSupport.updateSDKLanguage(NutsGameUtils.getAIHelpLanguageAlia(language));
    }





    /**
     *  展示用户中心,需要先初始化,登录.
     *
     * @param activity
     */
    public static void showUserCenter(final Activity activity){

        // Failures go to standard output only, because this method has no callback.
        if(!SDKManager.getInstance().isInitStatus()){
            System.out.println("请先初始化SDK");
            return;
        }

        if(!SDKManager.getInstance().isLogin()){
            System.out.println("请先登录");
            return;
        }

        showLoginActivity(activity, "NUTS_USER_CENTER");

    }



    public static void startNutsPay(Activity activity,
                                    String serverId,
                                    String skuId,
                                    String gameExt,
                                    NutsPayCallback nutsPayCallback){

        // The click throttle is checked before the callback null check, so a throttled call gets
        // no callback at all.
        if (NutsGameUtils.isMultiClicks()) {
            System.out.println("频繁操作取消点击");
            return;
        }

        if (nutsPayCallback == null) {
            System.out.println("参数不全");
            return;
        }


        // 假如 SDK 未初始化 直接返回失败
        if(!SDKManager.getInstance().isInitStatus()){
            nutsPayCallback.onFail(Code.Error, "请先初始化SDK");
            return;
        }

        // 判断是否登录
        if(!SDKManager.getInstance().isLogin()){
            nutsPayCallback.onFail(Code.Error, "请先登录");
            return;
        }

        // The progress indicator is shown here and handed over to the order flow in
        // GooglePayManager. "inapp" marks a one-time product, while startSubscription passes
        // "subs".
        SDKManager.getInstance().showProgress(activity, NutsLangConfig.getInstance().findMessage("42"));

        // 进行支付
        GooglePayManager.getInstance().makeOrder(activity,
                serverId,
                skuId,
                gameExt,
                "inapp",
                nutsPayCallback);
    }

    /** 根据ProductId 批量查询本地商品信息
     * @param activity
     * @param skuList  商品id列表
     */
    public static void querySkuLocalPrice(Activity activity,
                                          ArrayList<String> skuList,
                                          NutsGetSkuDetailsCallback nutsGetSkuDetailsCallback){

        // This overload always queries the "inapp" type; the overload below takes the type from
        // the caller.
        if (NutsGameUtils.isMultiClicks()) {
            System.out.println("频繁操作取消点击");
            return;
        }

        if (nutsGetSkuDetailsCallback == null) {
            System.out.println("callback is null");
            return;
        }

        // 假如 SDK 未初始化 直接返回失败
        if(!SDKManager.getInstance().isInitStatus()){
            nutsGetSkuDetailsCallback.onFail(Code.Error, "请先初始化SDK");
            return;
        }


        // An empty list fails on the spot instead of making a query that could return nothing.
        if (skuList == null || skuList.size() == 0) {
            nutsGetSkuDetailsCallback.onFail(Code.Error, "skuList is null or skuList.size() == 0");
            return;
        }

        // 开始根据Type 类型查询商品
        GooglePayManager.getInstance().querySkuDetails(activity, skuList, "inapp", nutsGetSkuDetailsCallback);
    }

    /**
     * 根据ProductId 批量查询本地商品信息
     * @param activity
     * @param skuList  商品id列表
     * @param type
     */
    public static void querySkuLocalPrice(Activity activity,
                                          ArrayList<String> skuList,
                                          String type,
                                          NutsGetSkuDetailsCallback nutsGetSkuDetailsCallback){

        if (NutsGameUtils.isMultiClicks()) {
            System.out.println("频繁操作取消点击");
            return;
        }

        if (nutsGetSkuDetailsCallback == null) {
            System.out.println("callback is null");
            return;
        }

        // 假如 SDK 未初始化 直接返回失败
        if(!SDKManager.getInstance().isInitStatus()){
            nutsGetSkuDetailsCallback.onFail(Code.Error, "请先初始化SDK");
            return;
        }

        if (skuList == null || skuList.size() == 0) {
            nutsGetSkuDetailsCallback.onFail(Code.Error, "skuList is null or skuList.size() == 0");
            return;
        }

        // 开始根据Type 类型查询商品
        GooglePayManager.getInstance().querySkuDetails(activity, skuList, type, nutsGetSkuDetailsCallback);
    }


    public static void startSubscription(Activity activity,
                                         String serverId,
                                         String subId,
                                         String gameExt,
                                         NutsPayCallback nutsPayCallback){


        if (NutsGameUtils.isMultiClicks()) {
            System.out.println("频繁操作取消点击");
            return;
        }

        if (nutsPayCallback == null) {
            System.out.println("callback is null");
            return;
        }
        // 假如 SDK 未初始化 直接返回失败
        if(!SDKManager.getInstance().isInitStatus()){
            nutsPayCallback.onFail(Code.Error, "请先初始化SDK");
            return;
        }

        // 判断是否登录
        if(!SDKManager.getInstance().isLogin()){
            nutsPayCallback.onFail(Code.Error, "请先登录");
            return;
        }

        SDKManager.getInstance().showProgress(activity, NutsLangConfig.getInstance().findMessage("42"));

        //开始下单
        GooglePayManager.getInstance().makeOrder(activity,
                serverId,
                subId,
                gameExt,
                "subs",
                nutsPayCallback);
    }

    /**
     * Reports whether the current user is linked to Facebook. A "facebook" member type answers
     * true without a network call; otherwise the server is asked for the oauth source of the
     * ticket. The method returns without any callback when there is no user or no ticket, when the
     * response is null, or when the response cannot be parsed.
     */
    public static void isBindFacebook(Activity activity, BindFBCallback bindFBCallback){
        if(activity == null || bindFBCallback == null){
            return;
        }
        if(!SDKManager.getInstance().isInitStatus()){
            bindFBCallback.onFail(Code.Error, "请先初始化SDK");
            return;
        }

        User user = SDKManager.getInstance().getUser();
        if(user == null || user.getTicket().isEmpty()){
            return;
        }
        // An exact, case-sensitive match, whereas the server's oauthSource below is compared
        // ignoring case.
        if(user.getSdkmemberType().equals("facebook")){
            bindFBCallback.onSuccess(true);
        }else{
            String token = user.getTicket();
            if (token == null) {
                return;
            }
            APIManager.getInstance().getOauthInfo(new JsonCallback() {
                @Override
                public void onSuccess(String s) {
                    if (s == null) {
                        return;
                    }
                    GuestUserBean guestUserBean = GsonUtils.json2Bean(s, GuestUserBean.class);
                    if (guestUserBean == null) {
                        return;
                    }
                    // Only a success code is read as an answer; any other code is passed to onFail
                    // with the server's message.
                    if (guestUserBean.getCode() == Code.SUCCESS){
                        String source = guestUserBean.getData().getOauthSource();
                        if (source != null && source.equalsIgnoreCase("facebook")){
                            bindFBCallback.onSuccess(true);
                        } else{
                            bindFBCallback.onSuccess(false);
                        }
                    }else {
                        bindFBCallback.onFail(guestUserBean.getCode(), guestUserBean.getMessage());
                    }

                }

                @Override
                public void onFailure(int code, String msg) {
                    bindFBCallback.onFail(code, msg);
                }
            }, token);
        }


    }


    public static void bindEmail(final Activity activity, BindResultCallBack bindResultCallBack){

        if(activity == null || bindResultCallBack == null){
            return;
        }

        // Stored before the state checks, so later bind screens report through this callback.
        SDKManager.getInstance().setBindResultCallBack(bindResultCallBack);

        if(!SDKManager.getInstance().isInitStatus()){
            bindResultCallBack.onFail(Code.Error, "请先初始化SDK");
            return;
        }

        if(!SDKManager.getInstance().isLogin()){
            bindResultCallBack.onFail(Code.Error, "请先登录");
            return;
        }

        User user = SDKManager.getInstance().getUser();

        if(user == null){
            return;
        }

        // A guest ("android") account must first confirm a dialog before the NUTS_BIND_NUTS screen
        // opens; declining calls no callback. Every other account type goes straight to
        // NUTS_BIND_EMAIL.
        if(user.getSdkmemberType() != null && user.getSdkmemberType().equalsIgnoreCase("android")) {

            NutsGameUtils.showInfoDialog(activity, NutsLangConfig.getInstance().findMessage("30"), NutsLangConfig.getInstance().findMessage("nutsplay_viewstring_confirm"), new NutsDialogInfoCallback() {
                @Override
                public void onResult(boolean OK) {

                    if (OK) {

                        showLoginActivity(activity, "NUTS_BIND_NUTS");
                    }
                }
            });

        }else {

            showLoginActivity(activity, "NUTS_BIND_EMAIL");
        }
    }

    public static void bindFacebook(Activity activity, BindResultCallBack bindResultCallBack){

        if(activity == null || bindResultCallBack == null){
            return;
        }

        SDKManager.getInstance().setBindResultCallBack(bindResultCallBack);

        if(!SDKManager.getInstance().isInitStatus()){
            bindResultCallBack.onFail(Code.Error, "请先初始化SDK");
            return;
        }

        if(!SDKManager.getInstance().isLogin()){
            bindResultCallBack.onFail(Code.Error, "请先登录");
            return;
        }

        // An account that is already Facebook only gets a toast, and the bind callback is never
        // called.
        if(SDKManager.getInstance().getUser().getSdkmemberType().equals("facebook")){

            NutsToast.getInstance().ToastShow("You are already a facebook user.",3);
        }else{

            isBindFacebook(activity, new BindFBCallback() {
                @Override
                public void onSuccess(boolean isBindFB) {

                    // If the server already shows a Facebook link, success is reported without the
                    // Facebook login flow; otherwise FacebookManager binds and its success,
                    // failure or cancel is forwarded.
                    if(isBindFB){

                        NutsToast.getInstance().ToastShow(NutsLangConfig.getInstance().findMessage("bindFacebookSucess"),3);

                        bindResultCallBack.onSuccess();
                    }else{
                        FacebookManager.getInstance().bindFB(activity, new ResultCallBack() {
                            @Override
                            public void onSuccess(String userId) {
                                bindResultCallBack.onSuccess();
                            }

                            @Override
                            public void onFail(int code, String message) {
                                bindResultCallBack.onFail(code, message);
                            }

                            @Override
                            public void onCancel() {
                                bindResultCallBack.onCancel();
                            }
                        });
                    }
                }

                @Override
                public void onFail(int code, String message) {

                    bindResultCallBack.onFail(code, message);
                }
            });
        }
    }


    public static void sharePhoto(final Activity activity, final Uri uri){

        if(activity == null){
            NutsLogger.e("sharePhoto","activity == null");
            return;
        }

        if(uri == null){
            NutsLogger.e("sharePhoto", "uri == null");
            return;
        }

        // NutsLogger prints only when its isDebug flag is set, so the early exits above can be
        // silent.
        NutsLogger.e("sharePhoto",uri.toString());

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        // The chooser result comes back to the host activity under SHARE_PHOTO_REQUEST_CODE.
        activity.startActivityForResult(Intent.createChooser(intent, "SHARE VIA"), NutsConstant.SHARE_PHOTO_REQUEST_CODE);
    }


    public static void sharePhoto(final Activity activity, final String path){

        if(activity == null){
            NutsLogger.e("sharePhoto","activity == null");
            return;
        }

        if(path == null){
            NutsLogger.e("sharePhoto","path == null");
            return;
        }

        FileInputStream imgInputStream = null;
        try {
            // The file is decoded to a bitmap, copied into MediaStore, and then shared by the
            // content URI that insertImage returns.
            imgInputStream = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(imgInputStream);
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,null,null));
            NutsLogger.e("sharePhoto","path---" +path);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            activity.startActivityForResult(Intent.createChooser(intent, "SHARE VIA"), NutsConstant.SHARE_PHOTO_REQUEST_CODE);

        }catch (Exception e) {
            // Any failure, such as a missing file, is only printed and no chooser appears. The
            // finally block closes the stream on both paths.
            e.printStackTrace();
        } finally {
            if(imgInputStream != null) {
                try {
                    imgInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static void facebookShareUrl(Activity activity, String url, ShareResultCallBack shareResultCallBack){

        // Bad arguments are dropped silently, without calling the callback.
        if (activity == null || StringUtils.isEmpty(url) || shareResultCallBack == null){
            return;
        }
        FacebookManager.getInstance().facebookShareUrl(activity, url, shareResultCallBack);
    }




    public static void customerSupport(String playerName, String serverId, String userTags, JSONObject customData) {

        // This overload always passes true for showRobot; the five-argument overload lets the
        // caller choose.
        AiHelpManager.customerSupport(playerName, serverId, userTags, customData, true);
    }


    public static void showFAQs(String userName, String serverId, String userTags, JSONObject customData) {

        AiHelpManager.showFAQs(userName, serverId, userTags, customData, true);
    }

    public static void customerSupport(String playerName, String serverId, String userTags, JSONObject customData, boolean showRobot) {

        AiHelpManager.customerSupport(playerName, serverId, userTags, customData, showRobot);
    }

    public static void showFAQs(String userName, String serverId, String userTags, JSONObject customData, boolean showRobot) {

        AiHelpManager.showFAQs(userName, serverId, userTags, customData, showRobot);
    }

    public static void fetchUnreadMessage(final OnMessageCountArrivedCallback callback) {

        if(callback == null){
            return;
        }

        AiHelpManager.fetchUnreadMessage(callback);
    }




    /**
     * Forwards the host's resume event to SDKManager.
     */
    public static void onResume(){

        SDKManager.getInstance().onResume();
    }

}
