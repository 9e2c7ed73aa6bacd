/*
 * Stand-in for the Facebook SDK 3 (com.facebook.widget.WebDialog): the feed dialog shows the story
 * to be shared; Share completes it with a new post id, Cancel or back with a cancel.
 */
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog {

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private static int posts;
    private final AlertDialog dialog;

    private WebDialog(Context context, final Bundle params, final OnCompleteListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(params.getString("name"))
                .setMessage(params.getString("caption") + "\n" + params.getString("description"))
                .setPositiveButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Bundle values = new Bundle();
                        // The post id is a local running count, not an id that Facebook assigned.
                        values.putString("post_id", "local_" + (++posts));
                        if (listener != null) listener.onComplete(values, null);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (listener != null) listener.onComplete(null, new FacebookOperationCanceledException("cancelled"));
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public static class FeedDialogBuilder {
        private final Context context;
        private final Bundle params;
        private OnCompleteListener listener;

        /**
         * The session argument is ignored here, unlike the Facebook SDK, whose dialog builders
         * require an open session and use it to post as that user.
         */
        public FeedDialogBuilder(Context context, Session session, Bundle params) {
            this.context = context;
            this.params = params;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(context, params, listener);
        }
    }
}
