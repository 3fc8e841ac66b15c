/*
 * Adapts the common channel interface onto the Lgame SDK. init reads the app id and key from
 * metadata, starts Lgame, and registers listeners that report back through the ImplCallback given
 * to init. login keeps the returned user code, which charge later copies into each payment, so a
 * payment made before a successful login carries a null user code. The three role events share one
 * helper that sends a scene-tagged data record. The lifecycle methods forward each activity event
 * to Lgame.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.SdkLoginInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.OkFramework.common.ExitListener;
import com.OkFramework.common.ExtraDataInfo;
import com.OkFramework.common.InitListener;
import com.OkFramework.common.Lgame;
import com.OkFramework.common.LoginListener;
import com.OkFramework.common.LoginMessageInfo;
import com.OkFramework.common.PaymentInfo;
import com.OkFramework.common.UserApiListenerInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyiChannel implements CommonInterface, IActivityCycle {
	/**
	 * Set by init and used by every asynchronous listener below, so init must run before any
	 * login, exit or logout result can be reported.
	 */
	protected ImplCallback callback;
	private Activity activity;
	private String gameId;
	private String appKey;
	/**
	 * Filled in from the login result and copied into each payment; stays null until a login
	 * succeeds.
	 */
	private String userCode;

	@Override
	public void init(Activity activity, KKKGameInitInfo kkkGameInitInfo, ImplCallback callback) {
		Logger.d("KeyiSdk init");
		this.activity = activity;
		this.callback = callback;
		// Both values are checked before use. When only the callback is null there is nobody to
		// notify, so the method just returns.
		if (this.activity == null || this.callback == null) {
			Logger.d("KeyiSdk初始化失败，参数appId或appKey为空");
			if (callback != null) {
				callback.initOnFinish(-1, "初始化失败，参数Activity或ImplCallback为空");
			}
			return;
		}
		// Concatenating with the empty string turns whatever getAppId returns into a String, the
		// form Lgame.init takes.
		this.gameId = "" + MetaDataUtil.getAppId(this.activity);
		this.appKey = MetaDataUtil.getAppkey(this.activity);
		if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(appKey)) {
			Logger.d("KeyiSdk初始化失败，参数appId或appKey为空");
			callback.initOnFinish(-1, "初始化失败，参数错误");
			return;
		}
		// Lgame is set up in this order: welcome screen off, onCreate, the logout listener, then
		// init, whose listener reports the init result with 0 or -1.
		Lgame.setWelcome(false);
		Lgame.onCreate(activity);
		Lgame.setUserListener(new UserApiListenerInfo(){
			@Override
			public void onLogout(Object obj) {
				super.onLogout(obj);
				// Only the value "logout" becomes a relogin report with code 0; any other value is
				// ignored here.
				String logoutType = (String) obj;
				if ("logout".equals(logoutType)){
					KeyiChannel.this.callback.reloginOnFinish(0,"切换账号");
				}
			}
		});
		Lgame.init(activity, gameId, appKey, new InitListener() {

			@Override
			public void initSuccess(String message) {
				KeyiChannel.this.callback.initOnFinish(0, "初始化成功");
			}

			@Override
			public void fail(String message) {
				KeyiChannel.this.callback.initOnFinish(-1, "初始化失败");
			}
		});
	}

	@Override
	public void login(Activity activity, SdkLoginInfo extras) {
		Logger.d("KeyiSdk login");
		this.activity = activity;
		Lgame.login(this.activity, new LoginListener() {

			@Override
			public void loginSuccess(Object loginMessage) {
				// A null payload counts as a failure with code -1, the same code the fail branch
				// below uses.
				if (loginMessage != null){
						LoginMessageInfo info = (LoginMessageInfo)loginMessage;
						String username = info.getUserName();
						userCode = info.getUserCode();
						String loginToken = info.getLoginToken();
						Logger.d("KeyiSdk登录成功！\r\n 用户名：" + username + "\r\n userCode：" + userCode);
						// The extras passed to the success callback hold the game id read in init,
						// together with the user code and login token from Lgame.
						JSONObject object = new JSONObject();
						try {
							object.put("GameId",gameId);
							object.put("UserCode",userCode);
							object.put("LoginToken",loginToken);
							callback.onLoginSuccess(userCode,username,object,null,null);
						} catch (JSONException e) {
							e.printStackTrace();
						}
				}else{
					callback.onLoginFail(-1);
					Logger.d("KeyiSdk登录失败：返回参数为空");
				}
			}

			@Override
			public void fail(String message) {
				callback.onLoginFail(-1);
				Logger.d("KeyiSdk登录失败：" + message);
			}
		});
	}

	@Override
	public void reLogin(Activity activity, SdkLoginInfo extras) {
		Logger.d("KeyiSdk relogin");
		this.activity = activity;
		// No logout is done first. It opens the Lgame login again, and the result comes back
		// through the same listener as a normal login.
		login(this.activity,extras);
	}

	@Override
	public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
		Logger.d("KeyiSdk charge");
		this.activity = activity;
		// Fields are copied one by one from the charge info, and the user code comes from the last
		// successful login. This method issues no result callback itself.
		PaymentInfo payInfo = new PaymentInfo();
		payInfo.setBillNo(chargeInfo.getOrderId());
		payInfo.setProductId(chargeInfo.getProductId());
		payInfo.setExtraInfo(chargeInfo.getCallBackInfo());
		payInfo.setServerName(chargeInfo.getServerName());
		payInfo.setServerId(chargeInfo.getServerId());
		payInfo.setRoleName(chargeInfo.getRoleName());
		payInfo.setRoleId(chargeInfo.getRoleId());
		payInfo.setLevel(chargeInfo.getRoleLevel());
		payInfo.setBalance(chargeInfo.getLastMoney());
		payInfo.setCurrency(chargeInfo.getLastMoney());
		payInfo.setVip(chargeInfo.getVipLevel());
		payInfo.setPartyName(chargeInfo.getSociaty());
		payInfo.setUserCode(userCode);
		Lgame.payment(activity,payInfo);
	}

	@Override
	public boolean showExitView(Activity activity) {
		Logger.d("KeyiSdk showExitView");
		this.activity = activity;
		// Returning true tells the caller that Lgame shows its own exit dialog. The player's
		// choice arrives later as exitViewOnFinish, with 0 for quit and -1 for keep playing.
		Lgame.exit(this.activity, new ExitListener() {

			@Override
			public void fail(String message) {
				callback.exitViewOnFinish(-1, "继续游戏");
			}

			@Override
			public void ExitSuccess(String message) {
				callback.exitViewOnFinish(0, "退出游戏");
			}
		});

		return true;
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
		return true;
	}

	@Override
	public void controlFlow(Activity activity,boolean flag) {
		this.activity = activity;
	}

	@Override
	public void onDestroy(Activity activity) {
		Lgame.onDestroy(activity);
	}

	@Override
	public void roleLogin(Activity activity, KKKGameRoleData kkkGameRoleData) {
		this.activity = activity;
		sendExtraData(activity,kkkGameRoleData,"enterServer");
	}

	/**
	 * Shared by roleLogin, roleCreate and roleLevelUpdate, which differ only in sceneId:
	 * enterServer, createRole or levelUp. The process id is always "1".
	 */
	private void sendExtraData(Activity activity,KKKGameRoleData kkkGameRoleData,String sceneId){
		ExtraDataInfo data = new ExtraDataInfo();
		data.setScene_Id(sceneId);
		data.setProcessId("1");
		data.setRoleId(kkkGameRoleData.getRoleId());
		data.setRoleTime(kkkGameRoleData.getRoleCTime());
		data.setRoleName(kkkGameRoleData.getRoleName());
		data.setLevel(kkkGameRoleData.getRoleLevel());
		data.setServerId(kkkGameRoleData.getServerId());
		data.setServerName(kkkGameRoleData.getServerName());
		data.setBalance(kkkGameRoleData.getUserMoney());
		data.setVip(kkkGameRoleData.getVipLevel());
		data.setCurrency(kkkGameRoleData.getUserMoney());
		// Concatenation turns whatever getPower returns into a String.
		data.setPower("" + kkkGameRoleData.getPower());
		// This user code comes from the shared CommonBackLoginInfo singleton through getUserId,
		// not from the userCode field saved at login.
		data.setUserCode(getUserId());
		Lgame.setExtraData(activity,data);
	}

	@Override
	public void roleCreate(Activity activity, KKKGameRoleData kkkGameRoleData) {
		this.activity = activity;
		sendExtraData(activity,kkkGameRoleData,"createRole");
	}

	@Override
	public void roleLevelUpdate(Activity activity, KKKGameRoleData kkkGameRoleData) {
		this.activity = activity;
		sendExtraData(activity,kkkGameRoleData,"levelUp");
	}

	@Override
	public String getUserId() {
		// Reads userId from the shared CommonBackLoginInfo singleton rather than from any field of
		// this class.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getChannelVersion() {
		return "6.2";
	}

	@Override
	public String getChannelName() {
		return "keyi";
	}


	/**
	 * The lifecycle calls below pass their arguments straight to the matching Lgame methods.
	 */
	@Override
	public void onStart(Activity activity) {
		Lgame.onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		Lgame.onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		Lgame.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		Lgame.onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		Lgame.onStop(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
								 int resultCode, Intent data) {
		Lgame.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		// Only the intent is forwarded, because Lgame.onNewIntent takes no activity.
		Lgame.onNewIntent(intent);
	}
}
