/*
 * Start screen: on creation it stores the preferences in AppSettings, raises media volume to at
 * least half of its maximum, loads a banner ad when ads are enabled, and copies the bundled
 * database into app storage when the stored version string differs from dbVersion. It then wires
 * each menu text view to launch its own activity. The banner view is built lazily by getBannerView
 * and kept in bv, which onDestroy releases. A permission result that is denied, or that carries a
 * request code other than 1024, sends the user to the app's system settings page.
 */
package com.privelio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 主选择界面
 */

public class CoverActivity extends Activity {
	
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;	
	/**
	 * Version of the bundled database; a stored DBVersion that differs from this string triggers a
	 * fresh copy in onCreate, so it must change whenever the raw database changes.
	 */
	String dbVersion="1.11";
	String tag=CoverActivity.class.getSimpleName();
	/**
	 * Null until getBannerView first runs; onDestroy destroys it only when set.
	 */
	UnifiedBannerView bv;
	ViewGroup adLayout;

	private void loadBannerAd() {
		// When ads are disabled, or the banner platform is not AdConfig.GDT, nothing loads and bv
		// stays null.
		if (!AdConfig2.isAdEnabled()){
			return;
		}
		if(AdConfig2.getBannerPlatform() == AdConfig.GDT){
			getBannerView().loadAD();
		}

	}

