/*
 * Builds each page by looking up layouts, views and texts by resource name, wires buttons to
 * APIManager and SDKManager calls, and routes server answers through Reply. Every page change goes
 * through show(), which records the page, swaps the layout and binds the back or close button
 * again. Account successes end in SDKManager.handleLogin, and bind successes end in bindSucceeded
 * and the game's bind callback. When the screen goes away, closed() reports to the game at most
 * once, based on how the screen was opened and whether the login or bind finished.
 */
package com.weltario.play.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weltario.play.bean.LoginBean;
import com.weltario.play.bean.SuccessBean;
import com.weltario.play.bean.User;
import com.weltario.play.callback.BindResultCallBack;
import com.weltario.play.callback.JsonCallback;
import com.weltario.play.callback.NutsLoginCallback;
import com.weltario.play.managers.APIManager;
import com.weltario.play.managers.NutsLoginManager;
import com.weltario.play.managers.SDKManager;
import com.weltario.play.managers.TrackManager;
import com.weltario.play.network.GsonUtils;
import com.weltario.play.support.Code;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.NutsLangConfig;
import com.weltario.play.support.NutsSDKConfig;
import com.weltario.play.utils.Installations;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsResUtils;
import com.weltario.play.utils.NutsToast;
import com.weltario.play.utils.sputil.SPManager;
import com.nutspower.commonlibrary.utils.StringUtils;

/**
 * The SDK's own screens. OPEN_TYPE picks the first page: NUTS_SWITCH_ACCOUNT (the default) the
 * login choice, NUTS_USER_CENTER the user center, NUTS_BIND_EMAIL and NUTS_BIND_NUTS the two bind
 * flows. Each page is one layout, and SDKManager's current page follows the page shown.
 */
public class NutsLoginActivity extends Activity {

    /**
     * Holds the OPEN_TYPE the screen was opened with, set to NUTS_SWITCH_ACCOUNT when it is absent
     * or unknown. closed() and goesBackToChoose both decide by this value.
     */
    private String openType;
    /**
     * The Page_ id shown now; onDestroy compares it with SDKManager's current page.
     */
    private int page;
    /**
     * Set by bindSucceeded before finish, so that closed() does not also report a cancel.
     */
    private boolean bindDone;
    /**
     * Guards closed(), which both finish and onDestroy call.
     */
    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openType = getIntent().getStringExtra(NutsConstant.OPEN_TYPE);
        if (NutsConstant.NUTS_USER_CENTER.equals(openType)) {
            show(NutsConstant.Page_UserCenter);
        } else if (NutsConstant.NUTS_BIND_EMAIL.equals(openType)) {
            show(NutsConstant.Page_Bind_Email);
        } else if (NutsConstant.NUTS_BIND_NUTS.equals(openType)) {
            show(NutsConstant.Page_Guest_Bind_Nuts);
        } else {
            // Any other or missing type counts as switch account, so leaving without a login later
            // restores the previous user and cancels the login.
            openType = NutsConstant.NUTS_SWITCH_ACCOUNT;
            show(NutsConstant.Page_Login_Choose);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the SDK's current page again on return, since it may have changed while another
        // screen was in front. The user center is refreshed too, so a bind made meanwhile shows
        // up.
        SDKManager.getInstance().setCurrentPage(page);
        if (page == NutsConstant.Page_UserCenter) {
            fillUserCenter();
        }
    }

    /** Page_ ids are not final, so this is an if chain rather than a switch. */
    private void show(int p) {
        // page must be set before the layout is built, because fillUserCenter, called from
        // showUserCenter, fills nothing unless page is the user center.
        page = p;
        SDKManager.getInstance().setCurrentPage(p);
        if (p == NutsConstant.Page_Login_Choose) {
            showChoose();
        } else if (p == NutsConstant.Page_Login) {
            showLogin();
        } else if (p == NutsConstant.Page_Register) {
            showRegister();
        } else if (p == NutsConstant.Page_ForgetPsw) {
            showForgetPsw();
        } else if (p == NutsConstant.Page_UserCenter) {
            showUserCenter();
        } else if (p == NutsConstant.Page_Bind_Email) {
            showBindEmail();
        } else if (p == NutsConstant.Page_Guest_Bind_Nuts) {
            showGuestBindNuts();
        }
        // setContentView replaces the whole layout, so the back button is bound again after every
        // page. Each layout therefore needs a view named nuts_btn_back, since button() does no
        // null check.
        button("nuts_btn_back", goesBackToChoose() ? "nuts_btn_back" : "nuts_btn_close", v -> back());
    }

