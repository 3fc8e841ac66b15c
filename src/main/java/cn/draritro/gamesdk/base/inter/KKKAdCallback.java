/*
 * Reward video outcome; onLoadFail carries a code and message for a failed load.
 */
package cn.draritro.gamesdk.base.inter;

/**
 * Told when a reward video has been watched to the end, or could not be loaded.
 */
public interface KKKAdCallback {
    void onCompletePlay();

    void onLoadFail(int code, String msg);
}
