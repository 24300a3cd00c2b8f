/*
 * Bridges a single game activity to platform services: ads, dialogs, sharing, alarms, Google Play
 * Games sign-in and a network-time probe. create() stores the instance in a static field, builds
 * the message handler, registers a Home-key receiver and starts the ads. Most static entry points
 * reach the instance through that field, so create() must run first. UI requests are packed into a
 * Message (obj, arg1 or a Bundle) for m_Handler, or posted as Runnables to adsHandler, so they run
 * on the thread that built those handlers. Activity lifecycle calls are forwarded to the ad
 * manager and, once it exists, the games helper.
 */
package com.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gamehelp.GameHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.wedo1.Ad;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

/**
 * Implements GameHelper's listener with empty sign-in callbacks, and VideoAdListener, whose
 * completion callback is passed on to native code.
 */
public class WDKernel implements GameHelper.GameHelperListener,VideoAdListener {
    
    protected  String 	mSelfAnalyKey = null;
    protected 	int wedo1AdIndex = 0;
	/**
	 * Set in create(). Static methods and the static Runnables dereference it, so calling them
	 * before create() throws a NullPointerException.
	 */
	private static WDKernel m_pSELF=null;
	
	private Activity m_pActivity = null;	
	private View mGLView;
	private RelativeLayout mLayout;
	private Handler m_Handler;
    public AdMgr admgr= new AdMgr();
    /**
     * Static so that _ShowLoading can reach it. create() makes it 60x60 and centers it, and it
     * stays hidden until ShowLoading.
     */
    private static ProgressBar mProgressBar;
    
    
	/**
	 * Message codes for m_Handler. Each case in createHandler reads its payload from a different
	 * slot: obj, arg1 or the data Bundle.
	 */
	private static final int HANDLER_SHOW_DIALOG = 1;

	private static final int HANDLER_SHOW_URL = 2;
	private static final int HANDLER_STORE_OPEN = 3;
	private static final int HANDLE_SHARE_APP = 4;
	private static final int HANDLE_SHARE_MSG = 5;
	private static final int HANDLE_SHOW_TIPS = 6;
	private static final int HANDLE_SHOW_FULL_AD =7;
	private static final  int HANDLE_SHARE_FIXTOOL=8;
	private static final  int HANDLE_LOGIN_GOOGLE=9;
	private static final  int HANDLE_SHARE_FIXTOOL_URL=10;
	private static final  int HANDLE_SET_ALARM=11;
	private static final  int HANDLE_SEND_GOOGLEANALY=12;
	private static final  int HANDLE_START_ADMGR=13;
	private static final  int HANDLE_SHOW_RATE_DLG=14;
	private static final int HANDLE_OPEN_SNS_URL=15;

	/**
	 * Immersive sticky flags: the layout extends under the hidden status and navigation bars,
	 * which reappear briefly on a swipe and then hide again.
	 */
	private static final int HIDE_SYSTEM_UI_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	
	/**
	 * Seconds since the epoch as a decimal string, filled in by NetworkTimeRunnable. It stays
	 * empty until that request succeeds.
	 */
	private  String mNetworkTimeString ="";
	
	public void SetNetworkTimeDate(String sDate){ mNetworkTimeString = sDate; }
	public String GetNetworkTimeDate(){ return mNetworkTimeString;}
	/**
	 * Listens for the close-system-dialogs broadcast, whose "reason" extra is "homekey" when the
	 * Home button was pressed.
	 */
	class InnerReceiver extends BroadcastReceiver {  
		  
        final String SYSTEM_DIALOG_REASON_KEY = "reason";  
          
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";  
          
