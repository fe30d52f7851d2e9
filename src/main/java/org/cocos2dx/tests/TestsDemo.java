/*
 * Bridges the native game engine to a payment and account SDK from a single activity. Native code
 * calls the static entry points, which store their byte-array arguments in static fields and post
 * a negative message code to the inherited handler. myhandleMessage then makes the SDK call or
 * launches the payment activity. Results come back through static flags that myGlThread polls,
 * clears and turns into native callbacks, or through direct native calls such as
 * setQudaoLoginStateReLogin. The native libraries are loaded in class initialization, before any
 * of these calls can reach native code.
 */
package org.cocos2dx.tests;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.sy.sdk.SYSdk;
import com.sy.sdk.able.ExitCallback;
import com.sy.sdk.able.GMSendPropCallback;
import com.sy.sdk.able.InitCallback;
import com.sy.sdk.able.LoginCallback;
import com.sy.sdk.able.OnLogoutCallback;
import com.sy.sdk.able.PayCallback;
import com.sy.sdk.model.RoleInfo;

import java.io.UnsupportedEncodingException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * The interface methods at the bottom are implemented here, but the SDK calls in this class pass
 * separate anonymous callbacks rather than this activity.
 */
public class TestsDemo extends Cocos2dxActivity implements
                                                        LoginCallback, ExitCallback,InitCallback,OnLogoutCallback,PayCallback,GMSendPropCallback {



	//android游戏的id -- 
	static int g_appId = 0;
	static String g_appKey= "YOUR_PAY_APP_KEY";    
	static String APP_RESP_PKEY = "YOUR_RESP_PUBLIC_KEY";
	static String APP_MOD_KEY = "YOUR_MOD_KEY";
       //充值时请求的订单号
	static  byte[] g_waresid = null; 
	static  byte[] g_chargePoint =null;
	static  byte[] g_quantity = null; 
	static  byte[] g_exOrderNo = null;
	
	/**
	 * Built by openGM and read later by the HANDLE_openGM case, so a second openGM call before
	 * that message is handled replaces it.
	 */
	static RoleInfo roleInfo;
	static int g_money = 0;
	
	/**
	 * Every message code is negative, and the default case ignores any other code.
	 */
	private static final int HANDLE_CHECK_CLIENT_VRSION = -1;  //检测更新
	private static final int HANDLE_openQudaoLoginWindow = -2; // 登陆窗口
    private static final int HANDLE_openQudaoChongzhi = -3;	   //充值窗口
    private static final int HANDLE_openQudaoError = -4;	   //渠道SDK错误   msg.obj 为错误字符串
    private static final int HANDLE_openQudaoLogout = -5;	   //渠道SDK注销
    private static final int HANDLE_openQudaoExitPage = -8;    //渠道SDK退出
    private static final int HANDLE_openGM = -9;//打开玩家中心
    
    // 需要引擎线程处理的消息
  	private static volatile boolean isNeedqudaoSdkLoginSuccess = false;
  	/**
  	 * Each flag is consumed by myGlThread, which clears it before acting, so one setting triggers
  	 * its action once.
  	 */
  	private static boolean isNeedqudaoSdkSwitchAccount = false;
  	private static boolean isNeedqudaoSdkNotShow = false;
  	private static boolean isQudaoLoginSucessResponse = false;
  	private static boolean isNeedqudaoSdkQudaoChongzhiFinish = false;
  	
  	
    /**
     * g_uid and g_sid are filled by the login success handler; g_nick and g_channelid are not
     * assigned anywhere in this class, so they reach native code as empty strings.
     */
    static String g_sid = "";
    static String g_uid = "";
    static String g_nick = "";
    static String g_channelid = "";	
	
    String strWaresid = "10021700000002100217";
	
			
		    static {
		    	 
		    		System.out.println("==========find library===============");
		        // Loading happens in class initialization, which puts it ahead of any call to the
		        // native methods declared below.
		        System.loadLibrary("cocos2d");
		        System.out.println("==========find cocos2d===============");
		        System.loadLibrary("cocosdenshion");
		        System.out.println("==========find cocosdenshion===============");
		        System.loadLibrary("tests");
		        System.out.println("==========find test===============");
		        
		    }

	
	

	@Override
	protected void myDestroy() {
		super.myDestroy();
		
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both init callbacks are empty, so an init failure is not passed on to the engine.
		SYSdk.getInstance().init(this,"YOUR_APP_ID","YOUR_APP_KEY",new InitCallback() {
			@Override
			public void initSucceed() {
			}

			@Override
			public void initDefeated(int errorcode) {

			}
		});

		SYSdk.getInstance().registerOnLogout(new OnLogoutCallback() {
			@Override
			public void onLogout() {		
				// A logout raised by the SDK sends the engine back to its re-login state.
				setQudaoLoginStateReLogin();
				
				
			}
		});
				
	}
		
   
	@Override
	protected void onPause() {
		super.onPause();
		// Forwarding the lifecycle calls to the GL view pauses and resumes rendering together with
		// the activity.
		mGLView.onPause();	
		System.out.println("================TestsDemo::onPause() =============");
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();		
		
		System.out.println("================TestsDemo::onResume() =============");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("================TestsDemo::onRestart() =============");
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
	System.out.println("================TestsDemo::onStart() =============");	
	
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("================TestsDemo::onStop() =============");
	}
	


@Override
 public void myGlThread()
	{				
	    // Hands the native side the session values that the login onSuccess handler stored just
	    // before raising this flag.
	    if(isNeedqudaoSdkLoginSuccess)			//处理渠道SDK登陆成功
	    {
	    	isNeedqudaoSdkLoginSuccess = false;    	       
	    	qudaoSdkLoginSuccess(g_sid,g_uid,g_nick,g_channelid);
	    	System.out.println("[myGlThread]g_sid:"+g_sid+"  g_uid="+g_uid+" nick="+g_nick);
	    }	
	    if(isNeedqudaoSdkQudaoChongzhiFinish)   //渠道SDK充值结束
	    {	    	    	
	    	isNeedqudaoSdkQudaoChongzhiFinish = false;
	    	qudaoSdkQudaoChongzhiFinish();    	
	    }	    
	    if(isNeedqudaoSdkSwitchAccount)
	    {	
	    	isNeedqudaoSdkSwitchAccount = false;
	    	setQudaoLoginStateReLogin();
	    	isNeedqudaoSdkNotShow = true;
	    }	    
}

   @Override
   protected void myhandleMessage(Message msg)
	{
	        switch (msg.what)
	        {            
            case HANDLE_openGM:				  //打开玩家中心
            	// Uses the RoleInfo that openGM prepared before posting this message; the prop
            	// callback passed here is empty.
            	SYSdk.getInstance().initGM(roleInfo,new GMSendPropCallback() {
            		
    				@Override
    				public void onSendPropCallback(String powerId, String propContentId,RoleInfo roleinfo) {

    				}

    			
    			});
            	break;
            case HANDLE_CHECK_CLIENT_VRSION:  //检测客户端版本更新
            {
            	System.out.println("================TestsDemo::HANDLE_CHECK_CLIENT_VRSION =============");
	        }
	            break; 
            case HANDLE_openQudaoLoginWindow: //登陆拉起
            {	
            	System.out.println("================TestsDemo::HANDLE_openQudaoLoginWindow =============");
                SYSdk.getInstance().login(this, new LoginCallback() {
                    @Override
                    public void onSuccess(String username, String token) {
                	    	g_uid = username;
                	    	g_sid = token;
                    	    // Set last and volatile, so myGlThread sees g_uid and g_sid once it sees this flag.
                    	    isNeedqudaoSdkLoginSuccess = true;
                    }
                    @Override
                    public void onFail(String msg) {
                    	setQudaoLoginStateReLogin();
                    }
                });
            }
            break;
            case HANDLE_openQudaoError:		  //渠道SDK 错误
            {
            	// msg.obj must be a String, or the cast throws ClassCastException.
            	g_context.quitWindow("",(String)msg.obj);
            }
            break;
            case HANDLE_openQudaoChongzhi:	 //弹出充值
            {
            	String order = "";
            	// If decoding fails, the order string stays empty and is still sent.
            	try {
					 order = new String(g_waresid,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
            	Intent intent = new Intent();
				// Setting the package limits delivery to a matching activity inside this app;
				// request code 199 is the one onActivityResult checks.
				intent.setPackage(getPackageName());
				intent.setAction("com.alipay.mobilepay.android");

				intent.putExtra("order_info", order);

				// 启动Activity
				startActivityForResult(intent, 199);// 请求码
            }
            break;
            default:
              break;
	        }
	}
	

   //~~~~~~~~~~~~~~C++ 调用
  static void openAlipayChongzhi(byte[] waresid)
   {
	  g_waresid = waresid;
	  // The same array serves as both the ware id and the order number that onActivityResult
	  // decodes; unlike openQudaoChongzhi, this method posts without checking g_context.
	  g_exOrderNo = waresid;
	   Message msg = new Message();           						
       msg.what = HANDLE_openQudaoChongzhi;         					
       handler.sendMessage(msg);	
       System.out.println("openQudaoChongzhi[-----JAVA---]");   
   }
   
  
  static void openQudaoChongzhi(byte[] waresid,byte[] chargePoint,byte[] quantity,byte[] exOrderNo,int money)
  {
      	if(g_context != null)
      	{ 
      		// The arguments are kept in static fields because the handler case and
      		// onActivityResult read them later; a second call before those run overwrites them.
      		g_waresid = waresid;
      		g_chargePoint = chargePoint;
      		g_quantity = quantity;
      		g_exOrderNo = exOrderNo; 
      		g_money = money;
      		Message msg = new Message();           						
            msg.what = HANDLE_openQudaoChongzhi;         					
            handler.sendMessage(msg);	
            System.out.println("openQudaoChongzhi[-----JAVA---]");
        }
  }
   static void doQudaoLogout()
   {
	  // The exit callback passed to the SDK here is empty.
	  SYSdk.getInstance().logout(g_context, new ExitCallback() {
		
		@Override
		public void logout() {
			
		}
		
	});
   }

   //打开玩家中心
   static void openGM(byte[] username,byte[] serverid,byte[] ServerNAME,byte[] RoleID,byte[] RoleNAME )
   {  	
	   
	   String _username="";
	   String _serverid="";
	   String _servername="";
	   String _sroleid="";
	   String _srolename="";
	   try {
		    _username= new String(username,"UTF-8");
		    _serverid= new String(serverid,"UTF-8");
		    _servername= new String(ServerNAME,"UTF-8");
		    _sroleid= new String(RoleID,"UTF-8");
		    _srolename= new String(RoleNAME,"UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}    
	System.out.println(">> username: "+g_uid);
	
	//打开游戏中心
	roleInfo = new RoleInfo();	
	// The role's user name is taken from g_uid, which login set, not from the decoded username
	// argument.
	roleInfo.setUserNAME(g_uid);	
	// The server id must be decimal text, for example "12" gives 12; any other text makes parseInt
	// throw NumberFormatException, which the catch above does not cover.
	roleInfo.setServerID(Integer.parseInt(_serverid));	
	roleInfo.setServerNAME(_servername);		
	roleInfo.setRoleID(_sroleid);
	roleInfo.setRoleNAME(_srolename);
	Message msg = new Message();           						
    msg.what = HANDLE_openGM;         					
    handler.sendMessage(msg);
   
   }
   
   static void talkingdataTongjiRegister(byte[] userID)
   {
	   
   }
   
   static void talkingdataTongjiPay(byte[] userID,byte[] orderID, int count,byte[] info)
   {
	   
   }
   //回调返回
   private static native void qudaoSdkLoginSuccess(String mem_id,String sessionid,String nickName,String sdk_user_id);
   private static native void qudaoSdkQudaoChongzhiFinish();
   private static native void qudaoSdkQudaoChongzhiState(String orderNo,String msg,int errorCode);
   private static  native void setQudaoLoginStateReLogin();


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 199) {
			if (Activity.RESULT_OK == resultCode && null != data ) {

				String strSignValue = data.getStringExtra("signvalue");
				String strResultInfo = data.getStringExtra("resultinfo");
				
				System.out.println("[onActivityResult]resultInfo="+strResultInfo);
				// On a successful result without a signvalue extra, only the finish flag is
				// raised; no state code is sent to native code on this path.
				if (null == strSignValue) {
					isNeedqudaoSdkQudaoChongzhiFinish = true;
					
				}

				String orderNo="";
				try {
					orderNo = new String(g_exOrderNo,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			} else {
				// A cancelled or failed result, or one with no data, raises the finish flag and
				// reports the order with code 2, where the trailing comment's scale gives 1 for
				// success.
				isNeedqudaoSdkQudaoChongzhiFinish = true;
				String orderNo = "";
				try {
					orderNo = new String(g_exOrderNo,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				qudaoSdkQudaoChongzhiState(orderNo,"计费失败",2); //1 成功 2 充值枪钱
				
				

			}
			

		}
		// Every request code, 199 included, is still passed on to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}

  
  static void qudaoTongJi(byte[] name,int size)
  {
	 
	  try {
		  
		  final String strName = new String(name, "UTF-8");	
		  
		  // Any failure here, such as bad UTF-8, text that is not JSON or a missing zid key, is
		  // caught and only printed.
		  JSONObject json = new JSONObject(strName);	 
		  
		  System.out.println(">>> tongji zoneid:"+json.getString("zid"));
		  
	  } catch (Exception e) {
     e.printStackTrace();
	  }
  }
@Override
public void initSucceed() {}
@Override
public void initDefeated(int errorcode) {}
@Override
public void logout() {
	System.out.println(">>> logout 1111 <<<");
	// Both logout callbacks route to the native re-login call.
	setQudaoLoginStateReLogin();
}
@Override
public void onLogout() {
	System.out.println(">>> onLogout 00000 <<<");
	setQudaoLoginStateReLogin();
}
@Override
public void onSuccess(String username, String token) {}
@Override
public void onFail(String msg) {}


static void openQudaoLoginWindow()
{
  if(g_context != null)
  { 	
      Message msg = new Message();           						
      msg.what = HANDLE_openQudaoLoginWindow;         					
      handler.sendMessage(msg);	
      // The flag is reset after posting, but the posted login message runs only when the handler
      // processes it, so this reset comes first.
      isQudaoLoginSucessResponse=false;
  }
}
@Override
public void onSendPropCallback(String powerId, String propContentId, RoleInfo roleinfo) {
	
}
@Override
public void onPayCancle() {
	
}
@Override
public void onPayFail(String message) {
	
}
@Override
public void onPaySuccess() {
	
}
}
