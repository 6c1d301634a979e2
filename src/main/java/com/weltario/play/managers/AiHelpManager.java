/*
 * Wraps AIHelpSupport in static calls. initAiHelp hands AIHelp the key, domain and app id from
 * InitParameters. customerSupport and showFAQs each send the player's details before opening their
 * screen. None of the methods checks whether init has already run.
 */
package com.weltario.play.managers;

import android.app.Activity;

import com.weltario.play.bean.InitParameters;
import com.weltario.play.utils.NutsGameUtils;

import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnMessageCountArrivedCallback;

import org.json.JSONObject;

/**
 * Customer support through AIHelp: the player's details go with each screen that opens.
 */
public class AiHelpManager {

    public static void initAiHelp(Activity activity, InitParameters parameters) {
        // The SDK's language code is mapped to AIHelp's form first, so "zh_tw" becomes "zh-TW" and
        // "en_us" becomes "en".
        AIHelpSupport.init(activity, parameters.getAiHelpAppKey(), parameters.getAiHelpDomain(),
                parameters.getAiHelpAppId(), NutsGameUtils.getAIHelpLanguageAlia(parameters.getLanguage()));
    }

    public static void customerSupport(String playerName, String serverId, String userTags, JSONObject customData, boolean showRobot) {
        // User info is updated before the conversation opens, so the conversation carries the
        // current player, server and tags.
        AIHelpSupport.updateUserInfo(playerName, serverId, userTags, customData);
        AIHelpSupport.showConversation(showRobot);
    }

    public static void showFAQs(String userName, String serverId, String userTags, JSONObject customData, boolean showRobot) {
        AIHelpSupport.updateUserInfo(userName, serverId, userTags, customData);
        // The FAQ screen opens only after the user info is refreshed, just as in customerSupport.
        AIHelpSupport.showAllFAQSections(showRobot);
    }

    public static void fetchUnreadMessage(OnMessageCountArrivedCallback callback) {
        // The count arrives later through AIHelp's callback, not as a return value.
        AIHelpSupport.fetchUnreadMessageCount(callback);
    }
}
