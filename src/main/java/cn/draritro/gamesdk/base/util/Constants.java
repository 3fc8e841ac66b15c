package cn.draritro.gamesdk.base.util;

/**
 * Values a channel hands back to the fusion core at init.
 */
public class Constants {
    /** Channel extras for ad attribution, as JSON text. */
    public String ext_ad;
}