        @Override  
        public void onReceive(Context context, Intent intent) {  
            String action = intent.getAction();  
            if(Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {  
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);  
                if(reason != null) {  
                    if(reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {  
                         // The flag is set only while an ad manager is present, so onStart() shows
                         // a full-screen ad when the user comes back from Home.
                         if (m_pSELF.admgr != null)
                         	{
	                         	m_pSELF.admgr.OnHome();
	                         	needShowFullAd=true;
                         	}  
                    }  
                }  
            }  
        }  
    }  
	InnerReceiver homeReceiver=null;
	/**
	 * Set by the Home-key receiver and cleared by every onStart(), so at most one full-screen ad
	 * follows each return.
	 */
	private boolean needShowFullAd = false;
	/**
	 * Must be called before any static method. The handler is built first, so messages can still
	 * be sent after the early return below. Then come the entry-class check, UI flags, ads,
	 * spinner, receiver, daily alarm and time thread, and last a queued start-ads message.
	 */
	protected	void	create(Activity pActivity, RelativeLayout layout,View mGLView,String AnalyKey )		
	{
		m_pSELF = this;
		m_pActivity = pActivity;
		
		this.mLayout = layout;
		this.mGLView = mGLView;
		this.mSelfAnalyKey = AnalyKey;
		createHandler();
		// The package must contain an entry class named Main or named after its last segment. For
		// package a.b.Game that is a.b.Game.Main, else a.b.Game.Game. If neither loads, a toast
		// shows and create() returns before the ads, receiver, alarm and time thread are set up.
		String clsName = m_pActivity.getPackageName();
        try{
            Class.forName(clsName+".Main");
        }catch(ClassNotFoundException e){
            try {
				String []clsNames = clsName.split("\\.");
				Class.forName(clsName+"."+clsNames[clsNames.length-1]);
			} catch (ClassNotFoundException e1) {
				Toast.makeText(m_pActivity, "app入口类要命名为packname.Main 或 packname+packname最后一段名(如com.wedo1.ABC.ABC)", Toast.LENGTH_LONG).show();
				return;
			}
        }
		// The system bars are hidden only on API 11 and above, where setSystemUiVisibility exists;
		// onStart() hides them again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {  
			//隐藏导航栏  
			m_pActivity.getWindow().getDecorView().setSystemUiVisibility(HIDE_SYSTEM_UI_FLAGS);  
		} 
		m_pActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
        // The full-screen ad at index 0 is registered before Init, so the manager already holds it
        // when it is initialised.
        if (admgr != null)
        {
    		admgr.AddFullAd(new Wedo1(admgr,m_pActivity,wedo1AdIndex),0);
    		admgr.Init(this.m_pActivity, this.mLayout, this.mGLView,this.mSelfAnalyKey,this);
        }
        // A failure while setting up the spinner is only logged, and create() goes on.
        try{
	        mProgressBar = new ProgressBar(m_pActivity);
			RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(60,60);
			l.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
			mProgressBar.setLayoutParams(l);
			layout.addView(mProgressBar);
			mProgressBar.setVisibility(View.GONE);
        }catch(Exception e){
        	e.printStackTrace();
        }
        
		// The receiver is registered here and unregistered in onDestroy().
		homeReceiver = new InnerReceiver();
		m_pActivity.registerReceiver(homeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)); 
		

		InitailizeTimeAlarm();
		