    private void showChoose() {
        page("nuts_login_choose", "nuts_title_choose");
        // Guest login passes on the game's login callback as it is, even when none is set.
        button("nuts_btn_guest", "guestlogin", v ->
                NutsLoginManager.getInstance().visitorLogin(this, SDKManager.getInstance().getLoginCallback()));
        // Facebook login starts only when the game has set a login callback. The button is hidden
        // unless NutsSDKConfig allows Facebook login.
        button("nuts_btn_facebook", "nuts_btn_facebook_login", v -> {
            NutsLoginCallback callback = SDKManager.getInstance().getLoginCallback();
            if (callback != null) {
                NutsLoginManager.getInstance().facebookLogin(this, callback);
            }
        }).setVisibility(NutsSDKConfig.isIsShowFacebookLogin() ? View.VISIBLE : View.GONE);
        button("nuts_btn_account", "nuts_btn_account_login", v -> show(NutsConstant.Page_Login));
    }

    private void showLogin() {
        page("nuts_login", "nuts_title_login");
        SPManager sp = SPManager.getInstance(this);
        // Both fields are prefilled with the account and password that saveLogin last stored, or
        // left empty.
        EditText account = edit("nuts_et_account", "nuts_hint_account", sp.getString("LastLoginUserName", ""));
        EditText psw = edit("nuts_et_password", "nuts_hint_password", sp.getString("LastLoginPsw", ""));
        button("nuts_btn_login", "nuts_btn_login", v -> {
            // The account is trimmed but the password is not, so a password made only of spaces
            // counts as given.
            String a = text(account), p = psw.getText().toString();
            if (missing("nuts_toast_empty_account_psw", a, p)) {
                return;
            }
            SDKManager.getInstance().showProgress(this, msg("nutsplay_viewstring_signining"));
            SDKManager.getInstance().NutsLogin(this, a, p);
        });
        button("nuts_btn_to_register", "nuts_btn_to_register", v -> show(NutsConstant.Page_Register));
        button("nuts_btn_to_forget", "nuts_btn_to_forget", v -> show(NutsConstant.Page_ForgetPsw));
    }

    private void showRegister() {
        page("nuts_register", "nuts_title_register");
        EditText account = edit("nuts_et_account", "nuts_hint_account", "");
        EditText psw = edit("nuts_et_password", "nuts_hint_password", "");
        button("nuts_btn_register", "nuts_btn_register", v -> {
            String a = text(account), p = psw.getText().toString();
            if (missing("nuts_toast_empty_account_psw", a, p)) {
                return;
            }
            SDKManager.getInstance().showProgress(this, msg("nutsplay_viewstring_signining"));
            // With login set to true, a success keeps the progress view up. So a success reply
            // without data must hide it here, since handleLogin is never reached, and nothing is
            // reported to the game.
            APIManager.getInstance().NutsSignUp(new Reply<>(LoginBean.class, true) {
                @Override
                void ok(LoginBean bean) {
                    if (bean.getData() == null) {
                        SDKManager.getInstance().hideProgress();
                        return;
                    }
                    // Credentials are saved before handleLogin so the login page can prefill them
                    // next time. The new account logs in as NUTS_USER_NUTS with the ticket and
                    // userid from the reply.
                    saveLogin(a, p);
                    TrackManager.getInstance().registerTrack(NutsLoginActivity.this, a, p);
                    SDKManager.getInstance().handleLogin(NutsLoginActivity.this, NutsConstant.NUTS_USER_NUTS,
                            bean.getData().getTicket(), a, bean.getData().getUserid(),
                            SDKManager.getInstance().getLoginCallback());
                }
            }, a, p);
        });
    }

