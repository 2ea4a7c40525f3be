/*
 * Connects a Cocos2d-x game activity to ad, social sign-in, in-app billing and MobclickAgent
 * analytics plugins. The game side calls in through the AdPluginJni.JniListener methods with
 * numeric opcodes. onCreate builds the ad, social and billing plugins, and the lifecycle methods
 * forward to them. HandleAdsMessage dispatches ad, purchase, statistics and process opcodes, and
 * HandleGooglePlayMessage dispatches sign-in and leaderboard opcodes. A purchase runs as a small
 * state machine in the static m_iResult: opcode 10 starts it, the billing callback records success
 * or failure, and the game polls opcode 11 to read the outcome, log it and reset to idle.
 */
package com.torrario.templequest;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.appgo.ad.AdPluginJni;
import com.ccplay.social.SocialPlugin;
import com.ccplay.social.game.SignInListener;
import com.torrario.ad.AdPlugin;
import com.torrario.billing.BillingCallback;
import com.torrario.billing.BillingPlugin;
import com.torrario.billing.QueryCallback;
import com.torrario.billing.util.SkuDetails;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * One instance handles the game's opcode calls, but the ad plugin and several status fields are
 * static, so each run of onCreate replaces them for every caller.
 */
public class shooter extends Cocos2dxActivity implements AdPluginJni.JniListener 
{
	////////////////////////////Ad Parameter/////////////////////////////
	public static int OPERATE_OBJECT_TYPE_BANNER                        = 0;
	public static int OPERATE_OBJECT_TYPE_FULL_SCREEN_ADS               = 1;
	public static int OPERATE_OBJECT_TYPE_BACK                          = 2;
	public static int OPERATE_OBJECT_NETWORK                            = 3;
	public static int OPERATE_OBJECT_SHARED                             = 4;
	public static int OPERATE_OBJECT_COMMEND                            = 5;
	public static int OPERATE_OBJECT_VIDEO_ADS                          = 6;
	public static int OPERATE_OBJECT_MOVE_GAMES                         = 7;
	public static int OPERATE_OBJECT_SPLASH                             = 8;
	
	/**
	 * Values for iOperateValue when the object type is banner or full-screen ads; any value other
	 * than OPERATE_TYPE_SHOW hides.
	 */
	public static int OPERATE_TYPE_SHOW                                 = 0;
	public static int OPERATE_TYPE_HIDE                                 = 1;
	
	/**
	 * Values for iEnviroment, which ShowAds maps to the interstitial placements "pause", "win" and
	 * "lose".
	 */
	public static int CALL_ENVIROMENT_PAUSE                             = 0;
	public static int CALL_ENVIROMENT_VICTORY                           = 1;
	public static int CALL_ENVIROMENT_LOSE                              = 2;

	/**
	 * Static so that the single ad plugin built in onCreate serves every call; it is null until
	 * onCreate has run.
	 */
	public static AdPlugin sAdPlugin;
	public static AdPluginJni sAdPluginJni;
	////////////////////////END/////////////////////////////////////////

	
	///////////////////////Achievement or Leaderboard/////////////////
	public static int OPERATE_PUSH_ACHIEVEMENT                                = 0;
	/**
	 * Opcodes for the iOperateType argument of HandleGooglePlayMessage.
	 */
	public static int OPERATE_UPDATE_LEADERBOARD                              = 1;
	public static int OPERATE_REQUEST_SIGN_IN                                 = 2;
	public static int OPERATE_REQUEST_SIGN_IN_STATUS                          = 3;
	public static int OPERATE_REQUEST_SHOW_ACHIEVEMENT                        = 4;
	public static int OPERATE_REQUEST_SHOW_LEADERBOARD                        = 5;
	public static int OPERATE_REQUEST_SIGN_OUT                                = 6;
	public static int OPERATE_REQUEST_AUTO_SIGN_IN                            = 7;
	
	public static int Achievement_ids[]                                       = new int[]
			                                                                    {
		                                                                          
				                                                                };

	/**
	 * Resource ids of leaderboard names; both score submission and the show-leaderboard opcode
	 * read only entry 0.
	 */
	public static int Leaderboard_ids[]                                       = new int[]
			                                                                    {
		                                                                           R.string.leaderboard_levels
				                                                                };

