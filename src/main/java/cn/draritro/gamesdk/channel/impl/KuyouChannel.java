/*
 * Adapts the common channel interface onto the Ikk SDK singleton. init reads the game and package
 * ids from an asset file and registers one IAPICallback that receives every asynchronous result
 * (init, login, logout and payment) and routes it to the ImplCallback. login, reLogin and charge
 * only trigger Ikk and rely on that callback, so init must run first. reLogin sets a flag that
 * makes the next logout start a fresh login instead of reporting an in-game account switch. The
 * role events share one parameter builder, and the lifecycle calls are forwarded to Ikk.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.SdkLoginInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;

import com.kkwan.Ikk;
import com.kkwan.constants.ParamKeys;
import com.kkwan.constants.RetCode;
import com.kkwan.constants.ToolBarPos;
import com.kkwan.inter.IAPICallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KuyouChannel implements CommonInterface, IActivityCycle {

	protected ImplCallback callback;
	private Activity activity;
	/**
	 * Static, so the ids read by the most recent init are shared by all instances. They are null
	 * if the asset file could not be read.
	 */
	private static String gameId;
	private static String packageId;
	/**
	 * Set by reLogin and cleared after a login succeeds; it decides how a LOGOUT_SUCCESS is
	 * handled.
	 */
	private boolean reloginInProgress = false;
	/**
	 * Holds the last extras passed to login or reLogin, reused when a logout leads into a new
	 * login.
	 */
	private SdkLoginInfo loginInfo;

	@Override
	public void init(Activity activity, KKKGameInitInfo kkkGameInitInfo,
			ImplCallback implCallback) {
		this.activity = activity;
		this.callback = implCallback;
		// Index 0 holds game_id and index 1 holds package_id.
		String config[] = readAssetConfig(activity, "ikk.json");
		gameId = config[0];
		packageId = config[1];
		Logger.d("jsonStr = " + gameId);
		Ikk.getInstance().init(activity, new IAPICallback() {

			@Override
			public void OnComplete(RetCode ret, HashMap<ParamKeys, String> map) {
				switch (ret) {
				case INIT_SUCCESS:
					Logger.d("kuyou OnComplete INIT_SUCCESS");
					// The implCallback parameter and the callback field hold the same object,
					// assigned above, so the cases below use either one.
					implCallback.initOnFinish(0, "初始化成功");
					break;
				case INIT_FAIL:
					Logger.d("kuyou OnComplete INIT_FAIL");
					implCallback.initOnFinish(-1, "初始化失败");
					break;
				case LOGOUT_SUCCESS:
					Logger.d("kuyou OnComplete LOGOUT_SUCCESS");
					// The toolbar is hidden on logout and shown again after the next login
					// succeeds.
					if (Ikk.getInstance().isSupportToolBar()) {
						Ikk.getInstance().hideToolBar();
					}

					// A logout started by reLogin continues into a new login. A logout started
					// from the SDK's own UI is reported as an account switch with code 1.
					if (reloginInProgress) {
						Logger.d("游戏内切换");
						login(KuyouChannel.this.activity, loginInfo);
					} else {
						Logger.d("游戏内切换");
						implCallback.reloginOnFinish(1,
								"游戏内切换账号");

					}
					break;
				// Mobile registration and role creation fall through and are handled exactly like
				// a login success.
				case MOBILE_REG_SUCCESS:
				case CREATEROLE_SUCCESS:
				case LOGIN_SUCCESS:
					Logger.d("kuyou OnComplete LOGIN_SUCCESS");

					String userId = map.get(ParamKeys.UID);
					String comsdkToken = map.get(ParamKeys.TOKEN);
					Logger.d("kuyou OnComplete userId= " + userId);
					// The JSON extras carry game_id from the asset config and the token from the
					// map, while the user name is passed as an empty string.
					JSONObject object = new JSONObject();
					try {
						object.put("game_id", gameId);
						object.put("comsdk_token", comsdkToken);
						callback.onLoginSuccess(userId, "", object, null, null);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (Ikk.getInstance().isSupportToolBar()) {
						Ikk.getInstance().showToolBar(ToolBarPos.ToolBarMidLeft);
					}
					// Clearing the flag means a later logout from the SDK UI is reported as a
					// switch rather than starting another login.
					reloginInProgress = false;
					break;
				// Both failure and cancel report code -1.
				case LOGIN_FAIL:
					callback.onLoginFail(-1);
					break;
				case LOGIN_CANCEL:
					callback.onLoginFail(-1);
					break;
				case PAY_SUCCESS:
					implCallback.chargeOnFinish(0, "支付成功");
					break;
				case PAY_FAIL:
				// A cancel is reported the same way as a failure, with code -1.
				case PAY_CANCEL:
					implCallback.chargeOnFinish(-1, "支付失败");
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void login(Activity activity, SdkLoginInfo extras) {
		this.activity = activity;
		this.loginInfo = extras;
		// The login result comes back asynchronously through the callback registered in init.
		Ikk.getInstance().showLogin(null);

	}

	@Override
	public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
		this.activity = activity;
		HashMap<ParamKeys,String> money = new HashMap<ParamKeys,String>();
		money.put(ParamKeys.ORDER_ID,chargeInfo.getOrderId());
		money.put(ParamKeys.USER_ID,getUserId());
		// The amount is divided by 100 before being turned into a string, so Ikk receives a value
		// in a unit 100 times larger than that of getAmount.
		money.put(ParamKeys.PAY_MONEY,chargeInfo.getAmount() / 100 + "");
		money.put(ParamKeys.ORDER_NAME,chargeInfo.getDes());
		money.put(ParamKeys.EXT,chargeInfo.getCallBackInfo());
		Ikk.getInstance().pay(money);
	}

	@Override
	public void reLogin(Activity activity, SdkLoginInfo extras) {
		this.activity = activity;
		this.loginInfo = extras;
		// The flag must be set before logout so that the resulting LOGOUT_SUCCESS starts a new
		// login.
		reloginInProgress = true;
		Ikk.getInstance().logout();
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebug(boolean flag) {

	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean hasExitView() {
		return false;
	}

	@Override
	public void controlFlow(Activity activity,boolean flag) {
		this.activity = activity;
	}

	@Override
	public void onDestroy(Activity activity) {
		this.activity = activity;
		Ikk.getInstance().onDestroy();
	}

	/**
	 * Builds the map used by the three role events, which differ only in their stat key:
	 * STAT_LOGIN, STAT_CREATEROLE or STAT_LEVEL. USER_ID is filled with the role id, not the
	 * account id.
	 */
	private HashMap<ParamKeys, String> buildRoleParams(KKKGameRoleData roleInfo) {
		HashMap<ParamKeys, String> roleParams = new HashMap<ParamKeys, String>();
		roleParams.put(ParamKeys.USER_ID, roleInfo.getRoleId());//角色id
		roleParams.put(ParamKeys.NICK_NAME, roleInfo.getRoleName());//角色名称
		roleParams.put(ParamKeys.SERVER_ID, roleInfo.getServerId());//服务器id
		roleParams.put(ParamKeys.LEVEL, roleInfo.getRoleLevel());//角色等级
		roleParams.put(ParamKeys.VIP_LEVEL,roleInfo.getVipLevel());//vip等级
		roleParams.put(ParamKeys.GOLD, roleInfo.getUserMoney());//元宝数量
		roleParams.put(ParamKeys.GUILD_NAME,roleInfo.getPartyName());//公会名称
		roleParams.put(ParamKeys.GUILD_ID,roleInfo.getPartyId());//公会ID
		// Concatenation turns the party role id into a String whatever its type.
		roleParams.put(ParamKeys.GUILD_TITLE_ID,roleInfo.getPartyRoleId() + "");//公会职位ID
		roleParams.put(ParamKeys.GUILD_TITLE_NAME,roleInfo.getPartyRoleName());//公会职位名称
		return roleParams;
	}

	@Override
	public void roleLogin(Activity activity, KKKGameRoleData kkkGameRoleData) {
		this.activity = activity;
		HashMap<ParamKeys, String> roleParams = buildRoleParams(kkkGameRoleData);
		Ikk.getInstance().sendGameData(ParamKeys.STAT_LOGIN, roleParams);
	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData kkkGameRoleData) {
		this.activity = activity;
		HashMap<ParamKeys, String> roleParams = buildRoleParams(kkkGameRoleData);
		Ikk.getInstance().sendGameData(ParamKeys.STAT_CREATEROLE, roleParams);
	}

	@Override
	public void roleLevelUpdate(Activity activity, KKKGameRoleData kkkGameRoleData) {
		this.activity = activity;
		HashMap<ParamKeys, String> roleParams = buildRoleParams(kkkGameRoleData);
		Ikk.getInstance().sendGameData(ParamKeys.STAT_LEVEL, roleParams);
	}

	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelVersion() {
		return "1.0";
	}

	@Override
	public String getChannelName() {
		return "kuyou";
	}


	/**
	 * Each lifecycle method records the activity and forwards the event to the Ikk singleton,
	 * which takes no activity.
	 */
	@Override
	public void onStart(Activity activity) {
		this.activity = activity;
		Ikk.getInstance().onStart();
	}

	@Override
	public void onRestart(Activity activity) {
		this.activity = activity;
		Ikk.getInstance().onRestart();
	}

	@Override
	public void onResume(Activity activity) {
		this.activity = activity;
		Ikk.getInstance().onResume();
	}

	@Override
	public void onPause(Activity activity) {
		this.activity = activity;
		Ikk.getInstance().onPause();
	}

	@Override
	public void onStop(Activity activity) {
		this.activity = activity;
		Ikk.getInstance().onStop();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
		this.activity = activity;
		Ikk.getInstance().onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		this.activity = activity;
		Ikk.getInstance().onNewIntent(intent);
	}

	/**
	 * Reads the whole asset into one string with line breaks dropped and parses it. CONFIG is read
	 * as a string and parsed again to reach the object that holds game_id and package_id.
	 */
	private String[] readAssetConfig(Activity activity, String fileName){
		String keys[] = new String[2];
		try {
			StringBuffer sbf = new StringBuffer();
			AssetManager asset = activity.getAssets();
			BufferedReader buff = new BufferedReader(new InputStreamReader(
					asset.open(fileName)));
			String line = "";
			while ((line = buff.readLine()) != null) {
				sbf.append(line);
			}
			buff.close();
			JSONObject objall = new JSONObject(sbf.toString());
			JSONObject jsonObject = new JSONObject(objall.getString("CONFIG"));
			keys[0] = jsonObject.getString("game_id");
			keys[1] = jsonObject.getString("package_id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return keys;
	}

}
