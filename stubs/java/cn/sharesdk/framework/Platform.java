/*
 * Stand-in for ShareSDK (social sharing service, not available here): a platform takes the share,
 * logs it under the tag "ShareSDK" and reports it done to its listener on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    static final int ACTION_SHARE = 9;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Always ends in onComplete; unlike ShareSDK, no share here fails or is cancelled, and nothing
     * is sent.
     */
    public void share(final ShareParams params) {
        Log.i("ShareSDK", name + ": " + params.title + " " + params.url);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            });
        }
    }

    @Override
    public String toString() {
        return name;
    }

    public static class ShareParams {
        String title;
        String url;

        /**
         * Ignores its argument, as every setter but title and url does here.
         */
        public void setImageUrl(String imageUrl) {
        }

        public void setImagePath(String imagePath) {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
        }
    }
}
