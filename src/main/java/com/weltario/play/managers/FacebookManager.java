/*
 * Binds a Facebook login to the current SDK account and opens a Facebook share screen. bindFB
 * shows a progress dialog and runs the Facebook login through NutsLoginManager. It then sends the
 * login data and the cached user's ticket to APIManager. When the server replies, it hides the
 * dialog, may show a toast, may update the cached User, and reports to the caller's
 * ResultCallBack. facebookShareUrl stores the share callback on SDKManager and then starts
 * NutsFacebookActivity with the URL.
 */
package com.weltario.play.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.weltario.play.activity.NutsFacebookActivity;
import com.weltario.play.bean.SuccessBean;
import com.weltario.play.bean.User;
import com.weltario.play.callback.JsonCallback;
import com.weltario.play.callback.ResultCallBack;
import com.weltario.play.callback.ShareResultCallBack;
import com.weltario.play.network.GsonUtils;
import com.weltario.play.support.Code;
import com.weltario.play.support.NutsLangConfig;
import com.weltario.play.support.NutsLogger;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsToast;
import com.nutspower.commonlibrary.utils.StringUtils;

public class FacebookManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static FacebookManager INSTANCE;

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static FacebookManager getInstance() {
        if (INSTANCE == null) {
            synchronized (FacebookManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FacebookManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Each path through the nested callbacks hides the progress dialog shown here. If the login
     * succeeds with empty data, resultCallBack is not called at all.
     */
    public void bindFB(final Activity context, final ResultCallBack resultCallBack) {
        SDKManager.getInstance().showProgress(context, "");
        NutsLoginManager.getInstance().facebookLogin(context, new ResultCallBack() {
            @Override
            public void onSuccess(String data) {
                NutsLogger.d("fb:" + data);
                if (StringUtils.isEmpty(data)) {
                    SDKManager.getInstance().hideProgress();
                    return;
                }

                // Passes the login data, the cached user's ticket and the type string "facebook"
                // to the bind request.
                APIManager.getInstance().NutsBindFacebook(new JsonCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The progress dialog is hidden on every server reply. An empty or
                        // unparsable reply is reported to resultCallBack as code 3.
                        SDKManager.getInstance().hideProgress();
                        if (StringUtils.isEmpty(response)) {
                            resultCallBack.onFail(Code.Error, response);
                            return;
                        }
                        // The raw reply is logged under event 19 before parsing, so replies that
                        // fail to parse are logged too.
                        TrackManager.pushLog(context, 19, response);

                        SuccessBean bean = GsonUtils.json2Bean(response, SuccessBean.class);

                        // A null bean is handled the same way as an empty reply.
                        if (bean == null) {
                            resultCallBack.onFail(Code.Error, response);
                            return;
                        }

                        // A new bind and an already-bound account end the same way. Both set the
                        // cached User's member type to "facebook" and report success with an empty
                        // string. They differ only in the toast message key and the number passed
                        // with it, 2 or 3.
                        if (bean.getCode() == Code.SUCCESS) {//绑定成功
                            User mUser = SDKManager.getInstance().getUser();
                            mUser.setSdkmemberType("facebook");
                            SDKManager.getInstance().setUser(mUser);
                            NutsToast.getInstance().ToastShow(NutsLangConfig.getInstance().findMessage("bindFacebookSucess"), 2);
                            resultCallBack.onSuccess("");
                        } else if (bean.getCode() == Code.STATUS_ACCOUNT_BOUND) {//fb已绑定
                            User mUser = SDKManager.getInstance().getUser();
                            mUser.setSdkmemberType("facebook");
                            SDKManager.getInstance().setUser(mUser);
                            NutsToast.getInstance().ToastShow(NutsLangConfig.getInstance().findMessage("51"), 3);
                            resultCallBack.onSuccess("");
                        } else if (bean.getCode() == Code.STATUS_THIRD_ACCOUNT_USED) {//fb帐号被占用
                            NutsToast.getInstance().ToastShow(NutsLangConfig.getInstance().findMessage("nuts_fb_bound"), 3);
                            resultCallBack.onFail(bean.getCode(), bean.getMessage());
                        } else {
                            // Any other server code is shown through showServiceInfo and then
                            // forwarded to the caller.
                            NutsGameUtils.showServiceInfo(bean.getCode(), bean.getMessage());
                            resultCallBack.onFail(bean.getCode(), bean.getMessage());
                        }
                    }

                    // A request failure is shown and forwarded in the same way as a failed login.
                    @Override
                    public void onFailure(int code, String error) {
                        SDKManager.getInstance().hideProgress();
                        NutsGameUtils.showServiceInfo(code, error);
                        resultCallBack.onFail(code, error);
                    }
                }, data, SDKManager.getInstance().getUser().getTicket(), "facebook");
            }

            @Override
            public void onFail(int code, String error) {
                SDKManager.getInstance().hideProgress();
                NutsGameUtils.showServiceInfo(code, error);
                resultCallBack.onFail(code, error);
            }

            // A cancelled login shows nothing to the user and only forwards the cancel.
            @Override
            public void onCancel() {
                SDKManager.getInstance().hideProgress();
                resultCallBack.onCancel();
            }
        });
    }


    /**
     * 调用Facebook的分享方法
     */
    public void facebookShareUrl(Context context, String shareUrl, ShareResultCallBack shareResultCallBack) {
        // A null callback or an empty URL makes this return without starting anything or storing
        // the callback.
        if (shareResultCallBack == null || StringUtils.isEmpty(shareUrl)) {
            return;
        }
        // The callback is stored before the activity starts, so it is already set when
        // NutsFacebookActivity runs.
        SDKManager.getInstance().setShareResultCallBack(shareResultCallBack);

        Intent intent = new Intent(context, NutsFacebookActivity.class);
        intent.putExtra("share_url", shareUrl);
        intent.putExtra("OPEN_TYPE", "share_url");
        context.startActivity(intent);
    }
}
