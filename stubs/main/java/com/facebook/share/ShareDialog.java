// Stand-in for Facebook's link sharing (part of a sign-in service, not rebuilt here). Nothing is
// posted, so a share is cancelled, unless a test's own call to setNextResult says how it ends.
package com.facebook.share;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public class ShareDialog {

    private static String nextPostId;
    private static String nextError;

    /** For tests: the next share posts postId, or fails with error; both null cancels it. */
    public static void setNextResult(String postId, String error) {
        nextPostId = postId;
        nextError = error;
    }

    public ShareDialog(Activity activity) {
    }

    /** The callback gets the id of the post. */
    public void shareLink(String url, FacebookCallback<String> callback) {
        String postId = nextPostId;
        String error = nextError;
        nextPostId = null;
        nextError = null;
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (postId != null) {
            callback.onSuccess(postId);
        } else {
            callback.onCancel();
        }
    }
}
