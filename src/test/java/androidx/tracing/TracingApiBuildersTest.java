/*
 * Robolectric tests for the TracingApiBuilders factories. They check that each factory returns the
 * platform builder type, that each call returns a new builder, and that the URIs and lists passed
 * in come back from the built requests.
 */
package androidx.tracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TracingApiBuildersTest {

    /**
     * The registration URI used in both the source-params check and the trigger-params check.
     */
    private final Uri uri = Uri.parse("https://example.com/register");

    @Test
    public void eachFactoryGivesItsPlatformBuilder() {
        assertEquals(android.adservices.customaudience.CustomAudience.Builder.class,
                TracingApiBuilders.createCustomAudienceBuilder().getClass());
        assertEquals(android.adservices.measurement.DeletionRequest.Builder.class,
                TracingApiBuilders.createDeletionRequestBuilder().getClass());
        assertEquals(android.adservices.topics.GetTopicsRequest.Builder.class,
                TracingApiBuilders.createGetTopicsRequestBuilder().getClass());
        assertEquals(android.webkit.TracingConfig.Builder.class,
                TracingApiBuilders.createTracingConfigBuilder().getClass());
        // Two calls must give two different builders, not one shared instance.
        assertNotSame(TracingApiBuilders.createTracingConfigBuilder(), TracingApiBuilders.createTracingConfigBuilder());
    }

    @Test
    public void uriAndListsReachTheBuiltRequests() {
        // The source params are built first so that the same object can be put into the
        // registration request's list.
        WebSourceParams source = TracingApiBuilders.createWebSourceParamsBuilder(uri).build();
        assertEquals(uri, source.getRegistrationUri());
        Uri top = Uri.parse("https://example.com");
        // Only the top origin is compared here; the source list is passed in but not read back.
        assertEquals(top, TracingApiBuilders.createWebSourceRegistrationRequestBuilder(
                Collections.singletonList(source), top).build().getTopOriginUri());

        WebTriggerParams trigger = TracingApiBuilders.createWebTriggerParamsBuilder(uri).build();
        // Checks that the trigger list survives the build, equal to a one-element list holding the
        // same trigger.
        assertEquals(Collections.singletonList(trigger), TracingApiBuilders.createWebTriggerRegistrationRequestBuilder(
                Collections.singletonList(trigger), top).build().getTriggerParams());
    }
}
