/*
 * Bridges a Unity game to Android services: Unity scripts call methods on this activity, which
 * answer by sending strings back through UnityPlayer.UnitySendMessage to a named game object and
 * method. A purchase starts in Pay, which posts a message to m_handle; the handler calls DBPay to
 * open DangBeiPayActivity, and onActivityResult reports Success or Fail to the object and method
 * that Pay stored. Other methods read text from assets or the class loader, read channel IDs from
 * manifest meta-data, query two HTTP endpoints, and log analytics events through the Umeng agents,
 * which are started in onCreate and paused and resumed with the activity.
 */
package com.raltevan.android.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.sdk.common.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MainActivity extends UnityPlayerActivity {

	/**
	 * Set by getVolumeOn from the caller's flag; nothing in this class reads it back.
	 */
	private boolean volumeOn;// true表示开启

	/**
	 * One-based product index shared by Pay, the handler and DBPay. DBPay reads entry m_payIndex-1
	 * of its tables, so the index must lie in 1 to 15.
	 */
	private int m_payIndex = 0;
	/**
	 * Blocks a second purchase while one is pending: Pay only proceeds when this is false, and
	 * onActivityResult clears it for back codes 0 to 3.
	 */
	public boolean isPay = false;

	/**
	 * Unity target for the current purchase result, kept so that onActivityResult can reply after
	 * the pay activity returns.
	 */
	private String gameObject, methodName;

	/**
	 * Rebuilt for each purchase as DB followed by the current time in milliseconds.
	 */
	private String tradeNo;
	/**
	 * Cache for LoadChannelID; once it is non-null, later calls return it without parsing again.
	 */
	public String channelID = null;
	/**
	 * The Handler is created while the activity is constructed, so it runs on that thread's
	 * looper. DBPay and startActivityForResult therefore run there even when Pay is called from
	 * another thread.
	 */
	private Handler m_handle = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 2: {
				Bundle item = msg.getData();

				// Reloads the purchase fields from the bundle, which Pay filled with the same
				// values it had already stored.
				m_payIndex = item.getInt("payIndex");
				gameObject = item.getString("gameObject");
				methodName = item.getString("methodName");

				DBPay();

			}
				break;
			}
		};
	};
	/**
	 * Set in onCreate and used as the context for analytics calls and the result toast.
	 */
	Activity thisActivity;
	 @Override  
     protected void onCreate(Bundle savedInstanceState) {  
             super.onCreate(savedInstanceState);
             thisActivity = this;
 			 // Must run before onPause and onResume forward to the same agent.
 			 UMGameAgent.init(thisActivity); 
     }
	   void Init(String str){
	   }

	  /**
	   * Reads a resource through the activity's class loader and joins its lines with the line
	   * breaks dropped. It returns null when the resource is absent or a read fails, so callers
	   * must handle null.
	   */
	  public static String getResFileContent(String filename,Context context) {
	        StringBuilder sb = null;
	        String value = null;
	        InputStream inputstream = context.getClass().getClassLoader().getResourceAsStream(filename);
	        if(inputstream != null) {
	            sb = new StringBuilder();
	            BufferedReader r = new BufferedReader(new InputStreamReader(inputstream));
	            try {
	                String line;
	                while((line = r.readLine()) != null) {
	                    sb.append(line);
	                }
	                r.close();
	            } catch(IOException e) {
	                return value;
	            }
	            value = sb.toString();
	        }
	        return value;
	    }
		/**
		 * Resource name that LoadChannelID reads.
		 */
		private static final String CHANNEL_FILE = "mmiap.xml";
	    /**
	     * Parses CHANNEL_FILE and returns the text of the last channel element found before the
	     * end of the document. A parse or I/O error resets the cache to null and returns null. The
	     * context argument is unused; the activity itself is passed to the loader.
	     */
	    public  String LoadChannelID(Context context) {
	        if(channelID != null) {
	            return channelID;
	        }

	        String channleStr = getResFileContent(CHANNEL_FILE,this);
	        try {
	            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

	            XmlPullParser xmlPullParser = factory.newPullParser();
	            byte[] bytes = channleStr.getBytes();
	            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
	            xmlPullParser.setInput(bis, "utf-8");
	            int tp = 0;
	            // getEventType followed by next walks every event. nextText advances to the
	            // element's end tag, so the next call to next moves past that tag.
	            while(((tp = xmlPullParser.getEventType()) != XmlPullParser.END_DOCUMENT)) {
	                switch(tp) {
	                case XmlPullParser.START_TAG:
	                    String tag = xmlPullParser.getName();
	                    if("channel".equals(tag))
	                        channelID = xmlPullParser.nextText();
	                    break;
	                }
	                xmlPullParser.next();
	            }
	        } catch(XmlPullParserException xppe) {
	            channelID = null;
	            return channelID;
	        } catch(IOException ioe) {
	            channelID = null;
	            return channelID;
	        }
	        return channelID;
	    }
        /**
         * Reads EGAME_CHANNEL from application meta-data, either as a string or, if it is stored
         * as a number, as its decimal text. A missing key yields the text 0 because getInt
         * defaults to 0. Any exception, such as absent meta-data, returns the fixed fallback
         * string.
         */
        public  String getEgameChannelID(Context con) {
		   try 
		   {
		   ApplicationInfo appInfo = con.getPackageManager()
		   .getApplicationInfo(con.getPackageName(),
		   PackageManager.GET_META_DATA);
		   String channelId=appInfo.metaData.getString("EGAME_CHANNEL");
		   if(channelId==null)
		   {
		   channelId=String.valueOf(appInfo.metaData.getInt("EGAME_CHANNEL"));
		   }
		   return channelId;
		   } catch (Exception e) 
		   {
		   return "defalut";
		   }
		   }
        
        /**
         * Same lookup as getEgameChannelID, for the LY_CHANNEL key.
         */
        public  String getYYIapChannelID(Context con) {
 		   try 
 		   {
 		   ApplicationInfo appInfo = con.getPackageManager()
 		   .getApplicationInfo(con.getPackageName(),
 		   PackageManager.GET_META_DATA);
 		   String channelId=appInfo.metaData.getString("LY_CHANNEL");
 		   if(channelId==null)
 		   {
 		   channelId=String.valueOf(appInfo.metaData.getInt("LY_CHANNEL"));
 		   }
 		   return channelId;
 		   } catch (Exception e) 
 		   {
 		   return "defalut";
 		   }
 		   }
	   
	   /**
	    * Joins an asset's lines with no separator. Any exception is printed and yields an empty
	    * string rather than null.
	    */
	   public String getFromAssets(String fileName){ 
		   
	        try {
	        	InputStreamReader inputReader = new InputStreamReader(
	    	             getResources().getAssets().open(fileName) );
	    	         BufferedReader bufReader = new BufferedReader(inputReader);
	    	         
	    	         
	    	         String line="";
	    	         String Result="";
	    	       
	    	         while((line = bufReader.readLine()) != null)
	    	         {
	    	        	 Result += line;
	    	        	
	    	         }
	    	         bufReader.close();
	    	         return Result;
	            
	        } catch (Exception e) { 
	            e.printStackTrace(); 
	        }        
	        
	        return "";
	    }

	   /**
	    * Unlike getJson, this keeps the line structure by appending CRLF after every line, the
	    * last one included. An I/O error returns null.
	    */
	   private String getFileContent(final String jsonFile) {
		   
		   try {
		          
		         InputStream is = getResources().getAssets().open(jsonFile);
		         BufferedReader bufReader = new BufferedReader(new InputStreamReader(is));
		         
		         String line="";
		         String Result="";
		         while((line = bufReader.readLine()) != null)
		         {
		        	 Result += line+ "\r\n";	        	
		         }
		         bufReader.close();
		         return Result;
		        
		     } catch (IOException e) {
		         e.printStackTrace();
		     }     
		      return null;
		   
	   }
	   
	   /**
	    * Joins asset lines with no separator and returns null on an I/O error; callers pass that
	    * null on unchanged.
	    */
	   String getJson(final String jsonFile) {
			try {
				InputStream is = getResources().getAssets().open(jsonFile);
 
				BufferedReader bufReader = new BufferedReader(
						new InputStreamReader(is));
				String line = "";
				String Result = "";
				while ((line = bufReader.readLine()) != null) {
					Result += line;
				}
				bufReader.close();
				return Result;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

	   /**
	    * Sends the ShenHe.txt asset to a fixed Unity object and method.
	    */
	   void GetJsonUpdateDataStringReturn(){
		   String result = "";
		   result = getJson("ShenHe.txt");
		   UnityPlayer.UnitySendMessage("PlatformSetting", "GetJsonUpdateDataStringReturn", result);
		   Log.d("JiaFei","GetJsonUpdateDataStringReturn");
	   }
		   
	
	/**
	 * Entry point for a purchase. While isPay is true, further calls are ignored, so only one
	 * purchase is pending at a time. The work is posted to m_handle with what set to 2, the only
	 * case the handler acts on.
	 */
	void Pay(int index, String _gameObject, String _methodName) {

		Log.d("pay", "index : " + index);
		Log.d("pay", "index :  Success " + index);
		
		if(!isPay)
		{
			isPay = true;
			m_payIndex = index;

			gameObject = _gameObject;
			methodName = _methodName;

			Message msg = new Message();
			msg.what = 2;
			Bundle bun = new Bundle();
			bun.putInt("payIndex", m_payIndex);
			bun.putString("gameObject", _gameObject);
			bun.putString("methodName", _methodName);

			msg.setData(bun);
			if (null != m_handle)
				m_handle.sendMessage(msg);	
		
		}

	}

	/**
	 * Opens the pay screen for m_payIndex and waits for its result with request code 0, which
	 * onActivityResult checks for.
	 */
	public void DBPay() {
		Intent intent = new Intent();

		String[] des = {
				"立即获得以下道具：必杀*1，护盾*1，磁铁*1",//新手礼包
				"关卡获得的金币增加100%",//加倍金币
				"买60体力送60体力",//体力礼包
				"买10000金币送10000金币",//金币礼包
				"立即获得20宝石",
				"买120宝石送28宝石",
				"买300宝石送88宝石",
				"当前角色直接满级",//满级
				"立即获得以下道具：必杀*3，护盾*3，磁铁*3，飞行*1，双倍金币*1",
				"立即获得以下道具：必杀*3，护盾*3，磁铁*3，飞行*1，双倍金币*1",
				"立即补充2个护盾",
				"复活后立即满血并激发一次必杀",
				"直接获得所有角色",
				"立即获得以下道具：10000金币，50宝石",
				"每日VIP奖励特权，关卡免费复活一次权限，任务奖励双倍领取，闯关金币加成",
		};
		String[] name = {
				"购买新手礼包",//新手礼包
				"购买双倍金币",//加倍金币
				"购买体力礼包",//体力礼包
				"购买金币礼包",//金币礼包
				"购买20宝石",
				"购买宝石礼包",
				"购买388宝石",
				"购买一键满级",//满级
				"购买神奇的保险柜",
				"购买神奇的保险柜",
				"购买危险来袭",
				"购买原地复活",
				"购买加菲大礼包",
				"购买畅玩礼包",
				"VIP",
		};
		// The three tables are parallel and indexed by m_payIndex-1. For index 3 the screen gets
		// PID 3, the third name and description, and price 6.
		String[] price = {"1","20","6","10","2","12","20","20","10","20","3","4","20","1","8"};

		String fee = price[m_payIndex-1];
		String PID = String.valueOf(m_payIndex );
		String pName = name[m_payIndex-1];
		String pDesc = des[m_payIndex-1];

		// Changes on every call, so the value held when onActivityResult runs belongs to the
		// latest purchase.
		tradeNo = "DB" + System.currentTimeMillis();

		intent.setClass(this, DangBeiPayActivity.class);
		intent.putExtra("PID", PID);
		intent.putExtra("Pname", pName);
		intent.putExtra("Pprice", fee);
		intent.putExtra("Pdesc", pDesc);
		intent.putExtra("Pchannel", "dangbei");

		startActivityForResult(intent, 0);

	}

	/**
	 * Only request code 0 with RESULT_OK is handled. Back code 1 reports Success; codes 0, 2 and 3
	 * report Fail, and each of these four clears isPay. Any other back code sends nothing and
	 * shows an empty toast.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			int back = bundle.getInt("back");

			bundle.getString(tradeNo);

			String message = "";
			if (back == 1) {
				Log.e("unity", "成功");
				UnityPlayer.UnitySendMessage(gameObject, methodName, "Success");
				message = "购买成功！";
				isPay = false;
			} else if (back == 2) {
				Log.e("unity", "失败");
				UnityPlayer.UnitySendMessage(gameObject, methodName, "Fail");
				message = "购买失败！";
				isPay = false;
			} else if (back == 3) {
				Log.e("unity", "订单获取失败");
				UnityPlayer.UnitySendMessage(gameObject, methodName, "Fail");
				message = "订单获取失败！";
				isPay = false;
			} else if (back == 0) {
				Log.e("unity", "取消");
				UnityPlayer.UnitySendMessage(gameObject, methodName, "Fail");
				message = "购买取消！";
				isPay = false;
			}

			Toast.makeText(thisActivity, message, Toast.LENGTH_SHORT).show();

		}
	}

	void MiGuAction() {
	

	}

	/**
	 * Always answers false.
	 */
	public void GetIsOpenActivity(String _gameObject, String _methodName) {
		
			UnityPlayer.UnitySendMessage(_gameObject, _methodName, "false");
	

		Log.d("JiaFei", "GetIsOpenActivity");
	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise it returns
	 * whether the active network is available.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
		
	}
	

	/**
	 * Sends the score to the rank server and forwards the response body to Unity. The server base
	 * can be overridden with the rank.server system property. Nothing is sent back when the device
	 * is offline or the request fails.
	 */
	public void NewConnectToUpdateRankingData(String _gameObject,
			String _methodName, int mySorce) {
		Log.d("JiaFei", "NewConnectToUpdateRankingData 0 ");
		if (!isNetworkConnected(MainActivity.this)) {

			Toast.makeText(MainActivity.this, "无法连接到网络，请检查网络！",
					Toast.LENGTH_LONG).show();
		} else {
			Log.d("JiaFei", "NewConnectToUpdateRankingData 1");
			String url = System.getProperty("rank.server", "http://203.0.113.10:6666")
					+ "/skyread/getPaiHang?nick=mine&socre="
					+ mySorce;
			Log.d("NewConnectToUpdateRankingData", "url is " + url);
			String resjon = null;
			try {
				resjon = HttpUtil.get(url);
			} catch (Exception e) {
				System.out.println(e.getStackTrace());
			}

			if (resjon != null) {
				Log.d("JiaFei", "NewConnectToUpdateRankingData 2");
				UnityPlayer.UnitySendMessage(_gameObject, _methodName, resjon);
				Log.d("NewConnectToUpdateRankingData", "success!!!");
				Log.d("NewConnectToUpdateRankingData", resjon);
				Log.d("JiaFei", "NewConnectToUpdateRankingData ");
			}
		}

	}

	/**
	 * Looks up an exchange code on a server whose base can be overridden with the code.server
	 * property.
	 */
	public void NewRequestExchangeCode(String _gameObject, String _methodName,
			String exCode) {

		if (!isNetworkConnected(MainActivity.this)) {
			// 未检测到网络
			Toast.makeText(MainActivity.this, "无法连接到网络，请检查网络！",
					Toast.LENGTH_LONG).show();
		} else {
			Log.d("NewRequestExchangeCode", "exCode is : " + exCode);

			// exCode is URI-encoded so that characters such as & or spaces stay inside the
			// parameter.
			String url = System.getProperty("code.server", "http://203.0.113.11:8081")
					+ "/Game/code?verifycode="
					+ Uri.encode(exCode);
			// Starts as 0 so that a request which throws still answers 0; a null reply is also
			// mapped to 0 below.
			String result = "0";
			try {
				result = HttpUtil.get(url);
			} catch (Exception e) {
				System.out.println(e.getStackTrace());
			}
			Log.d("NewRequestExchangeCode", "result is : " + result);
			if (result != null) {
				UnityPlayer.UnitySendMessage(_gameObject, _methodName, result);

			} else {
				UnityPlayer.UnitySendMessage(_gameObject, _methodName, "0");
			}
		}

	}

	void ConnectToUpdateLevelDifficulty(String _gameObject, String _methodName,
			String next_level_name) {
		
	}
	/**
	 * Writes the asset text to a cache file of the same name and sends the file's absolute path,
	 * not its content, to Unity. On any error nothing is sent.
	 */
	void GetAnnouncementAndNewActivityData(String _gameObject,
			String _methodName) {

		String result = "";
		result = getJson("AnnouncementAndNewActivityData.txt");
		try {
			File localTempFile = new File(getCacheDir(),
					"AnnouncementAndNewActivityData.txt");
			try (FileWriter fw = new FileWriter(localTempFile)) {
				fw.write(result);
			}
			UnityPlayer.UnitySendMessage(_gameObject, _methodName,
					localTempFile.getAbsolutePath());
		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}

	/**
	 * Sends the asset text itself; result is null when the read fails.
	 */
	void GetNetworkAwardData(String _gameObject, String _methodName) {

		String result = "";
		result = getJson("NetworkAwardData.txt");
		UnityPlayer.UnitySendMessage(_gameObject, _methodName, result);

	}


	void MoreGame() {
		Log.d("MoreGame", "MoreGame!");
	

	}

	/**
	 * Ends the whole process with status 0 instead of finishing the activity.
	 */
	void Exit() {
		Log.d("Exit", "exit!");
		System.exit(0);

	}

	void getVolumeOn(boolean b) {
		Log.d("getVolumeOn", "" + b);
		volumeOn = b;
	}

	/**
	 * Forwards the flag to the fixed PayManage object as the text true or false.
	 */
	void setVolumeOn(boolean b) {
		Log.d("setVolumeOn", "" + b);
		UnityPlayer.UnitySendMessage("PayManage", "setVolumeOn", "" + b);
	}
	

	/**
	 * Never changed in this class, so isMusicEnaled always answers true.
	 */
	private boolean musicEnabled = true;

	public void isMusicEnaled(String _gameObject, String _methodName) {
		Log.d("isMusicEnaled", "musicEnabled : " + musicEnabled);
		UnityPlayer.UnitySendMessage(_gameObject, _methodName,
				musicEnabled + "");
	}
	/**
	 * Sends the asset with its CRLF line ends kept.
	 */
	public void GetConfigurations(String gameObj, String method) {
		
		String str = getFileContent("Configurations.txt");
		Log.d("GetConfigurations ", str);
		UnityPlayer.UnitySendMessage(gameObj, method, str);
		
	}

	@Override    
    protected void onDestroy() {    
        super.onDestroy();    
     
    }    
   
    @Override  
    protected void onPause() {  
            super.onPause();
            UMGameAgent.onPause(thisActivity);  
              
    }  
  
    @Override  
        protected void onResume() {  
                super.onResume();
                UMGameAgent.onResume(thisActivity);  
    		   
    }  
      
    @Override  
        protected void onStop() {  
                super.onStop();
                
                
              
    }
    /**
     * Splits text such as a-1|b-2 into {a=1, b=2}. Pipes separate the pairs and the first dash
     * separates key from value, so a-b-c maps a to b. A later duplicate key overwrites an earlier
     * one.
     */
    private HashMap<String, String> StrToHash(String temp_str) {
		HashMap<String,String> temp_hash = new  HashMap<String, String>();
		String[] key_value_items = temp_str.split("\\|");
		for(int i =0 ;i<key_value_items.length;i++)
		{
			if(key_value_items[i]!= null && key_value_items[i]!="")
			{
				String[] items =key_value_items[i].split("-");
				temp_hash.put(items[0], items[1]);
			}
		}
		return temp_hash;
	}
    
    /**
     * Maps ids 1 to 50 onto the parallel event-id and label arrays; ids outside that range are
     * ignored.
     */
    public void sendUmengEvent(int id,String ext0,String ext1,String ext2) {
		
		String [] eventIdAy=
		{
		"event1",
		"event2",
		"event3",
		"event4",
		"event5",
		"event6",
		"event7",
		"event8",
		"event9",
		"event10",
		"event11",
		"event12",
		"event13",
		"event14",
		"event15",
		"event16",
		"event17",
		"event18",
		"event19",
		"event20",
		"event21",
		"event22",
		"event23",
		"event24",
		"event25",
		"event26",
		"event27",
		"event28",
		"event29",
		"event30",
		"event31",
		"event32",
		"event33",
		"event34",
		"event35",
		"event36",
		"event37",
		"event38",
		"event39",
		"event40",
		"event41",
		"event42",
		"event43",
		"event44",
		"event45",
		"event46",
		"event47",
		"event48",
		"event49",
		"event50",
		};
		// 找到对应id 显示的事件
		String [] evtVales =
		{   "游戏首次启动",
			"首次进入游戏界面",
			"首次下滑操作引导",
			"首次跳跃操作引导",
			"首次滚筒撞击引导（第二次下滑操作引导）",
			"向左移动操作引导",
			"向右移动操作引导",
			"奖励收集引导",
			"首次领取奖励",
			"进入第二关引导",
			"首次进入升级引导",
			"首次进入寻宝模式第1关",
			"首次进入寻宝模式第2关",
			"首次进入寻宝模式第3关",
			"首次回到角色属性界面",
			"首次进入寻宝模式第4关",
			"首次进入寻宝模式第5关",
			"首次进入寻宝模式第6关",
			"首次进入寻宝模式第7关",
			"首次进入无尽模式",
			"首次进入寻宝模式第8关",
			"首次进入寻宝模式第9关",
			"首次进入寻宝模式第10关",
			"首次进入寻宝模式第11关",
			"首次进入寻宝模式第12关",
			"首次进入寻宝模式第13关",
			"首次进入寻宝模式第14关",
			"首次进入寻宝模式第15关",
			"首次进入寻宝模式第16关",
			"首次进入寻宝模式第17关",
			"首次进入寻宝模式第18关",
			"首次进入寻宝模式第19关",
			"首次进入寻宝模式第20关",
			"首次进入寻宝模式第21关",
			"首次进入寻宝模式第22关",
			"首次进入寻宝模式第23关",
			"首次进入寻宝模式第24关",
			"首次进入寻宝模式第25关",
			"首次进入寻宝模式第26关",
			"首次进入寻宝模式第27关",
			"首次进入寻宝模式第28关",
			"首次进入寻宝模式第29关",
			"首次进入寻宝模式第30关",
			"首次领取每日任务奖励",
			"首次召唤新角色",
			"首次抽积分转盘奖",
			"角色首次升到等级2",
			"角色首次升到等级3",
			"角色首次升到等级4",
			"角色首次升到等级5",
		};
		
		
		if(id<1 || id>50) return;
		
		HashMap<String, String>value = null;
		String eventid = eventIdAy[id-1] ;
		String eventValue = evtVales[id-1];
		// The extras nest: ext1 is recorded only when ext0 is non-empty, and ext2 only when ext1
		// is also non-empty. For example, ext0 x, an empty ext1 and ext2 y give {value=x}. When
		// ext0 is empty the event is sent without attributes.
		if(!ext0.equals("")){
			
			value = new HashMap<String,String>();
			value.put("value", ext0);
			if(!ext1.equals("")){
				value.put("value1", ext1);
				if(!ext2.equals("")){
					value.put("value2", ext2);
				}
			}
			
		}
		
		Log.e("jiafei", "youmeng eventid:" + eventid);
		Log.e("jiafei", eventValue );
		if(value != null)
			 MobclickAgent.onEvent(thisActivity,eventid, value);
		else
			
		MobclickAgent.onEvent(thisActivity,eventid);

	}
}
