/*
 * Wraps constructor calls for Android ad services and WebView tracing builders in static methods,
 * so each call returns a fresh, unconfigured builder for the caller to fill in and build. The
 * methods share no state and can be called in any order.
 */
package androidx.tracing;

/**
 * Static factory methods for platform API builders.
 */
public final class TracingApiBuilders {
    public static android.adservices.customaudience.CustomAudience.Builder createCustomAudienceBuilder() {
        return new android.adservices.customaudience.CustomAudience.Builder();
    }
    public static android.adservices.measurement.DeletionRequest.Builder createDeletionRequestBuilder() {
        return new android.adservices.measurement.DeletionRequest.Builder();
    }

    /**
     * The registration URI goes straight to the builder constructor with no checks here, so any
     * validation is left to the platform builder.
     */
    public static  android.adservices.measurement.WebSourceParams.Builder createWebSourceParamsBuilder(android.net.Uri registrationUri) {
        return new android.adservices.measurement.WebSourceParams.Builder(registrationUri);
    }
    /**
     * Arguments pass through unchanged, so the WebSourceParams list must be built first, for
     * example from createWebSourceParamsBuilder results.
     */
    public static android.adservices.measurement.WebSourceRegistrationRequest.Builder createWebSourceRegistrationRequestBuilder(java.util.List<android.adservices.measurement.WebSourceParams> webSourceParams, android.net.Uri topOriginUri) {
        return new android.adservices.measurement.WebSourceRegistrationRequest.Builder(webSourceParams, topOriginUri);
    }
    public static android.adservices.measurement.WebTriggerParams.Builder createWebTriggerParamsBuilder(android.net.Uri registrationUri) {
        return new android.adservices.measurement.WebTriggerParams.Builder(registrationUri);
    }
    /**
     * The same applies here: WebTriggerParams come from createWebTriggerParamsBuilder before this
     * call.
     */
    public static android.adservices.measurement.WebTriggerRegistrationRequest.Builder createWebTriggerRegistrationRequestBuilder(java.util.List<android.adservices.measurement.WebTriggerParams> webTriggerParams, android.net.Uri destination) {
        return new android.adservices.measurement.WebTriggerRegistrationRequest.Builder(webTriggerParams, destination);
    }
    public static android.adservices.topics.GetTopicsRequest.Builder createGetTopicsRequestBuilder() {
        return new android.adservices.topics.GetTopicsRequest.Builder();
    }

    /**
     * Unlike the builders above, this one comes from the WebView package.
     */
    public static android.webkit.TracingConfig.Builder createTracingConfigBuilder() {
        return new android.webkit.TracingConfig.Builder();
    }

    // Empty methods with no effect
    public static void noOp() {}
    public static void noOpSecond() {}
    public static void noOpThird() {}
    public static void noOpFourth() {}
}