	public static int Achievement_Need[]                                       = new int[]
			                                                                    {
		                                                                            20,40,60,80,120,
		                                                                            20,60,80,120,180,
		                                                                            20,50,75,100,150,
		                                                                            20,70,100,150,200
			                                                                    };

	/**
	 * Built in onCreate; its sign-in listener writes m_iSignInStatus.
	 */
	private SocialPlugin                                                      mPlugin;
	////////////////////////END////////////////////////////////////////
			
	///////////////////////IAP Parameter//////////////////////////////
	static  {           	
			// Loads the native libraries when the class is initialized, so they are present before
			// onCreate runs.
			System.loadLibrary("game");
			System.loadLibrary("gameui");
		}

	/**
	 * Product ids indexed by the purchase index that opcode 10 takes as iOperateValue;
	 * strSucessEventKey, strFailEventKey and PayValue each hold ten entries in the same order.
	 * Example: index 2 buys "iap_gold_02", and a success is logged under "Pay_2500_Success" with a
	 * value of 5.
	 */
	public static String[] strPayCode                                          = new String[]{
			                                                                         "iap_totem_01",
																	                 "iap_gold_01",
																	                 "iap_gold_02",
																	                 "iap_gold_03",
																	                 "iap_meteor_01",
																	                 "iap_gun_01",
																	                 "iap_award_01",
																	                 "iap_gun_0",
																	                 "iap_pack_01",
																	                 "iap_pack_02"
			                                                                       };
	
	///////////////////////////Event ID/////////////////////////////////////////////////////////////////
	public static String[] strSucessEventKey                                   = new String[]{
		                                                                            "Recover_Success",
		                                                                            "Pay_400_Success",
		                                                                            "Pay_2500_Success",
		                                                                            "Pay_5500_Success",
		                                                                            "Atom_Success",
		                                                                            "Second_Gun_Success",
		                                                                            "All_Award_Success",
		                                                                            "WeekDay_Success",
		                                                                            "Second_Award_Success",
		                                                                            "Best_Award_Success"
		                                                                            };
			
    public static String[] strFailEventKey                                     = new String[]{
		                                                                            "Recover_Failure",
		                                                                            "Pay_400_Failure",
		                                                                            "Pay_1000_Failure",
		                                                                            "Pay_1800_Failure",
		                                                                            "Atom_Failure",
		                                                                            "Second_Gun_Failure",
		                                                                            "All_Award_Failure",
		                                                                            "WeekDay_Failure",
		                                                                            "Second_Award_Failure",
		                                                                            "Best_Award_Failure"
		                                                                            };			                                                                                                                                                                                                                                      
	
    /**
     * Amount reported to analytics for each purchase index; opcode 11 passes it as the event value
     * under Pay_Value and Total.
     */
    public static int[] PayValue                                               = new int[]{
    	                                                                            1, 
    	                                                                            1, 
    	                                                                            5, 
    	                                                                            10,
    	                                                                            2, 
    	                                                                            3, 
    	                                                                            5, 
    	                                                                            8, 
    	                                                                            4, 
    	                                                                            10
    	                                                                            };
    
    /**
     * Analytics event ids: entry 0 counts purchases, entries 1 and 3 sum PayValue, and entries 2
     * and 4 take statistics from opcode 12, split by id range.
     */
    public static String[] EventID                                             = new String[]{
    	                                                                            "Pay_Times", 
    	                                                                            "Pay_Value", 
    	                                                                            "Game_Statistics",
    	                                                                            "Total",
    	                                                                            "Game_Statistics_1"};
																	                                                                                    																	                                                                                    
    ///////////////////////////END//////////////////////////////////////////////////////////////////////
    	
	public static String   PACKET_NAME                                         = "gunrose.marbleshoot";
	public static String   LEADERBOARD_ID                                      = "YOUR_LEADERBOARD_ID";	
														 	                                                                            

