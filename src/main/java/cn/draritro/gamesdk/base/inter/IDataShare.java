/*
 * Channel data offered to the game as a string map or as JSON, each given the role as text.
 */
package cn.draritro.gamesdk.base.inter;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Channel data the game may read.
 */
public interface IDataShare {
    HashMap<String, String> getDataMap(Activity activity, String roleData);

    JSONObject getDataJson(Activity activity, String roleData);
}
