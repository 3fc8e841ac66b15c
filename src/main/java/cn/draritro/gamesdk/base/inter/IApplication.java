/*
 * Application-wide hooks; ByteDanceChannelImplTest calls initGamesApi before init, and it hands
 * the Application to the SDK.
 */
package cn.draritro.gamesdk.base.inter;

import android.app.Application;
import android.content.Context;

/**
 * Application-level set-up for a channel, called from the game's Application.
 */
public interface IApplication {
    void initGamesApi(Application application);

    void attachBaseContext(Application application, Context base);
}
