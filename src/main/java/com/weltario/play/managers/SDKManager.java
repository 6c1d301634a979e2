/*
 * Holds the SDK's shared session state and runs its login flows. One lazily created instance keeps
 * the current activity, the init parameters, the callbacks, the init and login flags and a single
 * progress dialog, while the logged-in User is kept in SPManager storage under "SDKDataUser". Each
 * login path (guest, account, third-party) sends an APIManager request whose JsonCallback parses a
 * bean. On a success code, ticket, name and id go to handleLogin or handleLoginAutoLogin, which
 * store the User, set isLogin and call the login callback. Failures are shown to the player,
 * passed to the callback and pushed through TrackManager.pushLog, and onResume checks purchases
 * only after initSDK has succeeded.
 */
package com.weltario.play.managers;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.weltario.play.activity.NutsLoginActivity;
import com.weltario.play.bean.GuestUserBean;
import com.weltario.play.bean.InitParameters;
import com.weltario.play.bean.LoginBean;
import com.weltario.play.bean.SDKInit;
import com.weltario.play.bean.User;
import com.weltario.play.callback.BindResultCallBack;
import com.weltario.play.callback.JsonCallback;
import com.weltario.play.callback.NutsInitCallback;
import com.weltario.play.callback.NutsLoginCallback;
import com.weltario.play.callback.ShareResultCallBack;
import com.weltario.play.fragment.AskPermissionAgainDialog;
import com.weltario.play.fragment.AskPermissionThirdDialog;
import com.weltario.play.network.GsonUtils;
import com.weltario.play.support.Code;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsLangConfig;
import com.weltario.play.support.NutsLogger;
import com.weltario.play.support.NutsSDKConfig;
import com.weltario.play.utils.FileUtils;
import com.weltario.play.utils.NutsBase64;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsToast;
import com.weltario.play.utils.sputil.SPManager;
import com.weltario.play.view.SDKProgressDialog;
import com.nutspower.commonlibrary.utils.LogUtils;
import com.nutspower.commonlibrary.utils.StringUtils;

public class SDKManager {

    private static String           TAG                 = SDKManager.class.getSimpleName();
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile SDKManager       INSTANCE       = null;
    /**
     * Set true only by initSDK after a success code; onResume skips the purchase check while it is
     * false.
     */
    private boolean                 initStatus          = false;
    /**
     * Held in memory only, so it starts false on each process start even when a User is still
     * stored in SPManager.
     */
    private boolean                 isLogin             = false;
    private int                     currentPage         = 0;
    /**
     * At most one dialog is kept: showProgress reuses it, and hideProgress drops the reference so
     * the next show builds a fresh one.
     */
    private SDKProgressDialog       progressDialog;
    /**
     * Used as the context for all SPManager user storage and for checkPay, so setActivity has to
     * run before getUser, setUser, the guest counter or checkPay are used.
     */
    private Activity                activity;
    private InitParameters          initParameter;
    private NutsLoginCallback       loginCallback;
    private ShareResultCallBack     shareResultCallBack;
    private BindResultCallBack      bindResultCallBack;
    /**
     * Holds the auto-login welcome text; the delayed runnable in handleLoginAutoLogin reads this
     * field when it runs, not at the moment the text was chosen.
     */
    private String                  msg="";

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public BindResultCallBack getBindResultCallBack() {
        return bindResultCallBack;
    }

    public void setBindResultCallBack(BindResultCallBack bindResultCallBack) {
        this.bindResultCallBack = bindResultCallBack;
    }

    public ShareResultCallBack getShareResultCallBack() {
        return shareResultCallBack;
    }

    public void setShareResultCallBack(ShareResultCallBack shareResultCallBack) {
        this.shareResultCallBack = shareResultCallBack;
    }

