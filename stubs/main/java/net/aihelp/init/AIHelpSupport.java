// Stand-in for AIHelp's customer-support SDK (a service with its own server, not served here):
// it keeps what it was given, so a caller can see it, and opens no screen. No messages arrive.
package net.aihelp.init;

import android.content.Context;

import net.aihelp.ui.listener.OnMessageCountArrivedCallback;

import org.json.JSONObject;

public class AIHelpSupport {

    public static String appKey;
    public static String domain;
    public static String appId;
    public static String language;
    public static String userName;
    public static String serverId;
    public static String userTags;
    public static JSONObject customData;
    /** "conversation" or "faqs": the last screen asked for. */
    public static String shown;
    public static boolean showRobot;

    public static void init(Context context, String appKey, String domain, String appId, String language) {
        AIHelpSupport.appKey = appKey;
        AIHelpSupport.domain = domain;
        AIHelpSupport.appId = appId;
        AIHelpSupport.language = language;
    }

    public static void updateSDKLanguage(String language) {
        AIHelpSupport.language = language;
    }

    public static void updateUserInfo(String userName, String serverId, String userTags, JSONObject customData) {
        AIHelpSupport.userName = userName;
        AIHelpSupport.serverId = serverId;
        AIHelpSupport.userTags = userTags;
        AIHelpSupport.customData = customData;
    }

    public static void showConversation(boolean showRobot) {
        shown = "conversation";
        AIHelpSupport.showRobot = showRobot;
    }

    public static void showAllFAQSections(boolean showRobot) {
        shown = "faqs";
        AIHelpSupport.showRobot = showRobot;
    }

    public static void fetchUnreadMessageCount(OnMessageCountArrivedCallback callback) {
        callback.onMessageCountArrived(0);
    }
}
