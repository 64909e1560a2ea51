/*
 * Shows every row of the Idiom table as a tappable list and opens SIDetailActivity with the tapped
 * row's num. onCreate wires the return and search buttons, then builds the list from the database
 * and requests a banner ad. Each row's view id is its 1-based list position plus idOffset, and
 * itemIds maps that id back to the record's num, which the row's click listener looks up. The
 * banner view is created once, kept in a field for reuse and destroyed in onDestroy.
 */
package com.privelio;

import android.app.Activity;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Locale;

public class SIMainActivity extends Activity {
	Context context;
	/**
	 * Keys are generated row view ids (Integer) and values are Idiom num values; filled in
	 * loadIdioms and read by each row's click listener.
	 */
	private HashMap itemIds;
	final int pageSize=20;
	/**
	 * Added to a row's 1-based position to form its view id, so the third row gets id 703; this
	 * keeps row ids clear of small numbers.
	 */
	final int idOffset=700;	
	String logTag = SIMainActivity.class.getSimpleName();
	UnifiedBannerView bannerView;
	ViewGroup adContainer;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.si_main_layout);
        TextView tv = findViewById(R.id.textTitle);
		tv.setTextColor(0xFF323232);
        context = this;
        itemIds = new HashMap();
        Button findButton = findViewById(R.id.sImainRtnButton);
        findButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View view) {
        		// Hands the launching intent back with RESULT_CANCELED before closing, so the
        		// caller receives no result data.
        		Intent it = getIntent();
        		setResult(RESULT_CANCELED,it);
        		finish();
        	}
        });
        Button stbt = findViewById(R.id.si_main_search_btn);
        stbt.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View view) {
        		Intent it = new Intent();
        		it.setClass(SIMainActivity.this, SISearchActivity.class);
        		startActivity(it);
        	}
        });
        // The list is built before the ad request; a failing ad setup cannot leave the list empty.
        loadIdioms();
        loadBannerAd();
    }

    private void loadIdioms(){
    	 // Uses the shared database path from AdConfig2; openOrCreateDatabase creates an empty
    	 // file if none exists, in which case the query below throws and is caught.
    	 SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(AdConfig2.getDbPath(),null);
    	 try {
			 // Column 0 is num and column 1 is the stored idiom text, which is passed through
			 // AdConfig2.decode before display; ordering by num fixes the row positions and
			 // therefore the view ids.
			 Cursor cur =  db.rawQuery("select num,idiom from Idiom  order by num",null);
			              System.out.println("cur is"+cur.toString());
			              LinearLayout lyDir = findViewById(R.id.dirLayout);
			              // 1-based display position; it drives both the shown index and the view
			              // id, and rises only after a row has been fully added.
			              int count=1;
			              while(cur.moveToNext()){
			            	  Idiom cr = new Idiom();
			                  System.out.println("---"+cur.getInt(0)+cur.getString(1));       
			                  cr.setNum(cur.getInt(0));
			                  cr.setIndex(count);
			                  cr.setWord(AdConfig2.decode( cur.getString(1)));
			                  LinearLayout subLine= new LinearLayout(this);
			                  subLine.setOrientation(LinearLayout.HORIZONTAL);
			                  subLine.setPadding(2, 5, 2, 5);
			                  subLine.setBackgroundResource(R.drawable.layout_selector);
			                  subLine.setClickable(true);
			                  subLine.setId(count+idOffset);
			                  // The view id is the only link from a clicked row back to its
			                  // record, so the id and this map entry must stay in step.
			                  itemIds.put(subLine.getId(), cr.getNum());
			            	  subLine.setOnClickListener(new Button.OnClickListener() {
			          			public void onClick(View view) {
			          				int t = view.getId();
			          				// Looks up the clicked row's num by its view id; the Integer
			          				// stored is turned into the string extra SIDetailActivity
			          				// receives.
			          				String num = itemIds.get(t).toString();
			          				Intent it = new Intent();
			          				it.putExtra("num", num);
			          				it.setClass(SIMainActivity.this, SIDetailActivity.class);
			          				startActivity(it);
			          			}
			          		});
			            	  TextView idn = new TextView(this);
			                  TextView tv = new TextView(this);
			                  idn.setPadding(5, 5, 5, 5);
			                  idn.setTextSize(20);
			                  idn.setTextColor(0xFF323232);
			                  idn.setSingleLine(true);
			                  // Indices below 10 get three trailing spaces and larger ones two, so
			                  // the word column starts at about the same place for one- and
			                  // two-digit indices.
			                  if(cr.getIndex()<10)
			                      idn.setText(cr.getIndex()+"   ");
			                  else
			                      idn.setText(cr.getIndex()+"  ");
			                  
			                  tv.setTextColor(0xFF323232);
			                  tv.setPadding(5, 5, 5, 5);
			                  tv.setTextSize(20);
			                  tv.setText("   "+cr.getWord());
			                  tv.setSingleLine(false);
			                  tv.setGravity(Gravity.FILL_HORIZONTAL);
			                  
			                  subLine.addView(idn);
			                  subLine.addView(tv);
			                  lyDir.addView(subLine);
			                  // A 1-pixel-high TextView with a coloured background acts as the
			                  // divider under each row.
			                  TextView line = new TextView(this);
			                  line.setHeight(1);
			                  line.setBackgroundColor(0xFFA2B5CD);
			                  lyDir.addView(line);
			                  count++;
			              }
			              cur.close();
			              db.close();
	    }catch(Exception ex){
	    	ex.printStackTrace();
	    }
	    
    }
    
    private void loadBannerAd() {
    	// Nothing is requested unless ads are enabled and the banner platform is AdConfig.GDT.
    	if(AdConfig2.isAdEnabled()){
    		if(AdConfig2.getBannerPlatform() == AdConfig.GDT){
        		// The banner view is built and added to its container only on the first call;
        		// later calls just reload it.
        		if(null == bannerView){
                	adContainer = this.findViewById(R.id.adLayout_main_gdt);
                	bannerView = new UnifiedBannerView(this, "YOUR_MAIN_BANNER_POS_ID", new UnifiedBannerADListener() {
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
    		                adContainer.addView(bannerView, createBannerLayoutParams());
        		}
        		
    			bannerView.loadAD();
        	}
    	}
    	
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// bannerView stays null when no banner was ever created, so the check keeps destroy from
		// running on nothing.
		if (null != bannerView) {
			bannerView.destroy();
		}
	}
	
	/**
	 * Sizes the banner to the full window width with a 6.4:1 ratio; for a 1080-pixel-wide window
	 * the height is Math.round(168.75) = 169.
	 */
	private FrameLayout.LayoutParams createBannerLayoutParams() {
		Point windowSize = new Point();
		getWindowManager().getDefaultDisplay().getSize(windowSize);
		int width = windowSize.x;//宽度 = 所在窗口的宽度，
		int height = Math.round(width/6.4f);//高度按6.4宽高比计算
		return new FrameLayout.LayoutParams(width, height);
	}
}
