/*
 * One process-wide record of the accepted login: every getInstance caller shares the same userId,
 * which stays set until something overwrites it.
 */
package cn.draritro.gamesdk.base.entity;

/**
 * The login the game's fusion core accepted: it sets userId after its server has checked a
 * channel login, and every channel reads it back through getUserId.
 */
public class CommonBackLoginInfo {
    private static final CommonBackLoginInfo INSTANCE = new CommonBackLoginInfo();

    public String userId;

    public static CommonBackLoginInfo getInstance() {
        return INSTANCE;
    }
}
