/*
 * Hosts the Cocos2d-x game and connects its native code to the Android billing, ad and analytics
 * SDKs. Native code calls static entry points such as PurchaseOrder, showVideo and getSwitch. Each
 * one posts a numbered Message to the static handler built in onCreate, so the SDK work runs on
 * the UI thread. Results go back to native code through callbacks such as onSuccessPay, onFailed,
 * closeAd and download. A purchase first goes through GameInterface.doBilling, and a failed or
 * cancelled result falls back to sdkPay_4399; both read the shared static price. At startup a
 * background thread fetches a remote switch value and passes it to native code through
 * setMyVideoControl.
 */
package com.calrorio.paoku;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.theKezi.decode;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.weufk.ahfrw.aeak.Cfg;
import com.weufk.ahfrw.aeak.IStdListener;
import com.weufk.ahfrw.aeak.M;
import com.weufk.ahfrw.aeak.std.ISpotListener;
import com.weufk.ahfrw.aeak.std.IVideoListener;
import com.weufk.ahfrw.aeak.std.SP;
import com.weufk.ahfrw.aeak.std.V;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.ci.lqap;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActicity extends Cocos2dxActivity {
	static {
		// The static block runs when the class initialises, ahead of onCreate, so every native
		// method below is linked before it can be called.
		System.loadLibrary("cocos2dcpp");
	}
	/**
	 * Assigned only in onCreate and used by every static entry point and by the switch thread, so
	 * onCreate must run before any of them posts a message.
	 */
	private static Handler handler;
	private static Context mContext;
	private static int rechargeId = 1;
	/**
	 * The what code for the remote switch reply, kept apart from codes 1 to 5, which the static
	 * entry points use.
	 */
	public static final int HANDLER_GETSWITCH = 100;
	
	/**
	 * Written by PurchaseOrder and read later by miguPay and sdkPay_4399 when the handler runs.
	 * The values 1 to 13 select the item.
	 */
	private static int price;
	private static int number;
	
	private int mPayMethod;
	private String orderNum = "";
	/**
	 * Placement ids passed to SP.s and the V calls; VideoId must be the same value in V.l, V.iR
	 * and V.sL.
	 */
	private static final String SpotId = "34221ab083bba51a";
	private static final String VideoId = "9aa8845748237635";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/** M部分begin **/
		mContext = this;
	        UMConfigure.init(this, 1,"");
	        
	        // 统计场景设为游戏模式
	        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
	        
			UMConfigure.setLogEnabled(true);
			UMGameAgent.init(this);

			// Runs before the handler exists; case 5 of the handler later reads decode.getNumber
			// and decode.getSwitchNumber.
			decode.init(this,MainActicity.this,"200222","2001");
			// Sets mOpeCenter and registers the recharge listener, so sdkPay_4399, miguExit and
			// onDestroy depend on this call having run.
			initSDK();
			lqap.dm(this);
			// Initialises the GameInterface SDK that miguPay and miguExit call later.
			GameInterface.initializeApp(this);
			Cfg config = new Cfg();
			config.mChannelID = "0";  // 渠道号
			M.c(this, config);
			
			M.ism(this, "0c9e1710-cd94-43e8-826f-d9a6c1075d7c",
					"3ffd0e42a1b44537");

			// V.l is called only from notifyInitDone, so the video placement reaches V only after
			// M.itd reports success; the other three callbacks only log.
			M.itd(this, "723f3088-1cb9-48fb-9f24-c89aac9e9055", "2158f10922a50162",  new IStdListener() {

				@Override
				public void notifyInitDone() {// sdk初始化完成后回调

					V.l(mContext, VideoId, videoListener);
				}
				
				@Override
				public void notifyInitFail() {// sdk初始化失败后回调
					Log.e("+++", "sdk初始化失败");
				}

				@Override
				public void notifyPreInitDone() {
					Log.e("+++", "sdk快速初始化完成");
				}

				@Override
				public void notifyFirstInit() {
					Log.e("+++","sdk首次初始化(只有sdk首次初始化才有该回调，后续启动没有");

				}
			});		
		/** M部分end **/
	       handler = new Handler() {
	             @Override
	             public void handleMessage(Message msg) {
	            	 Log.e("test", "msg.what " + msg.what);
	                 switch (msg.what) {
	                 case 1:
	                	 miguPay();
	                     break;
	                 case 2:
	                	 miguExit();
	                     break;
	                 case 3:
	                	 SP.s(MainActicity.this, SpotId, spotListener);
	                     break;
	                 case 4:
	                	 // When V.iR is false, closeAd tells native code that no video will play,
	                	 // so the game stops waiting for one.
	                	 if (V.iR(MainActicity.this, VideoId)) {
							
							V.sL(MainActicity.this, VideoId);

						} else {
							Log.e("+++++++++++++", "没有视频");
							Toast.makeText(MainActicity.this, "暂无视频", Toast.LENGTH_SHORT).show();
							
							closeAd();

						}
	                     break;
	                 case 5:	                	 
	                	 // getSwitchNumber must return at least three elements, because index 2 is
	                	 // read; index 1 is not used here.
	                	 getNumber(decode.getNumber());
	                     
	                	 int[] switchNumbers=decode.getSwitchNumber();
	                     getInterval(switchNumbers[0]);
	                     getMax(switchNumbers[2]);
	                     
	                     break;
	                 case HANDLER_GETSWITCH:	                
	                     // msg.obj is the raw response body from getMySwitch. It must be a bare
	                     // decimal integer with no whitespace, such as "1", for parseInt to accept
	                     // it.
	                     setMyVideoControl(Integer.parseInt((String) msg.obj));
	                     break;
	                 default:
	                	 break;
	                 }
	             }
	        };
	        // Called last so that the handler already exists when the network thread posts its
	        // reply.
	        getMySwitch();
	}
	
	/**
	 * These are implemented in the cocos2dcpp library and called from the handler and from the SDK
	 * callbacks below.
	 */
	public static native void onSuccessPay();
	public static native void onFailed();
	public static native void download();
	public static native void onMyPlayCompleted();
	public static native void getNumber(int number);
	public static native void getInterval(int interval);
	public static native void getMax(int max);
	public static native void closeAd();
	public static native void setMyVideoControl(int number);
	
	public void miguExit() {
		// onConfirmExit destroys the 4399 operate center and then finishes the activity;
		// onCancelExit leaves the game running.
		GameInterface.exit(this, new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				mOpeCenter.destroy();
				finish();
			}
			
			@Override
			public void onCancelExit() {

			}
		});
	}
	
	/**
	 * Pads price to a three-digit billing code: 5 gives "005" and 12 gives "012". The split at 9
	 * keeps the code at three characters for every price from 1 to 99.
	 */
	public void miguPay() {
		if( price > 9 )
		{
			String billingIndex = String.format("0%d", price);		
			lqap.cc();
			GameInterface.doBilling(this, 2, billingIndex, null, payCallback);	
		}else
		{
			String billingIndex = String.format("00%d", price);		
			lqap.cc();
			GameInterface.doBilling(this, 2, billingIndex, null, payCallback);	
		}	
		
		
		Log.i("paysdk", "start pay: " + "00" + price);
	}
	
	/**
	 * Result code 1 counts as success unless obj is "10"; in that case neither onSuccessPay nor a
	 * fallback runs. Code 2 and every other code retry the same price through sdkPay_4399.
	 */
	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			// lqap.dd receives every result code before any branching.
			lqap.dd(resultCode,billingIndex);
			String result = "";
			switch (resultCode) {
			case 1:
				if("10".equals(obj.toString())){
					result = "短信计费超时";
				}else{
					result = "购买道具：[" + billingIndex + "] 成功！";	
					onSuccessPay();					
				}
				break;
			case 2:
				result = "购买道具：[" + billingIndex + "] 失败！";	
				sdkPay_4399();
				break;
			default:
				result = "购买道具：[" + billingIndex + "] 取消！";	
				sdkPay_4399();
				break;
			}

			Toast.makeText(MainActicity.this, result, Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * Maps price to an amount in hundredths and a description, then recharges amount/100. Price 4
	 * gives 1000, sent as "10". Price 6 gives 10, which integer division turns into "0". A price
	 * outside 1 to 13 leaves amount at 0 and des empty, so "0" is sent.
	 */
	public void sdkPay_4399()
	{	
		
		String des = "";
		int amount = 0;
		if( price == 1 )
		{	
			amount = 2900;
			des = "钻石大礼包";
			
		}else if( price == 2 )
		{
			amount = 200;
			des = "10000金币";
		}else if( price == 3 )
		{
			amount = 500;
			des = "27500金币";
		}else if( price == 4 )
		{
			amount = 1000;
			des = "60000金币";
		}else if( price == 5 )
		{
			amount = 2000;
			des = "150000金币";
		}else if( price == 6 )
		{
			amount = 10;
			des = "1钻石";
		}else if( price == 7 )
		{
			amount = 200;
			des = "200钻石";
		}else if( price == 8 )
		{
			amount = 600;
			des = "660钻石";
		}else if( price == 9 )
		{
			amount = 1500;
			des = "2000钻石";
		}else if( price == 10 )
		{
			amount = 2900;
			des = "5000钻石";
		}else if ( price == 11 )
		{
			amount = 500;
			des = "5元一键满级";
		}else if( price == 12 )
		{
			amount = 800;
			des = "8元一键满级";
		}else if( price == 13 )
		{
			amount = 1000;
			des = "10元一键满级";
		}
		Log.e("test", "amount/100 = " + amount/100);
		mOpeCenter.recharge(this, String.valueOf(amount/100), des);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so that Umeng can time each session between resume and
		// pause.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the operate center set up in initSDK and clears the field.
		if (mOpeCenter != null) {
            mOpeCenter.destroy();
            mOpeCenter = null;
        }
	}
	
    /**
     * This listener only logs. Unlike the video listener, it reports nothing back to native code,
     * so onClose and onClick do nothing.
     */
    private ISpotListener spotListener = new ISpotListener() {

        @Override
        public void onShow() {
			Log.i("+++++", "广告展示");
        }
        

       
        @Override
        public void onLoadSucc() {

			Log.i("+++++", "加载成功");
        }

        @Override
        public void onLoadFail(int code) {

			Log.e("---l", code + "加载失败 参数");

        }

        @Override
        public void onClose() {
        	
			
        }

        @Override
        public void onClick() {
        	
			
        }

        @Override
        public void onShowFail(int code) {

			Log.e("展示失败 参数", code + "展示失败 参数");

        }
    };
	// 视频监听器
	private IVideoListener videoListener = new IVideoListener() {
		/**
		 * 视频缓冲情况
		 */
		@Override
		public void onReady(boolean ready) {

			Log.e("视频准备就绪", ready + " 参数");
		}

		/**
		 * 视频播放错误
		 */
		@Override
		public void onPlayFail(int code) {
			Log.e("视频广告监听器", code + "加载失败 参数");
		}

		/**
		 * 开始播放
		 */
		@Override
		public void onPlayStart() {
			Log.i("视频广告监听器", "开始播放");
		}

		/**
		 * 播放中断
		 */
		@Override
		public void onPlayInterrupted() {
			Log.i("视频广告监听器", "播放中断");
			// An interrupted video is reported to native code as a closed ad.
			closeAd();
		}

		/**
		 * 播放结束
		 */
		@Override
		public void onPlayCompleted() {
			
			// Tells native code that the video finished; download is sent separately from onClose.
			onMyPlayCompleted();
			Log.i("视频广告监听器", "播放结束");
		}

		/**
		 * 播放中点击
		 */
		@Override
		public void onClick() {
			Log.i("视频广告监听器", "播放结束");
		}

		@Override
		public void onClose() {
			 // download is sent on every close, whether or not onPlayCompleted ran first.
			 download();
			//此处写领取奖励代码
		}


	};
	
	/**
	 * Stores price before posting what 1. The handler reads price only when it runs, so a second
	 * call made before then changes the price that both purchases use.
	 */
	public static void PurchaseOrder(int i)
	{
		Log.i("paysdk", "click pay " + i);
		 price = i;
		 Message msg = new Message();
         msg.what = 1;
         handler.sendMessage(msg);
        
	}
	/**
	 * Posts what 2, so miguExit runs on the UI thread.
	 */
	public static void exit() 
	{
		Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);	
	}
	
	/**
	 * Posts what 3, which calls SP.s with SpotId.
	 */
	public static void showSp()
	{          
        Message msg = new Message();
        msg.what = 3;
        handler.sendMessage(msg);
	}
	
	/**
	 * Posts what 4; the handler either plays the video or calls closeAd.
	 */
	public static void showVideo()
	{
		Message msg = new Message();
        msg.what = 4;
        handler.sendMessage(msg);
	}
	
	/**
	 * Posts what 5, which passes the decode values to getNumber, getInterval and getMax.
	 */
	public static void getSwitch()
	{
		Message msg = new Message();
        msg.what = 5;
        handler.sendMessage(msg);
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		System.out.println("按下了back键   onBackPressed()");
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("++++","===="+keyCode);
				// System.exit(0) does not return, so the log and return after it are not reached
				// for the Back key.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			
			System.exit(0);
			
			Log.e("++++", "====");
			return true;
			}

		return super.onKeyDown(keyCode, event);
	}
	
	
	/***********************************************************变量区*/
	
	private static int vivopayselectmode = 0;
	/**
	 * On a new thread, posts gameid, versions and channel as a UTF-8 form to the switch.url system
	 * property, or to a built-in address if it is unset. Connect and read timeouts are 8 seconds
	 * each. Only a 200 reply forwards its body as HANDLER_GETSWITCH; other statuses and exceptions
	 * are only logged, and native code then gets no setMyVideoControl call.
	 */
	public void getMySwitch() {
	    	new Thread(new Runnable() {				

    			@Override
    			public void run() {
    		    	List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
    		    	nameValuePairs.add(new BasicNameValuePair("gameid","android_paoku1_ak"));
    		    	nameValuePairs.add(new BasicNameValuePair("versions","1.0"));
    		    	nameValuePairs.add(new BasicNameValuePair("channel",String.valueOf(getChannelState())));
    		    	HttpEntity requestEntity;
					try {
						requestEntity = new UrlEncodedFormEntity(nameValuePairs,"UTF-8");
						HttpPost httpPost=new HttpPost(System.getProperty("switch.url", "http://203.0.113.10/gameswitch/getOneSwitch.php"));
		    	    	httpPost.setEntity(requestEntity);
		    	    	
		    	    	HttpParams params=new BasicHttpParams();
		    	    	HttpConnectionParams.setConnectionTimeout(params, 8000);
		    	    	HttpConnectionParams.setSoTimeout(params, 8000);
		    	    	HttpClient httpClient=new DefaultHttpClient(params);
		    	    	HttpResponse httpResponse=httpClient.execute(httpPost);
		    	    	if (httpResponse.getStatusLine().getStatusCode() == 200) {  
		    	            // 使用EntityUtils的toString方法转换成字符串  
		    	            String strResult = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
		    	            Message msg = new Message();
		                    msg.what = HANDLER_GETSWITCH;
		                    msg.obj = strResult;
		                    handler.sendMessage(msg);
		    	            Log.d("debug", strResult);
		    	           
		    	        } else {  
		    	        	Log.d("debug", "Error Response:" + httpResponse.getStatusLine().toString());
		    	        }
		    	        // Releases the client's connections after both the 200 and the non-200
		    	        // path.
		    	        httpClient.getConnectionManager().shutdown();
					} catch (Exception e) {
						Log.d("debug",e.toString());
					}
    			}
    		}).start();
	    }
	 
	 /**
	  * A fixed value that getMySwitch sends as the channel field.
	  */
	 public static int getChannelState() {
		 return 100004;
	 }
	 
	 /**
	     * 初始化SDK
	     */
	 SingleOperateCenter mOpeCenter;
	 /**
	  * Set to 1 by a successful notifyDeliverGoods and not reset anywhere shown. After the first
	  * delivery, the delayed check in onRechargeFinished therefore stops calling onFailed.
	  */
	 private static int is4399PaySuc = 0;
	    private void initSDK() {
	        mOpeCenter = SingleOperateCenter.getInstance();
	        new OperateCenterConfig.Builder(this)
	                .setDebugEnabled(false) // 是否是调试模式
	                .setOrientation(0) // 横竖屏
	                .setSupportExcess(true) // 是否支持超出游戏的可用空间
	                .setGameKey("117435") // 游戏key
	                .setGameName("疯狂酷跑之旅") // 游戏名称
	                .build();
	        

	        // onRechargeFinished waits 5 seconds and then calls onFailed unless is4399PaySuc is 1.
	        // The delay gives notifyDeliverGoods time to record a success first.
	        SingleOperateCenter.SingleRechargeListener listener = new SingleOperateCenter.SingleRechargeListener() {

	            @Override
	            public void onRechargeFinished(boolean success, String content) {
	                Log.d("++++++++test", "Pay: [" + success + ", " + content + "]");
	                
	                // new Handler() binds to the looper of the calling thread, so this callback
	                // must arrive on a thread that has one, such as the UI thread.
	                new Handler().postDelayed(new Runnable(){  

	                	 public void run() {  

	                		 if(is4399PaySuc == 0)
	                		 {
	                			 onFailed();
	                			 
	                		 }
	                	   
	                	 }  

	                }, 5000); 
	                                
	            }
	            

	            @Override
	            public synchronized boolean notifyDeliverGoods(boolean success, RechargeOrder order) {
	                if (success) {
	                    Log.d("++++++++test", "单机充值发放物品, [" + order + "]");
	                    is4399PaySuc = 1;
	                    onSuccessPay();
	                    
	                    return true;
	                } else {
	                	onFailed();
	                    Log.d("++++++++test", "单机充值查询到的订单状态不正常，建议不要发放物品");
	                    
	                    return false;
	                }


	            }

	        };
	        mOpeCenter.init(this, listener);
	    }
	
}