    private void showForgetPsw() {
        page("nuts_forget_psw", "nuts_title_forget");
        EditText account = edit("nuts_et_account", "nuts_hint_account_email", "");
        EditText code = edit("nuts_et_code", "nuts_hint_code", "");
        EditText psw = edit("nuts_et_password", "nuts_hint_new_password", "");
        // Step one asks for a reset code for the account; on success codeSent reveals
        // nuts_layout_step2.
        button("nuts_btn_send_code", "nuts_btn_send_code", v -> {
            String a = text(account);
            if (missing("nuts_toast_empty_account", a)) {
                return;
            }
            progress();
            APIManager.getInstance().backendResetPasswordEmailSend(codeSent(), a);
        });
        // Step two needs the account, the code and the new password all present.
        button("nuts_btn_confirm", "nutsplay_viewstring_confirm", v -> {
            String a = text(account), c = text(code), p = psw.getText().toString();
            if (missing("nuts_toast_empty_code_psw", a, c, p)) {
                return;
            }
            progress();
            APIManager.getInstance().backendResetPasswordByCode(new Reply<>(SuccessBean.class, false) {
                @Override
                void ok(SuccessBean bean) {
                    toast("nuts_toast_reset_success", 2);
                    // The new credentials are saved before the login page is shown, so showLogin
                    // prefills the account and the new password.
                    saveLogin(a, p);
                    show(NutsConstant.Page_Login);
                }
            }, a, c, p);
        });
    }

    private void showUserCenter() {
        page("nuts_user_center", "nuts_title_user_center");
        setText("nuts_tv_label_account", "nuts_label_account");
        setText("nuts_tv_label_member_type", "nuts_label_member_type");
        fillUserCenter();
        // The game's own bind callback, if any, is replaced by this one: it only refreshes the page.
        View.OnClickListener bind = v -> {
            BindResultCallBack callback = new BindResultCallBack() {
                @Override
                public void onSuccess() {
                    fillUserCenter();
                }

                @Override
                public void onFail(int code, String message) {
                }

                @Override
                public void onCancel() {
                }
            };
            // Both bind buttons share this listener. The tag set below picks email bind, and any
            // other tag picks Facebook bind.
            if (NutsConstant.NUTS_USER_EMAIL_BIND.equals(v.getTag())) {
                NutsGameSDK.bindEmail(this, callback);
            } else {
                NutsGameSDK.bindFacebook(this, callback);
            }
        };
        button("nuts_btn_bind_email", "nuts_btn_bind_email", bind).setTag(NutsConstant.NUTS_USER_EMAIL_BIND);
        button("nuts_btn_bind_facebook", "nuts_btn_bind_facebook", bind).setTag(NutsConstant.NUTS_USER_FACEBOOK_BIND);
    }

    /**
     * Returns at once unless the user center is shown, so a refresh from onResume or a bind
     * callback on another page changes nothing. A missing user or field shows as an empty string.
     * The member type picks a text key: a type "Nuts" looks up nuts_member_nuts, and when that
     * lookup gives an empty string the raw type is shown instead.
     */
    private void fillUserCenter() {
        if (page != NutsConstant.Page_UserCenter) {
            return;
        }
        User user = SDKManager.getInstance().getUser();
        String name = user == null || user.getUserName() == null ? "" : user.getUserName();
        String type = user == null || user.getSdkmemberType() == null ? "" : user.getSdkmemberType();
        String typeName = msg("nuts_member_" + type.toLowerCase());
        ((TextView) view("nuts_tv_user_name")).setText(name);
        ((TextView) view("nuts_tv_member_type")).setText(typeName.isEmpty() ? type : typeName);
    }

    private void showBindEmail() {
        page("nuts_bind_email", "nuts_title_bind_email");
        EditText email = edit("nuts_et_email", "nuts_hint_email", "");
        EditText code = edit("nuts_et_code", "nuts_hint_code", "");
        // The code request and the bind both send the current user's ticket, or an empty string
        // when there is none.
        button("nuts_btn_send_code", "nuts_btn_send_code", v -> {
            String e = text(email);
            if (missing("nuts_toast_empty_email", e)) {
                return;
            }
            progress();
            APIManager.getInstance().NutsBindEmailCode(codeSent(), ticket(), e);
        });
        button("nuts_btn_confirm", "nutsplay_viewstring_confirm", v -> {
            String e = text(email), c = text(code);
            if (missing("nuts_toast_empty_email_code", e, c)) {
                return;
            }
            progress();
            APIManager.getInstance().NutsBindEmail(new Reply<>(SuccessBean.class, false) {
                @Override
                void ok(SuccessBean bean) {
                    toast("nuts_toast_bind_email_success", 2);
                    bindSucceeded();
                }
            }, ticket(), e, c);
        });
    }