	private UnifiedBannerView getBannerView() {
		// Returning the cached view keeps repeated calls from adding a second banner to adLayout.
		if (bv!=null){
			return bv;
		}
		adLayout = findViewById(R.id.adLayout_cover_gdt);
		bv= new UnifiedBannerView(this, "YOUR_BANNER_POS_ID", new UnifiedBannerADListener() {
			@Override
			public void onNoAD(AdError adError) {
				Log.i(tag, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
						adError.getErrorCode(), adError.getErrorMsg()));
			}

			@Override
			public void onADReceive() {
				Log.i(tag,  "onADReceive");
			}

			@Override
			public void onADExposure() {
				Log.i(tag,  "onADExposure");
			}

			@Override
			public void onADClosed() {
				Log.i(tag, "onADClosed");
			}

			@Override
			public void onADClicked() {
				Log.i(tag,  "onADClicked");
			}

			@Override
			public void onADLeftApplication() {
				Log.i(tag,  "onADLeftApplication");
			}
		});
		// The banner is attached to the layout before loadBannerAd calls loadAD on it.
		adLayout.addView(bv, createBannerLayoutParams());
		return bv;
	}

	private FrameLayout.LayoutParams createBannerLayoutParams() {
		Point screenSize = new Point();
		getWindowManager().getDefaultDisplay().getSize(screenSize);
		// Keeps a 6.4:1 width-to-height ratio at full screen width; for example, a width of 1080
		// px gives round(168.75) = 169 px tall.
		int height = Math.round(screenSize.x /6.4f);
		return new FrameLayout.LayoutParams(screenSize.x, height);
	}

	private boolean allPermissionsGranted(int[] grantResults) {

		// An empty array has no denial, so it counts as all granted and returns true.
		for (int result : grantResults) {
			if (result == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}
	public void copyDatabase() throws IOException {

		// The directory is the files-dir path string with "database" appended directly; the path
		// given to AdConfig2.setDbPath in onCreate is built the same way and must stay in step
		// with it.
		String dir=getFilesDir().toString() + "database";
		File dirFile=new File(dir);

		if (!dirFile.exists())
			dirFile.mkdir();

		File outFile=new File(dirFile,"stuidiom1.db3");
		if(!outFile.exists()) {
			outFile.createNewFile();
		}
		// Opening the stream truncates any existing file, so an older copy is replaced rather than
		// appended to.
		FileOutputStream myOutput = new FileOutputStream(outFile);
		InputStream myInput = getResources().openRawResource(R.raw.stuidiom);
		byte[] buffer = new byte[8192];
		int length;
		// Copies in 8 KB chunks until read reports no more bytes.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
			myOutput.flush();
		}
		myInput.close();
		myOutput.close();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cover);
		
		AppSettings.getInstance().setPreferences(getSharedPreferences("myprivate", MODE_PRIVATE));

		//音量至少应该是最大音量的50%
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 如果当前音量小于最大音量的50%
		if (curVolume < (int) (0.5 * maxVolume)) {
			// With a maximum of 15, the threshold is (int) 7.5 = 7, so a volume of 3 is raised to
			// 7 and a sound plays as feedback.
			curVolume = (int) (0.5 * maxVolume);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume,
					AudioManager.FLAG_PLAY_SOUND);
		}

		//Banner广告
		adLayout=findViewById(R.id.adLayout_cover_gdt);
		loadBannerAd();
		AdConfig2.setDbPath(getFilesDir().toString() + "database/stuidiom1.db3");

		//本地数据库版本号与dbVersion不同时，复制新的数据库。
		prefs = getSharedPreferences("myprivate",MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// A first install has no DBVersion key, so the default "1.0" differs from dbVersion and
		// forces the initial copy.
		String  dbVerLocal=prefs.getString("DBVersion", "1.0");
		System.out.println("dbVerLocal="+dbVerLocal);
		//更新数据库；
		if(!dbVerLocal.equals(dbVersion)) {
			System.out.println("copy the new db");
			try{
				copyDatabase();  
				// The version is stored only after copyDatabase returns without throwing, so a
				// failed copy leaves the old value and is retried on the next launch.
				prefsEditor.putString("DBVersion", dbVersion);  
				prefsEditor.commit();
			} catch(Exception e){
				// Errors are only printed; the screen carries on with whatever database file
				// already exists.
				e.printStackTrace();
			}		
		}
		
		//Button
		TextView menuCover=this.findViewById(R.id.cycoverabout);
        menuCover.setOnClickListener(new OnClickListener(){
        	 @Override
				public void onClick(View v) {
        		 // Each menu item builds an explicit intent for its target activity; only the fill
        		 // and guess items add extras.
        		 Intent intentSAW=new Intent(); 
                 intentSAW.setClass(CoverActivity.this, SIAboutActivity.class);
                 startActivity(intentSAW); 		
				}
        });
        //单词学习
		TextView menuWord=this.findViewById(R.id.cycoverword);
		menuWord.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intentSAW=new Intent();
				intentSAW.setClass(CoverActivity.this, SIMainActivity.class);
				startActivity(intentSAW);
			}
		});

        TextView menuWr=this.findViewById(R.id.cycoverwr);
        menuWr.setOnClickListener(new OnClickListener(){
        	 @Override
				public void onClick(View v) {
        		 Intent intentSAW=new Intent(); 
                 intentSAW.setClass(CoverActivity.this, SIWriteActivity.class);
                 startActivity(intentSAW); 		
				}
        });        
		TextView menuFill=this.findViewById(R.id.cycoverfill);
        menuFill.setOnClickListener(new OnClickListener(){
	   	@Override
				public void onClick(View v) {
	   		 Intent intentSAW=new Intent(); 
	   		 intentSAW.setClass(CoverActivity.this, SIFillActivity.class);
	   		 // The fill and guess items open the same activity and differ only in the pType extra,
	   		 // "F" here and "G" below.
	   		 intentSAW.putExtra("pType", "F");
	   		 startActivity(intentSAW); 		
				}
	   });
        TextView menuGuess=this.findViewById(R.id.cycoverguess);
        menuGuess.setOnClickListener(new OnClickListener(){
	   	@Override
				public void onClick(View v) {
	   		 Intent intentSAW=new Intent(); 
	   		 intentSAW.setClass(CoverActivity.this, SIFillActivity.class);
	   		 intentSAW.putExtra("pType", "G");
	   		 startActivity(intentSAW); 		
				}
	   });
        TextView menuRelax=this.findViewById(R.id.cycoverrelax);
        menuRelax.setOnClickListener(new OnClickListener(){
	   	@Override
				public void onClick(View v) {
	   		 Intent intentSAW=new Intent(); 
	   		 intentSAW.setClass(CoverActivity.this, SIRelaxActivity.class);
	   		 startActivity(intentSAW); 		
				}
	   });
        TextView menuDragon=this.findViewById(R.id.cycoverdragon);
        menuDragon.setOnClickListener(new OnClickListener(){
	   	@Override
				public void onClick(View v) {
	   		 Intent intentSAW=new Intent(); 
	   		 intentSAW.setClass(CoverActivity.this, SIDragonListActivity.class);
	   		 startActivity(intentSAW); 		
				}
	   });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// bv is null when the banner was never requested, for example when ads are disabled.
		if (bv != null) {
			bv.destroy();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Both a different request code and any single denied permission lead to the settings page
		// for this package and close this screen.
		if (requestCode != 1024 || !allPermissionsGranted(grantResults)) {
			Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);
			finish();
		}
	}

}