    public NutsLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public void setLoginCallback(NutsLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public InitParameters getInitParameter() {
        return initParameter;
    }

    public void setInitParameter(InitParameters initParameter) {
        this.initParameter = initParameter;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The unsynchronized first check skips the lock once the instance exists; the second check
     * inside the lock keeps two threads that both saw null from creating two instances.
     */
    public static SDKManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SDKManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SDKManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Persists the counter in SPManager under the key "SDKAutoGuetsCOunt"; getGuestLoginCount
     * returns 0 when nothing has been stored yet.
     */
    public void setGuestLoginCount(int currentCount) {
        SPManager.getInstance(getActivity()).putInt("SDKAutoGuetsCOunt",currentCount);
    }

    public int getGuestLoginCount() {
        return SPManager.getInstance(getActivity()).getInt("SDKAutoGuetsCOunt",0);
    }
    /**
     * Reads the stored User back on every call instead of caching it, so it returns null until
     * setUser has stored one.
     */
    public User getUser() {
        return (User)SPManager.getInstance(getActivity()).getBean("SDKDataUser");
    }

    /**
     * Stores the bean first, then writes a Base64 line through FileUtils for a non-null user with
     * a non-empty ticket. Any exception, including one from a null ticket, is swallowed, so the
     * SPManager write may have happened while the file write did not.
     */
    public void setUser(User user) {
        try {
            SPManager.getInstance(getActivity()).putBean("SDKDataUser",user);
            if(user!=null){
                if (!user.getTicket().isEmpty()) {
                    // Fields are joined with '|': type "account", ticket "T1", name "bob" and id
                    // "42" give "account|T1|bob|42" before encoding, the same layout handleLogin
                    // writes.
                    String data=user.getSdkmemberType()+"|"+user.getTicket()+"|"+user.getUserName()+"|"+user.getUserId();
                    data= NutsBase64.encode(data);
                    FileUtils.write2File(this.activity,data);
                }
            }
        }catch (Exception e) {
        }
    }

    /**
     * A separate slot, "SDKDataUserTemp", lets backupUser park a user and restoreUser bring it
     * back without touching the main slot.
     */
    public User getTempUser() {
        return (User)SPManager.getInstance(getActivity()).getBean("SDKDataUserTemp");
    }

    public void setTempUser(User user) {
        SPManager.getInstance(getActivity()).putBean("SDKDataUserTemp",user);
    }

    /**
     * Copies only when a user exists, so an earlier backup is kept rather than overwritten with
     * null.
     */
    public void backupUser() {
        if (getUser()!=null) {
            setTempUser(getUser());
        }
    }

    /**
     * Restoring also marks the session logged in and goes through setUser, so the file line is
     * written again when the ticket is non-empty.
     */
    public void restoreUser() {
        if (getTempUser()!=null) {
            setLogin(true);
            setUser(getTempUser());
        }
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isInitStatus() {
        return initStatus;
    }

    public void setInitStatus(boolean initStatus) {
        this.initStatus = initStatus;
    }
    /**
     * Reuses any existing dialog, so the "Loading..." text applies only when no dialog exists yet;
     * errors while creating or showing are printed and ignored.
     */
    public void showProgress(final Activity activity) {
        try {
            if (progressDialog == null) {
                progressDialog = SDKProgressDialog.createProgressDialog(activity, "Loading...");
            }
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
                progressDialog.setCancelable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * If a dialog already exists, its earlier text stays, because msg is used only when the dialog
     * is created.
     */
    public void showProgress(final Activity activity, final String msg) {
        try {
            if (progressDialog == null) {
                progressDialog = SDKProgressDialog.createProgressDialog(activity, msg);
            }
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
                progressDialog.setCancelable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The getWindow check skips a dialog without a window; in that case the reference is kept and
     * the next showProgress reuses it.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.getWindow() != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Sends the init request and sets initStatus from the answer; initCallback gets one onSuccess
     * or onFailure per answer, but an empty or unparseable response returns without calling
     * either.
     */
    public void initSDK(final Activity context, final NutsInitCallback initCallback){
        APIManager.getInstance().NutsInit(new JsonCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (response != null && !StringUtils.isEmpty(response)) {
                            SDKInit baseInit = GsonUtils.json2Bean(response,SDKInit.class);
                            if (baseInit == null) {
                                return;
                            }
                            // On a success code, the server data sets the access token, whether
                            // the two social login options are shown and the logger's debug mode,
                            // all before initStatus turns true.
                            if (baseInit.getCode() == Code.SUCCESS) {//有效请求
                                NutsSDKConfig.setToken(baseInit.getData().getAccessToken());
                                NutsSDKConfig.setIsShowGoogleLogin(baseInit.getData().isShowGoogleLogin());
                                NutsSDKConfig.setIsShowFacebookLogin(baseInit.getData().isShowFacebookLogin());
                                // Only the value 1 turns debug logging on; any other value turns
                                // it off, so a later init can switch it off again.
                                if (baseInit.getData().getDebugMark() ==1) {
                                    NutsLogger.isDebug = true;
                                } else {
                                    NutsLogger.isDebug = false;
                                }
                                setInitStatus(true);

                                // The callback runs before the permission check, so the game
                                // learns of success even when permission dialogs follow.
                                initCallback.onSuccess();
                                FileUtils.checkPermission(context);
                            }else {

                                setInitStatus(false);
                                initCallback.onFailure(baseInit.getCode(),baseInit.getMessage());

                            }
                        }
                    }

                    @Override
                    public void onFailure(int code,String error) {
                        // Transport failures are reported with Code.NET_ERROR instead of the
                        // received code, and a localized init error toast is shown.
                        setInitStatus(false);
                        initCallback.onFailure(Code.NET_ERROR,error);
                        NutsToast.getInstance().ToastShow(NutsLangConfig.getInstance().findMessage("sdk_initial_error"),4);
                    }
                });
    }

    /**
     * Shows the signing-in dialog and requests a guest login for the given UUID, then fetches the
     * profile for the returned ticket; the dialog is later hidden by handleLogin or by a failure
     * branch.
     */
    public void guestLogin(final Activity activity,String UUID) {
        getInstance().showProgress(activity, NutsLangConfig.getInstance().findMessage("nutsplay_viewstring_signining"));
        APIManager.getInstance().NutsGuestLogin(new JsonCallback() {
            @Override
            public void onSuccess(String response) {
                if (response != null && !StringUtils.isEmpty(response)) {
                    TrackManager.pushLog(activity, 4, response);
                    LoginBean loginBean = GsonUtils.json2Bean(response,LoginBean.class);
                    if (loginBean == null) {
                        return;
                    }
                    if (loginBean.getCode() == Code.SUCCESS && loginBean.getData()!=null) {
                        // Guest logins pass "android" both as user type and as oauth source, so
                        // handleLogin later picks the guest welcome text; the UUID goes on as the
                        // oauth id.
                        requestUserInfo(activity,"android",loginBean.getData().getTicket(),
                                UUID,"android",getLoginCallback());
                    }else {
                        // Hides the dialog before showing the server message, then tells the
                        // stored login callback; the failure log is pushed only when a callback is
                        // set.
                        getInstance().hideProgress();
                        NutsGameUtils.showServiceInfo(loginBean.getCode(),loginBean.getMessage());
                        if (getLoginCallback() !=null){
                            getLoginCallback().onFail(loginBean.getCode(),loginBean.getMessage());
                            TrackManager.pushLog(activity, 18, "guest login fail:" + loginBean.getCode());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code,String error) {
                if (getLoginCallback() !=null){
                    getLoginCallback().onFail(code,error);
                    TrackManager.pushLog(activity, 18, "guest login fail:"+code+error);
                }
                getInstance().hideProgress();
            }
        },UUID);
    }


    /**
     * Returns silently when account or password is empty, so no callback is called in that case.
     */
    public void NutsLogin(final Activity activity,final String account,final String psw) {
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(psw)) {
            return;
        }

        APIManager.getInstance().NutsLogin(new JsonCallback() {
            @Override
            public void onSuccess(String response) {
                if (StringUtils.isEmpty(response)) {
                    return;
                }
                LoginBean loginBean = GsonUtils.json2Bean(response,LoginBean.class);
                if (loginBean == null) {
                    return;
                }
                if (loginBean.getCode() == Code.SUCCESS) {
                    // Account and password are saved under "LastLoginUserName" and "LastLoginPsw"
                    // only after a success code, so a failed attempt keeps the previous pair.
                    SPManager.getInstance(activity).putString("LastLoginUserName",account);
                    SPManager.getInstance(activity).putString("LastLoginPsw",psw);
                    TrackManager.pushLog(SDKManager.this.getActivity(), 11, response);
                    // The typed account becomes the user name and "account" the type, which
                    // selects the welcome text with the name appended.
                    handleLogin(activity,"account",loginBean.getData().getTicket(),
                            account,""+loginBean.getData().getUserid(),getLoginCallback());
                }else {
                    getInstance().hideProgress();
                    NutsGameUtils.showServiceInfo(loginBean.getCode(),loginBean.getMessage());
                    TrackManager.pushLog(activity, 18, "nuts login fail:"+loginBean.getCode());
                    if (getLoginCallback() !=null){
                        getLoginCallback().onFail(loginBean.getCode(),loginBean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code,String error) {
                getInstance().hideProgress();
                if (getLoginCallback() !=null){
                    getLoginCallback().onFail(code,error);
                    TrackManager.pushLog(activity, 18, "nuts login fail:"+code+error);
                }
            }
        },account,psw);
    }

    /**
     * Takes its callback as a parameter instead of using the stored login callback, and neither
     * shows nor hides the progress dialog.
     */
    public void sdkLoginThirdAccount(final Activity activity,final String oauthId,
                                     final String thirdName,final String oauthSource,
                                     final NutsLoginCallback loginCallBack) {
        if (oauthId == null || oauthSource == null) {
            return;
        }

        APIManager.getInstance().NutsOauthOther(new JsonCallback() {
            @Override
            public void onSuccess(String response) {
                // Only null is rejected here; an empty string goes on to json2Bean, and a null
                // result from it returns at the next check.
                if (response == null) {
                    return;
                }
                LoginBean loginBean = GsonUtils.json2Bean(response,LoginBean.class);
                if (loginBean == null) {
                    return;
                }
                if (loginBean.getCode() == Code.SUCCESS){
                    TrackManager.pushLog(activity, 16, response);
                    // oauthSource becomes the user type, so only "facebook" or "google" (in any
                    // case) get their own welcome text in handleLogin, while other sources get the
                    // generic one; thirdName is stored as the user name.
                    handleLogin(activity,oauthSource,loginBean.getData().getTicket(),
                            thirdName,""+loginBean.getData().getUserid(),loginCallBack);
                }else {
                    NutsGameUtils.showServiceInfo(loginBean.getCode(),loginBean.getMessage());
                    TrackManager.pushLog(activity, 18, oauthSource+" login fail:"+loginBean.getCode());
                    if (loginCallBack !=null){
                        loginCallBack.onFail(loginBean.getCode(),loginBean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code,String error) {
                if (loginCallBack !=null){
                    loginCallBack.onFail(code,error);
                    TrackManager.pushLog(activity, 18, oauthSource+" login fail:"+code+error);
                }
            }
        }, oauthId, oauthSource);
    }


    /**
     * Second step of guest login: fetches the account name and id for a ticket, then calls
     * handleLogin with the given type; of its branches, only the network failure branch hides the
     * dialog.
     */
    private void requestUserInfo(final Activity activity,final String userType,final String ticket,
                                 String oauthId,final String oauthSource,final NutsLoginCallback callback) {
        APIManager.getInstance().getUserInfo(new JsonCallback() {
            @Override
            public void onSuccess(String response) {
                if (response!=null && !StringUtils.isEmpty(response)) {
                    GuestUserBean guestUserBean = GsonUtils.json2Bean(response,GuestUserBean.class);
                    if (guestUserBean == null) {
                        return;
                    }
                    if (guestUserBean.getCode() == Code.SUCCESS) {
                        // The numeric id becomes a String by concatenation with "", matching the
                        // User bean's string fields.
                        handleLogin(activity,userType,ticket,guestUserBean.getData().getAccount(),""+guestUserBean.getData().getId(),callback);
                    }else {
                        NutsGameUtils.showServiceInfo(guestUserBean.getCode(),guestUserBean.getMessage());
                        if (callback!=null){
                            callback.onFail(guestUserBean.getCode(),guestUserBean.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code,String error) {
                getInstance().hideProgress();
                if (callback!=null){
                    callback.onFail(code,error);
                    TrackManager.pushLog(activity, 18, oauthSource+" requestUserInfo fail:"+code+error);
                }
            }
        }, ticket, oauthId, oauthSource);
    }

    //记录数据
    public void handleLogin(final Activity activity,String userType,final String ticket,final String userName,
                            final String userId,final NutsLoginCallback callback){
        // A null userType returns before anything is done. A new login is recorded only when no
        // stored user has a ticket; otherwise the method just closes the dialog and the login
        // activity, and the callback is not called. For a new login it writes the Base64 line,
        // stores the User, runs login tracking, sets isLogin and calls the callback at once; one
        // second later it hides the dialog, shows the welcome toast and finishes
        // NutsLoginActivity.
        if (userType==null){
            return;
        }
        // The text is picked by case-insensitive match on the type: "ACCOUNT" with name "bob"
        // gives the "welcom" message followed by "bob", and an unknown type gets "nutsgood".
        String messages="";
        if(userType.equalsIgnoreCase("android")){
            messages= NutsLangConfig.getInstance().findMessage("welcom_guest");
        }else if(userType.equalsIgnoreCase("facebook")){
            messages= NutsLangConfig.getInstance().findMessage("welcomfacebook");
        }else if(userType.equalsIgnoreCase("google")){
            messages=NutsLangConfig.getInstance().findMessage("welcom");
        }else if(userType.equalsIgnoreCase("account")){
            messages=NutsLangConfig.getInstance().findMessage("welcom")+userName;
        }else {
            messages= NutsLangConfig.getInstance().findMessage("nutsgood");
        }
        if (getUser()==null || StringUtils.isEmpty(getUser().getTicket())){
            //记录登录日志
            String data=userType+"|"+ticket+"|"+userName+"|"+userId;
            // setUser below writes the same line again when the ticket is non-empty.
            FileUtils.write2File(activity,NutsBase64.encode(data));
            User user=new User();
            user.setTicket(ticket);
            user.setSdkmemberType(userType);
            user.setUserName(userName);
            user.setUserId(userId);
            setUser(user);
            // loginTracking also runs a purchase check through checkPay.
            TrackManager.getInstance().loginTracking(activity);
            // Copied to a final local so the anonymous Runnable can read it.
            final String finalMessages = messages;
            final Bundle bundle=new Bundle();
            bundle.putString("NUTS_USER_TYPE", userType);
            bundle.putString("NUTS_USER_TICKET", ticket);

            setLogin(true);
            if (callback!=null){
                TrackManager.pushLog(activity, 5, ticket);
                callback.onSuccess(bundle);
            }
            // new Handler() binds to the calling thread's Looper, so this code must run on a
            // thread that has one.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    getInstance().hideProgress();
                    NutsToast.getInstance().ToastShow(finalMessages,2);
                    getInstance().finishActivity(activity);
                }
            }, 1000);

        }else {
            getInstance().hideProgress();
            finishActivity(activity);
        }

    }
    //自动登录
    public void handleLoginAutoLogin(final Activity activity,User user,final NutsLoginCallback callback) {
        // Reuses an already known user. Unlike handleLogin, it stores the given user
        // unconditionally and writes no Base64 line itself (setUser does when the ticket is
        // non-empty), and it waits 1.5 seconds before calling the callback along with the toast.
        if (user==null) {
            return;
        }
        setUser(user);
        // The user is already stored at this point, but without a type the method returns without
        // setting isLogin or calling the callback.
        if (user.getSdkmemberType()==null){
            return;
        }
        String userName = "";
        // Names ending in "android" are left out of the welcome text; for the "account" type, any
        // other name is appended after "welcom".
        if (!user.getUserName().endsWith("android")) {
            userName = user.getUserName();
        }

        // Unlike handleLogin, the social and account texts append the "comenuts" message; type
        // "google", for example, gives "welcom" followed by "comenuts".
        if (user.getSdkmemberType().equalsIgnoreCase("android")){
            msg=NutsLangConfig.getInstance().findMessage("welcom_guest");
        }else if (user.getSdkmemberType().equalsIgnoreCase("facebook")) {
            msg=NutsLangConfig.getInstance().findMessage("welcomfacebook")+
                    NutsLangConfig.getInstance().findMessage("comenuts");
        }else if (user.getSdkmemberType().equalsIgnoreCase("google")){
            msg=NutsLangConfig.getInstance().findMessage("welcom")+
                    NutsLangConfig.getInstance().findMessage("comenuts");
        }else if (user.getSdkmemberType().equalsIgnoreCase("account")){
            msg=NutsLangConfig.getInstance().findMessage("welcom")+userName+
                    NutsLangConfig.getInstance().findMessage("comenuts");
        }else {
            msg=NutsLangConfig.getInstance().findMessage("nutsgood");
        }

        TrackManager.getInstance().loginTracking(activity);
        final Bundle bundle = new Bundle();
        bundle.putString("NUTS_USER_TYPE",user.getSdkmemberType());
        bundle.putString("NUTS_USER_TICKET", user.getTicket());
        // isLogin turns true at once while the callback fires only after the delay, so isLogin()
        // can return true before the game hears of the login.
        setLogin(true);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getInstance().hideProgress();
                NutsToast.getInstance().ToastShow(msg,2);
                if (callback!=null){
                    callback.onSuccess(bundle);
                    // The Runnable may read the parameter user because it is never reassigned,
                    // which makes it effectively final.
                    TrackManager.pushLog(activity, 3, user.getTicket());
                }
            }
        }, 1500);
    }

    /**
     * Only NutsLoginActivity is closed; any other activity passed in stays open, and null is
     * ignored.
     */
    private void finishActivity(Activity activity){
        if (null==activity){
            return;
        }

        if(activity instanceof NutsLoginActivity){
            activity.finish();
        }
    }

    /**
     * Uses the stored activity and asks GooglePayManager for "inapp" purchases, passing false and
     * an empty string as the other arguments.
     */
    public void checkPay(){
        GooglePayManager.getInstance().queryPurchase(activity,false,"","inapp");
    }

    /**
     * Only the first result is read, so when several permissions are requested the decision rests
     * on grantResult[0] alone.
     */
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permission, int[] grantResult){
        // An interrupted request answers with no results: nothing was granted or refused.
        if (grantResult.length == 0) {
            return;
        }
        switch (requestCode){
            // first permission request
            case NutsConstant.permission_request_code:{
                if (grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.d(TAG, "首次申请权限同意");
                } else {
                    LogUtils.d(TAG, "首次申请权限拒绝");
                    // The deny counter is shared by both request codes. A stored 0 becomes 1 and
                    // shows the ask-again dialog; a stored 1 or more becomes 2 or more and shows
                    // the third dialog.
                    int denyPermission = SPManager.getInstance(context).getInt("key_permission_deny_two",0);
                    denyPermission++;
                    if (denyPermission >= 2) {
                        AskPermissionThirdDialog.Builder mAskPermissionBuilder = new AskPermissionThirdDialog.Builder(context);
                        mAskPermissionBuilder.create().show();
                    } else {
                        AskPermissionAgainDialog.Builder mAskPermissionBuilder = new AskPermissionAgainDialog.Builder(context);
                        mAskPermissionBuilder.create().show();
                    }
                    // Saved after the dialog is shown, so the next denial sees the raised count.
                    SPManager.getInstance(context).putInt("key_permission_deny_two",denyPermission);
                }
                break;
            }
            // repeated permission request
            case NutsConstant.permission_request_code_2:{
                if (grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.d(TAG, "再次申请权限同意");
                }else {
                    LogUtils.d(TAG, "再次申请权限拒绝");
                    // A denial on the repeated request always shows the third dialog, whatever the
                    // counter, and then raises the counter by one.
                    AskPermissionThirdDialog.Builder mAskPermissionBuilder = new AskPermissionThirdDialog.Builder(context);
                    mAskPermissionBuilder.create().show();
                    int denyPermissiontwo = SPManager.getInstance(context).getInt("key_permission_deny_two",0);
                    denyPermissiontwo++;
                    SPManager.getInstance(context).putInt("key_permission_deny_two",denyPermissiontwo);
                }
                break;
            }
        }
    }


    /**
     * Before init has succeeded, resume only prints a line; afterwards it also triggers a purchase
     * check.
     */
    public void onResume(){
        System.out.println("重新返回游戏onResume()");
        if(!isInitStatus()){
            return;
        }
        checkPay();
    }
}
