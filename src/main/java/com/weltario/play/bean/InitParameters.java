/*
 * An immutable set of start-up settings. The game sets values on a Builder, and build() copies
 * them into a new InitParameters that has getters only. Strings left unset stay null and debug
 * stays false. Because build() copies, one Builder can make several objects, and later setter
 * calls do not change objects already built.
 */
package com.weltario.play.bean;

/**
 * What the game hands SDKInitialize, made with InitParameters.Builder.
 */
public class InitParameters {

    private String appId;
    private String appKey;
    private String language;
    private boolean debug;
    private String aiHelpAppKey;
    private String aiHelpDomain;
    private String aiHelpAppId;

    private InitParameters(Builder builder) {
        appId = builder.appId;
        appKey = builder.appKey;
        language = builder.language;
        debug = builder.debug;
        aiHelpAppKey = builder.aiHelpAppKey;
        aiHelpDomain = builder.aiHelpDomain;
        aiHelpAppId = builder.aiHelpAppId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getAiHelpAppKey() {
        return aiHelpAppKey;
    }

    public String getAiHelpDomain() {
        return aiHelpDomain;
    }

    public String getAiHelpAppId() {
        return aiHelpAppId;
    }

    public static class Builder {
        private String appId;
        private String appKey;
        private String language;
        private boolean debug;
        private String aiHelpAppKey;
        private String aiHelpDomain;
        private String aiHelpAppId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * The three values are always set together, and each call replaces all three.
         */
        public Builder setAiHelp(String appKey, String domain, String appId) {
            this.aiHelpAppKey = appKey;
            this.aiHelpDomain = domain;
            this.aiHelpAppId = appId;
            return this;
        }

        /**
         * Checks no value, so an object with a null appId or appKey can be built.
         */
        public InitParameters build() {
            return new InitParameters(this);
        }
    }
}
