package cn.draritro.gamesdk.base.entity;

/**
 * Login extras from the game; the channels only pass it through.
 */
public class SdkLoginInfo {
}