    private void showGuestBindNuts() {
        page("nuts_guest_bind_nuts", "nuts_title_bind_nuts");
        EditText account = edit("nuts_et_account", "nuts_hint_account", "");
        EditText psw = edit("nuts_et_password", "nuts_hint_password", "");
        button("nuts_btn_bind", "nuts_btn_bind", v -> {
            String a = text(account), p = psw.getText().toString();
            if (missing("nuts_toast_empty_account_psw", a, p)) {
                return;
            }
            progress();
            // Sends Installations.id(this), the password, the account and NUTS_USER_GUEST, in that
            // order.
            APIManager.getInstance().NutsGuestBindNuts(new Reply<>(LoginBean.class, false) {
                @Override
                void ok(LoginBean bean) {
                    // The stored user is changed in place, or a new one is made when none exists.
                    // Its type becomes NUTS_USER_NUTS and its name becomes the account. Ticket and
                    // id change only when the reply carries them, so a reply without data keeps
                    // the old ones.
                    User user = SDKManager.getInstance().getUser();
                    if (user == null) {
                        user = new User();
                    }
                    user.setSdkmemberType(NutsConstant.NUTS_USER_NUTS);
                    user.setUserName(a);
                    if (bean.getData() != null && !StringUtils.isEmpty(bean.getData().getTicket())) {
                        user.setTicket(bean.getData().getTicket());
                    }
                    if (bean.getData() != null && bean.getData().getUserid() != null) {
                        user.setUserId(bean.getData().getUserid());
                    }
                    SDKManager.getInstance().setUser(user);
                    saveLogin(a, p);
                    toast("nuts_toast_bind_nuts_success", 2);
                    bindSucceeded();
                }

                // Only transport failures reach this method; a reply with a failing code is shown
                // by Reply but not passed to the game's bind callback.
                @Override
                void failed(int code, String error) {
                    BindResultCallBack callback = SDKManager.getInstance().getBindResultCallBack();
                    if (callback != null) {
                        callback.onFail(code, error);
                    }
                }
            }, Installations.id(this), p, a, NutsConstant.NUTS_USER_GUEST);
        });
    }

    private void bindSucceeded() {
        // bindDone must be set before finish, which runs closed(). Otherwise the game would get
        // onCancel right after onSuccess.
        bindDone = true;
        BindResultCallBack callback = SDKManager.getInstance().getBindResultCallBack();
        if (callback != null) {
            callback.onSuccess();
        }
        finish();
    }

    /**
     * True only when a switch-account screen shows login, register or forget password. The user
     * center and the bind screens have no choose page to go back to, so they close instead.
     */
    private boolean goesBackToChoose() {
        return NutsConstant.NUTS_SWITCH_ACCOUNT.equals(openType) && (page == NutsConstant.Page_Login
                || page == NutsConstant.Page_Register || page == NutsConstant.Page_ForgetPsw);
    }

