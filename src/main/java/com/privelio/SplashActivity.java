/*
 * Launch screen that records the first-run day and shows a privacy agreement until it is accepted.
 * After that it either shows a GDT splash ad or moves straight on to CoverActivity. onCreate calls
 * checkInstallDateChanged and then showPrivacyPolicy, and accepting the dialog (now or on an
 * earlier launch) leads to startSplash, which goes through requestAdPermissions to fetchAd. The
 * SDK then calls the SplashADListener methods here: onNoAD schedules the hand-off on the
 * main-thread handler, while onADDismissed works with onResume and onPause through the shared
 * resumedOnce flag, so the next screen starts only when the activity is in the foreground.
 */
package com.privelio;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SplashActivity extends Activity implements SplashADListener {

    private SplashAD ad;
    private ViewGroup adContainer;
    private TextView skipView;
    private ImageView splashHolder;
    /**
     * True while the activity is in the foreground, or after a dismissal that arrived while it was
     * paused; finishAdIfReady reads it to decide whether to open CoverActivity now or leave that
     * to the next onResume.
     */
    public boolean resumedOnce = false;
    SplashActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        // 广告相关
        adContainer = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
        splashHolder = findViewById(R.id.splash_holder);
        activity = this;
        // This runs before the policy dialog, so the flag is already in AdConfig2 when startSplash
        // calls AdConfig2.isAdEnabled().
        AdConfig2.installDateChanged = checkInstallDateChanged();
        // Everything ad related waits on this: the dialog's accept button, or an earlier
        // acceptance, is the only route into startSplash.
        showPrivacyPolicy();

    }

    /**
     * Runs only once the privacy policy has been accepted. With ads disabled it never touches the
     * SDK and replaces this screen with CoverActivity.
     */
    private void startSplash(){
        if (AdConfig2.isAdEnabled()) {
            // The SDK is initialized here, before fetchAd builds any SplashAD.
            GDTAdSdk.init(this, "YOUR_GDT_APP_ID");
            // Runtime permissions exist only from Android 6.0 (M), so older versions fetch the ad
            // right away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestAdPermissions();
            } else {
                fetchAd(this, adContainer, skipView, "YOUR_GDT_APP_ID", "YOUR_SPLASH_POS_ID", this, 0);
            }
        } else {
            startActivity(new Intent(this, CoverActivity.class));
            finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestAdPermissions() {
        // Nothing is added to this list here, so its size is 0 and fetchAd runs at once.
        List<String> permissions = new ArrayList<String>();

        if (permissions.size() == 0) {
            //说明已经获取到所需要的权限
            fetchAd(this, adContainer, skipView, "YOUR_GDT_APP_ID", "YOUR_SPLASH_POS_ID", this, 0);
        } else {
            // Any listed permissions are requested under code 1024, which
            // onRequestPermissionsResult checks before fetching.
            String[] requestPermissions = new String[permissions.size()];
            permissions.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Wall-clock millis at the latest fetchAd call; onNoAD subtracts it to learn how long the
     * failed load took. It is zero until the first fetch.
     */
    private long startTime = 0;

    private void fetchAd(Activity activity, ViewGroup adContainer, View skipContainer,
                         String appId, String posId, SplashADListener adListener, int fetchDelay) {
        startTime = System.currentTimeMillis();

        skipContainer.setVisibility(View.GONE);

        // This activity is passed as the listener, so every SplashADListener callback below fires
        // on it; every fetchAd call here passes a fetchDelay of 0.
        ad = new SplashAD(activity, posId, adListener, fetchDelay);
        // The ad is fetched first and then shown into adContainer; onADPresent or onNoAD later
        // reports which way it went.
        ad.fetchAdOnly();
        ad.showAd(adContainer);
    }

    /**
     * Returns false at the first denied result and true otherwise, so an empty result array counts
     * as all granted.
     */
    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        System.out.println("qj:call fetch splash");
        // Only code 1024 with every result granted fetches the ad; any other code, or a single
        // denial, takes the settings route.
        if (requestCode == 1024 && allGranted(grantResults)) {
            fetchAd(this, adContainer, skipView, "YOUR_GDT_APP_ID", "YOUR_SPLASH_POS_ID", this, 0);
        } else {
            // 告知用户缺少权限，并跳转到应用设置界面
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            // Opens this app's detail page in system settings so the user can grant permissions,
            // then finishes, so the next launch starts again from onCreate.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * 拉取广告回调
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
        Log.i("AD_DEMO", "SplashADFetch expireTimestamp: " + expireTimestamp + ", eCPMLevel = ");
    }

    /**
     * 展示广告回调
     */
    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
        // INVISIBLE rather than GONE hides the placeholder image while keeping its space in the
        // layout.
        splashHolder.setVisibility(View.INVISIBLE);
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onADClicked() {
        Log.i("AD_DEMO", "SplashADClicked");
    }

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间。
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        skipView.setText("跳过");
    }

    /**
     * 广告消失回调
     */
    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        // Dismissal alone doesn't navigate: if the activity is paused, for example after the ad
        // was clicked, the move is left to onResume.
        finishAdIfReady();
    }

    /**
     * Two-step gate on resumedOnce: a call with the flag false only sets it, and a call with it
     * true opens CoverActivity and finishes. Trace after a click: onPause clears the flag, a
     * dismissal while away sets it, and the next onResume sees true and navigates. If the user
     * returns before the dismissal, onResume sets the flag instead and the later dismissal
     * navigates.
     */
    private void finishAdIfReady() {
        if (resumedOnce) {
            startActivity(new Intent(this, CoverActivity.class));
            finish();
        } else {
            resumedOnce = true;
        }
    }

    /**
     * 广告曝光回调
     */
    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    /**
     * Minimum time in ms, counted from fetchAd, that the splash stays up after a failed load
     * before moving on.
     */
    private int timeoutMillis = 2000;
    /**
     * Bound to the main looper so the delayed hand-off from onNoAD runs on the UI thread;
     * onDestroy clears anything still pending.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 广告加载失败回调
     */
    @Override
    public void onNoAD(AdError error) {
        Log.i(
                "AD_DEMO",
                String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(),
                        error.getErrorMsg())
        );
        /** 如果加载广告失败，则直接跳转 */
        long currentTime = System.currentTimeMillis();
        // Example: a failure after 500 ms gives a delta of 1500, so CoverActivity opens 2000 ms
        // after the fetch began; a failure after 2500 ms gives a delta of 0 and it opens right
        // away.
        long loadAdCost = currentTime - startTime;
        long delta = loadAdCost > timeoutMillis ? 0 : timeoutMillis - loadAdCost;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // SplashActivity.this is needed because plain this is the Runnable here.
                startActivity(new Intent(SplashActivity.this, CoverActivity.class));
                finish();
            }
        }, delta);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows Back and Home key events so they never reach the default
        // handling; every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs before the flag is set. The first resume after onCreate only sets it. A
        // later resume that finds it already true means onADDismissed ran while the activity was
        // paused, so the hand-off happens now.
        if (resumedOnce) {
            finishAdIfReady();
        }
        resumedOnce = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that an ad dismissal while paused is deferred instead of starting
        // CoverActivity in the background.
        resumedOnce = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending onNoAD hand-off so a destroyed activity never starts CoverActivity
        // afterwards.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Both preference methods reassign these to the same private file; the dialog's accept button
     * later writes through prefsEditor as showPrivacyPolicy last set it.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;


    /**
     * Used by the dialog's reject button, which leaves hasRead unset, so the policy is shown again
     * on the next launch and no ad is started this time.
     */
    public void goToCover(){
        startActivity(new Intent(this, CoverActivity.class));
        finish();
    }
    /**
     * Returns true only when a first-run date is stored and differs from today's yyyy-MM-dd
     * string. On the first run the default marker is found, today is saved and the result is
     * false. Later the same day the strings are equal, so it is false. On any other day, later or
     * earlier if the clock moved back, it is true.
     */
    public boolean checkInstallDateChanged(){
        prefs = getSharedPreferences("myprivate", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        String date = prefs.getString("firstInstallDate", "NoInstallDate");
        Date cDate = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(cDate);
        // The marker check keeps a first run from counting as a change.
        if (!date.equals(formattedDate) && !date.equals("NoInstallDate")) {
            return true;
        }
        if (date.equals("NoInstallDate")) {
            prefsEditor.putString("firstInstallDate", formattedDate);
            // commit writes synchronously, so the date is stored before onCreate goes on.
            prefsEditor.commit();
        }
        return false;
    }
    public void showPrivacyPolicy(){
        prefs = getSharedPreferences("myprivate", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // hasRead reads N until the user accepts; only the accept button writes Y.
        String hasRead = prefs.getString("hasRead", "N");

        if (hasRead.equals("N")) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            // Not cancelable, so Back can't dismiss it and the user has to pick one of the two
            // buttons.
            dialog.setCancelable(false);
            dialog.setTitle("用户政策及隐私协议");
            dialog.setMessage(
                    "\u300a\u5c0f\u5b66\u751f\u6210\u8bed\u300b\uff08\u4f5c\u8005\uff1a\u738b\u660e\uff09\u5c0a\u91cd\u5e76\u4fdd\u62a4\u6240\u6709\u4f7f\u7528\u670d\u52a1\u7528\u6237\u7684\u4e2a\u4eba\u9690\u79c1\u6743\u3002" +
                            "1. \u9002\u7528\u8303\u56f4(a) \u5728\u60a8\u6ce8\u518c\u672c\u5e94\u7528\u5e10\u53f7\u65f6\uff0c\u60a8\u6839\u636e\u672c\u5e94\u7528\u8981\u6c42\u63d0\u4f9b\u7684\u4e2a\u4eba\u6ce8\u518c\u4fe1\u606f\uff1b(b) \u5728\u60a8\u4f7f\u7528\u672c\u5e94\u7528\u7f51\u7edc\u670d\u52a1\uff0c\u6216\u8bbf\u95ee\u672c\u5e94\u7528\u5e73\u53f0\u7f51\u9875\u65f6\uff0c\u672c\u5e94\u7528\u81ea\u52a8\u63a5\u6536\u5e76\u8bb0\u5f55\u7684\u60a8\u7684\u6d4f\u89c8\u5668\u548c\u8ba1\u7b97\u673a\u4e0a\u7684\u4fe1\u606f\uff0c\u5305\u62ec\u4f46\u4e0d\u9650\u4e8e\u60a8\u7684IP\u5730\u5740\u3001\u6d4f\u89c8\u5668\u7684\u7c7b\u578b\u3001\u4f7f\u7528\u7684\u8bed\u8a00\u3001\u8bbf\u95ee\u65e5\u671f\u548c\u65f6\u95f4\u3001\u8f6f\u786c\u4ef6\u7279\u5f81\u4fe1\u606f\u53ca\u60a8\u9700\u6c42\u7684\u7f51\u9875\u8bb0\u5f55\u7b49\u6570\u636e\uff1b(c) \u672c\u5e94\u7528\u901a\u8fc7\u5408\u6cd5\u9014\u5f84\u4ece\u5546\u4e1a\u4f19\u4f34\u5904\u53d6\u5f97\u7684\u7528\u6237\u4e2a\u4eba\u6570\u636e\u3002\u60a8\u4e86\u89e3\u5e76\u540c\u610f\uff0c\u4ee5\u4e0b\u4fe1\u606f\u4e0d\u9002\u7528\u672c\u9690\u79c1\u6743\u653f\u7b56\uff1a(a) \u60a8\u5728\u4f7f\u7528\u672c\u5e94\u7528\u5e73\u53f0\u63d0\u4f9b\u7684\u641c\u7d22\u670d\u52a1\u65f6\u8f93\u5165\u7684\u5173\u952e\u5b57\u4fe1\u606f\uff1b(b) \u672c\u5e94\u7528\u6536\u96c6\u5230\u7684\u60a8\u5728\u672c\u5e94\u7528\u53d1\u5e03\u7684\u6709\u5173\u4fe1\u606f\u6570\u636e\uff0c\u5305\u62ec\u4f46\u4e0d\u9650\u4e8e\u53c2\u4e0e\u6d3b\u52a8\u3001\u6210\u4ea4\u4fe1\u606f\u53ca\u8bc4\u4ef7\u8be6\u60c5\uff1b(c) \u8fdd\u53cd\u6cd5\u5f8b\u89c4\u5b9a\u6216\u8fdd\u53cd\u672c\u5e94\u7528\u89c4\u5219\u884c\u4e3a\u53ca\u672c\u5e94\u7528\u5df2\u5bf9\u60a8\u91c7\u53d6\u7684\u63aa\u65bd\u3002" +
                            "2. \u4fe1\u606f\u4f7f\u7528(a)\u672c\u5e94\u7528\u4e0d\u4f1a\u5411\u4efb\u4f55\u65e0\u5173\u7b2c\u4e09\u65b9\u63d0\u4f9b\u3001\u51fa\u552e\u3001\u51fa\u79df\u3001\u5206\u4eab\u6216\u4ea4\u6613\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\uff0c\u9664\u975e\u4e8b\u5148\u5f97\u5230\u60a8\u7684\u8bb8\u53ef\uff0c\u6216\u8be5\u7b2c\u4e09\u65b9\u548c\u672c\u5e94\u7528\uff08\u542b\u672c\u5e94\u7528\u5173\u8054\u516c\u53f8\uff09\u5355\u72ec\u6216\u5171\u540c\u4e3a\u60a8\u63d0\u4f9b\u670d\u52a1\uff0c\u4e14\u5728\u8be5\u670d\u52a1\u7ed3\u675f\u540e\uff0c\u5176\u5c06\u88ab\u7981\u6b62\u8bbf\u95ee\u5305\u62ec\u5176\u4ee5\u524d\u80fd\u591f\u8bbf\u95ee\u7684\u6240\u6709\u8fd9\u4e9b\u8d44\u6599\u3002(b) \u672c\u5e94\u7528\u4ea6\u4e0d\u5141\u8bb8\u4efb\u4f55\u7b2c\u4e09\u65b9\u4ee5\u4efb\u4f55\u624b\u6bb5\u6536\u96c6\u3001\u7f16\u8f91\u3001\u51fa\u552e\u6216\u8005\u65e0\u507f\u4f20\u64ad\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u3002\u4efb\u4f55\u672c\u5e94\u7528\u5e73\u53f0\u7528\u6237\u5982\u4ece\u4e8b\u4e0a\u8ff0\u6d3b\u52a8\uff0c\u4e00\u7ecf\u53d1\u73b0\uff0c\u672c\u5e94\u7528\u6709\u6743\u7acb\u5373\u7ec8\u6b62\u4e0e\u8be5\u7528\u6237\u7684\u670d\u52a1\u534f\u8bae\u3002" +
                            "3. \u4fe1\u606f\u62ab\u9732\u5728\u5982\u4e0b\u60c5\u51b5\u4e0b\uff0c\u672c\u5e94\u7528\u5c06\u4f9d\u636e\u60a8\u7684\u4e2a\u4eba\u610f\u613f\u6216\u6cd5\u5f8b\u7684\u89c4\u5b9a\u5168\u90e8\u6216\u90e8\u5206\u7684\u62ab\u9732\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\uff1a(a) \u7ecf\u60a8\u4e8b\u5148\u540c\u610f\uff0c\u5411\u7b2c\u4e09\u65b9\u62ab\u9732\uff1b(b)\u4e3a\u63d0\u4f9b\u60a8\u6240\u8981\u6c42\u7684\u4ea7\u54c1\u548c\u670d\u52a1\uff0c\u800c\u5fc5\u987b\u548c\u7b2c\u4e09\u65b9\u5206\u4eab\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\uff1b(c) \u6839\u636e\u6cd5\u5f8b\u7684\u6709\u5173\u89c4\u5b9a\uff0c\u6216\u8005\u884c\u653f\u6216\u53f8\u6cd5\u673a\u6784\u7684\u8981\u6c42\uff0c\u5411\u7b2c\u4e09\u65b9\u6216\u8005\u884c\u653f\u3001\u53f8\u6cd5\u673a\u6784\u62ab\u9732\uff1b(d) \u5982\u60a8\u51fa\u73b0\u8fdd\u53cd\u4e2d\u56fd\u6709\u5173\u6cd5\u5f8b\u3001\u6cd5\u89c4\u6216\u8005\u672c\u5e94\u7528\u670d\u52a1\u534f\u8bae\u6216\u76f8\u5173\u89c4\u5219\u7684\u60c5\u51b5\uff0c\u9700\u8981\u5411\u7b2c\u4e09\u65b9\u62ab\u9732\uff1b(e) \u5982\u60a8\u662f\u9002\u683c\u7684\u77e5\u8bc6\u4ea7\u6743\u6295\u8bc9\u4eba\u5e76\u5df2\u63d0\u8d77\u6295\u8bc9\uff0c\u5e94\u88ab\u6295\u8bc9\u4eba\u8981\u6c42\uff0c\u5411\u88ab\u6295\u8bc9\u4eba\u62ab\u9732\uff0c\u4ee5\u4fbf\u53cc\u65b9\u5904\u7406\u53ef\u80fd\u7684\u6743\u5229\u7ea0\u7eb7\uff1b(f) \u5728\u672c\u5e94\u7528\u5e73\u53f0\u4e0a\u521b\u5efa\u7684\u67d0\u4e00\u4ea4\u6613\u4e2d\uff0c\u5982\u4ea4\u6613\u4efb\u4f55\u4e00\u65b9\u5c65\u884c\u6216\u90e8\u5206\u5c65\u884c\u4e86\u4ea4\u6613\u4e49\u52a1\u5e76\u63d0\u51fa\u4fe1\u606f\u62ab\u9732\u8bf7\u6c42\u7684\uff0c\u672c\u5e94\u7528\u6709\u6743\u51b3\u5b9a\u5411\u8be5\u7528\u6237\u63d0\u4f9b\u5176\u4ea4\u6613\u5bf9\u65b9\u7684\u8054\u7edc\u65b9\u5f0f\u7b49\u5fc5\u8981\u4fe1\u606f\uff0c\u4ee5\u4fc3\u6210\u4ea4\u6613\u7684\u5b8c\u6210\u6216\u7ea0\u7eb7\u7684\u89e3\u51b3\u3002(g) \u5176\u5b83\u672c\u5e94\u7528\u6839\u636e\u6cd5\u5f8b\u3001\u6cd5\u89c4\u6216\u8005\u7f51\u7ad9\u653f\u7b56\u8ba4\u4e3a\u5408\u9002\u7684\u62ab\u9732\u3002" +
                            "4. \u4fe1\u606f\u5b58\u50a8\u548c\u4ea4\u6362\u672c\u5e94\u7528\u6536\u96c6\u7684\u6709\u5173\u60a8\u7684\u4fe1\u606f\u548c\u8d44\u6599\u5c06\u4fdd\u5b58\u5728\u672c\u5e94\u7528\u53ca\uff08\u6216\uff09\u5176\u5173\u8054\u516c\u53f8\u7684\u670d\u52a1\u5668\u4e0a\u3002" +
                            "5. IMSI\uff0cANDROID ID\uff0c\u9640\u87ba\u4eea\u4f20\u611f\u5668,\u52a0\u901f\u5ea6\u4f20\u611f\u5668\uff0c\u7ebf\u6027\u52a0\u901f\u5ea6\u4f20\u611f\u5668,\u624b\u673a\u53f7,\u8f6f\u4ef6\u5b89\u88c5\u5217\u8868(a)\u672c\u5e94\u7528\u641c\u96c6\u7684IMSI,\u624b\u673a\u53f7\u548cANDROID ID\uff0c\u7528\u6765\u7edf\u8ba1\u4f7f\u7528\u672c\u5e94\u7528\u7684\u7528\u6237\u6570\u3002(b)\u5e94\u7528\u5185\u96c6\u6210\u7684\u5e7f\u70b9\u901aSDK\u6536\u96c6\u7684IMSI\uff0c\u624b\u673a\u53f7\u548cANDROID ID,\u7528\u6765\u7edf\u8ba1\u4f7f\u7528\u672c\u5e94\u7528\u7684\u7528\u6237\u6570\u3002(c)\u5e94\u7528\u5185\u96c6\u6210\u7684\u5e7f\u70b9\u901aSDK\u6536\u96c6\u7684\u7528\u6237\u7684\u9640\u87ba\u4eea\u4f20\u611f\u5668,\u52a0\u901f\u5ea6\u4f20\u611f\u5668\uff0c\u7ebf\u6027\u52a0\u901f\u5ea6\u4f20\u611f\u5668\u4fe1\u606f\uff0c\u7528\u6765\u5e7f\u544a\u6295\u653e\u6447\u4e00\u6447\u529f\u80fd\u3002(d)\u5e94\u7528\u5185\u96c6\u6210\u7684\u5e7f\u70b9\u901aSDK\u6536\u96c6\u7684\u7528\u6237\u7684\u8f6f\u4ef6\u5b89\u88c5\u5217\u8868\uff0c\u7528\u6765\u5e7f\u544a\u6295\u653e\u548c\u53cd\u4f5c\u5f0a\u3002" +
                            "6. \u4fe1\u606f\u5b89\u5168\u672c\u5e94\u7528\u5e10\u53f7\u5747\u6709\u5b89\u5168\u4fdd\u62a4\u529f\u80fd\uff0c\u8bf7\u59a5\u5584\u4fdd\u7ba1\u60a8\u7684\u7528\u6237\u540d\u53ca\u5bc6\u7801\u4fe1\u606f\u3002\u672c\u5e94\u7528\u5c06\u901a\u8fc7\u5bf9\u7528\u6237\u5bc6\u7801\u8fdb\u884c\u52a0\u5bc6\u7b49\u5b89\u5168\u63aa\u65bd\u786e\u4fdd\u60a8\u7684\u4fe1\u606f\u4e0d\u4e22\u5931\uff0c\u4e0d\u88ab\u6ee5\u7528\u548c\u53d8\u9020\u3002\u5c3d\u7ba1\u6709\u524d\u8ff0\u5b89\u5168\u63aa\u65bd\uff0c\u4f46\u540c\u65f6\u4e5f\u8bf7\u60a8\u6ce8\u610f\u5728\u4fe1\u606f\u7f51\u7edc\u4e0a\u4e0d\u5b58\u5728\u201c\u5b8c\u5584\u7684\u5b89\u5168\u63aa\u65bd\u201d\u3002" +
                            "7.\u63a5\u5165\u5176\u4ed6SDK\u58f0\u660e\u8f6f\u4ef6\u63a5\u5165\u4e86\u5e7f\u70b9\u901aSDK\uff08\u73b0\u6539\u540d\u4e3a\u4f18\u91cf\u6c47SDK\uff09\uff0c\u7528\u6765\u5c55\u793a\u5e7f\u544a\u4fe1\u606f\u3002\u672c\u8f6f\u4ef6\u6ca1\u6709\u6388\u6743\u5e7f\u70b9\u901aSDK\u6536\u96c6\u4efb\u4f55\u7528\u6237\u9690\u79c1\u4fe1\u606f\u3002\u5e7f\u70b9\u901aSDK\u7684\u9690\u79c1\u4fdd\u62a4\u58f0\u660e\u94fe\u63a5\uff1ahttps://imgcache.qq.com/gdt/cdn/adn/uniondoc/ylh_sdk_privacy_statement.html  " +
                            "8.\u672c\u9690\u79c1\u653f\u7b56\u7684\u66f4\u6539(a)\u5982\u679c\u51b3\u5b9a\u66f4\u6539\u9690\u79c1\u653f\u7b56\uff0c\u6211\u4eec\u4f1a\u5728\u672c\u653f\u7b56\u4e2d\u3001\u7f51\u7ad9\u4e2d\u4ee5\u53ca\u6211\u4eec\u8ba4\u4e3a\u9002\u5f53\u7684\u4f4d\u7f6e\u53d1\u5e03\u8fd9\u4e9b\u66f4\u6539\uff0c\u4ee5\u4fbf\u60a8\u4e86\u89e3\u6211\u4eec\u5982\u4f55\u6536\u96c6\u3001\u4f7f\u7528\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\uff0c\u54ea\u4e9b\u4eba\u53ef\u4ee5\u8bbf\u95ee\u8fd9\u4e9b\u4fe1\u606f\uff0c\u4ee5\u53ca\u5728\u4ec0\u4e48\u60c5\u51b5\u4e0b\u6211\u4eec\u4f1a\u900f\u9732\u8fd9\u4e9b\u4fe1\u606f\u3002(b)\u672c\u5e94\u7528\u4fdd\u7559\u968f\u65f6\u4fee\u6539\u672c\u653f\u7b56\u7684\u6743\u5229\uff0c\u56e0\u6b64\u8bf7\u7ecf\u5e38\u67e5\u770b\u3002\u5982\u5bf9\u672c\u653f\u7b56\u4f5c\u51fa\u91cd\u5927\u66f4\u6539\uff0c\u672c\u5e94\u7528\u4f1a\u901a\u8fc7\u7f51\u7ad9\u901a\u77e5\u7684\u5f62\u5f0f\u544a\u77e5\u3002");


            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "同意",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Saving Y before starting the splash means later launches skip the
                            // dialog and go straight to startSplash.
                            prefsEditor.putString("hasRead", "Y");
                            prefsEditor.commit();
                            startSplash();
                        }
                    });

            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "拒绝",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToCover();
                        }
                    });

            dialog.show();
        } else {
            // Accepted on an earlier launch, so the ad flow starts without the dialog.
            startSplash();
        }
    }
}
