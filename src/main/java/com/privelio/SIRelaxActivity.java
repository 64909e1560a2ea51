/*
 * Shows one question and answer pair from the Relax table at a time, starting at a random number
 * and then stepped with up and down buttons that wrap between 1 and maxQuestion. Every step goes
 * through refreshContent, which requests banner and native ads, either shows or preloads an
 * interstitial, picks a random background and rebuilds the question and answer panels. The answer
 * text stays hidden until the answer button is tapped. interstitialReady is shared state: the
 * interstitial listener sets or clears it, and showInterstitial reads it to decide whether to show
 * or load.
 */
package com.privelio;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class SIRelaxActivity extends Activity {
	String logTag = SIFillActivity.class.getSimpleName();
	UnifiedBannerView bannerView;
	ViewGroup bannerContainer;	

	private NativeExpressAD nativeAd;
	private ViewGroup nativeContainer;
	private NativeExpressADView nativeAdView;

	UnifiedInterstitialAD interstitialAd;
	ScrollView scrollView;
	/**
	 * Set true when an interstitial arrives, cleared when one fails to load or right after one is
	 * shown.
	 */
	boolean interstitialReady = false;
	/**
	 * One RelaxItem is reused for every question; loadQuestion overwrites its question and answer
	 * in place.
	 */
	RelaxItem relaxItem;
	/**
	 * Recreated by each showQuestion call; the answer button's listener reads this field when
	 * clicked.
	 */
	TextView answerView;
			
	/**
	 * One of these drawables is picked at random on every refresh.
	 */
	int[] backgrounds = {R.drawable.tsbg2,R.drawable.tsbg3,R.drawable.tsbg5,R.drawable.tsbg8,R.drawable.tsbg9};
	/**
	 * Questions are numbered 1 to maxQuestion; the random start and both wrap-arounds rely on this
	 * range.
	 */
	int maxQuestion = 101;
	int currentQuestion = 0;
	int questionTextSize = 26;
	int answerTextSize = 20;
	/**
	 * Requests one native ad; nativeAd must already exist, which onCreate ensures by calling
	 * initNativeAd first.
	 */
	private void loadNativeAd(){
		if(AdConfig2.isAdEnabled()){
        	nativeAd.loadAD(1);
        }
	}
	
    /**
     * Same banner pattern as the other screens: created and attached once, then reloaded on every
     * refreshContent call.
     */
    private void loadBannerAd() {
    	if(AdConfig2.isAdEnabled()){
    		if(AdConfig2.getBannerPlatform() == AdConfig.GDT){
        		if(null == bannerView){
                	bannerContainer = this.findViewById(R.id.adLayout_si_relax_gdt);
                	bannerView = new UnifiedBannerView(this, "YOUR_RELAX_BANNER_POS_ID", new UnifiedBannerADListener() {
    					@Override
    					public void onADReceive() {
    						Log.i(logTag, "onADReceive");
    					}
    			
    					@Override
    					public void onNoAD(AdError adError) {
    						Log.i(logTag, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
    								adError.getErrorCode(), adError.getErrorMsg()));
    					}
    			
    					@Override
    					public void onADExposure() {
    						Log.i(logTag, "onADExposure");
    					}
    			
    					@Override
    					public void onADClosed() {
    						Log.i(logTag, "onADClosed");
    					}
    			
    					@Override
    					public void onADClicked() {
    						Log.i(logTag, "onADClicked");
    					}
    			
    					@Override
    					public void onADLeftApplication() {
    						Log.i(logTag, "onADLeftApplication");
    					}
    				});
		                bannerContainer.addView(bannerView, createBannerLayoutParams());
        		}
        		
    			bannerView.loadAD();
        	}
    	}
    	
    }
    /**
     * Behaviour depends on AdConfig2.isInterstitialShowMode: in show mode a received ad is
     * displayed and the flag cleared, otherwise a load is requested only while no ad is ready.
     * interstitialAd is non-null here because onCreate creates it before the first refresh.
     */
    private void showInterstitial(){
    	if(AdConfig2.isAdEnabled()){
    		if(AdConfig2.isInterstitialShowMode()){
            	if(AdConfig2.getInterstitialPlatform() == AdConfig.GDT){
            		if(interstitialReady){
            			interstitialAd.show();
            			interstitialReady = false;
            		}
            	}
            }else{
            	if(AdConfig2.getInterstitialPlatform() == AdConfig.GDT){
            		if(!interstitialReady){
            			interstitialAd.loadAD();
            		}
            	}
            }
    	}
    	
    }
    
    /**
     * Reads columns 1 (question) and 2 (answer) of the Relax row whose num matches, decoding each;
     * if no row matches, relaxItem keeps the previous question, and if several match, the last one
     * wins.
     */
    private void loadQuestion(String num)
    {
    	SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getFilesDir().toString()+"database/stuidiom1.db3",null);
    	
        Cursor  cur =  db.rawQuery("select *  from Relax  where num="+num,null);
        
        System.out.println("DB，num="+num);//debug
        while(cur.moveToNext()){
        	System.out.println("---"+cur.getInt(0)+cur.getString(1));//debug
        	relaxItem.setQuestion(AdConfig2.decode(cur.getString(1)));
        	relaxItem.setAnswer(AdConfig2.decode(cur.getString(2)));
        }
        cur.close();
        db.close();
    }
      
    /**
     * Returns an index from 0 to backgrounds.length - 1, that is 0 to 4 for the five drawables.
     */
    private int randomBackgroundIndex(){
    	Random rand = new Random();
    	return rand.nextInt(backgrounds.length);
    }
    
    /**
     * Full window width with a 6.4:1 ratio; a 720-pixel-wide window gives Math.round(112.5) = 113.
     */
    private FrameLayout.LayoutParams createBannerLayoutParams() {
		Point windowSize = new Point();
		getWindowManager().getDefaultDisplay().getSize(windowSize);
		int width = windowSize.x;//宽度 = 所在窗口的宽度，
		int height = Math.round(width/6.4f);//高度按6.4宽高比计算
		return new FrameLayout.LayoutParams(width, height);
	}
    
    private void initNativeAd(){
    	// The native ad is as wide as the screen in pixels and its height is left to the ad
    	// (AUTO_HEIGHT).
    	nativeAd = new NativeExpressAD(this, new ADSize(getResources().getDisplayMetrics().widthPixels, ADSize.AUTO_HEIGHT), "YOUR_RELAX_NATIVE_POS_ID", new NativeExpressAD.NativeExpressADListener() {
			@Override
			public void onNoAD(AdError adError) {

			}

			@Override
			public void onADLoaded(List<NativeExpressADView> list) {
				Log.i(logTag, "onADLoaded: " + list.size());
				if (null != nativeAdView) {
					nativeAdView.destroy();
				}
				if (nativeContainer.getVisibility() != View.VISIBLE) {
					nativeContainer.setVisibility(View.VISIBLE);
				}
				if (nativeContainer.getChildCount() > 0) {
					nativeContainer.removeAllViews();
				}
				// Only the first view in the list is used, matching the single ad requested by
				// loadNativeAd.
				nativeAdView = list.get(0);
				nativeContainer.addView(nativeAdView); // 广告数据填充
				nativeAdView.render();
			}

			@Override
			public void onRenderFail(NativeExpressADView adView) {
				Log.i(logTag, "onRenderFail");
			}

			@Override
			public void onRenderSuccess(NativeExpressADView adView) {
				Log.i(logTag, "onRenderSuccess");
			}

			@Override
			public void onADExposure(NativeExpressADView adView) {
				Log.i(logTag, "onADExposure");
			}

			@Override
			public void onADClicked(NativeExpressADView adView) {
				Log.i(logTag, "onADClicked");
			}

			@Override
			public void onADClosed(NativeExpressADView adView) {
				Log.i(logTag, "onADClosed");
				// Closing an ad empties and hides the container; the next onADLoaded makes it
				// visible again.
				if (nativeContainer != null && nativeContainer.getChildCount() > 0) {
					nativeContainer.removeAllViews();
					nativeContainer.setVisibility(View.GONE);
				}
			}

			@Override
			public void onADLeftApplication(NativeExpressADView adView) {
				Log.i(logTag, "onADLeftApplication");
			}
		});
    }
    
    private void loadInterstitialAd(){
    	if(null == interstitialAd){
	    	// The interstitial object is created at most once; its listener is what sets and
	    	// clears interstitialReady.
	    	interstitialAd = new UnifiedInterstitialAD(this, "YOUR_RELAX_INTERSTITIAL_POS_ID", new UnifiedInterstitialADListener() {
	
				@Override
				public void onADReceive() {
					interstitialReady = true;
					Log.i(logTag, "qj:receive spotad spotload=" + interstitialReady);
				}
	
				@Override
				public void onNoAD(AdError error) {
					interstitialReady = false;
					Log.i(logTag, String.format(Locale.getDefault(), "qj:spotload=false onNoAD, error code: %d, error msg: %s",
							error.getErrorCode(), error.getErrorMsg()));
				}
	
				@Override
				public void onADOpened() {
					Log.i(logTag, "onADOpened");
				}
	
				@Override
				public void onADExposure() {
					Log.i(logTag, "onADExposure");
				}
	
				@Override
				public void onADClicked() {
					Log.i(logTag, "onADClicked");
				}
	
				@Override
				public void onADLeftApplication() {
					Log.i(logTag, "onADLeftApplication");
				}
	
				@Override
				public void onADClosed() {
					Log.i(logTag, "onADClosed");
				}
	
				@Override
				public void onRenderSuccess() {
					
				}
	
				@Override
				public void onRenderFail() {
					
				}
	
				@Override
				public void onVideoCached() {
					Log.i(logTag, "onVideoCached");
				}
				
			});
	    	// The first interstitial load is requested right away, so one may be ready by the
	    	// first navigation.
	    	interstitialAd.loadAD();
    	}
    	
	}
    /**
     * Rebuilds both panels from scratch for currentQuestion; loadQuestion must run before
     * relaxItem is read, and the new answerView starts hidden.
     */
    private void showQuestion()
    {
      
      LinearLayout lqs = findViewById(R.id.si_relax_ques_ly);//question panel
      // Clearing first keeps the previous question's views from stacking above the new ones.
      lqs.removeAllViews();
      loadQuestion(Integer.toString(currentQuestion));
      
      //显示谜面
      TextView mianTV = new TextView(this);
      mianTV.setTextSize(questionTextSize);
      mianTV.setText("脑筋急转弯:");
      addSpacer(lqs);
      addSpacer(lqs);
      lqs.addView(mianTV);
      
      addSpacer(lqs);
      TextView mitv = new TextView(this);
      mitv.setTextSize(questionTextSize);
      mitv.setText(relaxItem.getQuestion());
      lqs.addView(mitv);
      addSpacer(lqs);
      
      //显示答案区域
      LinearLayout la = findViewById(R.id.si_relax_rlt_ly);//answer panel
      la.removeAllViews();
      addSpacer(la);
      addDivider(la);
      addSpacer(la);
      //answer TextView
      answerView = new TextView(this);
      answerView.setGravity(Gravity.CENTER);
      answerView.setVisibility(View.GONE);
      answerView.setTextSize(questionTextSize);
      la.addView(answerView);
      
      addSpacer(la);
      // Wrap-content params with centre gravity put the answer button in the middle of the panel
      // instead of stretching it.
      LinearLayout.LayoutParams centerLy = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
      centerLy.gravity = Gravity.CENTER;
      //answer Button
      Button answerBtn = new Button(this);
      answerBtn.setBackgroundResource(R.drawable.custom_button);
      answerBtn.setTextSize(answerTextSize);
      answerBtn.setText("答案");
      answerBtn.setLayoutParams(centerLy);
      answerBtn.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// The answer is read from relaxItem at click time; this matches the shown question
				// because each showQuestion call also replaces answerView and this listener.
				answerView.setVisibility(View.VISIBLE);
				answerView.setText(relaxItem.getAnswer());
			}
	    });
      
      la.addView(answerBtn);
      addSpacer(la);
    }
    /**
     * A 1-pixel TextView with a solid background serves as a horizontal divider line.
     */
    public void addDivider(LinearLayout ly){
		TextView tv = new TextView(this);
		tv.setHeight(1);
		tv.setBackgroundColor(0xFFA2B5CD);
		ly.addView(tv);
	}
  
    /**
     * A TextView holding a single space adds one text line of vertical gap.
     */
    public void addSpacer(LinearLayout ly){
		TextView tv = new TextView(this);
		tv.setText(" ");
		ly.addView(tv);
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.si_relax_layout);
        // relaxItem must exist before the first refreshContent, which fills it.
        relaxItem=new RelaxItem();
        scrollView = findViewById(R.id.si_relax_scroll);
        loadBannerAd();
        // Must run before refreshContent, since showInterstitial calls methods on interstitialAd.
        loadInterstitialAd();
        
        // The container is looked up before the native listener can run, because onADLoaded and
        // onADClosed use it.
        nativeContainer = findViewById(R.id.si_relax_ads_native_container);
		initNativeAd();
        loadNativeAd();
        
        Random rd = new Random();
 	    // nextInt(101) gives 0 to 100, so adding 1 starts at a question from 1 to 101.
 	    currentQuestion = rd.nextInt(maxQuestion)+1;
        //return button
        Button findButton = findViewById(R.id.si_relax_rtn_btn);
        findButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View view) {
        		Intent it = getIntent();
        		setResult(RESULT_CANCELED,it);
        		finish();
        	}
        });
      //up
      ImageButton up = findViewById(R.id.relax_upButton);
      up.setOnClickListener(new View.OnClickListener()
      {
		      public void onClick(View v)
		      {
		        try 
		        {
		        	// Going up from question 1 wraps to maxQuestion (101).
		        	if(currentQuestion>1) currentQuestion--;
		        	else currentQuestion = maxQuestion;
		        	refreshContent();
		        } 
		        catch (Exception e) {
		          e.printStackTrace();
		        }
		      }
      });
      
      //down
      ImageButton down = findViewById(R.id.relax_downButton);
      down.setOnClickListener(new View.OnClickListener()
      {
		      public void onClick(View v)
		      {
		        try 
		        {
					// Going down from maxQuestion (101) wraps back to 1.
					if(currentQuestion<maxQuestion) currentQuestion++;
		        	else currentQuestion = 1;
		        	refreshContent();
		        } 
		        catch (Exception e) 
		        {
		          e.printStackTrace();
		        }
		      }
      });
      //显示第一题
      refreshContent();
    }
    /**
     * Runs at start and on every navigation, so each question change requests a new banner and
     * native ad and may show an interstitial before the new question appears.
     */
    public void refreshContent(){
    	loadBannerAd();
    	showInterstitial();
    	loadNativeAd();
    	LinearLayout mainLy = findViewById(R.id.si_relax_all_mainLy);
        mainLy.setBackgroundResource(backgrounds[randomBackgroundIndex()]);
        showQuestion();
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each ad object is destroyed only if it was created; any of them may be null when ads
		// were disabled or never loaded.
		if (null != interstitialAd) {
			interstitialAd.destroy();
		}
		if (null != bannerView) {
			bannerView.destroy();
		}
		if(null != nativeAdView) {
			nativeAdView.destroy();
		}
	}
}