	/**
	 * 0 after a successful sign-in, 1 at start and after a failed one, 2 once a sign-out has been
	 * requested.
	 */
	public static int      m_iSignInStatus                                     = 1;
	public static int      m_iVideoWatchStatus                                 = 1;
	/**
	 * Purchase state: 3 idle, 2 running, 0 succeeded, 1 failed or billing not ready. Opcode 11
	 * reads it and puts 0 or 1 back to 3.
	 */
	public static int      m_iResult                                           = 3;
	/**
	 * Index of the running or last finished purchase. Both the billing callback and opcode 11 read
	 * it, and it is not replaced while m_iResult is 2.
	 */
	public static int      m_iOPerate                                          = 0;
	//Statistic Markup
	public static int      m_iStatisticID                                      = 0;
	/**
	 * Last statistic id and parameter received with opcode 12.
	 */
	public static int      m_iStatisticPara                                    = 0;
	/**
	 * Stage number set by opcode 13.
	 */
	public static int      m_iCurStage                                         = 0;
	
	//Shared			  
	public static FeedbackAgent m_umengAgent;
	
	/**
	 * Product details by id, filled by the item query in InitBillData after billing setup
	 * succeeds; null until then or when the query fails.
	 */
	private Map<String, SkuDetails> mProdects;
	private boolean mBuying;
	private String mBuyingProduct;
	private int mBuyIndex;
	/**
	 * Set true when billing setup or the item query starts, and false when their callbacks or a
	 * purchase callback arrive.
	 */
	private boolean mIsRequest;
	/**
	 * Takes the result of billing setup; opcode 10 refuses to buy while it is false.
	 */
	private boolean mIsInit;
	protected BillingPlugin mBillingPlugin;
	//////////////////////////////////////////////////////////////////////
	