	    // Runs on a background thread because the request can block for up to 3 s to connect plus
	    // 3 s to read.
	    new Thread(new NetworkTimeRunnable()).start();
	    
	    
	    // Queued rather than called, so startAd() runs on a later pass of the handler's looper,
	    // after create() has returned.
	    Message msg = new Message();
		msg.what = HANDLE_START_ADMGR;
	    m_Handler.sendMessage(msg);
	}
	/**
	 * The no-argument Handler binds to the looper of the thread running create(). UI work
	 * requested through the static methods runs there, in send order.
	 */
	private void createHandler() {
		m_Handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLE_START_ADMGR:
		            if (admgr != null)
		            	admgr.startAd();
					break;
				case HANDLER_SHOW_DIALOG:
					showDialog(((DialogMessage) msg.obj).title,
							((DialogMessage) msg.obj).message);
					break;
				case HANDLER_SHOW_URL:
					  String strUrl = (String)msg.obj;
					 Intent it = null;
					  try {  
						  Uri uri = Uri.parse(strUrl);
						  it = new Intent(Intent.ACTION_VIEW, uri);  
						  it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						  if (strUrl.startsWith("market://") || strUrl.startsWith("https://play.google.com") ) 
						  {
							  List<PackageInfo> packs = m_pSELF.m_pActivity.getPackageManager().getInstalledPackages(0);    
							  for (int i = 0; i < packs.size(); i++) 
							  { 
								 PackageInfo pn = packs.get(i); 
								 if(pn.packageName.equals("com.android.vending"))
								 {
							      it.setPackage("com.android.vending");
							      break;    
								}
							  }
						  }	
						  m_pSELF.m_pActivity.startActivity(it);
					    } catch (Exception e) {   
					    	Uri uri = Uri.parse(strUrl);  
					    	 it = new Intent(Intent.ACTION_VIEW, uri);  
					    	 it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    	try {
					    		m_pSELF.m_pActivity.startActivity(it);
					    	} catch (Exception e1) {
					    		e1.printStackTrace();
					    	}
					    }
					break;
				case HANDLER_STORE_OPEN:
					ShowStore();
					break;
				case HANDLE_SHARE_APP:
					// The payload is the String[3] built by ShareApp: file, text, url.
					shareApp(((String[])msg.obj)[0],((String[])msg.obj)[1],((String[])msg.obj)[2] );
					break;
				case HANDLE_SHARE_MSG:
					showShareFromScore((String)msg.obj);
					break;
				case HANDLE_SHOW_TIPS:
					showTips((String)msg.obj);
					break;
				case HANDLE_SHOW_FULL_AD:
					if (admgr != null)
						admgr.showFullAd(msg.arg1!=0);
					break;
			    case HANDLE_SHARE_FIXTOOL:
			    	shareFixTool((String)msg.obj);
			        break;
			    case 	  HANDLE_LOGIN_GOOGLE:
			    	SigneInGoogle();
	    		    break;
			    case    HANDLE_SHARE_FIXTOOL_URL:
			    	// The tool name arrives in obj and the URL in the Bundle under "strurl".
			    	String strurl=msg.getData().getString("strurl");
			    	shareFixToolUrl((String)msg.obj,strurl);
			    	break;
			    case HANDLE_SET_ALARM:
			    	// The int[2] from SetAlarmTime holds the id, then the time.
			    	settimealarm(((int[])msg.obj)[0],((int[])msg.obj)[1]);
			    	break;
			    case HANDLE_SEND_GOOGLEANALY:
			    	if(admgr!=null)
			    		admgr.SendGoogleAnly(msg.getData().getString("name"));
			    	break;
			    case HANDLE_SHOW_RATE_DLG:
					showRateDlg(((DialogMessage) msg.obj).title,
							((DialogMessage) msg.obj).message,((DialogMessage)msg.obj).url);
					break;
			    case HANDLE_OPEN_SNS_URL:
			    	openSNSUrl(msg.arg1);
			    	break;
			    }
			}
		};
	}
	

	public boolean	IsOverride(){ return mbOverrideClass; }
	private boolean	mbOverrideClass = false;
	
	
	/**
	 * Clears and re-arms the alarms through TimeAlarm, then schedules alarm id 0 with 86400, the
	 * number of seconds in a day.
	 */
	protected	void InitailizeTimeAlarm()
	{
		TimeAlarm.ClearTimeAlarm(m_pActivity);
		TimeAlarm.SetTimeAlarm(m_pActivity);
		/* 开启一个闹钟（每天一次） */
		TimeAlarm.SetAlarm(m_pActivity, 0, 86400);
	}
	    
	protected	void onPause()
	{
		if (admgr != null)
			admgr.OnPause();
	}
	
	public void onDestroy()
	{
		if (admgr != null)
			admgr.OnDestroy();
		if (homeReceiver != null)
			m_pActivity.unregisterReceiver(homeReceiver);
	}
	protected	void onResume()		
	{
		if (admgr != null)
			admgr.OnResume();
	}

	/**
	 * True only when the availability check returns SUCCESS. Any other result code, such as a
	 * missing or outdated service, gives false.
	 */
	public static	boolean	GooglePlayServicesIsEnable()
	{
		boolean bEnable = false;
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(m_pSELF.m_pActivity);
		if(resultCode == ConnectionResult.SUCCESS){
			bEnable = true;
		}
		return bEnable;
	}
	public static	String 	getCurrentLanguage()	
	{ 
		return Locale.getDefault().getLanguage();
	}
	public static String getCurrentNetworkTime()
	{
		    return m_pSELF.GetNetworkTimeDate();
	}
	/**
	 * Milliseconds since boot, including deep sleep, as a decimal string; "0" if the call throws.
	 */
	public static String getElapsedRealtime() {
		long rtc = 0;
		try {
			rtc = SystemClock.elapsedRealtime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtc + "";
	}

	public static void ShowMoreGames() {
		try {
			Intent intent = new Intent();
			intent.setClass(m_pSELF.m_pActivity, EngineMoreGames.class);
			m_pSELF.m_pActivity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showMessageBox(String lpTitle, String lpMessage) {
		Message msg = new Message();
		msg.what = HANDLER_SHOW_DIALOG;
		msg.obj = new DialogMessage(lpTitle, lpMessage);
		m_pSELF.m_Handler.sendMessage(msg);
	}

	public static void ShowLink(String _url) {
		Message msg = new Message();
		msg.what = HANDLER_SHOW_URL;
		msg.obj = _url;
		m_pSELF.m_Handler.sendMessage(msg);
	}

	/**
	 * The Ok listener is empty because an AlertDialog button closes the dialog by itself.
	 */
	protected void showDialog(String _title, String _msg) {
		Dialog dialog = new AlertDialog.Builder(m_pSELF.m_pActivity)
				.setTitle(_title).setMessage(_msg)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create();
		dialog.show();
	}

	public static void ShowRateDlg(String _title, String _msg,String url) {
		Message msg = new Message();
		msg.what = HANDLE_SHOW_RATE_DLG;
		msg.obj = new DialogMessage(_title,_msg,url);
		m_pSELF.m_Handler.sendMessage(msg);
	}
	
	/**
	 * Ok opens strUrl, pinned to the store package for store links when that package is installed.
	 * Errors while opening are swallowed, and the dialog is dismissed either way. No just closes
	 * it.
	 */
	protected void showRateDlg(String _title, String _msg,final String strUrl) {
		final AlertDialog alert = new AlertDialog.Builder(m_pSELF.m_pActivity)
				.setTitle(_title).setMessage(_msg)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						 try {
							  Uri uri = Uri.parse(strUrl);
							  boolean gp = false;
							  Intent it = null;
							  if (strUrl.startsWith("market://") || strUrl.startsWith("https://play.google.com")) 
							  {
								  List<PackageInfo> packs = m_pSELF.m_pActivity.getPackageManager().getInstalledPackages(0);    
								  
								  for (int i = 0; i < packs.size(); i++) 
								  { 
									 PackageInfo pn = packs.get(i); 
									 if(pn.packageName.equals("com.android.vending"))
									 {
									    it = new Intent(Intent.ACTION_VIEW, uri);
									    it.setPackage("com.android.vending");
									    gp = true;
									    break;   
									 }
								  }
								  if (!gp)
								  {
									  it = new Intent(Intent.ACTION_VIEW, uri);  
								  }
								  
							  }
							  else
								  it = new Intent(Intent.ACTION_VIEW, uri);  
							  it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							  m_pSELF.m_pActivity.startActivity(it);
						    } catch (Exception e) {   
						    	
						    }
						 dialog.dismiss();
					}
				}).setNeutralButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						   dialog.dismiss();  
					}
				}).create();
		alert.show();
	}
	
	/**
	 * These static Runnables look up m_pSELF when they run, not when they are built, so the same
	 * object can be posted again and again.
	 */
	static final Runnable unshowAdsRunnable = new Runnable() {
        public void run() {
            if (m_pSELF.admgr != null)
            	m_pSELF.admgr.hideAd();
        }
    };
    static final Runnable showAdsRunnable =new Runnable() {
        public void run() {
            if (m_pSELF.admgr != null)
            	m_pSELF.admgr.showAd();
        }
    };
    static final Runnable topAdsRunnable = new Runnable() {
        public void run() {
            if (m_pSELF.admgr != null)
            	m_pSELF.admgr.topAd();
        }
    };
    static final Runnable bottomAdsRunnable = new Runnable() {
        public void run() {
        	if (m_pSELF.admgr != null)
            	m_pSELF.admgr.bottomAd();
        }
    };
    static final Runnable quitAD = new Runnable() {
       public void run() {
             m_pSELF.showQuitAd();
       }
    };
    
    static final Runnable showVideoAdRunnable = new Runnable() {
        public void run() {
            if (m_pSELF.admgr != null)
            	m_pSELF.admgr.showVideoAd();
        }
    };
	
	/**
	 * Created at construction, so it is bound to the looper of the constructing thread, and the
	 * Runnables posted to it run there.
	 */
	final Handler adsHandler = new Handler();
	
    public static void ShowAd()
    {
    	m_pSELF.adsHandler.post(showAdsRunnable);
    }
    public static void HideAd()
    {
    	m_pSELF.adsHandler.post(unshowAdsRunnable);
    }
    public static void TopAd()
    {
    	m_pSELF.adsHandler.post(topAdsRunnable);
    }
    public static void BottomAd(){ m_pSELF.adsHandler.post(bottomAdsRunnable); }
    public static long GetMoreGamesVersion()
    {
    	return  Ad.GetVersionTime();
    }

	protected  void showQuitAd()
	{
		Ad.ShowQuitAd(m_pActivity);
	}
	public static void ShowQuitAd(){ m_pSELF.adsHandler.post(quitAD); }
	
	public static boolean IsVideoADReady()
	{
		return m_pSELF.isVideoAdReady();
	}
	public static void ShowVideoAD()
	{
		m_pSELF.adsHandler.post(showVideoAdRunnable);
	}
	
	/**
	 * Unlike the posted ad calls, this asks the manager directly, on the caller's thread.
	 */
	protected boolean isVideoAdReady()
	{
		return admgr.isVideoAdReady();
	}
	
	static final Runnable showLoading =new Runnable() {
        public void run() {
              m_pSELF._ShowLoading(true);
        }
    };
    static final Runnable hideLoading =new Runnable() {
        public void run() {
              m_pSELF._ShowLoading(false);
        }
    };
    public static void ShowLoading(){ m_pSELF.adsHandler.post(showLoading); }
    public static void HideLoading(){ m_pSELF.adsHandler.post(hideLoading); }
    /**
     * bringToFront keeps the spinner above any view added to the layout after it.
     */
    private void _ShowLoading(boolean bShownLoading){
    	if(bShownLoading){
    		mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.bringToFront();
    	}else{
    		mProgressBar.setVisibility(View.GONE);
    	}
    }
	
	/**
	 * Only shows a fixed notice; no store is opened.
	 */
	protected void ShowStore() {
		Dialog dialog = new AlertDialog.Builder(m_pSELF.m_pActivity)
				.setTitle("Alert").setMessage("Is not opening...")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}

	public static void ShowPayStore() {
		Message msg = new Message();
		msg.what = HANDLER_STORE_OPEN;
		m_pSELF.m_Handler.sendMessage(msg);
	}

	/**
	 * Reads only the first line of /proc/meminfo, for example "MemTotal:   2048000 kB", splits it
	 * on whitespace and takes field 1 as kB. 2048000 / 1024 gives 2000 MB, and integer division
	 * drops any remainder. An IOException leaves 0.
	 */
	public static long GetDeviceMemory() {
		String path = "/proc/meminfo";
		long fileSize = 0;
		try {
			FileReader fileReader = new FileReader(path);
			BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
			String line = bufferedReader.readLine();
			
			String []memoryArr = line.split("\\s+");
			int meminfo= Integer.parseInt(memoryArr[1]);
			fileSize = meminfo /1024;
			bufferedReader.close();
		} catch (IOException e) {
		} 
		return  fileSize;
	}
	
	public static void ShareAppFixTool( String toolname)
	{
		Message msg = new Message();
		msg.what = HANDLE_SHARE_FIXTOOL;
		msg.obj = toolname;
		m_pSELF.m_Handler.sendMessage(msg);
	}
	
	public static void ShareAppFixToolUrl(String toolname,String strurl)
	{
		Message msg = new Message();
		msg.what = HANDLE_SHARE_FIXTOOL_URL;
		msg.obj = toolname;
		Bundle bundle = new Bundle (); 
		bundle.putString("strurl", strurl);
		msg.setData(bundle);
		m_pSELF.m_Handler.sendMessage(msg);
	}

	/**
	 * Both values travel in an int[2] to the handler, which passes them to TimeAlarm.SetAlarm.
	 */
	public static void SetAlarmTime(int id,int time)
	{
		int arr[]=new int[2];
		arr[0]=id;
		arr[1]=time;
		Message msg = new Message();
		msg.what = HANDLE_SET_ALARM;
		msg.obj = arr;
		m_pSELF.m_Handler.sendMessage(msg);		
	}
	
	protected void settimealarm(int id, int time) {
		TimeAlarm.SetAlarm(m_pSELF.m_pActivity, id, time);
	}
	
	
	
	
	/**
	 * The static GetPublishPlatform and C2J methods dispatch to overridable instance methods, so a
	 * subclass changes the answer. The defaults here report "googleplay", no QQ support and empty
	 * QQ actions.
	 */
	public static  String GetPublishPlatform()
	{
		return m_pSELF.GetPublishPlatformStr();
	}
	protected String GetPublishPlatformStr(){ return "googleplay";}
	public static boolean C2JIsSupportQQ()
	{
		return m_pSELF.IsSupportQQ();
	}
	protected boolean IsSupportQQ(){ return false; }
	
	
	public static void C2JLoginQQ()
	{
		m_pSELF.LoginQQ();
	}
	public static void C2JShareQQ()
	{
		m_pSELF.ShareQQ();
	}
    public void ShareQQ(){}
    public void LoginQQ(){}
    
   
    public static void ShareApp(String lpFile, String lpText,String lpUrl) {
    	
    	String[]  msgtxt=new String[3];
    	msgtxt[0]=lpFile;
    	msgtxt[1]=lpText;
    	msgtxt[2]=lpUrl;
		Message msg = new Message();
		msg.what = HANDLE_SHARE_APP;
		msg.obj = msgtxt;
		m_pSELF.m_Handler.sendMessage(msg);
	}
    
	public static void ShowShareFromScore(String msgStr) {
		Message msg = new Message();
		msg.what = HANDLE_SHARE_MSG;
		msg.obj = msgStr;
		m_pSELF.m_Handler.sendMessage(msg);
	}
	
	/**
	 * Format templates with positional placeholders %1$s, %2$s and %3$s, passed whole to
	 * ShareUtil.
	 */
	public   String strShareApp="I'm playing %1$s, %2$s";
	public   String strShareAppZh="一起来玩 %1$s, %2$s";
	public   String strShareScore="I'm playing %1$s, I got new score :%3$s , %2$s";
	
    private void shareApp(String lpFile, String lpText,String lpUrl)
    {
    	// The text and URL are joined with no separator.
    	ShareUtil.shareDirect(m_pSELF.m_pActivity, lpFile, lpText+lpUrl);
    }
    private	void showShareFromScore(String strMsg) {
		ShareUtil.share(m_pSELF.m_pActivity, strShareScore,
				strMsg,
				ShareFileUtil.getShareFileFromAsset(m_pSELF.m_pActivity,
						"share.jpg"));
	}
    private void shareFixTool(String appname)
    {
    	ShareUtil.fixtoolshare(appname, m_pSELF.m_pActivity, strShareApp, null,
				ShareFileUtil.getShareFileFromAsset(m_pSELF.m_pActivity,
						"share.jpg"));
    }
    private void shareFixToolUrl(String strappname,String strurl)
    {
    	// Any language code containing "zh" selects the Chinese template; NetworkTimeRunnable
    	// instead tests for equality with "zh".
    	if(getCurrentLanguage().indexOf("zh")>=0)
    	{
    	    	ShareUtil.fixtoolshareurl(strappname, strurl, m_pSELF.m_pActivity, strShareAppZh, null,
    					ShareFileUtil.getShareFileFromAsset(m_pSELF.m_pActivity,
    							"share.jpg"));
    	}else
    	{
	    	ShareUtil.fixtoolshareurl(strappname, strurl, m_pSELF.m_pActivity, strShareApp, null,
					ShareFileUtil.getShareFileFromAsset(m_pSELF.m_pActivity,
							"share.jpg"));
    	}
    }
    public static boolean  hasShareTool(String appname)
    {
    	return ShareUtil.hasShareTool(m_pSELF.m_pActivity,appname);
    }

	public	static void ShowTips(String msgStr) {
		Message msg = new Message();
		msg.what = HANDLE_SHOW_TIPS;
		msg.obj = msgStr;
		m_pSELF.m_Handler.sendMessage(msg);
	}
	
	private	void	showTips( String	msg )
	{
		Toast.makeText(m_pSELF.m_pActivity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Re-applies the immersive flags on every start, and shows one full-screen ad if the Home key
	 * was pressed since the last start.
	 */
	protected void onStart() {
		if (mGameHelp != null)
			mGameHelp.onStart(m_pSELF.m_pActivity);
		if (admgr != null)
			admgr.OnStart();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {  
			//隐藏导航栏  
			m_pSELF.m_pActivity.getWindow().getDecorView().setSystemUiVisibility(HIDE_SYSTEM_UI_FLAGS);  
		} 
		if(needShowFullAd )
		{
			EngineActive.ShowFullSceneAd();
		}
		needShowFullAd=false;
	}
	protected void onStop() {
		if (mGameHelp != null)
			mGameHelp.onStop();
		if (admgr != null)
			admgr.OnStop();
	}
	
	protected void onActivityResult(int request, int response, Intent data) {
		if (mGameHelp != null)
			mGameHelp.onActivityResult(request, response, data);
	}
	/**
	 * Back is always reported as consumed, even without an ad manager, so the activity gets no
	 * default back handling from this path.
	 */
	public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
		boolean bConsumed = false;
		if (KeyEvent.KEYCODE_BACK == pKeyCode) {
			if (admgr != null)
				admgr.OnBack();
			bConsumed = true;
		}
		return bConsumed;
	}

	public static void ShowFullSceneAd() {
		Message msg = new Message();
		msg.what = HANDLE_SHOW_FULL_AD;
		msg.arg1 = 1;
		m_pSELF.m_Handler.sendMessage(msg);
	}

	public static void HideFullSceneAd() {
		Message msg = new Message();
		msg.what = HANDLE_SHOW_FULL_AD;
		msg.arg1 = 0;
		m_pSELF.m_Handler.sendMessage(msg);
	}
	
	public static void SendGoogleAnyMsg(String ScreenName)
	{
		Message msg = new Message();
		msg.what = HANDLE_SEND_GOOGLEANALY;
		Bundle bundle = new Bundle (); 
		bundle.putString("name", ScreenName);
		msg.setData(bundle);
		m_pSELF.m_Handler.sendMessage(msg);
	}
	
	/**
	 * Zero when there is no ad manager; otherwise the manager's own counter.
	 */
	public static int  FullSceneAdShowTimes()
	{
		if (m_pSELF.admgr != null)
		{
			return m_pSELF.admgr.fullAdShowTimes;
		}
		return 0;
	}
	public static int getFullAdIntervalSec(){
		return m_pSELF.admgr.getFullAdIntervalSec();
	}
	public static int getPrimateadAdIntervalSec(){
		return m_pSELF.admgr.getPrimateadAdIntervalSec();
	}
	
	/**
	 * The games calls below run on the caller's thread, unlike LoginGoogle, which goes through the
	 * handler.
	 */
	public static void ShowLeaderboard(String leaderboardId) {
		m_pSELF.OnLeaderboard(leaderboardId);
	}

	public static void ShowAchievement() {
		m_pSELF.OnAchievement();
	}

	public static void SubmitScore(String leaderboardID, int score) {
		m_pSELF.OnReportScore(leaderboardID,  score);
	}

	public static void UnLockAchievement(String achievementId) {
		m_pSELF.OnUnLockAchievement(achievementId);
	}

	public static void IncrementAchievement(String achievementId, int numSteps) {
		m_pSELF.OnIncrementAchievement(achievementId, numSteps);
	}

	public static String GetPlayerName() {
		return m_pSELF.GetCurrentUserName();
	}

	/**
	 * Only queues the sign-in. The helper is created when the handler runs, not during this call.
	 */
	public static void LoginGoogle() {
		Message msg = new Message();
		msg.what = HANDLE_LOGIN_GOOGLE;
		msg.arg1 = 0;
		m_pSELF.m_Handler.sendMessage(msg);
	}

	public static boolean IsLoginGoogle() {	
		if(m_pSELF.mGameHelp==null)
			return false;
		return m_pSELF.mGameHelp.isSignedIn();
	}

	public static final int CLIENT_GAMES = 1;
	private GameHelper mGameHelp=null;
	protected int mRequestedClients= CLIENT_GAMES;
	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
	
	}

	/**
	 * Does nothing unless Play services report SUCCESS, so mGameHelp stays null on devices without
	 * them. The helper is built once and reused, and a sign-in flow starts only while signed out.
	 */
	protected void SigneInGoogle() {
		int res = GooglePlayServicesUtil.isGooglePlayServicesAvailable(m_pSELF.m_pActivity);
		if (res == ConnectionResult.SUCCESS) {
			if (mGameHelp == null) {
				mGameHelp = new GameHelper(m_pSELF.m_pActivity,CLIENT_GAMES);
				mGameHelp.setup(m_pSELF);
			}
	
			if (!mGameHelp.isSignedIn())
			{
				mGameHelp.beginUserInitiatedSignIn();
			}
		}
	}
	
	/**
	 * LoginGoogle only queues a message, so a call made while signed out starts sign-in and
	 * returns without opening anything. A later call after sign-in opens the board. A null or
	 * empty id opens the list of all leaderboards.
	 */
	public void OnLeaderboard(String leaderboardID) {
		if (mGameHelp == null || !mGameHelp.isSignedIn()) {
			LoginGoogle();
		}
		if ((mGameHelp != null) && mGameHelp.isSignedIn()) {
			if (leaderboardID == null || leaderboardID.length() == 0) {			
				m_pSELF.m_pActivity.startActivityForResult(
						Games.Leaderboards.getAllLeaderboardsIntent(
								mGameHelp.getApiClient()), 0);
			} else {
				
				m_pSELF.m_pActivity.startActivityForResult(
						Games.Leaderboards.getLeaderboardIntent(
								mGameHelp.getApiClient(), leaderboardID), 0);
			}
		}
	}

	public void OnAchievement() {
		if (mGameHelp == null || !mGameHelp.isSignedIn()) {
			LoginGoogle();
			}
		if ((mGameHelp != null) && mGameHelp.isSignedIn())
			m_pSELF.m_pActivity.startActivityForResult(
					Games.Achievements
							.getAchievementsIntent(mGameHelp.getApiClient()), 0);
	}

	/**
	 * Same sign-in gate as OnLeaderboard: a score reported while signed out is not submitted.
	 */
	public void OnReportScore(String leaderboardID, int score) {
		if (mGameHelp == null || !mGameHelp.isSignedIn()) {
			LoginGoogle();
			}
		if ((mGameHelp != null) && mGameHelp.isSignedIn())
			Games.Leaderboards.submitScore(mGameHelp.getApiClient(),
					leaderboardID, score);
				
	}

	/**
	 * Same gate: while signed out the unlock is dropped and only sign-in is queued.
	 */
	public void OnUnLockAchievement(String achievementid) {
		if (mGameHelp == null || !mGameHelp.isSignedIn()) {
			LoginGoogle();
			}
			if ((mGameHelp != null) && mGameHelp.isSignedIn()) {
				Games.Achievements.unlockImmediate(mGameHelp.getApiClient(),
						achievementid);

			}
	}

	public void OnIncrementAchievement(String achievementid, int numSteps) {
		if (mGameHelp == null || !mGameHelp.isSignedIn()) {
			LoginGoogle();
			}
		if ((mGameHelp != null) && mGameHelp.isSignedIn()) {
			Games.Achievements.incrementImmediate(mGameHelp.getApiClient(),
					achievementid, numSteps);
		}

	}

	/**
	 * Returns "" until the helper is signed in.
	 */
	public String GetCurrentUserName() {
		String RetString = "";
		if ((mGameHelp != null) && mGameHelp.isSignedIn())
			RetString = Games.Players.getCurrentPlayer(mGameHelp.getApiClient())
					.getDisplayName();
		return RetString;
	}

	/**
	 * null until the helper is signed in.
	 */
	public Uri GetCurrentUserImageURI()
	{
		Uri uri=null;
		if ((mGameHelp != null) && mGameHelp.isSignedIn())
	    	uri=Games.Players.getCurrentPlayer(
	    		mGameHelp.getApiClient()).getHiResImageUri();
		return uri;
	}
	
	@Override
	public void onVideoAdCompleted(boolean isCompleted) {
		EngineActive.nativeOnVideoAdCompleted(isCompleted);
		
	}
	
	/**
	 * arg1 carries the network id that openSNSUrl switches on: 0, 1 or 2.
	 */
	public static void OpenSNSUrl(int SNSid)
	{
		Message msg = new Message();
		msg.what = HANDLE_OPEN_SNS_URL;
		msg.arg1 = SNSid;
		m_pSELF.m_Handler.sendMessage(msg);
	}
	
	/**
	 * Each known id checks through hasShareTool whether its app package is installed, then uses
	 * that app's own URI, else the web address. Any other id leaves the intent null. That case,
	 * and every other failure, is swallowed by the outer catch.
	 */
	protected	void	openSNSUrl(int SNSid)
	{
		try{
			Intent it = null;
			switch(SNSid)
			{
			case 0:
			{
				if (hasShareTool("com.twitter.android"))
				{
					it = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=examplestudio"));
				}else
				{
					it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/examplestudio"));
					
				}
			}
				break;
			case 1:
			{
				if (hasShareTool("com.facebook.katana"))
				{
					it = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
					try{
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}catch(Exception e)
					{
						return ;
					}
				}else
				{
					it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://facebook.com/examplestudio"));
				}
			}
				break;
			case 2:
			{
			  if (hasShareTool("com.google.android.apps.plus"))
			  {
				  	it = new Intent(Intent.ACTION_VIEW);
					try{
						it.setData(Uri.parse("https://plus.google.com/100000000000000000000/"));
						it.setPackage("com.google.android.apps.plus");
				    }catch(Exception e)
				    {
				    	return ;
				    }
			  }
			  else
			  {
				  it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/100000000000000000000/"));
			  }
			}
				break;
			}
			m_pActivity.startActivity(it);
		}catch(Exception e)
		{

		}
	}

	public static  boolean   HasApp(String appname)
	{
		return ShareUtil.hasApp(m_pSELF.m_pActivity,appname);
	}
	/**
	 * Takes the time from the Date header of an HTTP response instead of the device clock. A
	 * different site is queried when the language code is exactly "zh".
	 */
	public class   NetworkTimeRunnable implements Runnable
	{
		private   String  sT = "";
 		@Override
		public void run() {
			try{
				   String Language = getCurrentLanguage();
				   String Path = "http://www.bing.com";
				   if (Language.equals("zh")) Path = "http://www.baidu.com";
				   URL url = new URL(Path);
		           HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		           connection.setRequestProperty("User-Agent", "Mozilla/5.0");
		           connection.setDoInput(true);
		           connection.setRequestMethod("GET");
		           connection.setUseCaches(false);
		           connection.setInstanceFollowRedirects(true);
		           connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		           connection.setRequestProperty("Content-Length", "0");
		           connection.setConnectTimeout(3000);
		           connection.setReadTimeout(3000);
		           connection.connect();
		           
		           // getDate gives milliseconds since the epoch, or 0 when the header is missing.
		           long lcD = connection.getDate();
		           connection.disconnect();
		          
					// 将此当做网络时间
					sT = lcD + "";
					// 只取秒部分
					sT = sT.substring(0, 10);
		           // The first 10 digits of a 13-digit millisecond value are whole seconds, e.g.
		           // 1234567890123 becomes 1234567890. A missing header gives "0", whose substring
		           // throws, so the stored value is left as it was.
		           m_pSELF.SetNetworkTimeDate(sT);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
