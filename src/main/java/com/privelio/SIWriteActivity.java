/*
 * An idiom quiz screen: it picks a random idiom from a local SQLite file, shows its pinyin, checks
 * the idiom the user types, updates a shared score and then reveals the idiom's explanation,
 * example sentence and other details. onCreate builds the layout, sets up the ads and three
 * buttons, then calls refreshQuestion. refreshQuestion rebuilds the screen according to the mode
 * field: 2 draws a new question, 3 shows only the explanation of the current one. The current
 * entry lives in the idiom field, which loadIdiom sets and which the answer button, the hint mode
 * and showPromptDetails read. Banner, interstitial and native ads from the GDT SDK are gated by
 * AdConfig2 settings and destroyed in onDestroy.
 */
package com.privelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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

public class SIWriteActivity extends Activity
{
	String TAG = SIWriteActivity.class.getSimpleName();
	ViewGroup adLayout;
	private NativeExpressAD nativeExpressAd; // 原生模板广告
	private NativeExpressADView nativeExpressAdView;
	private ViewGroup nativeAdContainer;

	UnifiedBannerView bannerView; // 横幅广告
	UnifiedInterstitialAD interstitialAd; //插屏广告
	/**
	 * Set true by the interstitial's onADReceive and false by onNoAD or after a show;
	 * showInterstitialAd reads it to choose between showing and reloading.
	 */
	boolean adSpotLoaded = false;// 插屏广告是否已经load

	int textSizeBase = 20;
	Idiom idiom;
	/**
	 * Question numbers are drawn from 1 to idiomCount; a number with no matching row leaves idiom
	 * unchanged.
	 */
	int idiomCount = 338;
	/**
	 * Starts at 1, so the do-while in refreshQuestion rejects num 1 for the very first question.
	 */
	int currentNum = 1;
	/**
	 * Holds 2 to build a new question or 3 to show only the explanation; refreshQuestion compares
	 * against these literal values.
	 */
	int mode;
	ScrollView scrollView;
	EditText answerEt;
	ImageView resultIv;
	TextView answerTv;
	TextView countTv;
	TextView explainTitleTv;
	TextView explainTv;
	TextView sentenceTitleTv;
	TextView sentenceTv;
	TextView synonymTitleTv;
	TextView synonymTv;
	TextView antonymTitleTv;
	TextView antonymTv;
	TextView storyTitleTv;
	TextView storyTv;
	TextView sourceTitleTv;
	TextView sourceTv;

	/**
	 * refreshQuestion picks one at random on every refresh, hint refreshes included.
	 */
	int[] backgroundIds = new int[]{R.drawable.tsbg2, R.drawable.tsbg3, R.drawable.tsbg5,
		R.drawable.tsbg8, R.drawable.tsbg9};
	/**
	 * With a single entry, randomIndex(1) can only return 0.
	 */
	int[] rightIds = new int[]{R.drawable.right1};
	int[] cheerIds = new int[]{R.drawable.jiayou1, R.drawable.jiayou2, R.drawable.jiayou3,
		R.drawable.jiayou4, R.drawable.jiayou8};
	final int MODE_QUESTION = 1;
	final int MODE_PROMPT = 2;

	int explainTextSize = 16;
	int titleTextSize = 22;
	
