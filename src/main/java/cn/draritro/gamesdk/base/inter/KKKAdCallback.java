package cn.draritro.gamesdk.base.inter;

/**
 * Told when a reward video has been watched to the end.
 */
public interface KKKAdCallback {
    void onCompletePlay();
}
