/*
 * Checks the photo and Facebook link sharing entry points of NutsGameSDK under Robolectric by
 * reading back the intents they start on a bare Activity. Photo sharing must start an image
 * chooser for a result, whether it gets a Uri or a file path, and must start nothing on null. URL
 * sharing must launch NutsFacebookActivity with the URL. Once that activity is run, the test's
 * callback has to report success, cancel or failure, depending on the result primed through
 * ShareDialog.setNextResult.
 */
package com.weltario.play.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.share.ShareDialog;
import com.weltario.play.activity.NutsFacebookActivity;
import com.weltario.play.callback.ShareResultCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own set-up Activity
     * and an empty queue of started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The stream of the ACTION_SEND image/* chooser started for request code 17. */
    private Uri sharedStream() {
        // The shadow hands out each started-for-result intent only once, so a second call sees the
        // next one, and null once none are left.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NutsConstant.SHARE_PHOTO_REQUEST_CODE, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void sharePhotoOpensAChooserForTheImage() throws Exception {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        NutsGameSDK.sharePhoto(activity, uri);
        assertEquals(uri, sharedStream());
        // A null Uri must start nothing, which is why the queue is empty right after the first
        // chooser was taken.
        NutsGameSDK.sharePhoto(activity, (Uri) null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        File png = new File(activity.getCacheDir(), "shot.png");
        // The try block closes the stream, so the PNG is fully on disk before sharePhoto reads the
        // path.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NutsGameSDK.sharePhoto(activity, png.getPath());
        // A file path comes back as a media content Uri, not a file Uri, and its id is not known
        // ahead of time, so only the prefix is checked.
        assertTrue(sharedStream().toString().startsWith("content://media/external/images/media/"));
        NutsGameSDK.sharePhoto(activity, (String) null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * Returns whatever the callback last reported, or null when no callback fired. The
     * AtomicReference lets the anonymous callback write a result that the outer method can read.
     */
    private String shareUrl(String url) {
        AtomicReference<String> result = new AtomicReference<>();
        NutsGameSDK.facebookShareUrl(activity, url, new ShareResultCallBack() {
            @Override
            public void onSuccess() {
                result.set("success");
            }

            @Override
            public void onFail(int code, String message) {
                result.set("fail " + message);
            }

            @Override
            public void onCancel() {
                result.set("cancel");
            }
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            assertEquals(NutsFacebookActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(url, started.getStringExtra(NutsConstant.SHARE_URL));
            // The result is read only after the started activity has been built and set up. When
            // no activity was started, as with an empty URL, the callback never fires and null is
            // returned.
            Robolectric.buildActivity(NutsFacebookActivity.class, started).setup();
        }
        return result.get();
    }

    @Test
    public void facebookShareUrlAnswersWithTheShareResult() {
        ShareDialog.setNextResult("post-1", null);
        assertEquals("success", shareUrl("https://example.com/event"));
        // The primed result is used up by one share, so this second share with nothing primed ends
        // as a cancel.
        assertEquals("cancel", shareUrl("https://example.com/event"));
        ShareDialog.setNextResult(null, "network down");
        // The error text given here reaches onFail as its message, so the result reads "fail
        // network down".
        assertEquals("fail network down", shareUrl("https://example.com/event"));
        assertNull("an empty url does nothing", shareUrl(""));
    }
}
