/*
 * Base for media report plugins: a subclass supplies invokeReport and getPluginName, while the
 * base only logs its creation and holds two flags, enable off and enable_active on by default.
 */
package cn.draritro.gamesdk.fuse.media.plugins;

import android.content.Context;

import cn.draritro.gamesdk.fuse.media.MediaLog;

import java.util.Map;

/**
 * A media report plugin: the game's side creates it with a Context and hands it each event tag
 * with its parameters. A plugin reports only once it has set enable.
 */
public abstract class BaseMediaPlugin {
    protected boolean enable = false;

    protected boolean enable_active = true;

    /**
     * context must not be null, since its package name is read here.
     */
    public BaseMediaPlugin(Context context) {
        MediaLog.d("create media plugin with " + context.getPackageName());
    }

    public abstract void invokeReport(Context ctx, int eventTag, Map<String, String> invokeParams);

    public abstract String getPluginName();
}
