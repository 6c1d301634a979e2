/*
 * Shows a full-screen popup with a title and one button, built from layout resources looked up by
 * name, and reports the user's choice through an optional callback. getInstance keeps one dialog
 * per activity in a static field, and the constructor inflates the layout into a focusable
 * PopupWindow and wires its views. Callers set the callback and then call showDialog with a view
 * attached to a window. The PopupWindow sits in a static field, so the most recently built dialog
 * owns the window that every instance shows and dismisses.
 */
package com.weltario.play.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weltario.play.callback.NutsDialogInfoCallback;

public class NutsInfoDialog {

    private static NutsInfoDialog mNutsInfoDialog;
    /**
     * Optional; while it is null, taps still close the popup but report nothing.
     */
    private NutsDialogInfoCallback infoCallback;

    /**
     * The first call for an activity builds the dialog. Later calls for the same activity return
     * that same instance and ignore the new title, message and colour flag; another activity (a
     * new one after the old is finished or recreated) gets a dialog of its own.
     */
    public static NutsInfoDialog getInstance(Activity activity, String title, String message, boolean isBlue) {
        if (mNutsInfoDialog == null || mNutsInfoDialog.mActivity != activity) {
            mNutsInfoDialog = new NutsInfoDialog(activity, title, message, isBlue);
        }
        return mNutsInfoDialog;
    }

    /**
     * Building directly, not through getInstance, still reassigns the static popupWindows but
     * leaves the cached instance unchanged.
     */
    public NutsInfoDialog(Activity activity, String title, String message, boolean isBlue) {
        mActivity = activity;
        initPopupWindow(title, message, isBlue);
    }

    private View contentView;
    /**
     * Static, so it is shared by all instances and reassigned on each initPopupWindow call.
     */
    static PopupWindow popupWindows;
    private Activity mActivity;
    private LayoutInflater inflater;


    public void setCallback(NutsDialogInfoCallback infoCallbacks) {
        infoCallback = infoCallbacks;
    }

    public void initPopupWindow(String title, String message, boolean isBlue) {
        inflater = LayoutInflater.from(mActivity);
        // getResId gives 0 when the layout name is not found in the package.
        contentView = inflater.inflate(NutsResUtils.getResId(mActivity, "nuts_account_dialog", "layout"), null);
        // Fills the window in both directions; the final true makes it focusable, so it takes key
        // input such as Back while shown.
        popupWindows = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindows.setTouchable(true);
        popupWindows.update();
        popupWindows.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Returning false lets every touch go on to the popup's normal handling.
        popupWindows.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        initView(contentView, title, message, isBlue);
    }

    public void initView(final View contentView, String title, final String message, boolean isBlue) {
        TextView tv = contentView.findViewById(NutsResUtils.getResId(mActivity, "tv_info", "id"));
        Button btn_yes = contentView.findViewById(NutsResUtils.getResId(mActivity, "info_yes", "id"));
        LinearLayout layout = contentView.findViewById(NutsResUtils.getResId(mActivity, "nuts_dialog_all", "id"));
        // A tap on the outer layout away from the button counts as a refusal, reporting false and
        // closing the popup.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoCallback != null) {
                    infoCallback.onResult(false);
                }
                if (popupWindows != null) {
                    popupWindows.dismiss();
                }
            }
        });
        tv.setText(title);
        btn_yes.setText(message);
        // Without the flag the button keeps the background from its layout.
        if (isBlue) {
            btn_yes.setBackgroundResource(NutsResUtils.getResId(mActivity, "btn_bg_pre", "drawable"));
        }
        // Confirm path: reports true before dismissing, so the callback runs while the popup is
        // still showing.
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoCallback != null) {
                    infoCallback.onResult(true);
                }
                if (popupWindows != null) {
                    popupWindows.dismiss();
                }
            }
        });


    }

    /**
     * Centred with no offset in the window of vs, which must already be attached so showAtLocation
     * can use its window token.
     */
    public void showDialog(View vs) {
        popupWindows.showAtLocation(vs, Gravity.CENTER, 0, 0);
    }



}