	 @Override  
	 protected void onCreate(Bundle savedInstanceState)
	 {
		super.onCreate(savedInstanceState);
		// Hands this activity to AdPluginJni before any plugin is built.
		AdPluginJni.init(this);
		m_umengAgent = new FeedbackAgent(this);
		// This replaces the process-wide default handler. Uncaught exceptions are printed and then
		// passed to the earlier handler, which ends the process.
		final Thread.UncaughtExceptionHandler earlierHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() 
		{
			@Override
			public void uncaughtException(Thread thread, Throwable ex) 
			{
				System.out.println(thread + " throws exception: " + ex);		
				if(earlierHandler != null)
				{
					earlierHandler.uncaughtException(thread, ex);
				}
			}});						
		// Shows the splash interstitial at once and starts with the banner hidden, so a banner
		// appears only when the game sends a banner show opcode.
		sAdPlugin = new AdPlugin(this, true, false);	
		sAdPlugin.setBannerPos(12, 13);
		sAdPlugin.showSplashInterstitial();
		sAdPlugin.hideBanner();								
		// The listener only records the outcome in m_iSignInStatus; the sign-in status opcode of
		// HandleGooglePlayMessage asks mPlugin directly instead.
		mPlugin = new SocialPlugin(this, 0, new SignInListener() 
		{
			@Override
			public void onSignInSucceeded() 
			{
			    m_iSignInStatus = 0;		    
			}

			@Override
			public void onSignInFailed() 
			{
			    m_iSignInStatus = 1;	
			}
		},false);	
		// Billing setup comes last, and purchases are refused until its callback reports success.
		InitBillData();
    }

	@Override
	protected void onStart()
	{
		// Both plugins receive start and stop, but only the ad plugin receives resume, pause and
		// destroy.
		super.onStart();
		sAdPlugin.onStart();								
		mPlugin.onStart();
		
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		sAdPlugin.onResume();	
		
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		sAdPlugin.onPause();
		
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		sAdPlugin.onStop();		
		mPlugin.onStop();
	}
    
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
        // mBillingPlugin is created in onCreate through InitBillData, so it is set by the time the
        // activity is destroyed.
        mBillingPlugin.onDestroy();
		sAdPlugin.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// Does not call super, so the back key never finishes the activity itself; the ad plugin's
		// quit view handles it instead.
		sAdPlugin.switchQuitViewInUIThread();
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// The billing plugin sees the result first, which is how the purchase flow started by
		// opcode 10 reaches its BillingCallback.
		mBillingPlugin.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void ShowAds(int iEnviroment)
	{
		// Environment values other than the three constants show nothing, and any exception from
		// the ad plugin is swallowed so the game's call returns normally.
		try
		{
		    if(iEnviroment == CALL_ENVIROMENT_PAUSE)
		    {
		    	sAdPlugin.showInterstitial("pause");
		    }
		    else if(iEnviroment == CALL_ENVIROMENT_VICTORY)
		    {
		    	sAdPlugin.showInterstitial("win");
		    }
		    else if(iEnviroment == CALL_ENVIROMENT_LOSE)
		    {
		    	sAdPlugin.showInterstitial("lose");
		    }		
		}
		catch(Exception e) {}
	}
	
	@Override
	public void HideAds() 
    { 
		// Reached from the full-screen ads opcode with any value other than show.
		sAdPlugin.cancelInterstitial();		
    }
	
	@Override
	public void ShowMoreAds()
    {
    	sAdPlugin.showMoreApps();
    }
	
    @Override
    public void onEvent(final String arg0, final String arg1) 
    {
    	
    }
    
    public void doAcieveMent(int iIndex, int iAddValue) 
    {
    	
    }
    
	@Override
	public void AddAchivment() 
	{
		
	}
	
	@Override
	public void PlayerRequestSignIn() 
	{
		mPlugin.signIn();
	}
	
	@Override
	public void showAchieveMent()
	{
		
	}
	
	public void autoSignIn()
	{
		mPlugin.signIn();
	}

	@Override
	public int HandleAdsMessage(int iOperateObjectType, int iOperateValue, int iEnviroment) 
	{
		// Two chains run in turn: the first handles object types 0 to 8 and falls through to
		// return 0, the second handles opcodes 10 to 18. Values with no branch, such as 9, do
		// nothing and return 0.
		if(iOperateObjectType == OPERATE_OBJECT_TYPE_BANNER)
		{
			if(iOperateValue == OPERATE_TYPE_SHOW)
			{
				sAdPlugin.showBanner();
			}
			else
			{
				sAdPlugin.hideBanner();
			}
		}
		else if(iOperateObjectType == OPERATE_OBJECT_TYPE_FULL_SCREEN_ADS)
		{
			if(iOperateValue == OPERATE_TYPE_SHOW)
			{
				ShowAds(iEnviroment);
			}
			else
			{
				HideAds();
			}
		}
		else if(iOperateObjectType == OPERATE_OBJECT_TYPE_BACK)
		{
			sAdPlugin.switchQuitViewInUIThread();
		}
		else if(OPERATE_OBJECT_NETWORK == iOperateObjectType)
		{
					
		}
		else if(OPERATE_OBJECT_SHARED == iOperateObjectType)
		{
			// Shares the app name taken from resources.
			sAdPlugin.share(getString(R.string.app_name));	
		}
		else if(OPERATE_OBJECT_COMMEND == iOperateObjectType)
		{
			sAdPlugin.rate();
		}
		else if(OPERATE_OBJECT_VIDEO_ADS == iOperateObjectType)
		{
			
		}
		else if(OPERATE_OBJECT_MOVE_GAMES == iOperateObjectType)
		{
			sAdPlugin.showMoreApps();	
		}
		else if(OPERATE_OBJECT_SPLASH == iOperateObjectType)
		{
		
		}
		
		// Opcode 10 starts a purchase for index iOperateValue and returns 0 at once; the outcome
		// arrives later in m_iResult and is read with opcode 11.
		if(iOperateObjectType == 10)
		{
			
			// Billing setup has not succeeded: a toast is posted to the UI thread and the purchase
			// is recorded as failed, so the next opcode 11 returns 1.
			if(!mIsInit)
			{
				runOnUiThread(new Runnable() 
                {
                    public void run() 
                    {
                        Toast.makeText(shooter.this, "支付环境不具备，请确认！", Toast.LENGTH_LONG).show();
                    }
                });
				m_iResult = 1;
				return 0;
			}
			
			if(iOperateObjectType == 10)
			{
				// a purchase is already in progress
				if(m_iResult == 2)
				{
					return 0;
				}
			
				// Marks the purchase as running before launching it, so a second opcode 10 returns
				// at once instead of starting another flow.
				m_iResult = 2;
				m_iOPerate = iOperateValue;

				try
				{
	                // The index must be 0 to 9, within the ten entries of strPayCode; an exception
	                // from the lookup or the launch is caught below.
	                mBillingPlugin.launchPurchaseFlow(strPayCode[m_iOPerate], new BillingCallback() 
		             {
		             
		             @Override
		             public void onBilling(boolean ret, String retMessage)
		             {
		                    // Runs when the purchase flow ends. It sets only m_iResult to 0 or 1
		                    // and posts a toast to the UI thread, leaving the analytics to opcode
		                    // 11.
		                    mIsRequest = false;
		                    if(ret)
		                    {
		                    	runOnUiThread(new Runnable() 
				                {
				                    public void run() 
				                    {
				                        Toast.makeText(shooter.this, "success！", Toast.LENGTH_LONG).show();
				                    }
				                });
		                    	m_iResult = 0;
		                    	
		                    	// After a success it asks the plugin to check the same item; the
		                    	// callback passed here does nothing.
		                    	mBillingPlugin.checkItemPurchased(strPayCode[m_iOPerate], new 
		   		        			   BillingCallback()
		   		        			   {
		   							    @Override
		   							    public void onBilling(boolean ret, String retMessage) 
		   							    {
		   								
		   							    }
		   						   });			
		                    }
		                    else
		                    {
		                    	runOnUiThread(new Runnable() 
				                {
				                    public void run() 
				                    {
				                        Toast.makeText(shooter.this, "failure！", Toast.LENGTH_LONG).show();
				                    }
				                });
		                    	m_iResult = 1;

		                    }
		             }
					});										    
				  }
				  catch (Exception e) {
					
			      }
			}
		}
		else if(iOperateObjectType == 11)
		{	
			// Returns the state as it was before this call: 0 success, 1 failure, 2 still running,
			// 3 idle. Only 0 and 1 are logged and reset to 3, so the game can poll until it sees
			// one of them.
			int iRet = m_iResult;
		
			if(m_iResult == 0)
			{
				// Example: a completed purchase at index 3 sends "Pay_5500_Success" with "0" to
				// Pay_Times, sends it with "10" and value 10 to Pay_Value, and adds 10 to Total
				// under the Total_Pay key.
				Map<String, String> temp = new HashMap<String, String>();
                temp.put(strSucessEventKey[m_iOPerate], "0");
                                                   
		        MobclickAgent.onEventValue(this, EventID[0], temp, 0);

		        temp = new HashMap<String, String>();
		        temp.put(strSucessEventKey[m_iOPerate], "" + PayValue[m_iOPerate]);
		        MobclickAgent.onEventValue(this, EventID[1], temp, PayValue[m_iOPerate]);

		        temp = new HashMap<String, String>();
		        temp.put("Total_Pay", "Total_Pay");   
		        MobclickAgent.onEventValue(this, EventID[3], temp, PayValue[m_iOPerate]);
		        
		        m_iResult = 3;

			}
			
			// This check cannot also fire after a success, because the block above has already set
			// the state to 3. A failure is counted under Pay_Times with the item's success key and
			// the text "1".
			if(m_iResult == 1)
			{
				Map<String, String> temp = new HashMap<String, String>();
                temp.put(strSucessEventKey[m_iOPerate], "1");
                        
		        MobclickAgent.onEventValue(this, EventID[0], temp, 0);
		             		                      			        
		        m_iResult = 3;
			}
			
			return iRet;
		}
		else if(iOperateObjectType == 12)
		{
			// The runnable reads its own copies, so a later call made before it runs replaces only
			// the static fields.
			m_iStatisticID = iEnviroment;
			m_iStatisticPara = iOperateValue;
			final int iStatisticID = iEnviroment;
			final int iStatisticPara = iOperateValue;
			
			// Example: id 1080 with parameter 3 sends {"1080": "3"} to Game_Statistics_1. Ids
			// below 1076 go to Game_Statistics, and ids of 1085 or more are not sent.
			runOnUiThread(new Runnable() 
            {
                public void run() 
                {			
				    if(iStatisticID < 1076)
				    {
					    
					    Map<String, String> temp = new HashMap<String, String>();
		                temp.put("" + iStatisticID, "" + iStatisticPara);
	                        
				        MobclickAgent.onEventValue(shooter.this, EventID[2], temp, 0);
	
				    }
				    else if(iStatisticID < 1085)
				    {
				    	Map<String, String> temp = new HashMap<String, String>();
				        temp.put("" + iStatisticID, "" + iStatisticPara);
				                            
				        MobclickAgent.onEventValue(shooter.this, EventID[4], temp, 0);
				    }
                    
                }
            });
			
			return 0;
		}
		else if(iOperateObjectType == 13)
		{
			// Opcode 13 only records the stage number.
			m_iCurStage = iOperateValue;
		}
		else if(iOperateObjectType == 14)
		{
			
		}
		else if(iOperateObjectType == 15)
		{
			// Opcode 15 ends the process at once, so the activity's pause, stop and destroy
			// callbacks do not run.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		
		else if(iOperateObjectType == 18)
		{
			// Opcode 18 opens the feedback screen of the agent built in onCreate.
			m_umengAgent.startFeedbackActivity();
		}

				
		return 0;
	}
		
	public void handlePushAchievement(int iTypeDetail, int iOperateValue)
	{
		
	}
	
	public void handleLeaderBoard(int iTypeDetail, int iOperateValue)
	{		
		// Submits iOperateValue as the score to the leaderboard named by the first resource id in
		// Leaderboard_ids.
		mPlugin.submitScore(getString(Leaderboard_ids[0]), iOperateValue);
	}
	
	@Override
	public int HandleGooglePlayMessage(int iOperateType, int iOperateValue, int iTypeDetail) 
	{
		// Returns 0 for each known operation except the sign-in status query, and -1 for an
		// unknown one.
		if(OPERATE_PUSH_ACHIEVEMENT == iOperateType)
		{
			
		}
		else if(OPERATE_UPDATE_LEADERBOARD == iOperateType)
		{
			// When the player is not signed in, sign-in is started instead, and this score is not
			// kept for later submission.
			if(mPlugin.isSinedIn())
			{
				handleLeaderBoard(iTypeDetail, iOperateValue);
			}
			else
			{
				mPlugin.signIn();
			}
		}
		else if(OPERATE_REQUEST_SIGN_IN == iOperateType)
		{
			PlayerRequestSignIn();
		}
		else if(OPERATE_REQUEST_SIGN_IN_STATUS == iOperateType)
		{
            // Answers from mPlugin itself rather than from m_iSignInStatus: 0 when signed in, 1
            // otherwise.
            if(mPlugin.isSinedIn())
            {
			   return 0;
            }
            else
            {
            	return 1;
            }
		}
		else if(OPERATE_REQUEST_SHOW_ACHIEVEMENT == iOperateType)
		{
		    
		}
		else if(OPERATE_REQUEST_SHOW_LEADERBOARD == iOperateType)
		{
			if(mPlugin.isSinedIn())
			{
				// This opens the leaderboard that handleLeaderBoard submits scores to.
				mPlugin.showLeaderboard(getString(Leaderboard_ids[0]));
			}
			else
			{
				mPlugin.signIn();
			}
		}
		else if(OPERATE_REQUEST_SIGN_OUT == iOperateType)
		{
			if(mPlugin.isSinedIn())
			{
				// The sign-in listener has no sign-out callback, so this is the only place that
				// sets status 2; it is set before signOut is called.
				m_iSignInStatus = 2;
                mPlugin.signOut();
			}
		}
		else if(OPERATE_REQUEST_AUTO_SIGN_IN == iOperateType)
		{
			autoSignIn();
		}
		else
		{
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * Resets the billing state and builds the plugin with the public key from resources. The setup
	 * callback, on success, starts an asynchronous query for every product in strPayCode.
	 * Purchases depend only on mIsInit, not on the query result.
	 */
	public void InitBillData()
	{	   		
        mProdects = null;
        mIsRequest = true;
        mIsInit = false;

        Log.e("GameIAPHelper", "GameIAPHelper init ");
           
        mBillingPlugin = new BillingPlugin(this, getString(R.string.base64EncodedPublicKey), new BillingCallback() 
        {          
             @Override
             public void onBilling(boolean ret, String retMessage)
             {
	            mIsRequest = false;
	            // mIsInit takes the setup result, and mIsRequest turns true again just below only
	            // because a second request, the item query, begins.
	            mIsInit = ret;           
	            if(ret)
	            {
	            	mIsRequest = true;
                    try
                    {
						mBillingPlugin.queryAllItemsAsync(strPayCode,  new QueryCallback() 
			            {
		                    @Override
		                    public void onQueryFinished(boolean ret, Map products) 
			                {                      		    		
		                        mIsRequest = false;
		                        if(ret)
		                        {
		                            // A failed query leaves mProdects null.
		                            mProdects = products;  
		                            Log.e("size = ", "" + products.size());
		                        }
		                    }
			            });
                    }
                    catch (Exception e) 
                    {
                    	
                    }
	            } 
             }
        });
	}
}