    private void back() {
        if (goesBackToChoose()) {
            show(NutsConstant.Page_Login_Choose);
        } else {
            finish();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        // System back follows the same rule as the on-screen back button.
        back();
    }

    @Override
    public void finish() {
        // closed() runs before super.finish so the game hears the outcome as soon as the screen is
        // asked to close, not only when it is destroyed.
        closed();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // A configuration change recreates the activity, so it must not count as closing. The
        // current page is reset to 0 only if no other screen has claimed it since.
        if (!isChangingConfigurations()) {
            closed();
            if (SDKManager.getInstance().getCurrentPage() == page) {
                SDKManager.getInstance().setCurrentPage(0);
            }
        }
        super.onDestroy();
    }

    /**
     * Runs once when the screen goes away. A switch-account screen left without a login brings the
     * previous user back and cancels the login; a bind screen left without success cancels the bind.
     */
    private void closed() {
        if (closed) {
            return;
        }
        closed = true;
        SDKManager sdk = SDKManager.getInstance();
        if (NutsConstant.NUTS_SWITCH_ACCOUNT.equals(openType)) {
            // The switch-account flag is cleared whether or not a login happened.
            NutsConstant.switchAccount = false;
            // The previous user is restored and onCancel sent only when no login has happened.
            if (!sdk.isLogin()) {
                sdk.restoreUser();
                if (sdk.getLoginCallback() != null) {
                    sdk.getLoginCallback().onCancel();
                }
            }
        } else if ((NutsConstant.NUTS_BIND_EMAIL.equals(openType) || NutsConstant.NUTS_BIND_NUTS.equals(openType))
                && !bindDone && sdk.getBindResultCallBack() != null) {
            sdk.getBindResultCallBack().onCancel();
        }
    }

    /**
     * A server answer parsed as type. Code 1 goes to ok; any other answer hides the progress view
     * (unless it is a login, where handleLogin hides it) and shows the server's message.
     */
    private abstract class Reply<T extends SuccessBean> implements JsonCallback {
        private final Class<T> type;
        private final boolean login;

        Reply(Class<T> type, boolean login) {
            this.type = type;
            this.login = login;
        }

        abstract void ok(T bean);

        void failed(int code, String error) {
        }

        @Override
        public void onSuccess(String response) {
            // A reply that does not parse gives null: the progress view is hidden and nothing is
            // shown or passed on.
            T bean = GsonUtils.json2Bean(response, type);
            boolean success = bean != null && bean.getCode() == Code.SUCCESS;
            // Progress is hidden on every outcome except a successful login reply.
            if (!success || !login) {
                SDKManager.getInstance().hideProgress();
            }
            if (success) {
                ok(bean);
            } else if (bean != null) {
                NutsGameUtils.showServiceInfo(bean.getCode(), bean.getMessage());
            }
        }

        @Override
        public void onFailure(int code, String error) {
            SDKManager.getInstance().hideProgress();
            NutsGameUtils.showServiceInfo(code, error);
            // failed runs after the message has been shown; by default it does nothing.
            failed(code, error);
        }
    }

    /** The answer to a code request: says that the code is sent and shows the step that takes it. */
    private Reply<SuccessBean> codeSent() {
        // Makes a new Reply on each call. Because ok reveals nuts_layout_step2, every layout that
        // sends a code must contain that view.
        return new Reply<>(SuccessBean.class, false) {
            @Override
            void ok(SuccessBean bean) {
                toast("nuts_toast_code_sent", 2);
                view("nuts_layout_step2").setVisibility(View.VISIBLE);
            }
        };
    }

    private void page(String layout, String titleKey) {
        // Layouts and ids are looked up by name at run time, not through generated R constants.
        setContentView(NutsResUtils.getResId(this, layout, "layout"));
        setText("nuts_tv_title", titleKey);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(String name) {
        // Because the cast is unchecked, a view of the wrong type fails with ClassCastException
        // where the caller uses the result.
        return (T) findViewById(NutsResUtils.getResId(this, name, "id"));
    }

    private void setText(String name, String key) {
        ((TextView) view(name)).setText(msg(key));
    }

    private Button button(String name, String key, View.OnClickListener listener) {
        Button button = view(name);
        button.setText(msg(key));
        button.setOnClickListener(listener);
        return button;
    }

    private EditText edit(String name, String hintKey, String value) {
        EditText edit = view(name);
        edit.setHint(msg(hintKey));
        edit.setText(value);
        return edit;
    }

    private static String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    private static String msg(String key) {
        return NutsLangConfig.getInstance().findMessage(key);
    }

    /** Shows the toast under key when any of the values is empty. */
    private boolean missing(String toastKey, String... values) {
        // Values are checked in order and the method stops at the first empty one, so only one
        // toast appears however many are empty.
        for (String value : values) {
            if (value.isEmpty()) {
                toast(toastKey, 4);
                return true;
            }
        }
        return false;
    }

    private void toast(String key, int type) {
        NutsToast.getInstance().ToastShow(this, msg(key), 1, type);
    }

    private void progress() {
        SDKManager.getInstance().showProgress(this, msg("nuts_loading"));
    }

    private void saveLogin(String account, String psw) {
        // showLogin reads these same two keys to prefill its fields.
        SPManager.getInstance(this).putString("LastLoginUserName", account);
        SPManager.getInstance(this).putString("LastLoginPsw", psw);
    }

    private static String ticket() {
        User user = SDKManager.getInstance().getUser();
        // Returns an empty string, not null, when there is no user or ticket, so the API calls
        // always get a string.
        return user == null || user.getTicket() == null ? "" : user.getTicket();
    }
}
