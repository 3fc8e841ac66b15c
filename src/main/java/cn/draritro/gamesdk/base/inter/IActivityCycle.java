/*
 * Per-Activity lifecycle hooks a channel implements when its SDK must follow the game's Activity.
 */
package cn.draritro.gamesdk.base.inter;

import android.app.Activity;
import android.content.Intent;

/**
 * The game's Activity lifecycle, forwarded to a channel that needs it.
 */
public interface IActivityCycle {
    void onStart(Activity activity);

    void onRestart(Activity activity);

    /**
     * BilibiliSdkImplTest sees this forwarded as an online event, and onStop as offline.
     */
    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
