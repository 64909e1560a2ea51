/*
 * Lets the user type a key and lists every Idiom row whose decoded word contains it; tapping a
 * result opens SIDetailActivity with that row's num. runSearch reads the input field and passes
 * its text to searchIdioms, which clears the previous results, scans the whole table and builds
 * one row view per match. resultMap links each result row view to its num string and is emptied at
 * the start of each search. A banner ad is requested once on creation and destroyed with the
 * activity.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Locale;

public class SISearchActivity extends Activity {
	
	/**
	 * Keys are the result row views themselves and values are num strings; the click listener
	 * finds the record by the clicked view.
	 */
	HashMap resultMap;
	String logTag = SISearchActivity.class.getSimpleName();
	UnifiedBannerView bannerView;
	ViewGroup bannerContainer;	
	final int maxResults = 20;
	
	/**
	 * Does nothing unless ads are enabled and the banner platform is AdConfig.GDT; the view is
	 * built once and reloaded on later calls.
	 */
	private void loadBannerAd() {
    	if(AdConfig2.isAdEnabled()){
    		if(AdConfig2.getBannerPlatform() == AdConfig.GDT){
        		if(null == bannerView){
                	bannerContainer = this.findViewById(R.id.si_search_gdt);
                	bannerView = new UnifiedBannerView(this, "YOUR_SEARCH_BANNER_POS_ID", new UnifiedBannerADListener() {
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
	    * Full window width with a 6.4:1 ratio; a 1440-pixel-wide window gives a height of exactly
	    * 225.
	    */
	   private FrameLayout.LayoutParams createBannerLayoutParams() {
			Point windowSize = new Point();
			getWindowManager().getDefaultDisplay().getSize(windowSize);
			int width = windowSize.x;//宽度 = 所在窗口的宽度，
			int height = Math.round(width/6.4f);//高度按6.4宽高比计算
			return new FrameLayout.LayoutParams(width, height);
		}
  
    private void searchIdioms(String key)
    {
      // Both the map and the layout are cleared, so stale rows and their map entries never outlive
      // a new search.
      resultMap.clear();
      LinearLayout resultLy = findViewById(R.id.si_search_rlt_Ly);
      resultLy.removeAllViews();
      SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(AdConfig2.getDbPath(),null);
      try
      {
           // Columns are read by position: 0 is num, 1 to 6 are decoded text fields and 7 and 8
           // are stored as read, without decoding.
           Cursor  cur =  db.rawQuery("select * from Idiom order by num",null);
           
           while(cur.moveToNext())
	       {
	               Idiom idiomItem = new Idiom();                
	               idiomItem.setNum(cur.getInt(0));
	               idiomItem.setWord(AdConfig2.decode(cur.getString(1)));
	               idiomItem.setPinyin(AdConfig2.decode(cur.getString(2)));
	               idiomItem.setExplanation(AdConfig2.decode(cur.getString(3)));
	               idiomItem.setSentence(AdConfig2.decode(cur.getString(4)));
	               idiomItem.setSynonym(AdConfig2.decode(cur.getString(5)));
	               idiomItem.setAntonym(AdConfig2.decode(cur.getString(6)));
	               idiomItem.setSource(cur.getString(7));
	               idiomItem.setStory(cur.getString(8));
	               
	               // Matching uses only the decoded word and is a plain substring test; an empty
	               // key matches every row, so searching with an empty field lists the whole
	               // table.
	               if(idiomItem.getWord().contains(key))
	               {
		               LinearLayout subLine= new LinearLayout(this);
		               subLine.setOrientation(LinearLayout.HORIZONTAL);
		               subLine.setPadding(2, 5, 2, 5);
		               subLine.setBackgroundResource(R.drawable.layout_selector);
		               subLine.setClickable(true);
		               // The row view itself is the key, so each result row gets its own entry
		               // even when two rows show the same word.
		               resultMap.put(subLine, idiomItem.getNum().toString());
		               subLine.setOnClickListener(new Button.OnClickListener() 
				       {
				          public void onClick(View view) 
				          {
				                  String num = (String)resultMap.get(view);
				                  Intent it = new Intent();
				                  it.putExtra("num", num);
				                  it.setClass(SISearchActivity.this, SIDetailActivity.class);
				                  startActivity(it);
				          }
				       });
		               TextView num = new TextView(this);
		               TextView content = new TextView(this);
		               num.setTextColor(0xFF323232);
		               content.setTextColor(0xFF323232);
		               num.setPadding(5, 5, 5, 5);
		               num.setTextSize(20);
		               num.setSingleLine(true);
		               // Unlike the main list, the number shown is the record's num rather than
		               // its position; one-digit values get an extra space so the word column
		               // lines up.
		               if(idiomItem.getNum()<10){
			               num.setText(idiomItem.getNum().toString()+"   ");
			                  }
		               else
		               {
		                   num.setText(idiomItem.getNum().toString()+"  ");
		               }
		               
		               content.setPadding(5, 5, 5, 5);
		               content.setTextSize(20);
		               content.setText(" "+idiomItem.getWord());
		               content.setSingleLine(false);
		               content.setGravity(Gravity.FILL_HORIZONTAL);
		                  
		               subLine.addView(num);
		               subLine.addView(content);
		               resultLy.addView(subLine);
		               TextView line = new TextView(this);
		               line.setHeight(1);
		               line.setBackgroundColor(0xFFA2B5CD);
		               resultLy.addView(line);
	             }
	       }
           cur.close();
           db.close();
          
       }
      catch(Exception ex){
             ex.printStackTrace();
       } 
    }

    /**
     * Reads the current text of the key field each time, so every search uses what is typed at the
     * moment of the tap.
     */
    public void runSearch()
    {
      EditText inputKey=findViewById(R.id.si_search_key_et);
           String key = inputKey.getText().toString();
           searchIdioms(key);
    }
      
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.si_search_layout);
        resultMap = new HashMap();
        //return button
        Button findButton = findViewById(R.id.si_search_rtn_btn);
        findButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View view) {
        		Intent it = getIntent();
        		setResult(RESULT_CANCELED,it);
        		finish();
        	}
        });
        
        Button searchBtn = findViewById(R.id.si_search_cx_btn);
        // Searching runs only when this button is tapped, never as the user types.
        searchBtn.setOnClickListener(new View.OnClickListener() {
              public void onClick(View view) {
              	runSearch();
              }
        });
        loadBannerAd();
    }

    @Override
    protected void onDestroy() {
      super.onDestroy();
      // bannerView is null when ads were disabled or another platform was chosen, so it is
      // destroyed only if created.
      if (null != bannerView) {
			bannerView.destroy();
		}
    }
    
}
