/*
 * Hosts the game in an Android activity and connects it to the UC game SDK for login, logout, user
 * center, exit and payment. The public static methods forward to the instance that onCreate stores
 * in sActivity, so they work only after it has run. SDK results come back to native code through
 * the native methods such as LoginAuth, PaymentSucceeded, ReturnGame and SdkExitGame. onCreate
 * starts SDK initialization, and its callback records the outcome in initUCResult, which decides
 * whether the login UI and user center open at all.
 */
package com.zalneren.zombiewalk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.testin.agent.TestinAgent;

import edu.zalneren.zombiewalk.common.XFCommonFunc;

public class ZombieWalkActivity extends ZombieCommonActivity{
	/**
	 * Chooses which verify URL a successful login passes to LoginAuth, and is also the debug flag
	 * given to initSDK.
	 */
	public  static final   boolean  	 UC_DEBUG_MODEL			= false;
    /**
     * Sent to native code on a successful login while UC_DEBUG_MODEL is false; UC_VERIFY_URL_DEBUG
     * is sent when it is true.
     */
    public  static final   String  		 UC_VERIFY_URL			= "http://sdk.g.uc.cn/ss#debug=false";
    public  static final   String   	 UC_VERIFY_URL_DEBUG	= "http://sdk.test4.g.uc.cn/ss#debug=true";
    /**
     * Copied into GameParamInfo during init; UC_KEY_SERVERID is also set on every PaymentInfo
     * built for a payment.
     */
    public  static final   int			 UC_KEY_CPID			=  45909;
    public  static final   int  		 UC_KEY_GAMEID			= 548817;
    public  static final   int		     UC_KEY_SERVERID		= 0;
    
	/**
	 * Every static bridge that forwards to an instance dereferences this, and it stays null until
	 * onCreate runs, so such a call made earlier throws NullPointerException.
	 */
	public static ZombieWalkActivity	 sActivity = null;
	static{
		// Loads the native library when the class is initialized, so it is in place before any
		// native method declared here can be called.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Stored before anything else in onCreate, so the static bridges can reach this activity
		// from the start of creation.
		sActivity = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //保持屏幕常亮 
		super.onCreate(savedInstanceState);
		// TestinAgent is set up before the login callback later hands it the session id through
		// setUserInfo.
		TestinAgent.init(this);
		// Initialization finishes asynchronously in initCallback, so initUCResult stays false
		// until then and login requests that arrive earlier are dropped.
		initUCSDK();
	}
	
    @Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	@Override
	protected void logoutGame(int nExit)
	{
		// A non-zero nExit shuts the SDK down completely, while zero only logs the current account
		// out; in both cases the superclass handling runs afterwards.
		if (0 != nExit)
		{
			UCGameSDK.defaultSDK().exitSDK();
		}
		else
		{
			try {
				UCGameSDK.defaultSDK().logout();
			} catch (UCCallbackListenerNullException e) {
				
			}
		}
		super.logoutGame(nExit);
	}
	
