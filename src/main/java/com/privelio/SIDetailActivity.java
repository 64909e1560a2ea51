/*
 * Shows one idiom record from a local SQLite file as a vertical stack of text blocks, and lets the
 * user step to the previous or next record in num order. onCreate loads every num into numList,
 * finds the passed-in num's position as currentIndex, loads that record into idiom, sets ready to
 * 1 and calls showIdiom, which rebuilds detailLayout from idiom. The up and down buttons move
 * currentIndex, reload idiom, stop any playing audio and call showIdiom again. Banner and
 * interstitial ads are requested around each render when AdConfig2 enables them; the ad objects
 * are destroyed in onDestroy and the player is released in finish.
 */
package com.privelio;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.media.MediaPlayer;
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
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class SIDetailActivity extends Activity {
	String tag = SIDetailActivity.class.getSimpleName();
	
    /**
     * The record on screen; showIdiom reads every text field from it, and loadIdiom replaces it
     * only when a matching row exists.
     */
    private Idiom idiom; 
    /**
     * New TextView instances are assigned to these fields on every showIdiom call, so they always
     * refer to the views of the latest render.
     */
    TextView titleView,pinyinView, explanationHeader,explanationView,exampleHeader,exampleView,synonymHeader,synonymView,antonymHeader,antonymView,storyHeader,storyView,sourceHeader,sourceView;
    LinearLayout detailLayout;
    
    int ready; //数据就绪标志，为1时才创建各个TextView并加入detailLayout
    /**
     * Position ID handed to UnifiedBannerView when the banner is first created.
     */
    String adId = "YOUR_BANNER_POS_ID";
	ViewGroup adContainer;//广告对象        
	UnifiedBannerView bannerAd;
    /**
     * Set true by the interstitial onADReceive callback, false by onNoAD and after a show;
     * showInterstitialAd uses it to choose between showing and requesting.
     */
    boolean spotLoaded = false;
    String spotId = "YOUR_INTERSTITIAL_POS_ID";
	UnifiedInterstitialAD interstitialAd;
	
    /**
     * Sizes handed to TextView.setTextSize, whose one-argument form takes scaled pixels.
     */
    int bodyTextSize = 16;
    int largeTextSize = 22;
    int titleTextSize = 20;
    int minorTextSize = 15;
    int headerTextSize = 18;
    
    //音频
  	MediaPlayer player = null;
    /**
     * One of these five drawables is picked at random as the page background on each render.
     */
    int[] backgroundIds ={R.drawable.tsbg2, R.drawable.tsbg3,R.drawable.tsbg5,R.drawable.tsbg8, R.drawable.tsbg9}; 
    
    
    /**
     * Holds nums as decimal strings in ascending order, so indexOf can match the String extra from
     * the intent; the raw list needs a cast on get.
     */
    ArrayList numList;  //成语编号列表，用于上下翻页
    /**
     * If the passed num is not in numList, indexOf gives -1, so up presses change nothing and the
     * first down press moves to index 0.
     */
    int currentIndex = 0;//定位当前翻到了第几个成语页

    /**
     * Creates the banner and adds it to its container only once, but calls loadAD on every call,
     * so each showIdiom also asks for a fresh banner; onCreate and its first showIdiom thus
     * request twice.
     */
    private void loadBannerAd() {
        if(AdConfig2.isAdEnabled()){
    		if (AdConfig2.getBannerPlatform() == AdConfig.GDT) {
    	   		if(bannerAd == null){
    	   			adContainer = this.findViewById(R.id.adLayout_detail_gdt);
    	   			// The listener only logs; no callback changes any state.
    	   			bannerAd = new UnifiedBannerView(this, adId, new UnifiedBannerADListener() {
    					@Override
    					public void onNoAD(AdError error) {
    						Log.i(tag, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", 
    								error.getErrorCode(), error.getErrorMsg()));
    					}

    					@Override
    					public void onADReceive() {
    						Log.i(tag, "onADReceive");
    					}

    					@Override
    					public void onADExposure() {
    						Log.i(tag, "onADExposure");
    					}

    					@Override
    					public void onADClosed() {
    						Log.i(tag, "onADClosed");
    					}

    					@Override
    					public void onADLeftApplication() {
    						Log.i(tag, "onADLeftApplication");
    					}

    					@Override
    					public void onADClicked() {
    						Log.i(tag, "onADClicked");
    					}
    				});
    	   			// The bannerAd == null guard keeps the view from being added to the container
    	   			// twice.
    	   			adContainer.addView(bannerAd, bannerLayoutParams());
    	   		}
    			// 发起广告请求
    	   		bannerAd.loadAD();
    		}
        }
	}
    
    /**
     * This calls interstitialAd directly when the interstitial platform is GDT, so loadInterstitialAd must
     * have run first. In show mode a received ad is shown once and the flag is cleared. Otherwise
     * this only requests a new ad when none is loaded.
     */
    private void showInterstitialAd(){
    	if(AdConfig2.isAdEnabled()){
    		if(AdConfig2.isInterstitialShowMode()){
    			if (AdConfig2.getInterstitialPlatform() == AdConfig.GDT) {
    				if(spotLoaded){
    					interstitialAd.show();
    					// In show mode this method never calls loadAD itself, so after one show
    					// the flag stays false until some later request succeeds.
    					spotLoaded=false;
    				}
        		}
    		}
    		else{
    			if (AdConfig2.getInterstitialPlatform() == AdConfig.GDT) {
        			if(!spotLoaded){
    	        		// Requests a new ad; onADReceive then sets spotLoaded, and the ad is only
    	        		// shown by a later call made in show mode.
    	        		interstitialAd.loadAD();
    	        	}
        		}
    		}
	        	
    	}
    }
    
    /**
     * Columns are read by position from select *, so they follow the table's column order. If
     * several rows match, the last one wins. If none match, idiom keeps its previous value. Source
     * and story skip AdConfig2.decode, unlike the other text fields.
     */
    private void loadIdiom(String num) {  
    	//读取某一条具体成语
    	SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(this.getFilesDir().toString()+ "database/stuidiom1.db3", null);
		// The num is bound as a query argument rather than concatenated into the SQL text.
		Cursor cursor = database.rawQuery("select * " +
				" from Idiom " +
				" where num= ?", new String[]{num}); 

		while (cursor.moveToNext()) {//只读取一条
				idiom = new Idiom();
				idiom.setNum(cursor.getInt(0));
				idiom.setWord(AdConfig2.decode(cursor.getString(1)));
				idiom.setPinyin(AdConfig2.decode(cursor.getString(2)));
				idiom.setExplanation(AdConfig2.decode(cursor.getString(3)));
				idiom.setSentence(AdConfig2.decode(cursor.getString(4)));
				idiom.setSynonym(AdConfig2.decode(cursor.getString(5)));
				idiom.setAntonym(AdConfig2.decode(cursor.getString(6)));
				idiom.setSource(cursor.getString(7));
				idiom.setStory(cursor.getString(8));
			}
		// The cursor is closed before its database.
		cursor.close();

		database.close();
    }
    
    /**
     * Appends to numList without clearing it, so it relies on onCreate having just created an
     * empty list; a second call would duplicate every entry.
     */
    private void loadIdiomNumbers() {  
    	//读取所有成语编号
    	SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(this.getFilesDir().toString()+ "database/stuidiom1.db3", null);
		// Ascending num order is the order the up and down buttons walk through.
		Cursor cursor = database.rawQuery("select num" +
				" from Idiom order by num ",
				null);

		while (cursor.moveToNext()) {
				// Stored as strings: indexOf("12") finds this entry, but an Integer 12 would not
				// match.
				numList.add(Integer.toString(cursor.getInt(0)));	//把成语编号放入列表
			}
		
		database.close();
    }
    
    private int randomBackgroundIndex() {
		// A new generator per call; nextInt(5) gives 0 to 4, one index per entry of backgroundIds.
		Random rand = new Random();
		return rand.nextInt(backgroundIds.length); //nextInt(x)返回值：0<=n<x
	}
    private FrameLayout.LayoutParams bannerLayoutParams() {
		Point size = new Point();
		
		//获取当前设备信息
		getWindowManager().getDefaultDisplay().getSize(size);
        // The height keeps a 6.4:1 ratio to the screen width, e.g. a 1080 px wide screen gives
        // round(168.75) = 169 px.
        return new FrameLayout.LayoutParams(size.x, Math.round(size.x / 6.4f));
    }
    /**
     * Creates the interstitial only once and makes its first request; later requests come from
     * showInterstitialAd.
     */
    private void loadInterstitialAd() {
        if(interstitialAd == null){
			interstitialAd = new UnifiedInterstitialAD(this, spotId, new UnifiedInterstitialADListener() {
	            @Override
	            public void onADReceive() {    
	            	// Marks an ad as ready; the next showInterstitialAd in show mode displays it.
	            	spotLoaded = true; 
	                Log.i(tag, "qj:receive spotad spotload="+spotLoaded);
	            }

	            @Override
	            public void onVideoCached() {
	                Log.i(tag, "onVideoCached");
	            }

	            @Override
	            public void onNoAD(AdError error) {
	            	// Clearing the flag lets showInterstitialAd in request mode ask again on the
	            	// next render.
	            	spotLoaded = false; 
	                Log.i(tag, String.format(Locale.getDefault(), "qj:spotload=false onNoAD, error code: %d, error msg: %s",
	                        error.getErrorCode(), error.getErrorMsg()));
	                
	            }

	            @Override
	            public void onADOpened() {
	                Log.i(tag, "onADOpened");
	            }

	            @Override
	            public void onADExposure() {
	                Log.i(tag, "onADExposure");
	            }

	            @Override
	            public void onADClicked() {
	                Log.i(tag, "onADClicked");
	            }

	            @Override
	            public void onADLeftApplication() {
	                Log.i(tag, "onADLeftApplication");
	            }

	            @Override
	            public void onADClosed() {
	                Log.i(tag, "onADClosed");
	            }
	            @Override
	            public void onRenderSuccess() {
	                
	            }

	            @Override
	            public void onRenderFail() {
	                
	            }
	        });
			interstitialAd.loadAD();
	    }
	}
    
    /**
     * Each call refreshes the ads, picks a new background and empties detailLayout; only when
     * ready is 1 does it rebuild the views from idiom, so the page shows whatever idiom holds at
     * that moment.
     */
    private void showIdiom() {//显示一条成语基本信息
    	
    	loadBannerAd();
    	showInterstitialAd();
    	
 		LinearLayout pview = findViewById(R.id.detailmainView1);
 		pview.setBackgroundResource(backgroundIds[randomBackgroundIndex()]);
 		detailLayout = findViewById(R.id.si_detail_Layout);
 		// Without clearing, each page turn would stack the new views under the previous record's.
 		detailLayout.removeAllViewsInLayout();
 		 		
 		// onCreate sets ready only after its first loadIdiom, so idiom has been read before any
 		// views are built from it.
 		if(this.ready ==1) {
	 			titleView = new TextView(this);
	 			pinyinView = new TextView(this);
	 			explanationHeader = new TextView(this);
	 			explanationView = new TextView(this);
				exampleHeader = new TextView(this);
				exampleView = new TextView(this);
	 			synonymHeader = new TextView(this);
	 			synonymView = new TextView(this);
	 			antonymHeader = new TextView(this);
				antonymView = new TextView(this);
				storyHeader = new TextView(this);
				storyView = new TextView(this);
				sourceHeader = new TextView(this);
				sourceView = new TextView(this);
		
				// Adds no fixed extra space and multiplies line height by 1.5.
				pinyinView.setLineSpacing(0, 1.5f);
				titleView.setLineSpacing(0, 1.5f);

    			// ARGB colour: FF is fully opaque, 323232 a dark grey.
    			titleView.setTextColor(0xFF323232);
    			pinyinView.setTextColor(0xFF323232);

	 			explanationView.setTextColor(0xFF323232);
	 			exampleView.setTextColor(0xFF323232);
	 			synonymView.setTextColor(0xFF323232);
	 			antonymView.setTextColor(0xFF323232);
	 			storyView.setTextColor(0xFF323232);
	 			sourceView.setTextColor(0xFF323232);

				pinyinView.setTextSize(titleTextSize);//设字体大小
				pinyinView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);//居中设置
				// Blank lines above and below the pinyin pad it vertically.
				pinyinView.setText("\n"+ idiom.getPinyin() + "\n");

				titleView.setTextSize(titleTextSize);
				titleView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				titleView.setText(idiom.getWord() + "\n"); 

				explanationHeader.setGravity(Gravity.LEFT);//左对齐
				explanationHeader.setTextSize(headerTextSize);
				explanationHeader.append("\n【解释】\n"); 
				explanationView.setTextSize(bodyTextSize);
				explanationView.append(idiom.getExplanation()+ "\n");
				//----------------------------------				
				exampleHeader.setGravity(Gravity.LEFT);//左对齐
				exampleHeader.setTextSize(headerTextSize);
				exampleHeader.append("\n【造句】\n"); 
				exampleView.setTextSize(bodyTextSize);
				exampleView.append(idiom.getSentence()+ "\n");
				//----------------------------------
				//高度为1的边界隔离条
				TextView newView = new TextView(this);//
		        newView.setHeight(1);
		        newView.setBackgroundColor(0xFFBABABA);//前两位FF代表透明度，之后依次为三原色
		        
				TextView newView2 = new TextView(this);
		        newView2.setHeight(1);
		        newView2.setBackgroundColor(0xFFB0E0E6);
				//----------------------------------

				detailLayout.addView(pinyinView);
				detailLayout.addView(titleView);
				detailLayout.addView(explanationHeader);
				detailLayout.addView(explanationView);
				detailLayout.addView(exampleHeader);
				detailLayout.addView(exampleView);
				// The value "N" marks an absent field, so the header and body are added only for
				// real content; the getter must not return null here.
				if(!idiom.getSynonym().equals("N")){
					synonymHeader.setGravity(Gravity.LEFT);//左对齐
					synonymHeader.setTextSize(headerTextSize);
					synonymHeader.append("\n【同义词】\n"); 
					synonymView.setTextSize(bodyTextSize);
					synonymView.append(idiom.getSynonym()+ "\n");
					detailLayout.addView(synonymHeader);
					detailLayout.addView(synonymView);
				}
				if(!idiom.getAntonym().equals("N")){
					antonymHeader.setGravity(Gravity.LEFT);//左对齐
					antonymHeader.setTextSize(headerTextSize);
					antonymHeader.append("\n【反义词】\n"); 
					antonymView.setTextSize(bodyTextSize);
					antonymView.append(idiom.getAntonym() + "\n");
					detailLayout.addView(antonymHeader);
					detailLayout.addView(antonymView);
				}
				// The source section is placed before the story section.
				if(!idiom.getSource().equals("N")){
					sourceHeader.setGravity(Gravity.LEFT);//左对齐
					sourceHeader.setTextSize(headerTextSize);
					sourceHeader.append("\n【出处】\n"); 
					sourceView.setTextSize(bodyTextSize);
					sourceView.append(idiom.getSource()  + "\n");
					detailLayout.addView(sourceHeader);
					detailLayout.addView(sourceView);
				}
				
				if(!idiom.getStory().equals("N")){
					storyHeader.setGravity(Gravity.LEFT);//左对齐
					storyHeader.setTextSize(headerTextSize);		
					storyHeader.append("\n【故事】\n"); 
					storyView.setTextSize(bodyTextSize);
					storyView.append(idiom.getStory()  + "\n");
					detailLayout.addView(storyHeader);
					detailLayout.addView(storyView);
				}
 		}
	}
    
   
    
    
    /**
     * The player is stopped only if playing and then released; after release it cannot be used
     * again.
     */
    @Override
	public void finish() {
		super.finish();	
		if(player!=null){
			if(player.isPlaying()){
				player.stop();
			}
			player.release();
		}
	}
	@Override
	public void onBackPressed() {//重载返回键的默认处理
			super.onBackPressed();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	// requestWindowFeature must run before setContentView, or the framework throws.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);//除去标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.si_detail_layout);
        //获取上页传入的number，准备初始化数据库
  		Intent intent = this.getIntent();
  		// getStringExtra gives null when the extra is missing or is not a String.
  		String num = intent.getStringExtra("num"); 
  		
  		// The list must exist before loadIdiomNumbers appends to it.
  		numList =  new ArrayList();//ArrayList会自动扩容。不必在创建之时就定义好长度，但不支持primitive types   
  		loadIdiomNumbers();
  		currentIndex = numList.indexOf(num);//知道当前角标
  		
        loadBannerAd();
        loadInterstitialAd();
        
        loadIdiom(num);
        // Set after loadIdiom so that showIdiom builds the views on the first render.
        ready = 1;
  		
  		// Created here so the isPlaying checks in the button handlers have a player to query.
  		player = new MediaPlayer();
  		
  		
        ImageButton upButton = this.findViewById(R.id.upButton);
        upButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				try{
					// At index 0 nothing is reloaded, but showIdiom still runs, so the same record
					// is redrawn with a new background and ad requests.
					if(currentIndex>0){
						currentIndex--;
						loadIdiom((String)numList.get(currentIndex));
						// stop followed by reset returns the player to its idle state so it can be
						// given new audio.
						if(player.isPlaying()){//停掉上一条的音频
	    					player.stop();
	    					player.reset();
	    				}
					}
					
					showIdiom();	          
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
				
			}
		});
        ImageButton downButton = this.findViewById(R.id.downButton);
        downButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				try{
					// The last valid index is size - 1; at the end the page is only redrawn.
					if(currentIndex<(numList.size()-1)){
					currentIndex++;
					loadIdiom((String)numList.get(currentIndex));
					if(player.isPlaying()){//停掉上一条的音频
    					player.stop();
    					player.reset();
    				}
					}
					
					
					showIdiom();	          
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
				
			}
		});
	        
        final Button rtnButton = this.findViewById(R.id.rtnButton);
        rtnButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					  // Hands back the intent this activity was started with, marked
					  // RESULT_CANCELED.
					  Intent intent = getIntent();
					  SIDetailActivity.this.setResult(RESULT_CANCELED, intent);
					  SIDetailActivity.this.finish();	
			}
		});
           
        showIdiom();
	}

	/**
	 * Only the ad objects are destroyed here; the player is released in finish.
	 */
	@Override
    protected void onDestroy() {
        super.onDestroy();
        if(interstitialAd!=null){
        	interstitialAd.destroy();
        }
        if (bannerAd != null) {
        	bannerAd.destroy();
        }
    }
 

  
}
