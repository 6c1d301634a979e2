package com.weltario.play.support;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weltario.play.managers.SDKManager;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The SDK's messages in each language, from assets/nuts_lang.json. The language is
 * NutsSDKConfig.getLanguage(); one the file lacks falls back to en_us.
 */
public class NutsLangConfig {

    private static final String FILE = "nuts_lang.json";
    private static final String DEFAULT_LANGUAGE = "en_us";

    private static NutsLangConfig INSTANCE;
    private Map<String, Map<String, String>> messages;

    public static synchronized NutsLangConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NutsLangConfig();
        }
        return INSTANCE;
    }

    /**
     * Returns "" before the SDK has an activity to read the file from, or for an unknown key.
     */
    public String findMessage(String key) {
        if (messages == null && !load(SDKManager.getInstance().getActivity())) {
            return "";
        }
        Map<String, String> language = messages.get(NutsSDKConfig.getLanguage().toLowerCase());
        if (language == null) {
            language = messages.get(DEFAULT_LANGUAGE);
        }
        String message = language.get(key);
        return message == null ? "" : message;
    }

    private boolean load(Context context) {
        if (context == null) {
            return false;
        }
        try (Reader reader = new InputStreamReader(context.getAssets().open(FILE), StandardCharsets.UTF_8)) {
            messages = new Gson().fromJson(reader, new TypeToken<Map<String, Map<String, String>>>() {}.getType());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
