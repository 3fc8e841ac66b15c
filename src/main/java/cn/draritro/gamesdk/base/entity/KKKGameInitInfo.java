/*
 * Wraps one SdkConfig fixed at construction; getConfig always returns that same instance.
 */
package cn.draritro.gamesdk.base.entity;

/**
 * What the game hands to CommonInterface.init.
 */
public class KKKGameInitInfo {
    private final SdkConfig config = new SdkConfig();

    public SdkConfig getConfig() {
        return config;
    }
}
