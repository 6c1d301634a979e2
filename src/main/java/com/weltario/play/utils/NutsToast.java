/*
 * Shows custom toasts built from layouts looked up by name, with the text drawn in a custom font.
 * One shared instance keeps one Toast object, created with the first context and given a new view,
 * gravity and duration on every call. ToastShow sends type 4 to the error layout, placed 250
 * pixels below centre, and every other type to the plain layout at the centre. On API levels up to
 * O, the toast's window animation is set by reading its private fields through reflection. Lengths
 * above 5 switch from a single show to repeated showing driven by timers.
 */
package com.weltario.play.utils;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weltario.play.managers.SDKManager;
import com.nutspower.commonlibrary.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class NutsToast {

    /**
     * Reused across calls, so it stays tied to the context it was first built with.
     */
    private Toast toast;
    private static NutsToast toastCommon;

    public static NutsToast getInstance() {
        if (toastCommon == null) {
            toastCommon = new NutsToast();
        }
        return toastCommon;
    }

    private NutsToast() {
    }

    /**
     * Empty text shows nothing; otherwise the plain toast is shown with a length of 1.
     */
    public void ToastShows(Context context, String tvString) {
        if (StringUtils.isEmpty(tvString)) {
            return;
        }
        ToastShows(context, tvString, 1);
    }

    /**
     * Takes the activity held by SDKManager; the length of 1 passed here does not reach the toast,
     * since the four-argument form passes 2 in both branches.
     */
    public void ToastShow(String tvString, int type) {
        if (StringUtils.isEmpty(tvString)) {
            return;
        }
        ToastShow(SDKManager.getInstance().getActivity(), tvString, 1, type);
    }

    public void ToastShow(Context context, String tvString, int Toast_Length, int type) {
        // A null context or empty text shows nothing.
        if (context == null || StringUtils.isEmpty(tvString)) {
            return;
        }
        // Both branches pass 2 whatever Toast_Length holds; for example, type 4 gives the error
        // toast and type 0 the plain one.
        switch (type) {
            case 4:
                ToastShowErr(context, tvString, 2);
                break;
            default:
                ToastShows(context, tvString, 2);
                break;
        }

    }

    public void ToastShowErr(Context context, String tvString, int Toast_Length) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(NutsResUtils.getResId(context, "toast_err", "layout"), null);
        RelativeLayout toastLayoutRoot = view.findViewById(NutsResUtils.getResId(context, "toast_layout_root", "id"));
        // Inflation with a null parent leaves the root without layout params, so full-size params
        // are set here.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        toastLayoutRoot.setLayoutParams(layoutParams);

        TextView tv = view.findViewById(NutsResUtils.getResId(context, "text", "id"));
        tv.setTypeface(FontCustom.setFont(context));
        tv.setText(tvString);
        if (toast == null) {
            toast = new Toast(context);
        }

        // Centred horizontally and moved 250 pixels down from the middle.
        toast.setGravity(Gravity.CENTER, 0, 250);
        toast.setDuration(Toast_Length);
        toast.setView(view);
        // mTN and mParams are private Toast fields read by reflection; any failure is only logged,
        // and the toast is still shown.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            try {
                Object mTN = getField(toast, "mTN");
                if (mTN != null) {
                    Object mParams = getField(mTN, "mParams");
                    if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                        params.windowAnimations = NutsResUtils.getResId(context, "NutsToast", "style");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The callers in this class pass 1 or 2, so they take the single show; values above 5 go
        // to showMyToast for 100000 ms.
        if (Toast_Length <= 5) {
            toast.show();
        } else {
            showMyToast(toast, 100000);
        }
    }

    public void ToastShows(Context context, String tvString, int Toast_Length) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(NutsResUtils.getResId(context, "nuts_toast", "layout"), null);
        LinearLayout toastLayoutRoot = view.findViewById(NutsResUtils.getResId(context, "toast_layout_root", "id"));
        // As in the error form, the root was inflated without a parent and so gets full-size
        // params here.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        toastLayoutRoot.setLayoutParams(layoutParams);


        TextView tv = view.findViewById(NutsResUtils.getResId(context, "text", "id"));
        tv.setTypeface(FontCustom.setFont(context));
        tv.setText(tvString);
        if (toast == null) {
            toast = new Toast(context);
        }


        // Plain toasts sit at the exact centre, unlike the 250-pixel offset of the error form.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast_Length);
        toast.setView(view);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            try {
                Object mTN = getField(toast, "mTN");
                if (mTN != null) {
                    Object mParams = getField(mTN, "mParams");
                    if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                        params.windowAnimations = NutsResUtils.getResId(context, "NutsToast", "style");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Toast_Length <= 5) {
            toast.show();
        } else {
            showMyToast(toast, 100000);
        }
    }

    /**
     * Reads a field declared on the object's own class, not an inherited one, and makes it
     * accessible first; a missing field throws NoSuchFieldException, which both callers catch.
     */
    private static Object getField(Object o, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = o.getClass().getDeclaredField(name);
        if (field != null) {
            field.setAccessible(true);
            return field.get(o);
        }
        return null;
    }

    /**
     * One timer calls show every millisecond, starting at once; a second timer cancels the toast
     * and stops the first after cnt milliseconds, so 100000 keeps it up for about 100 seconds.
     */
    private void showMyToast(final Toast toast, final int cnt) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 1);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        }, cnt);
    }
}