	/**
	 * Written only by the init callback, which sets true on status 0 and false on -100;
	 * showLoginDialog and showUserCenter do nothing while it is false.
	 */
	private boolean initUCResult = false;
	/**
	 * Opens the login UI only after successful initialization; otherwise the request ends here and
	 * native code receives no LoginAuth call.
	 */
	private void showLoginDialog(int nBindAccount, int nClearToken)
	{
		if(initUCResult) showUCLoginUI();
	}
	
	
	/**
	 * Runs on the UI thread and is called after a successful login; the button callback only logs
	 * its data, and an exception from either SDK call ends the runnable.
	 */
	private void showFloatButton()
	{
		runOnUiThread(new Runnable(){
            @Override
            public void run() {
                try {
                    UCGameSDK.defaultSDK().createFloatButton(ZombieWalkActivity.this
                    	,new UCCallbackListener<String>() {
							@Override
							public void callback(int statuscode, String data) {
								Log.w("UCGameSDK", data);
							}
						});
                    UCGameSDK.defaultSDK().showFloatButton(ZombieWalkActivity.this,0,80,true);
                } catch (UCCallbackListenerNullException e) {
                } catch (UCFloatButtonCreateException e) {
                }
            }
        });
	}
	/**
	 * Registers the logout listener, builds GameParamInfo from the key constants with both feature
	 * switches off, sets landscape orientation and then calls initSDK. Once initialization has
	 * succeeded, the initUCResult guard turns any later call into a no-op.
	 */
	private void initUCSDK()
	{
		if(!initUCResult)
		{
			/**
			* 设置退出事件监听器，【需要游戏在第一个Activity的onCreate中调用】
			* 当账号注销的时候，SDK会回调此接口，游戏开发者可以在这里进行实际的账号注销操作
			*/
			try {
				// Whenever the SDK reports an account logout, native code is told through
				// LogoutAuth(-1).
				UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
					@Override
					public void callback(int statuscode, String data) {
						//游戏登出后需要切换账户时，可以在这里处理，如果不需要切换账号可直接重启游戏
						//游戏调用logoutAuth操作进行下次登陆的账号验证,参数-1表示未用此机制登陆，不用验证
						LogoutAuth(-1);	
					}
				});
			} catch (UCCallbackListenerNullException e1) {
			}
			
			/**
			* 有参数初始化，【需要游戏在第一个Activity的onCreate中调用】
			* @prama context 上下文
			* @prama logLevel log输出等级,是一个Level类型值
			* @prama debugEnable 调试模式，true是调试模式,false是正式模式
			* @prama paramInfo 初始化参数
			* @prama initCallbackListener 初始化结果回调
			*/
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(UC_KEY_CPID);
			gpi.setGameId(UC_KEY_GAMEID);
			gpi.setServerId(UC_KEY_SERVERID);
			gpi.setFeatureSwitch(new FeatureSwitch(false,false));
            
			/**
			 * 初始化结果回调
			 */			
			UCCallbackListener<String> initCallback = new UCCallbackListener<String>(){

				@Override
				public void callback(int statuscode, String data) {
		
					// On -100, initialization is marked as failed and LoginAuth(0, message) is
					// posted to the UI thread. On 0, it is marked as successful. Any other status
					// leaves initUCResult unchanged.
					switch(statuscode){
					case -100:
						initUCResult = false;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LoginAuth(0,"初始化UC登录失败",null,"uc");								
							}
						});
						
						//初始化失败，此处处理逻辑
						break;
						
