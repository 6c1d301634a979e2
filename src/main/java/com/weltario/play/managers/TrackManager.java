/*
 * Forwards login, register, purchase and custom events to AdjustTraceManager and uploads action
 * logs through APIManager. Login and register tracking also call SDKManager.checkPay, so each one
 * is followed by a purchase check. pushLog builds an ActionTrackingBean from the device id, app
 * id, a fixed SDK version string, the OS level, the time and the stored user, serializes it with
 * GsonUtils and only logs the server's answer.
 */
package com.weltario.play.managers;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.weltario.play.bean.ActionTrackingBean;
import com.weltario.play.bean.SuccessBean;
import com.weltario.play.callback.JsonCallback;
import com.weltario.play.network.GsonUtils;
import com.weltario.play.support.Code;
import com.weltario.play.support.NutsLogger;
import com.weltario.play.utils.Installations;
import com.weltario.play.utils.NutsGameUtils;
import com.nutspower.commonlibrary.utils.StringUtils;

import java.util.Map;

public class TrackManager {
    private static TrackManager INSTANCE = null;

    public static TrackManager getInstance() {
        if (INSTANCE == null) {
            synchronized (TrackManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TrackManager();
                }
            }
        }
        return INSTANCE;
    }

    //记录登录追踪
    public void loginTracking(Context context) {
        // Tracking uses the activity stored in SDKManager; any exception from tracking or the
        // purchase check is printed and swallowed.
        try {
            AdjustTraceManager.getInstance().androidLogin(SDKManager.getInstance().getActivity());
            SDKManager.getInstance().checkPay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerTrack(Activity context, String account, String psw) {
        // Unlike loginTracking, this method catches no exceptions from tracking or the purchase
        // check.
        AdjustTraceManager.getInstance().androidRegister(context);
        SDKManager.getInstance().checkPay();
    }

    public void createRoleTracking(Context context, String serverId, String roleId, String roleName) {
    }

    //记录支付追踪
    public void purchaseTracking(Context context, String itemType, String skuOrderId, double price, String coin) {
        // Only "inapp" items are forwarded, and the context is cast to Activity, so callers must
        // pass an Activity for that type; a null itemType throws at equals.
        if (itemType.equals("inapp")) {
            AdjustTraceManager.getInstance().googleIap((Activity) context, price, coin, skuOrderId);
        }
    }
    public void eventTracking(Context context, String eventName, Map<String, Object> dict) {
        try {
            // Exceptions from the custom event call are printed and swallowed.
            AdjustTraceManager.getInstance().adjustCustomEvent(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it can be called without the singleton; every step sits in one try block, so a
     * failure while building or sending only prints a stack trace.
     */
    public static void pushLog(Context context, int actionID, String logContent) {
        try {
            String UUID = Installations.id(context);
            ActionTrackingBean mcollectionBean = new ActionTrackingBean();
            mcollectionBean.setActionID(actionID);//操作ID
            // Falls back to app id "0" until init parameters have been set.
            mcollectionBean.setAppId(SDKManager.getInstance().getInitParameter() == null ? "0" : SDKManager.getInstance().getInitParameter().getAppId());//游戏ID
            mcollectionBean.setLogContent(logContent);  //日志内容
            mcollectionBean.setSdkVersion("v4.0.6");  //SDK版本
            mcollectionBean.setOs("android " + Build.VERSION.SDK_INT);           //操作系统
            mcollectionBean.setTime(NutsGameUtils.getDate());            //发生时间
            mcollectionBean.setMachineId(UUID); //设备标识ID

            // "0" stands in for a missing user id or ticket; a stored user with an empty ticket
            // sends ticket "0". With no stored user, the bean's user fields stay unset while "0"
            // is still passed as UserId to the request.
            String UserId = "0";
            String Ticket = "0";

            if (SDKManager.getInstance().getUser() != null) {
                UserId = StringUtils.isEmpty(SDKManager.getInstance().getUser().getUserId()) ? "0" : SDKManager.getInstance().getUser().getUserId();
                mcollectionBean.setUserId(UserId);   //用户ID
                Ticket = StringUtils.isEmpty(SDKManager.getInstance().getUser().getTicket()) ? "0" : SDKManager.getInstance().getUser().getTicket();
                mcollectionBean.setTicket(Ticket);
            }

            String jsonLog = GsonUtils.toJsonString(mcollectionBean);
            // The answer is only logged: a success code logs success, while any other code or a
            // transport failure logs a failure with code and message; nothing is retried.
            APIManager.getInstance().pushLog(new JsonCallback() {
                @Override
                public void onSuccess(String result) {
                    if (StringUtils.isEmpty(result)) {
                        return;
                    }
                    SuccessBean successBean = GsonUtils.json2Bean(result,SuccessBean.class);
                    if (successBean == null) {
                        return;
                    }
                    if(successBean.getCode() == Code.SUCCESS){
                        NutsLogger.d("日志上传成功");
                    }else {
                        NutsLogger.d("日志上传失败：" + successBean.getCode() + "---" + successBean.getMessage());
                    }
                }

                @Override
                public void onFailure(int errCode, String errMessage) {
                    NutsLogger.d("日志上传失败：" + errCode + "---" + errMessage);
                }
            }, UserId, jsonLog, UUID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