	int sentenceTextSize = 20;
	int synonymTextSize = 15;
	int titleTextSizeLarge = 18;
    /**
     * Does nothing when ads are disabled or the banner platform is not GDT. The view is created
     * and added to its container only on the first call; every call, including each
     * refreshQuestion, loads a new banner into it.
     */
    private void showBannerAd() {
        if (!AdConfig2.isAdEnabled()) {
            return;
        }
        if (AdConfig2.getBannerPlatform() == AdConfig.GDT) {
			if (bannerView == null) {
				this.adLayout = findViewById(R.id.adLayout_write_gdt);
				// The listener only logs; a failed load leaves the banner container as it was.
				bannerView = new UnifiedBannerView(this, "YOUR_BANNER_POS_ID", new UnifiedBannerADListener() {
						@Override
						public void onNoAD(AdError error) {
							Log.i(TAG, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
						}

						@Override
						public void onADReceive() {
							Log.i(TAG, "onADReceive");
						}

						@Override
						public void onADExposure() {
							Log.i(TAG, "onADExposure");
						}

						@Override
						public void onADClosed() {
							Log.i(TAG, "onADClosed");
						}

						@Override
						public void onADClicked() {
							Log.i(TAG, "onADClicked");
						}

						@Override
						public void onADLeftApplication() {
							Log.i(TAG, "onADLeftApplication");
						}
					});
				adLayout.addView(bannerView, createBannerLayoutParams());
			}
			bannerView.loadAD();
		}
    }
	/**
	 * In show mode, a loaded ad is shown and the flag is cleared, so a later call will not show it
	 * again. In the other mode, a load is requested only when none is pending. interstitialAd must
	 * already exist, which onCreate ensures by calling loadInterstitialAd before the first
	 * refreshQuestion.
	 */
	private void showInterstitialAd() {
        if (!AdConfig2.isAdEnabled()) {
            return;
        }
		if (AdConfig2.isInterstitialShowMode()) {
            if (AdConfig2.getInterstitialPlatform() == AdConfig.GDT && adSpotLoaded) {
				interstitialAd.show();
				adSpotLoaded=false;
			}
		} else if (AdConfig2.getInterstitialPlatform() == AdConfig.GDT) {
			if(!adSpotLoaded){
			interstitialAd.loadAD();
			}
		}
	}
    /**
     * Full screen width, with a height of width / 6.4 rounded; for example 1080 px wide gives 1080
     * / 6.4 = 168.75, so 169 px.
     */
    private FrameLayout.LayoutParams createBannerLayoutParams() {
		Point screenSize = new Point();
		getWindowManager().getDefaultDisplay().getSize(screenSize);
		return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
	}
	  /**
	   * Only builds the ad object, sized to the screen width with automatic height;
	   * requestNativeAd starts the load. The listener writes into nativeAdContainer, so that field
	   * must already be set.
	   */
	  private void loadNativeAd() {
			nativeExpressAd = new NativeExpressAD(this, new ADSize(getResources().getDisplayMetrics().widthPixels, ADSize.AUTO_HEIGHT), "YOUR_NATIVE_POS_ID", new NativeExpressAD.NativeExpressADListener() {
					@Override
					public void onNoAD(AdError adError) {
					}

					@Override
					public void onADLoaded(List<NativeExpressADView> list) {
						Log.i(TAG, "onADLoaded: " + list.size());
						// The previous ad view is destroyed, the container is made visible again
						// (onADClosed may have hidden it) and emptied, and then the first returned
						// ad is added and rendered.
						if (nativeExpressAdView != null) {
							nativeExpressAdView.destroy();
						}
						if (nativeAdContainer.getVisibility() != View.VISIBLE) {
							nativeAdContainer.setVisibility(View.VISIBLE);
						}
						if (nativeAdContainer.getChildCount() > 0) {
							nativeAdContainer.removeAllViews();
						}
						nativeExpressAdView = list.get(0);
						nativeAdContainer.addView(nativeExpressAdView);
						nativeExpressAdView.render();
					}

					@Override
					public void onRenderFail(NativeExpressADView nativeExpressADView) {
						Log.i(TAG, "onRenderFail");
					}

					@Override
					public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
						Log.i(TAG, "onRenderSuccess");
					}

					@Override
					public void onADExposure(NativeExpressADView nativeExpressADView) {
						Log.i(TAG, "onADExposure");
					}

					@Override
					public void onADClicked(NativeExpressADView nativeExpressADView) {
						Log.i(TAG, "onADClicked");
					}

					@Override
					public void onADClosed(NativeExpressADView nativeExpressADView) {
						Log.i(TAG, "onADClosed");
						// Closing the ad empties the container and hides it until the next
						// onADLoaded.
						if (nativeAdContainer != null && nativeAdContainer.getChildCount() > 0) {
							nativeAdContainer.removeAllViews();
							nativeAdContainer.setVisibility(View.GONE);
						}
					}

					@Override
					public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
						Log.i(TAG, "onADLeftApplication");
					}
				});
    }
	/**
	 * Opens the database file under the app's files directory for each call and closes it
	 * afterwards. Columns one to six pass through AdConfig2.decode, while source and story are
	 * stored exactly as read.
	 */
	private void loadIdiom(String num) {
        String dbFilePath=getFilesDir().toString() + "database/stuidiom1.db3";
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbFilePath, null);
        Cursor cursor = database.rawQuery("select *  from Idiom " + " where num= " + num, null);
		// Every matching row overwrites idiom, so the last row wins. If no row matches, idiom
		// keeps the previously loaded entry (null before any load). Columns are read by position:
		// num, word, pinyin, explanation, sentence, synonym, antonym, source, story.
		while (cursor.moveToNext()) {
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
        cursor.close();
        database.close();
    }
	/**
	 * Returns an index from 0 to backgroundIds.length - 1, which is 0 to 4 for the five
	 * backgrounds.
	 */
	private int randomBackgroundIndex() {
		Random rd = new Random();
		return rd.nextInt(backgroundIds.length);
	}

	/**
	 * Creates the interstitial once and starts its first load; later loads are requested only
	 * through showInterstitialAd.
	 */
	private void loadInterstitialAd() {
		if(interstitialAd == null) {
            interstitialAd = new UnifiedInterstitialAD(this, "YOUR_INTERSTITIAL_POS_ID", new UnifiedInterstitialADListener() {
					@Override
					public void onADReceive() {
						// Marks an ad as ready, so the next showInterstitialAd in show mode will
						// display it.
						adSpotLoaded=true;
                        Log.i(TAG, "qj:receive spotad spotload="+adSpotLoaded);
					}

					@Override
					public void onNoAD(AdError error) {
						adSpotLoaded=false;
						Log.i(TAG, String.format(Locale.getDefault(), "qj:spotload=false onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
					}

					@Override
					public void onADOpened() {
						Log.i(TAG, "onADOpened");
					}

					@Override
					public void onADExposure() {
						Log.i(TAG, "onADExposure");
					}

					@Override
					public void onADClicked() {
						Log.i(TAG, "onADClicked");
					}

					@Override
					public void onADLeftApplication() {
						Log.i(TAG, "onADLeftApplication");
					}

					@Override
					public void onADClosed() {
						Log.i(TAG, "onADClosed");
					}

					@Override
					public void onRenderSuccess() {
					}

					@Override
					public void onRenderFail() {
					}

					@Override
					public void onVideoCached() {
						Log.i(TAG, "onVideoCached");
					}
				});
            interstitialAd.loadAD();
		}

    }
	/**
	 * Requests one native ad when ads are enabled; nativeExpressAd is dereferenced, so
	 * loadNativeAd must run first.
	 */
	private void requestNativeAd() {
		if(AdConfig2.isAdEnabled()){
			nativeExpressAd.loadAD(1);
	    }
	}
	/**
	 * Called on start, on "next" and on "hint". It reloads the banner, may show or load an
	 * interstitial and sets a random background each time.
	 */
	private void refreshQuestion() {
		showBannerAd();
		showInterstitialAd();
		LinearLayout allLy = findViewById(R.id.si_wr_all_mainLy);
		allLy.setBackgroundResource(backgroundIds[randomBackgroundIndex()]);

		LinearLayout quesLayout = findViewById(R.id.si_wr_ques_ly);
		LinearLayout promptLayout = findViewById(R.id.si_wr_prompt_ly);
		// 2: 出题, 3: 显示解释
		if (mode == 2) {
			// Both areas are cleared, so the previous answer, result icon and details disappear
			// with the old question.
			quesLayout.removeAllViews();
			promptLayout.removeAllViews();

			TextView tv1 = new TextView(this);
			tv1.setTextSize(textSizeBase);
			tv1.setText(getString(R.string.si_wr_ques_name));
			quesLayout.addView(tv1);
			addSpacer(quesLayout);

			Random rd = new Random();
			int r;
			// Redraws until the number differs from the current one, so an idiom never repeats
			// twice in a row; with currentNum 5, r = 4 is rejected and drawn again.
			do {
				r = rd.nextInt(idiomCount);
			} while (currentNum == r + 1);
			currentNum=(r+1);
			// idiom must be loaded before its pinyin is read for the question text.
			loadIdiom(Integer.toString(currentNum));
			TextView tv2 = new TextView(this);
			tv2.setTextSize(textSizeBase);
			tv2.setGravity(Gravity.CENTER);
			tv2.setText(idiom.getPinyin());
			quesLayout.addView(tv2);
			addSpacer(quesLayout);

			// 显示输入框
			WindowManager wm = this.getWindowManager();
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			int screenWidth = metrics.widthPixels;

			// The input box is 75% of the screen width, for example 810 px on a 1080 px screen.
			LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams((int) (screenWidth * 0.75f), LinearLayout.LayoutParams.WRAP_CONTENT);
			answerEt = new EditText(this);
			p1.gravity = Gravity.CENTER;
			answerEt.setGravity(Gravity.CENTER);
			answerEt.setSingleLine(true);
			answerEt.setBackgroundResource(R.drawable.bg_edittext);
			answerEt.setLayoutParams(p1);
			quesLayout.addView(answerEt);
			addSpacer(quesLayout);

			resultIv = new ImageView(this);
			// The result icon is an eighth of the screen width, for example 135 px on a 1080 px
			// screen, and stays hidden until an answer is checked.
			int resultIconSize = screenWidth / 8;
			LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(resultIconSize, resultIconSize);
			resultIv.setVisibility(View.GONE);
			resultIv.setLayoutParams(p3);
			quesLayout.setGravity(Gravity.CENTER);
			quesLayout.addView(resultIv);

			answerTv = new TextView(this);
			answerTv.setGravity(Gravity.CENTER);
			answerTv.setVisibility(View.GONE);
			quesLayout.addView(answerTv);
			addSpacer(quesLayout);

			LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			p2.gravity = Gravity.CENTER;
			Button ansBtn = new Button(this);
			ansBtn.setBackgroundResource(R.drawable.custom_button);
			ansBtn.setTextSize(textSizeBase);
			ansBtn.setText("答案");
			ansBtn.setLayoutParams(p2);
			ansBtn.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// The typed text must equal the idiom exactly, with no trimming, so a
						// trailing space counts as wrong. Each tap records one result through
						// AppSettings, refreshes the score, reveals the answer and rebuilds the
						// detail area.
						String inputStr = answerEt.getText().toString();
						if (idiom.getWord().equals(inputStr)) {
							int rightIndex = randomIndex(1);
							showToastImage(rightIds[rightIndex]);
							resultIv.setVisibility(View.VISIBLE);
							resultIv.setImageResource(R.drawable.pright);
							AppSettings.getInstance().recordCorrect();
						} else {
							resultIv.setVisibility(View.VISIBLE);
							resultIv.setImageResource(R.drawable.pwrong);
							AppSettings.getInstance().recordWrong();
						}
						countTv.setText(AppSettings.getInstance().getScoreText());
						answerTv.setVisibility(View.VISIBLE);
						answerTv.setText("答案：" + idiom.getWord());
						showPromptDetails();
					}
				});
			quesLayout.addView(ansBtn);
			addSpacer(quesLayout);

		} else if (mode == 3) {

			// Only the prompt area is rebuilt, so the question and any typed text stay on screen
			// while the explanation of the current idiom is shown.
			promptLayout.removeAllViews();
			addDivider(promptLayout);

			explainTitleTv = new TextView(this);
			explainTv = new TextView(this);
			explainTitleTv.setGravity(Gravity.LEFT);
			explainTitleTv.setTextSize(titleTextSizeLarge);
			explainTitleTv.append("\n【解释】\n");
			explainTv.setTextSize(explainTextSize);
			explainTv.append(idiom.getExplanation() + "\n");
			promptLayout.addView(explainTitleTv);
			promptLayout.addView(explainTv);
		}
	}

	/**
	 * A 1 px high, coloured TextView serves as a horizontal rule.
	 */
	public void addDivider(LinearLayout ly) {
		TextView tv = new TextView(this);
		tv.setHeight(1);
		tv.setBackgroundColor(0xffa2b5cd);
		ly.addView(tv);
	}

	/**
	 * A single space of text adds one line of vertical gap.
	 */
	public void addSpacer(LinearLayout ly) {
		TextView tv = new TextView(this);
		tv.setText(" ");
		ly.addView(tv);
	}

	/**
	 * Rebuilds the prompt area from the current idiom. The explanation and sentence are always
	 * shown; synonym, antonym, source and story are added in that order, each only when its value
	 * is not exactly "N".
	 */
	public void showPromptDetails() {
		LinearLayout layout = findViewById(R.id.si_wr_prompt_ly);
		layout.removeAllViews();

		addDivider(layout);

		explainTitleTv = new TextView(this);
		explainTv = new TextView(this);
		sentenceTitleTv = new TextView(this);
		sentenceTv = new TextView(this);
		synonymTitleTv = new TextView(this);
		synonymTv = new TextView(this);
		antonymTitleTv = new TextView(this);
		antonymTv = new TextView(this);
		storyTitleTv = new TextView(this);
		storyTv = new TextView(this);
		sourceTitleTv = new TextView(this);
		sourceTv = new TextView(this);
		
		explainTv.setTextColor(0xff323232);
		sentenceTv.setTextColor(0xff323232);
		synonymTv.setTextColor(0xff323232);
		antonymTv.setTextColor(0xff323232);
		storyTv.setTextColor(0xff323232);
		sourceTv.setTextColor(0xff323232);
		
		explainTitleTv.setGravity(Gravity.LEFT);
		explainTitleTv.setTextSize(titleTextSizeLarge);
		explainTitleTv.append("\n【解释】\n");
		explainTv.setTextSize(explainTextSize);
		explainTv.append(idiom.getExplanation() + "\n");

		sentenceTitleTv.setGravity(Gravity.LEFT);
		sentenceTitleTv.setTextSize(titleTextSizeLarge);
		sentenceTitleTv.append("\n【造句】\n");
		sentenceTv.setTextSize(explainTextSize);
		sentenceTv.append(idiom.getSentence() + "\n");

		TextView tv1 = new TextView(this);
		tv1.setHeight(1);
		tv1.setBackgroundColor(0xffbababa);
		TextView tv2 = new TextView(this);
		tv2.setHeight(1);
		tv2.setBackgroundColor(0xffB0E0E6);

		layout.addView(explainTitleTv);
		layout.addView(explainTv);
		layout.addView(sentenceTitleTv);
		layout.addView(sentenceTv);

		// "N" marks an absent value, and the comparison is case-sensitive.
		if (!idiom.getSynonym().equals("N")) {
			synonymTitleTv.setGravity(Gravity.LEFT);
			synonymTitleTv.setTextSize(titleTextSizeLarge);
			synonymTitleTv.append("\n【同义词】\n");
			synonymTv.setTextSize(explainTextSize);
			synonymTv.append(idiom.getSynonym() + "\n");
			layout.addView(synonymTitleTv);
			layout.addView(synonymTv);
		}

		if (!idiom.getAntonym().equals("N")) {
			antonymTitleTv.setGravity(Gravity.LEFT);
			antonymTitleTv.setTextSize(titleTextSizeLarge);
			antonymTitleTv.append("\n【反义词】\n");
			antonymTv.setTextSize(explainTextSize);
			antonymTv.append(idiom.getAntonym() + "\n");
			layout.addView(antonymTitleTv);
			layout.addView(antonymTv);
		}

		if (!idiom.getSource().equals("N")) {
			sourceTitleTv.setGravity(Gravity.LEFT);
			sourceTitleTv.setTextSize(titleTextSizeLarge);
			sourceTitleTv.append("\n【出处】\n");
			sourceTv.setTextSize(explainTextSize);
			sourceTv.append(idiom.getSource() + "\n");
			layout.addView(sourceTitleTv);
			layout.addView(sourceTv);
		}

		if (!idiom.getStory().equals("N")) {
			storyTitleTv.setGravity(Gravity.LEFT);
			storyTitleTv.setTextSize(titleTextSizeLarge);
			storyTitleTv.append("\n【故事】\n");
			storyTv.setTextSize(explainTextSize);
			storyTv.append(idiom.getStory() + "\n");
			layout.addView(storyTitleTv);
			layout.addView(storyTv);
		}

	}

	/**
	 * kind 1 picks from rightIds, kind 2 from cheerIds, and any other value returns 0.
	 */
	public int randomIndex(int kind) {
		Random rd = new Random();
		int idx = 0;
		if (kind == 1) {
			idx = rd.nextInt(rightIds.length);
		} 
		if (kind==2) {
			idx = rd.nextInt(cheerIds.length);
		} 
		return idx;
	}

    /**
     * Converts a value in the given TypedValue unit to pixels with the base context's display
     * metrics, falling back to the system resources when there is no base context; 100 dp at
     * density 3.0 gives 300 px.
     */
    public float dpToPx(int unit, float dp) {
		Context context = getBaseContext();
        Resources r;
		if (context == null) {
			r = Resources.getSystem();
		} else {
			r = context.getResources();
		}
		return TypedValue.applyDimension(unit, dp, r.getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or the framework rejects
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.si_write_layout);
		// The first refreshQuestion builds a question because mode starts at 2.
		mode = 2;
		scrollView = findViewById(R.id.si_write_scroll);
		showBannerAd();
		loadInterstitialAd();
		// nativeAdContainer must be set before loadNativeAd: the listener writes into the
		// container.
		nativeAdContainer = findViewById(R.id.si_write_ads_native_container);
		loadNativeAd();
		requestNativeAd();
		countTv = findViewById(R.id.si_wr_count_tv);
		countTv.setText(AppSettings.getInstance().getScoreText());
        //设置返回首页事件
		Button btRtn = findViewById(R.id.si_wr_rtn_btn);
        btRtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Hands the launching intent back with RESULT_CANCELED and closes the screen.
					Intent intentTmp = getIntent();
					setResult(RESULT_CANCELED, intentTmp);
					finish();
				}
			});

        //设置下一题事件
		Button btNext = findViewById(R.id.si_wr_next_btn);
        btNext.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Mode 2 makes refreshQuestion draw and load a new idiom.
					mode = 2;
					refreshQuestion();
				}			
			});

		//设置提示事件
		Button btPrompt = findViewById(R.id.si_wr_prompt_btn);
        btPrompt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Mode 3 keeps the current idiom and shows only its explanation.
					mode = 3;
					refreshQuestion();
				}
			});
		// Runs last, because the answer listener it installs uses countTv and the ads set up
		// above.
		refreshQuestion();
    }
	@Override
    protected void onDestroy() {
        super.onDestroy();
		// Each ad object is destroyed only if it was created.
		if(interstitialAd!=null){
			interstitialAd.destroy();
		}
		if(bannerView!=null){
			bannerView.destroy();
		}
		if (nativeExpressAdView != null) {
            nativeExpressAdView.destroy();
        }
    }
    //防止现实时越界，将图片缩小一点显示
    public void showToastImage(int imageId) {
		ImageView image = new ImageView(this);
		Bitmap bm = BitmapFactory.decodeResource(this.getResources(), imageId);
		int bmWidth = bm.getWidth();
		int bmHeight = bm.getHeight();
		int width = (int)dpToPx(TypedValue.COMPLEX_UNIT_DIP, 100);
		// The width is fixed at 100 dp and the height keeps the bitmap's aspect ratio, using
		// integer division. For example, a 200 x 150 bitmap gives 100 x 75 dp.
		int height = (int)dpToPx(TypedValue.COMPLEX_UNIT_DIP, bmHeight * 100 / bmWidth);
		// Passing false scales without bilinear filtering.
		image.setImageBitmap(Bitmap.createScaledBitmap(bm, width, height, false));
		image.setBackgroundColor(Color.TRANSPARENT);
		Toast tImgToast=new Toast(this);
		tImgToast.setView(image);
		tImgToast.setDuration(Toast.LENGTH_SHORT);
		tImgToast.show();
    }
}
