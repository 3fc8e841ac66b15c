/*
 * Contract a channel adapter implements: init comes first and stores the ImplCallback through
 * which every later login, charge, exit and relogin result is reported.
 */
package cn.draritro.gamesdk.base.inter;

import android.app.Activity;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.SdkLoginInfo;

/**
 * What every channel adapter offers the game's fusion core. Results come back through the
 * ImplCallback handed to init.
 */
public interface CommonInterface {
    void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback);

    void login(Activity activity, SdkLoginInfo loginInfo);

    void reLogin(Activity activity, SdkLoginInfo loginInfo);

    void charge(Activity activity, KKKGameChargeInfo chargeInfo);

    /**
     * Returns true when the channel shows its own exit dialog; the exit itself is reported later
     * through exitViewOnFinish.
     */
    boolean showExitView(Activity activity);

    boolean hasExitView();

    boolean getAdult(Activity activity);

    boolean showPersonView(Activity activity);

    void controlFlow(Activity activity, boolean visible);

    void roleLogin(Activity activity, KKKGameRoleData roleData);

    void roleCreate(Activity activity, KKKGameRoleData roleData);

    void roleLevelUpdate(Activity activity, KKKGameRoleData roleData);

    String getUserId();

    String getChannelVersion();

    String getChannelName();

    void setDebug(boolean debug);

    /**
     * Forwarded to the channel SDK; in BilibiliSdkImplTest it is recorded as a destroy event.
     */
    void onDestroy(Activity activity);
}
