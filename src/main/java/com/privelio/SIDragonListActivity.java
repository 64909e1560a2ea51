/*
 * Shows the rows of the Solitaire table as a three-column grid with an open or closed icon on each
 * cell, plus a banner ad. populateGrid reloads the lock flags from shared preferences into the
 * static lockStates list, reads every row in num order into dragons, picking each icon from the
 * flag at position level - 1, and replaces dirLayout's content with a new DragonGridAdapter grid.
 * It runs on create and again when a child activity started with request code 10 returns result
 * code 11.
 */
package com.privelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

//成语接龙关卡列表

public class SIDragonListActivity extends Activity {
	String tag = SIDragonListActivity.class.getSimpleName();
	
	/**
	 * Filled in onCreate; cellSize is a sixth of screenWidth, e.g. 1080 gives 180, and grid
	 * spacing is half of that, 90.
	 */
	int screenWidth;
	int screenHeight;
	//网格单元尺寸
	int cellSize ;
	
	/**
	 * Cleared and refilled by loadDragons; the same list instance is handed to the grid adapter.
	 */
	LinkedList<ListItem> dragons;
	LinearLayout dirLayout;
	
	//每关的锁定状态，N表示锁定
	public static ArrayList<String> lockStates =  new ArrayList<String>();
	/**
	 * One character per level, where "N" locks a level: level 1 starts unlocked, levels 2 to 10
	 * locked; written to preferences on first run.
	 */
	String defaultLockString = "YNNNNNNNNN";
	
	//广告
	String adId = "YOUR_BANNER_POS_ID";
	ViewGroup adContainer;
	UnifiedBannerView bannerAd;
	
	
	/**
	 * Rebuilds dragons from the Solitaire table; lockStates must already be loaded, since each
	 * row's icon is chosen from it.
	 */
	private void loadDragons() {  
		dragons.clear();
		//判断当前应显示解锁还是锁定图标
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(AdConfig2.getDbPath(), null);
		try{
			// The lock column is stored as the item's summary as read, while the dragon text
			// passes through AdConfig2.decode.
			Cursor cur= database.rawQuery("select num,dragon,lock from Solitaire order by num", null);	
			System.out.println("cur is"+cur.toString());
			while(cur.moveToNext()){
				ListItem item=new ListItem();
				System.out.println("---"+cur.getInt(0)+cur.getString(1)+cur.getString(2));
				item.setLevel(cur.getInt(0)); 
				item.setTitle(AdConfig2.decode(cur.getString(1))); 
				item.setSummary(cur.getString(2));
				
				// Level n uses character n - 1, so level 1 reads index 0; a level beyond
				// lockStates throws, and the catch below keeps only the rows added so far.
				if(lockStates.get(item.getLevel()-1).equals("N")){	
					item.setIcon(loadBitmap(R.drawable.close));
				}
				else{
					item.setIcon(loadBitmap(R.drawable.open));
            	}

				dragons.add(item);
			}	
		
			cur.close();//占内存

			database.close();
		}
		catch(Exception ex){
			ex.printStackTrace(); 
		}
	}
	
	/**
	 * The static list is cleared and rebuilt from preferences on each call, so it always mirrors
	 * the stored string.
	 */
	private void loadLockStates() {  
	  	lockStates.clear();

		SharedPreferences settings = getSharedPreferences("myprivate", Context.MODE_PRIVATE);
        Editor editor = settings.edit();
		// "no" is the fallback when the key is absent, which marks a first run.
		String lockStr =  settings.getString("lockDragon", "no");
        if(lockStr.equals("no")){
        	editor.putString("lockDragon", defaultLockString );
        	// commit writes the default synchronously before it is used below.
        	editor.commit();  
        	lockStr = defaultLockString;
        }
        System.out.print("qj:lockStr="+lockStr);

		for (int i=0;i<lockStr.length();i++){
			// Each character becomes a one-character string, so "YNN" gives ["Y", "N", "N"].
			lockStates.add(lockStr.substring(i,i+1));
		}
		
		for (int i=0;i<lockStates.size();i++){
			System.out.print("qj:"+i+lockStates.get(i));
		}
	}
	
	//横幅广告的布局参数，高度为屏幕宽度的1/6.4
	private FrameLayout.LayoutParams bannerLayoutParams() {
		Point size = new Point();
		
		//获取当前设备信息
		getWindowManager().getDefaultDisplay().getSize(size);
		
        // Height is width / 6.4, e.g. 720 px wide gives round(112.5) = 113 px.
        return new FrameLayout.LayoutParams(size.x, Math.round(size.x / 6.4f));
    }
    /**
     * Creates and attaches the banner once; each later call, from each populateGrid, requests a
     * new ad.
     */
    private void loadBannerAd() {
        if(AdConfig2.isAdEnabled()){
    		if (AdConfig2.getBannerPlatform() == AdConfig.GDT) {
    	   		if(bannerAd == null){
    	   			adContainer = this.findViewById(R.id.adLayout_dragon_list_gdt);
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
    	   			adContainer.addView(bannerAd, bannerLayoutParams());
    	   		}
    			// 发起广告请求
    	   		bannerAd.loadAD();
    		}
        }
	}
	
	private Bitmap loadBitmap(int id) {
    	// Decodes a new bitmap on every call, so each list item gets its own icon instance.
    	return BitmapFactory.decodeResource(getResources(), id);
	}

	public void populateGrid(){
		//初始化内容
		loadBannerAd();
    	loadLockStates();
		loadDragons();
		
		dirLayout=findViewById(R.id.dragonlist_dirLayout);
		dirLayout.removeAllViews();//注意不加的话，返回后会覆盖，然后再加就有两层了
		//为GridView设置LayoutParams
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// DragonGridAdapter is used here as the GridView itself, built over the shared dragons
		// list and cellSize.
		GridView gridView=new DragonGridAdapter(this,dragons,cellSize);
		gridView.setNumColumns(3);
		gridView.setVerticalSpacing(cellSize/2);  //设置Item之间垂直方向的间隔
		gridView.setHorizontalSpacing(cellSize/2);//设置Item之间水平方向的间隔
		//空白处拉伸，使内容填充
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setLayoutParams(params);
		
		
		dirLayout.addView(gridView);
	}

	//按请求码和结果码刷新列表
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// Any other request or result code leaves the grid as it is.
		if(resultCode==11 && requestCode==10){
			populateGrid();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is removed after super.onCreate but before setContentView, which is the
		// latest point this call is allowed.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//除去标题栏
		
		setContentView(R.layout.si_dragon_list_layout);
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight= display.getHeight();
		cellSize = screenWidth/6;
		
		// Must exist before populateGrid, because loadDragons clears it first.
		dragons=new LinkedList<ListItem>();
	
       final Button rtnButton = this.findViewById(R.id.sIdragonlistRtnButton);
       rtnButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					  Intent intent = getIntent();
					  SIDragonListActivity.this.setResult(RESULT_CANCELED, intent);
					  SIDragonListActivity.this.finish();	
			}
       });
       
       populateGrid();//第一次进来初始化
	}
	
	/**
	 * Releases the banner's resources when the activity goes away.
	 */
	protected void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
        	bannerAd.destroy();
        }
    }
}
