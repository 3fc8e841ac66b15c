/*
 * Debug logging for the media plugins under the fusemedia tag, apart from the SDK's commonsdk tag.
 */
package cn.draritro.gamesdk.fuse.media;

import android.util.Log;

/**
 * The media plugins' debug log, under one tag.
 */
public class MediaLog {
    private static final String TAG = "fusemedia";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
