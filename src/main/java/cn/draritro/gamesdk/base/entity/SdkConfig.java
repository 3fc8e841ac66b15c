/*
 * Holds one Constants fixed at construction; every getConstants caller shares and may change the
 * same values.
 */
package cn.draritro.gamesdk.base.entity;

import cn.draritro.gamesdk.base.util.Constants;

/**
 * The SDK configuration carried by KKKGameInitInfo.
 */
public class SdkConfig {
    private final Constants constants = new Constants();

    public Constants getConstants() {
        return constants;
    }
}