					case 0:
						//初始化成功，此处处理逻辑
						initUCResult = true;
						break;
					default:
						//其他状态，此处处理逻辑
						break;
					}
				}		
			};    
            
			try {
				UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
				UCGameSDK.defaultSDK().initSDK(this, UCLogLevel.DEBUG, UC_DEBUG_MODEL, gpi, initCallback);
				//等待主程序真正就绪后再调用登录
			} catch (UCCallbackListenerNullException e) {
			}
		}
	}
	
	private void showUCLoginUI()
	{
        runOnUiThread(new Runnable(){
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().login(ZombieWalkActivity.this,  
							new UCCallbackListener<String>() {
							@Override
							public void callback(int statuscode, String data) {
								String strUrl = data;
								String strSid = null;
								int nResult = 0;
								// Status 0 reports nMode 1 with the verify URL for the current
								// mode and the SDK session id, and shows the floating button. -600
								// (cancel) reports nMode -1 and returns early, skipping
								// setUserInfo. Any other status reports nMode 0 with the SDK data
								// as the URL and a null session id.
								switch(statuscode) {
								case 0://登录成功,返回验证地址
									nResult = 1;
									Log.w("zombiewalk", "UC login success");
									if (UC_DEBUG_MODEL)
									{
										strUrl = UC_VERIFY_URL_DEBUG;
									}
									else
									{
										strUrl = UC_VERIFY_URL;
									}
									strSid = UCGameSDK.defaultSDK().getSid();
									showFloatButton();		
                                    break;
								case -600: //登录取消退出,返回空
	                                runOnUiThread(new Runnable(){
										@Override
										public void run() {		
											LoginAuth(-1,null,null,"uc");
										}
	                                });
								    return;
								default: //不用处理此状态，没初始化成功不会弹出登录界面
									Log.w("zombiewalk", "UC no init");
									break;
								}				
                                // Runs for both success and unknown statuses; in the unknown case
                                // strSid is still null.
                                TestinAgent.setUserInfo(strSid);
								final int nCallResult = nResult;
								// Concatenating with the empty string turns null into the text
								// "null", so native code always gets non-null strings here; for
								// example, an unknown status with a null sid passes "null" as the
								// token.
								final String sCallUrl = "" + strUrl;
								final String sCallSid = "" + strSid;
								runOnUiThread(new Runnable(){
										@Override
										public void run() {	
											Log.w("zombiewalk", "ZombieWalkActivity.LoginAuth : Url = " + sCallUrl);
											LoginAuth(nCallResult,sCallUrl,sCallSid,"uc");
										}
									});
							}	
						});
				} catch (UCCallbackListenerNullException e) {

				}catch(Exception e){
					// Any other exception from login is reported as a failure, with the exception
					// text where the URL would go; the call is made directly because this runnable
					// already runs on the UI thread.
					Log.w("zombiewalk", e.toString());
					LoginAuth(0,e.toString(),null,"uc");
				}
			}
        });
	}
	
	/**
	 * Opens the user center only after successful initialization, and when it closes, ReturnGame
	 * tells native code to resume. Exceptions other than the listener exception are reported
	 * through LoginAuth(0, text).
	 */
	private void showUserCenter()
	{
		if(initUCResult)
		{
			  try {
					//显示进入个人中心
					UCGameSDK.defaultSDK().enterUserCenter(getApplicationContext(),
							new UCCallbackListener<String>() {
								@Override
								public void callback(int statuscode, String data) {
									//用户中心关闭后，执行的逻辑
                                    ReturnGame();
								}
							});
				} catch (UCCallbackListenerNullException e) {
				}catch(Exception e){
					Log.w("zombiewalk", e.toString());
					LoginAuth(0,e.toString(),null,"uc");
				}				
		}
	}

	private void notifyZone(String sZone,String sRole)
	{
		// The role string is passed as both the second and the third argument.
		UCGameSDK.defaultSDK().notifyZone(sZone, sRole, sRole);
	}

	/**
	 * 一般支付，充值界面
	 */
	private void paymentAuth(String sRole,String sServer,int nRMBYuan)
	{
		// Builds the order on the calling thread, then starts payment on the UI thread. The custom
		// info joins role and server with '#', so role "Ann" on server "S2" gives "Ann#S2", and
		// nRMBYuan goes straight to setAmount in yuan.
		final PaymentInfo pi = new PaymentInfo();
		//	CP是设置此参数是否允许连续充值,true为允许连续充值，false为不允许连续充值
		pi.setAllowContinuousPay(true); 
		//	CP设置自定义参数，充值成功返回时自动带回
		pi.setCustomInfo(sRole+"#"+sServer); 
		//	支付服务区ID ,开服后从4.1后台获取最新服务区列表（此处应该从服务区列表中明确是那个serverid，测试环境写成-1）；  
		pi.setServerId(UC_KEY_SERVERID);
		//	游戏角色id，通常指角色名；
		pi.setRoleId(sRole);
		//	设置充值金额  单位:元
		pi.setAmount(nRMBYuan); 
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().pay(getApplicationContext(),pi,
							new UCCallbackListener<OrderInfo>(){
								
								@Override
								public void callback(int nCode, OrderInfo oi) {
									// Only status 0 together with a non-null OrderInfo reaches
									// native code; every other result stops here.
									if (nCode != 0)return;
									//(1)根据充值结果判断充值是否成功,返回0：下单成功  -10：下单失败  其他：支付流程结束
									if (null == oi)return;
									
									//（2）充值成功获取与此笔订单相关信息
									String orderId = oi.getOrderId();
			            			float amount = oi.getOrderAmount();
			            			// The order id gets the suffix "@uc", so "123" becomes
			            			// "123@uc", and the float amount widens to the double
			            			// parameter. This call is made directly from the SDK callback,
			            			// not posted with runOnUiThread.
			            			PaymentSucceeded(orderId + "@uc",amount);							
								}
						});				
				} catch (UCCallbackListenerNullException e) {
				}
			}
		});
	}
	
	/**
	 * Shows the SDK exit dialog on the UI thread. -703 (continue) resumes through ReturnGame and
	 * -702 (exit) calls SdkExitGame; any other status, or an exception from exitSDK, leads to no
	 * native call.
	 */
	private void authBack(){
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				try {
				UCGameSDK.defaultSDK().exitSDK(ZombieWalkActivity.this,
						new UCCallbackListener<String>() {

							@Override
							public void callback(int statuscode, String data) {
								if (-703 == statuscode){ // 继续游戏
									ReturnGame();
								} else if(-702 == statuscode){ // 退出游戏
									SdkExitGame();
								}
							}
						});
				} catch(Exception e){
					
				}
			}
	    });
	}
	
	/**
	 * Follows the same flow as paymentAuth, except that the custom info also carries the goods
	 * identifier, for example "Ann#S2#gem60".
	 */
	private void paymentAuthEx(	String sRole	//充值角色名
								,String sServer	//充值区服名字
								,int nRMBYuan	//充值RMB
								,String sGoodsIdentifier	//充值游戏flag
								)
	{
		final PaymentInfo pi = new PaymentInfo();
		//	CP是设置此参数是否允许连续充值,true为允许连续充值，false为不允许连续充值
		pi.setAllowContinuousPay(true); 
		//	CP设置自定义参数，充值成功返回时自动带回
		pi.setCustomInfo(sRole+"#"+sServer+"#"+sGoodsIdentifier); 
		//	支付服务区ID ,开服后从4.1后台获取最新服务区列表（此处应该从服务区列表中明确是那个serverid，测试环境写成-1）；  
		pi.setServerId(UC_KEY_SERVERID);
		//	游戏角色id，通常指角色名；
		pi.setRoleId(sRole);
		//	设置充值金额  单位:元
		pi.setAmount(nRMBYuan);
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().pay(getApplicationContext(),pi,
							new UCCallbackListener<OrderInfo>() {
								@Override
								public void callback(int nCode, OrderInfo oi) {
									// Uses the same filter as paymentAuth: a failed order or a
									// null OrderInfo never reaches PaymentSucceeded.
									if (nCode != 0)return;
									//（1）根据充值结果判断充值是否成功,返回0：下单成功  -10：下单失败  其他：支付流程结束
									if (null == oi)return;
									//（2）充值成功获取与此笔订单相关信息
									String orderId = oi.getOrderId();
									float amount = oi.getOrderAmount();
									PaymentSucceeded(orderId + "@uc",amount);
								}
							});				
				} catch (UCCallbackListenerNullException e) {
				}
			}
		});
	}
	
	// 打开输入界面
	private void showInput(int nInfo, String str)
	{
		// Starts InputActivity with nInfo and str passed as the extras "info" and "str".
		Intent intent = new Intent();
		intent.putExtra("info", nInfo);
		intent.putExtra("str", str);
		intent.setClass(this, InputActivity.class);
		startActivity(intent);
	}
	
	// 显示登录对话框
	public static void ShowLoginDialog(int nBindAccount, int nClearToken, int nAuthCode)
	{
		// Stores the requested auth platform in the shared AuthConfig field before forwarding;
		// whether anything is shown still depends on initUCResult.
		AuthConfig.AUTH_PLATFORM_TARGET = nAuthCode;
		sActivity.showLoginDialog(nBindAccount, nClearToken);
	}
	
	public static void LogoutGame(int nExit)
	{
		// Forwards to the override above, which ends the SDK session before the superclass runs.
		sActivity.logoutGame(nExit);
	}
	
	public static void PauseGame() {
		
	}
	
	public static native int EnableDataGather();
	public static void ReportRoleData(
			int dataType,//数据类型：1-角色创建，2-进入游戏，3-升级，4-退出游戏
			int serverid, //服务器ID
			String rolename, //角色名
			String extend //扩展数据，为xml格式，例如：<extend>123</extend>
	){
	}
	
	// 显示创建账号帐户对话框
	public static void ShowCreateAccountDialog(int nAuthCode) {
		
	}
	
	// 显示修改账号密码对话框
	public static void ShowChangePasswordDialog(int nAuthCode, int nBindAccount, int nOutGame, String sAccount) {
		
	}
	
	// 显示用户中心
	public static void ShowUserCenter() {
		sActivity.showUserCenter();
	}
	
	// 向平台通知服务器改变
	public static void NotifyZone(String sZone,String sRole) {
		sActivity.notifyZone(sZone,sRole);
	}
	
	// 一般支付，启动支付界面
	public static void PaymentAuth(
						String sRole,	//充值角色名
						String sServer,	//充值区服名字
						int nRMBYuan,	//充值RMB
						String sOrderId,
						String sOrderInfo,
						String sSecurity
						)
	{
		sActivity.paymentAuth(sRole, sServer, nRMBYuan);
	}
	//一般支付，启动支付界面
		public static void PaymentAuthEx(
							String sRole,	//充值角色名
							String sServer,	//充值区服名字
							int nRMBYuan,	//充值RMB
							String sGoodsIdentifier,	//充值游戏flag
							String sOrderId,
							String sOrderInfo,
							String sSecurity
							)
		{
			sActivity.paymentAuthEx(sRole, sServer, nRMBYuan, sGoodsIdentifier);
		}
	
	public static void AuthBack() {
		sActivity.authBack();
	}

	public static void ShowAppBBS(String sUrl) {
		
	}
	
	public static void ShowFeedback() {
		
	}
	
	public static void UpdateToken(String sUid, String sToken) {
		
	}
	
	// 手动检查更新
	public static void CheckSdkUpdate() {
		
	}
	
	// 调度后台服务程序干活
    public static void NotifyRunMe(String sUrl, String sParams, String sPlatform)
    {
    	// An empty URL is dropped; any other request goes to XFCommonFunc.notifyRunMe unchanged.
    	if (sUrl.length() > 0)
    	{
    		XFCommonFunc.notifyRunMe(sUrl, sParams, sPlatform);
    	}
    }
    
    // 调用应用商店的应用升级
    public static void UpdateAppInMarket(String sUrl) {
    	
    }
    
    public static int IABEnable() {
    	return 0;
    }
    public static void StartPurchase(){
    	
    }
	
	public static void MakePurchase(
			String sIdentifier, 
			String sRoleName,
			String sServer
	){
		
	}
	
	public static void ResponePurchase(String sOrderId){
		
	}
	
	public static void ShowInput(
			int nInfo, 
			String str
	) 
	{
		sActivity.showInput(nInfo, str);
	}
	
	public static void SetAwardNotifyToken(String sAvatarName, String sToken) 
	{
		sActivity.setAwardNotifyToken(sAvatarName, sToken);
	}
	
	// IAB Plugin begin
	public static native void IABListInventory(String sIdentify);
	public static native void IABBuyInventory(int nCode,String sIdentify,String sServer);
	
	
	// IAB plugin end 
	
	public static native void CreateAccount(String sAccount,String sPassword);
	// 修改账号密码
	public static native void ChangeAccountPassword(final String szAccount,final String szPassword,final int nGoOutGame,final int nAuthCode);
	// 登录结果返回函数	0---默认参数值 | 1----成功   正常登录
	public static native void LoginAuth(int nMode,String sUrl,String sToken,String sPlatform);
	public static native void PaymentSucceeded(String sOrderId,double dAmount);
	

	public static native void ReportSdkUpdate(int nResult, String sUrl);
	/**
	 * Called with -1 from the logout listener registered in initUCSDK.
	 */
	public static native void LogoutAuth(int nResult);
	/**
	 * Called when the user center closes and when the exit dialog returns -703.
	 */
	public static native void ReturnGame();
	/**
	 * Called when the exit dialog returns -702.
	 */
	public static native void SdkExitGame();
	
	public static native void InputOver(int nInfo, String str);
	
}
