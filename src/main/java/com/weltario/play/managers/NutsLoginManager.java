/*
 * Starts Facebook and guest logins and holds the third-party login listeners as a singleton. Both
 * facebookLogin overloads open NutsFacebookActivity and store an FbLoginListener on this instance
 * for whoever delivers the Facebook result. One overload turns that result into an SDK account
 * login; the other hands the Facebook id straight to the caller. Guest login uses the installation
 * id.
 */
package com.weltario.play.managers;

import android.app.Activity;

import com.weltario.play.activity.NutsFacebookActivity;
import com.weltario.play.callback.FbLoginListener;
import com.weltario.play.callback.GoogleLoginListener;
import com.weltario.play.callback.NutsLoginCallback;
import com.weltario.play.callback.ResultCallBack;
import com.weltario.play.facebook.FacebookUser;
import com.weltario.play.utils.Installations;
import com.weltario.play.utils.NutsToast;
import com.nutspower.commonlibrary.utils.StringUtils;

public class NutsLoginManager {

    /**
     * Volatile for the double-checked locking in getInstance, so other threads see a fully built
     * instance.
     */
    private volatile static NutsLoginManager INSTANCE;

    public FbLoginListener fbloginListener;
    public GoogleLoginListener googleLoginListener;

    public NutsLoginManager() {
    }

    public static NutsLoginManager getInstance() {
        if (INSTANCE == null) {
            synchronized (NutsLoginManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NutsLoginManager();

                }
            }
        }
        return INSTANCE;
    }

    public FbLoginListener getFBLoginListener() {
        return fbloginListener;
    }

    public void setFBLoginListener(FbLoginListener fbloginListener) {
        this.fbloginListener = fbloginListener;
    }

    public GoogleLoginListener getGoogleLoginListener() {
        return googleLoginListener;
    }

    public void setGoogleLoginListener(GoogleLoginListener googleLoginListener) {
        this.googleLoginListener = googleLoginListener;
    }

    /**
     * On success it pushes a tracking log with the Facebook id and logs into the SDK with that id
     * as a "facebook" account. Failure and cancel hide progress and reach loginCallBack, and a
     * non-empty error is also toasted. A null activity or callback does nothing.
     */
    public void facebookLogin(final Activity activity, final NutsLoginCallback loginCallBack) {
        if (activity != null && loginCallBack != null) {
            // The listener field is replaced on each call, so only the most recent login receives
            // the Facebook result.
            AppManager.startActivity(NutsFacebookActivity.class);
            setFBLoginListener(new FbLoginListener() {
                @Override
                public void onSuccess(FacebookUser user) {
                    TrackManager.pushLog(activity,13,user.getId());
                    SDKManager.getInstance().sdkLoginThirdAccount(activity, user.getId(), user.getName(), "facebook",loginCallBack);
                }

                @Override
                public void onFailure(int code, String error) {
                    TrackManager.pushLog(activity,14,error);
                    SDKManager.getInstance().hideProgress();
                    if (error != null && !error.isEmpty()) {
                        NutsToast.getInstance().ToastShow(error,3);
                    }
                    loginCallBack.onFail(code, error);
                }

                @Override
                public void onCancel() {
                    TrackManager.pushLog(activity,15,"");
                    SDKManager.getInstance().hideProgress();
                    loginCallBack.onCancel();
                }
            });
        }
    }
    /**
     * Variant that passes only the Facebook id to resultCallBack, with no SDK login, tracking or
     * progress handling; an empty id produces no callback at all.
     */
    public void facebookLogin(final Activity activity, final ResultCallBack resultCallBack) {
        if (activity != null && resultCallBack != null) {
            AppManager.startActivity(NutsFacebookActivity.class);
            setFBLoginListener(new FbLoginListener() {
                @Override
                public void onSuccess(FacebookUser user) {
                    if (!StringUtils.isEmpty(user.getId())){
                        resultCallBack.onSuccess(user.getId());
                    }
                }

                @Override
                public void onFailure(int code, String error) {
                    resultCallBack.onFail(code, error);
                }

                @Override
                public void onCancel() {
                    resultCallBack.onCancel();
                }
            });
        }
    }

    /**
     * Guest login sends the installation id from Installations.id as the account id, with "guest"
     * and "android" as the name and type arguments.
     */
    public void visitorLogin(Activity activity,NutsLoginCallback nutsLoginCallback){
        String id = Installations.id(activity);
        SDKManager.getInstance().sdkLoginThirdAccount(activity, id, "guest", "android",nutsLoginCallback);
    }
}
