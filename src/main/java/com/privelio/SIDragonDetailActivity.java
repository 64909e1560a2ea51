/*
 * Runs one level of an idiom-chain quiz. It reads a level's idiom list from a SQLite table and
 * shows each idiom with its first character given and three blank tiles, which the player fills
 * from ten shuffled character tiles. Control goes from onCreate through loadSolitaire and
 * resetIdiomList into refreshScreen, which, by stage, either rebuilds the question via
 * setupQuestion, showQuestion and showChoices or shows only the explanation. The fields
 * posInDragon, wrongCount, answered and stage carry progress between taps, and the tile lists are
 * cleared and refilled for each question. More than three mistakes end the level; finishing the
 * last idiom with at most three unlocks the next level in shared preferences, while banner,
 * interstitial and native ads are loaded or shown on each refresh.
 */
package com.privelio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;

public class SIDragonDetailActivity extends Activity  {

	String tag = SIDetailActivity.class.getSimpleName();

	private NativeExpressADView nativeAdView;
	private NativeExpressAD nativeAd;
	ViewGroup bannerContainer;
	private ViewGroup nativeContainer;
	UnifiedBannerView bannerAd;
	UnifiedInterstitialAD interstitialAd;
	ScrollView scrollView;
	
	/**
	 * Set by the interstitial listener when an ad arrives and cleared on no-ad or after showing;
	 * showInterstitialAd reads it to choose between loading and showing.
	 */
	boolean spotAdLoaded = false;

	//本关当前成语的序号，即已完成了几个成语
	int posInDragon = 0;

	/**
	 * refreshScreen picks one of these at random as the page background on every refresh, so the
	 * background can change between questions and also when switching to the explanation.
	 */
	int[] bgResIds = new int[] {
			R.drawable.tsbg2,R.drawable.tsbg3,R.drawable.tsbg5,R.drawable.tsbg8,R.drawable.tsbg9,  
	};

	//选择框的数量
	int choiceCount = 2;

	//干扰项随机抽取的成语序号上限
	int maxNum = 338 ;

	//最大关卡序号
	int maxLevel = 10;

	//屏幕宽度
	int screenWidth;
	
	//文字字号
	int mediumTextSize = 20, smallTextSize = 15;

	//错误次数
	int wrongCount=0;

	//本题是否已作答
	boolean answered = false;
	
	//数据视图对象
	TextView countText;//当前进度、错误数
	/**
	 * answerChars and answerViews stay index-aligned: entry j of answerChars is the expected
	 * character for blank tile j. choiceViews holds the ten choice tiles.
	 */
	ArrayList answerChars, answerViews , choiceViews, pickedList;//答案中的字,答案框对象List,选择框对象List,已抽取序号List
	/**
	 * Replaced by setupQuestion for each question; loadIdiomByWord swaps in the matched row, and
	 * the answer check, showDetails and the stage-7 view all read it.
	 */
	Idiom currentIdiom;//答案或当前成语
	/**
	 * Set by loadSolitaire; its title holds the level's idioms joined by '|', and its level number
	 * drives the count text, unlocking and the success dialog.
	 */
	SolitaireLevel solitaireRecord; // 关卡信息
	ImageView resultImage;//答案对错标志
	TextView resultText;
	Button nextButton;//下一题按钮，答案对错后显示
	Button promptButton;//提示按钮
	TextView finishText;//已完成的接龙
	/**
	 * Filled by resetIdiomList; posInDragon indexes into it, so posInDragon must stay below its
	 * size whenever a question is built.
	 */
	ArrayList idiomList;//Solitaire对象中所有的成语，按"|"拆分

	// 6：题目阶段；7：知识点阶段
	int stage = 6;

	/**
	 * Adds a TextView holding one space, giving a blank line of default text height.
	 */
	public void addSpacer(LinearLayout ly) {
		TextView tvSpacer = new TextView(this);
		tvSpacer.setText(" ");
		ly.addView(tvSpacer);
	}

	/**
	 * Adds a TextView one pixel high with a background color as a horizontal rule; setHeight takes
	 * pixels, so it stays one pixel on any density.
	 */
	public void addDivider(LinearLayout ly) {
		TextView tvDiv = new TextView(this);
		tvDiv.setHeight(1);
		tvDiv.setBackgroundColor(0xffa2b5cd);
		ly.addView(tvDiv);
	}

/****************** 视图方法 ******************/

	private void showQuestion() {
		// Appends to the question layout without clearing it, so it relies on refreshScreen having
		// emptied that layout first, and on setupQuestion having cleared answerViews and
		// answerChars, which the blanks are added to here.
		countText = findViewById(R.id.si_dragon_detail_count_tv);
		countText.setText("第"+solitaireRecord.getLevel()+"关:本关共"+idiomList.size() + "个成语，当前是第"+(posInDragon+1)+"个。错误数是"+wrongCount+"个。");
		// Positions listed here become blank tiles; with 1, 2 and 3 only index 0 is printed and
		// the other three are filled by the player, so answerChars gets exactly three entries.
		List<String> hintList = new ArrayList<String>();
		hintList.add("1");
		hintList.add("2");
		hintList.add("3");
		LinearLayout quesLy = findViewById(R.id.si_dragon_detail_ques_ly);
		TextView tvTmp = new TextView(this);
		tvTmp.setTextSize(choiceTextSize);
		tvTmp.setText(getString(R.string.si_dragon_ques_name));
		quesLy.addView(tvTmp);
		addSpacer(quesLy);

		TableLayout tableLayout = new TableLayout(this);
		tableLayout.setLayoutParams(new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT));
		// Each row is a leading spacer (column 0), four characters with three space cells between
		// them (columns 1 to 7) and a trailing spacer (column 8); stretching only the two outer
		// columns centers the characters.
		tableLayout.setColumnStretchable(0, true);
		tableLayout.setColumnStretchable(8, true);

		// From the second idiom on, the previous idiom is printed above as a plain row of four
		// characters, giving the link the player builds on.
		if(posInDragon>0){
			String idiomAdd = (String) idiomList.get(posInDragon-1);
			
			TableRow tableRow = new TableRow(this);

			// 每行前面占位
			TextView tvV1 = new TextView(this);
			tableRow.addView(tvV1);

			for (int i = 0; i < 4; i++) {
				// 上一个成语的字
				TextView btnV = new TextView(this);
				btnV.setGravity(Gravity.CENTER);
				System.out.println("成语:i=" + i + ",");
				btnV.setTextSize(answerTextSize);
				// substring(i, i + 1) for i up to 3 needs each idiom in the level to be at least
				// four characters long.
				btnV.setText(idiomAdd.substring(i, i + 1));
				tableRow.addView(btnV);
				// 空格框在字之间
				if (i < 3) {
					TextView tvV = new TextView(this);
					tvV.setText(" ");
					tableRow.addView(tvV);
				}
			}

			// 每行后边占位
			TextView tvV2 = new TextView(this);
			tableRow.addView(tvV2);

			tableLayout.addView(tableRow);
		}

		TableRow tableRow = new TableRow(this);

		// 每行前面占位
		TextView tv0 = new TextView(this);
		tableRow.addView(tv0);
		System.out.println("成语是" + currentIdiom.getWord() + ",");
		// 动态生成按钮数组
		for (int i = 0; i < 4; i++) {
			// 按钮
			TextView btnA = new TextView(this);
			System.out.println("成语:i=" + i + ",");
			if(hintList.contains(Integer.toString(i))){

				//设置自定义选择框样式
		        btnA.setBackgroundResource(R.drawable.word_shape);
				
				// 按钮
				btnA.setTextSize(answerTextSize);
				btnA.setWidth((int) dpToPx(TypedValue.COMPLEX_UNIT_DIP, 40));
				btnA.setGravity(Gravity.CENTER);
				btnA.setText("");
				// Tapping a filled blank sends its character back to the first empty choice tile
				// and clears the blank; tapping an empty blank moves an empty string and changes
				// nothing visible.
				btnA.setOnClickListener(new View.OnClickListener() {
					// 点击答案字块接口
					public void onClick(View v) {
						TextView btn = (TextView) v;
						String txt = String.valueOf(btn.getText()).trim();
						for (int i = 0; i < choiceViews.size(); i++) {
							TextView btnx = (TextView) choiceViews.get(i);
							if (String.valueOf(btnx.getText()).trim()
									.equals("")) {
								btnx.setText(txt);
								btn.setText("");
								break;
							}
						}
					}
				});
				// 放入答案按钮队列
				answerViews.add(btnA);
				// 存入对应成语的汉字list
				answerChars.add(currentIdiom.getWord().substring(i, i + 1));

			}else{
				// 按钮
				btnA.setTextSize(answerTextSize);
				btnA.setGravity(Gravity.CENTER);
				// Given positions show the real character with no tile background and no click
				// listener, so the player cannot change them.
				btnA.setText(currentIdiom.getWord().substring(i, i + 1));
				
			}

			// 放一个按钮到行中
			tableRow.addView(btnA);

			// 空格框在字之间
			if (i < 3) {
				TextView tvV = new TextView(this);
				tvV.setText(" ");
				tableRow.addView(tvV);
			}
		}

		// 行后加占位
		TextView tvV3 = new TextView(this);
		tableRow.addView(tvV3);

		// 把前面生成的所有控件，合成一行
		tableLayout.addView(tableRow);

		quesLy.addView(tableLayout);
	}

	/**
	 * Runs after every state change: the ad calls come first, then a random background, then the
	 * content for the current stage.
	 */
	public void refreshScreen() {
		loadBannerAd();
		showInterstitialAd();
		loadNativeAd();
		findViewById(R.id.si_dragon_detail_all_mainLy).setBackgroundResource(bgResIds[randomBgIndex()]);
        // Stage 6 rebuilds the whole question, clearing all three content areas and drawing a
        // fresh set of distractors each time; stage 7 only replaces the detail area, keeping the
        // current tiles and whatever the player has placed in them.
        if(this.stage==6){
        	//题目阶段
			LinearLayout quesLy = findViewById(R.id.si_dragon_detail_ques_ly);
			quesLy.removeAllViews();
			LinearLayout rltLy = findViewById(R.id.si_dragon_detail_rlt_ly);
			rltLy.removeAllViews();
			LinearLayout dtlLy = findViewById(R.id.si_dragon_detail_prompt_ly);
			dtlLy.removeAllViews();
			promptButton.setVisibility(View.VISIBLE);
			setupQuestion();
        }else if(this.stage==7){
        	//知识点阶段
        	LinearLayout dtlLy = findViewById(R.id.si_dragon_detail_prompt_ly);
        	dtlLy.removeAllViews();

        	addDivider(dtlLy);

        	// These fields are shared with showDetails and recreated here, so the stage-7 view
        	// holds only the explanation header and text.
        	explainHeader = new TextView(this);
        	explainText = new TextView(this);

        	explainHeader.setGravity(Gravity.LEFT);
        	explainHeader.setTextSize(labelTextSize);
        	explainHeader.append("\n【解释】\n");
        	explainText.setTextSize(detailTextSize);
        	explainText.append(currentIdiom.getExplanation() + "\n");

        	dtlLy.addView(explainHeader);
        	dtlLy.addView(explainText);
        }

	}
	
	/**
	 * Clears the per-question lists, loads the idiom at posInDragon, picks distractors and draws
	 * the question before the choices, since showChoices reads the answerChars that showQuestion
	 * fills.
	 */
	public void setupQuestion() {
		pickedList.clear();
		answerChars.clear();
		answerViews.clear();
		choiceViews.clear();

		currentIdiom = new Idiom();
		// Three matches the three blank tiles, so showChoices adds 10 - 3 = 7 distractor
		// characters.
		choiceCount = 3;
		//获取正确答案
		loadIdiomByWord((String)idiomList.get(posInDragon));//数据库
		//如果查询不到，则直接使用关卡中的成语
		if (currentIdiom.getNum()==0){
			
			currentIdiom.setWord((String)idiomList.get(posInDragon));
		}
		//生成干扰项
		ArrayList pickList = new ArrayList<>();
		// Draws five distinct idiom numbers in 1..maxNum whose idioms do not start with the
		// current idiom's first character.
		pickRandomNums(maxNum, 5, pickList,
				currentIdiom.getWord().substring(0, 1));
		

		Idiom confuse1 = new Idiom();
		Idiom confuse2 = new Idiom();
		Idiom confuse3 = new Idiom();
		Idiom confuse4 = new Idiom();
		Idiom confuse5 = new Idiom();

		loadIdiomByNum(((String) pickList.get(0)), confuse1);
		loadIdiomByNum(((String) pickList.get(1)), confuse2);
		loadIdiomByNum(((String) pickList.get(2)), confuse3);
		loadIdiomByNum(((String) pickList.get(3)), confuse4);
		loadIdiomByNum(((String) pickList.get(4)), confuse5);

		// Only the first four distractor words feed the pool; with four-character words that gives
		// 16 candidate characters for the 7 slots.
		String conChars =confuse1.getWord()+ confuse2.getWord()+confuse3.getWord()+confuse4.getWord();
		System.out.println("qj: cur=" + currentIdiom.getWord());
		
		showQuestion();
		showChoices(conChars);
	}

	/**
	 * Rebuilds the results area: ten shuffled tiles in two rows of five, the hidden result mark
	 * and answer text, the 答案 check button, then the strip of idioms already finished.
	 */
	private void showChoices(String confuseFields) {
		LinearLayout ly = findViewById(R.id.si_dragon_detail_rlt_ly);
		// 清除以前所有子控件
		ly.removeAllViews();
		// 空白行
		addSpacer(ly);
		// 分割线
		addDivider(ly);
		// 空白行
		addSpacer(ly);		

		// 生成干扰字数组
		ArrayList<String> hanziArray = new ArrayList<String>();
		// The correct characters go in first, so they are always among the ten tiles; repeats
		// within them are kept.
		hanziArray.addAll(answerChars);
		int conFieldRealLen = 0;
		for (int i = 0; i < confuseFields.length(); i++) {
			char[] ca = { confuseFields.charAt(i) };
			String ch = new String(ca);
			// A distractor character is added only if not already in the list, so repeats across
			// the four words and copies of the answer characters are skipped.
			if (!hanziArray.contains(ch)) {
				conFieldRealLen++;
				hanziArray.add(ch);
			}
			// Stops once 10 - choiceCount new characters are in. Example: 3 answer characters plus
			// 7 distinct distractors gives a list of exactly 10.
			if (conFieldRealLen >= 10 - choiceCount) {

				break;

			}
		}

		// If the distractor words gave too few distinct characters, the list is padded to ten with
		// copies of the first distractor character, so confuses always has indices 0 to 9 for the
		// grid.
		if (hanziArray.size() < 10) {
			int dis = 10 - hanziArray.size();
			for (int i = 0; i < dis; i++) {
				char[] ca = { confuseFields.charAt(0) };
				String ch = new String(ca);
				hanziArray.add(ch);
			}
		}

		// 打乱顺序
		ArrayList<String> confuses = new ArrayList<String>();

		shuffleInto(hanziArray, confuses);

		// Two rows of five read confuses at i * 5 + j, covering indices 0 to 9 once each; column
		// 10 is the trailing spacer, stretched with column 0 to center the row.
		for (int i = 0; i < 2; i++) {

			TableLayout tableLayout = new TableLayout(this);
			tableLayout.setLayoutParams(new TableLayout.LayoutParams(
					TableLayout.LayoutParams.MATCH_PARENT,
					TableLayout.LayoutParams.WRAP_CONTENT));
			tableLayout.setColumnStretchable(0, true);
			tableLayout.setColumnStretchable(10, true);
			TableRow tableRow = new TableRow(this);

			// 每行前面占位
			TextView tvV = new TextView(this);
			tableRow.addView(tvV);
			for (int j = 0; j < 5; j++) {
				// 按钮
				TextView btnA = new TextView(this);
				
				//设置自定义选择框样式
		        btnA.setBackgroundResource(R.drawable.word_shape);
			
				// 按钮
				btnA.setTextSize(answerTextSize);
				btnA.setWidth((int) dpToPx(TypedValue.COMPLEX_UNIT_DIP, 40));
				btnA.setGravity(Gravity.CENTER);
				btnA.setText(confuses.get(i * 5 + j));
				// 放入选择按钮队列
				choiceViews.add(btnA);

				// Tapping a choice tile moves its character into the first empty blank, left to
				// right, and empties the tile; once all blanks are filled the tap does nothing,
				// and a character can be moved back by tapping its blank.
				btnA.setOnClickListener(new View.OnClickListener() {
					// 点击选择字块接口
					public void onClick(View v) {

						TextView btn = (TextView) v;
						String txt = String.valueOf(btn.getText()).trim();
						for (int i = 0; i < answerViews.size(); i++) {
							TextView btnx = (TextView) answerViews.get(i);
							if (String.valueOf(btnx.getText()).trim()
									.equals("")) {
								btnx.setText(txt);
								btn.setText("");
								break;
							}
						}
					}
				});

				tableRow.addView(btnA);

				// 在choices中间的空格
				if (j < 5 - 1) {
					TextView tvVj = new TextView(this);
					tvVj.setText(" ");
					tableRow.addView(tvVj);
				}
			}

			// 每行后面占位
			tvV = new TextView(this);
			tableRow.addView(tvV);

			tableLayout.addView(tableRow);

			ly.addView(tableLayout);

		}
		
		
		// 空白行
		addSpacer(ly);
				
		resultImage = new ImageView(this);
		// The result mark is a square one eighth of the screen width, e.g. 135 px on a 1080 px
		// screen; it and the answer text stay hidden until the first check.
		LinearLayout.LayoutParams layoutParamsI = new LinearLayout.LayoutParams(
				screenWidth / 8, screenWidth / 8);
		resultImage.setVisibility(View.GONE);
		resultImage.setLayoutParams(layoutParamsI);
		ly.setGravity(Gravity.CENTER);
		ly.addView(resultImage);
		
		resultText = new TextView(this);
        resultText.setGravity(Gravity.CENTER);
        resultText.setVisibility(View.GONE);
        ly.addView(resultText);

		// 空白行
		addSpacer(ly);
		
		// 解题按钮
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams2.gravity = Gravity.CENTER;

		Button btnJT = new Button(this);
		btnJT.setBackgroundResource(R.drawable.custom_button);
		btnJT.setTextSize(choiceTextSize);
		btnJT.setText("答案");
		btnJT.setLayoutParams(layoutParams2);
		btnJT.setOnClickListener(new View.OnClickListener() {
			// 点击答案按钮接口
			public void onClick(View v) {
				// The answer counts as right only if every blank, in order, holds its expected
				// character; the loop stops at the first mismatch, so an unfilled blank also makes
				// it wrong.
				boolean isRight = true;
				int j = 0;
				while (j < answerViews.size()) {
					TextView btnx = (TextView) answerViews.get(j);
					if (!answerChars.get(j).equals(btnx
							.getText())) {
						isRight = false;
						break; // 只要有一个错，则全错
					}
					j++;
				}

				resultImage.setVisibility(View.VISIBLE);
				if(isRight){
					resultImage.setImageResource(R.drawable.pright);
					AppSettings.getInstance().playRight();
				}else{
					
					resultImage.setImageResource(R.drawable.pwrong);    			
					AppSettings.getInstance().playWrong();
				}
				resultText.setVisibility(View.VISIBLE);
				resultText.setText("答案：" + currentIdiom.getWord() );

				showDetails();
				// 答案对错后显示，通过按钮进入下一题
				nextButton.setVisibility(View.VISIBLE);
				// 隐藏提示按钮
				promptButton.setVisibility(View.GONE);
				
				// Only the first check of a question can add a mistake; answered is reset on
				// moving to the next question or restarting, so pressing 答案 again does not raise
				// wrongCount.
				if(!answered){
					if(!isRight){
						
						wrongCount++;
						countText.setText("第"+solitaireRecord.getLevel()+"关:本关共"+idiomList.size() + "个成语，当前是第"+(posInDragon+1)+"个。错误数是"+wrongCount+"个。");
					}
					answered = true;
				}
				
				// These checks run on every press. On the last idiom with at most three mistakes,
				// the next level is unlocked (only below maxLevel) and the success dialog opens;
				// once mistakes exceed three, e.g. a fourth wrong answer, the fail dialog opens
				// whichever idiom is current.
				if(posInDragon+1 ==idiomList.size() && wrongCount<=3){
						if (solitaireRecord.getLevel() < maxLevel) {
							unlockDragon(Integer.toString(solitaireRecord.getLevel() + 1));
						}
						showSuccessDialog();
				}else if(wrongCount>3){
					showFailDialog();
				}
				
			}
		});

		ly.addView(btnJT);
		// 空白行
		addSpacer(ly);
		// 已完成的接龙
		if (posInDragon> 0) {
			LinearLayout finLy = findViewById(R.id.si_dragon_detail_finish_ly);
			finLy.setVisibility(View.VISIBLE);
			finishText = findViewById(R.id.si_dragon_detail_finish_tv);
			System.out.println("qj: posInDragon=" + posInDragon);
			String finish = "";
			for ( int i=0;i<posInDragon;i++) {
				System.out.println("qj: posInDragon=" + posInDragon);
				if (i == 0) {
					finish = (String) idiomList.get(i);
				} else {
					finish += " -> " + idiomList.get(i);
				}
				System.out.println("qj: finish=" + finish);
			}
			finishText.setText(finish);
		}else{
			LinearLayout finLy = findViewById(R.id.si_dragon_detail_finish_ly);
			finLy.setVisibility(View.GONE);
		}
	}	

	/**
	 * Replaces the detail area with pinyin, explanation and example sentence, then adds synonym,
	 * antonym, source and story only when that field is not "N". The answer check calls it, so the
	 * details appear after each check.
	 */
	public void showDetails() {
		
		LinearLayout ly = findViewById(R.id.si_dragon_detail_prompt_ly);
		
		ly.removeAllViews();

		addDivider(ly);

		pinyinHeader = new TextView(this);
		pinyinText = new TextView(this);
		explainHeader = new TextView(this);
		explainText = new TextView(this);
		sentenceHeader = new TextView(this);
		sentenceText = new TextView(this);
		synonymHeader = new TextView(this);
		synonymText = new TextView(this);
		antonymHeader = new TextView(this);
		antonymText = new TextView(this);
		storyHeader = new TextView(this);
		storyText = new TextView(this);
		sourceHeader = new TextView(this);
		sourceText = new TextView(this);

		pinyinText.setTextColor(0xff323232);
		explainText.setTextColor(0xff323232);
		sentenceText.setTextColor(0xff323232);
		synonymText.setTextColor(0xff323232);
		antonymText.setTextColor(0xff323232);
		storyText.setTextColor(0xff323232);
		sourceText.setTextColor(0xff323232);

		pinyinHeader.setGravity(Gravity.LEFT);
		pinyinHeader.setTextSize(labelTextSize);
		pinyinHeader.append("\n【拼音】\n");
		pinyinText.setTextSize(detailTextSize);
		pinyinText.append(currentIdiom.getPinyin() + "\n");

		explainHeader.setGravity(Gravity.LEFT);
		explainHeader.setTextSize(labelTextSize);
		explainHeader.append("\n【解释】\n");
		explainText.setTextSize(detailTextSize);
		explainText.append(currentIdiom.getExplanation() + "\n");

		sentenceHeader.setGravity(Gravity.LEFT);
		sentenceHeader.setTextSize(labelTextSize);
		sentenceHeader.append("\n【造句】\n");
		sentenceText.setTextSize(detailTextSize);
		sentenceText.append(currentIdiom.getSentence() + "\n");

		TextView tvDiv = new TextView(this);
		tvDiv.setHeight(1);
		tvDiv.setBackgroundColor(0xffbababa);

		TextView tvDiv2 = new TextView(this);
		tvDiv2.setHeight(1);
		tvDiv2.setBackgroundColor(0xffb0e0e6);

		ly.addView(pinyinHeader);
		ly.addView(pinyinText);
		ly.addView(explainHeader);
		ly.addView(explainText);
		ly.addView(sentenceHeader);
		ly.addView(sentenceText);

		if (!currentIdiom.getSynonym().equals("N")) {
			synonymHeader.setGravity(Gravity.LEFT);
			synonymHeader.setTextSize(labelTextSize);
			synonymHeader.append("\n【同义词】\n");
			synonymText.setTextSize(detailTextSize);
			synonymText.append(currentIdiom.getSynonym() + "\n");

			ly.addView(synonymHeader);
			ly.addView(synonymText);
		}

		if (!currentIdiom.getAntonym().equals("N")) {
			antonymHeader.setGravity(Gravity.LEFT);
			antonymHeader.setTextSize(labelTextSize);
			antonymHeader.append("\n【反义词】\n");
			antonymText.setTextSize(detailTextSize);
			antonymText.append(currentIdiom.getAntonym() + "\n");

			ly.addView(antonymHeader);
			ly.addView(antonymText);
		}

		// Source and story are shown as stored, while the fields above come from decoded columns.
		if (!currentIdiom.getSource().equals("N")) {
			sourceHeader.setGravity(Gravity.LEFT);
			sourceHeader.setTextSize(labelTextSize);
			sourceHeader.append("\n【出处】\n");
			sourceText.setTextSize(detailTextSize);
			sourceText.append(currentIdiom.getSource() + "\n");

			ly.addView(sourceHeader);
			ly.addView(sourceText);
		}

		if (!currentIdiom.getStory().equals("N")) {
			storyHeader.setGravity(Gravity.LEFT);
			storyHeader.setTextSize(labelTextSize);
			storyHeader.append("\n【故事】\n");
			storyText.setTextSize(detailTextSize);
			storyText.append(currentIdiom.getStory() + "\n");

			ly.addView(storyHeader);
			ly.addView(storyText);
		}
	}

	/**
	 * Below maxLevel the dialog offers rest, which returns result code 11 and finishes, or
	 * continue, which moves to the next level in place; at the top level it has only a button that
	 * closes it.
	 */
	public void showSuccessDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("恭喜");
		DialogInterface.OnClickListener ocl ;
		String buttonText ;
		if (solitaireRecord.getLevel() < maxLevel) {
			alertDialog.setMessage("闯关成功，是否继续下一关？");
			alertDialog.setButton(DialogInterface.BUTTON2, "休息", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = getIntent();
					setResult(11, intent);
					finish();
				}
			});
			buttonText = "继续";
			ocl = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					int index = solitaireRecord.getLevel();
					if (index < maxLevel) {
						// Loads the next level, rebuilds its idiom list from position 0, then
						// redraws its first question with no mistakes and 下一题 hidden.
						loadSolitaire(Integer.toString(solitaireRecord.getLevel() + 1));
						resetIdiomList();
						wrongCount = 0;
						answered = false;
						stage = 6;
						nextButton.setVisibility(View.GONE);
						refreshScreen();
					}

				}
			};
		} else {
			alertDialog.setMessage("太棒了，您已完成所有关口！");
			buttonText = "确定";
			ocl = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			};
		}
		alertDialog.setButton(DialogInterface.BUTTON1, buttonText, ocl);
		alertDialog.show();
	}

	/**
	 * Rest only dismisses the dialog and leaves the level's state as it is; restart replays the
	 * same level from its first idiom.
	 */
	public void showFailDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("很遗憾");
			alertDialog.setMessage("由于本关错误数超过3个，闯关失败。继续加油！");
			alertDialog.setButton(DialogInterface.BUTTON2, "休息", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}
			}); 
            alertDialog.setButton(DialogInterface.BUTTON1, "重新开始", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	// idiomList and solitaireRecord are kept, so the same chain is replayed; only
                	// the position, counters and stage reset.
                	posInDragon=0;
                	wrongCount = 0;
                	answered = false;
                	stage = 6;
				    nextButton.setVisibility(View.GONE);
				    refreshScreen();
                }
            });
            alertDialog.show();
	}

	/****************** 数据方法 ******************/
	// 把sourceList中的元素以随机顺序放入target
	private void shuffleInto(ArrayList sourceList, ArrayList target) {
		// Draws random indices and keeps each one the first time it appears, using the map keys as
		// a set of used positions, until every source element has been copied once. Repeated
		// values in the source stay as separate entries, and an empty source adds nothing.
		HashMap<Integer, String> usedIdx = new HashMap<>();
		Random r = new Random();
		int count = 0;
		while (count < sourceList.size()) {
			int idx = r.nextInt(sourceList.size());
			if (!usedIdx.containsKey(idx)) {
				usedIdx.put(idx, "");
				target.add(sourceList.get(idx));
				count++;
			}
		}
		System.out.println("confuseList=" + target.size());
	}

	/**
	 * Returns an index from 0 to bgResIds.length - 1, i.e. 0 to 4 for the five backgrounds.
	 */
	private int randomBgIndex() {
		Random r = new Random();
		return r.nextInt(bgResIds.length);
	}



	/**
	 * The banner fills the display width, with height width / 6.4; e.g. 1080 px wide gives
	 * round(168.75) = 169 px.
	 */
	private FrameLayout.LayoutParams bannerLayoutParams() {
		Point p = new Point();
		getWindowManager().getDefaultDisplay().getSize(p);
		return new FrameLayout.LayoutParams(p.x, Math.round(p.x / 6.4F));
	}

	

	/**
	 * Appends the numbers as strings; numbers already in the list block repeats but do not count
	 * toward nums.
	 */
	private void pickRandomNums(int maxIdx, int nums, ArrayList pickedList, String firstChar) {
		int i = 0;
		while (i < nums) {

			// Picks from 1 to maxIdx inclusive; with 338 that is 1..338. The loop only ends once
			// nums distinct numbers qualify, so there must be at least that many whose idiom does
			// not start with firstChar.
			int index = new Random().nextInt(maxIdx) + 1;
			if (!hasIdiomStartingWith(index, firstChar)
					&& !(pickedList.contains(Integer.toString(index)))) {
				pickedList.add(Integer.toString(index));
				i++;
			}

		}
	}

	

	/**
	 * Opens and closes its own connection on each call, so pickRandomNums opens the database once
	 * per candidate. Returns true if any row with that num has a decoded word starting with
	 * firstChar, and false when none does or no row exists.
	 */
	private boolean hasIdiomStartingWith(int index, String firstChar) {
		SQLiteDatabase db=SQLiteDatabase.openOrCreateDatabase(getFilesDir().toString()+
	    		"database/stuidiom1.db3", null);
		Cursor cur2 = db.rawQuery("select *  from Idiom  where num= "
				+ index, null);
		System.out.println("check，num="+index);
		while (cur2.moveToNext()) {
			Idiom tmp = new Idiom();
			tmp.setNum(cur2.getInt(0));
			tmp.setWord(AdConfig2.decode(cur2.getString(1)));
			if(tmp.getWord().substring(0, 1).equals(firstChar)){
				cur2.close();
				db.close();
				return true;
			}
		}
		cur2.close();
		db.close();
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases each ad object that was created; any of them can still be null, e.g. the banner
		// when banner ads are off.
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		if (nativeAdView != null) {
			nativeAdView.destroy();
		}
	}

	/**
	 * Requests one native ad per call; the result arrives in onADLoaded of the listener built in
	 * initNativeAd, which must run first.
	 */
	private void loadNativeAd() {
		if (AdConfig2.isAdEnabled()) {

			nativeAd.loadAD(1);
		}
	}

	
	private void initNativeAd() {
		// The ad width is screenWidth, so onCreate must set screenWidth before this runs.
		nativeAd = new NativeExpressAD(this, new ADSize(screenWidth,ADSize.AUTO_HEIGHT), "YOUR_GDT_NATIVE_POS_ID",
				new NativeExpressAD.NativeExpressADListener() {
			@Override
			public void onADLoaded(List<NativeExpressADView> list) {
				Log.i(tag, "onADLoaded: " + list.size());
				// 防止重复 add view
				if (nativeAdView != null) {
					nativeAdView.destroy();
				}
				if (nativeContainer.getVisibility() != View.VISIBLE) {
					nativeContainer.setVisibility(View.VISIBLE);
				}
				if (nativeContainer.getChildCount() > 0) {
					nativeContainer.removeAllViews();
				}
				nativeAdView = list.get(0);
				nativeContainer.addView(nativeAdView);
				nativeAdView.render();
			}

			@Override
			public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
				Log.i(tag, "onRenderSuccess");
			}

			@Override
			public void onRenderFail(NativeExpressADView nativeExpressADView) {
				Log.i(tag, "onRenderFail");
			}

			@Override
			public void onADExposure(NativeExpressADView nativeExpressADView) {
				Log.i(tag, "onADExposure");
			}

			@Override
			public void onADClicked(NativeExpressADView nativeExpressADView) {
				Log.i(tag, "onADClicked");
			}

			@Override
			public void onADClosed(NativeExpressADView nativeExpressADView) {
				Log.i(tag, "onADClosed");
				// Closing the ad hides the container; the next onADLoaded makes it visible again.
				if (nativeContainer != null && nativeContainer.getChildCount() > 0) {
					nativeContainer.removeAllViews();
					nativeContainer.setVisibility(View.GONE);
				}
			}

			@Override
			public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
				Log.i(tag, "onADLeftApplication");
			}

			@Override
			public void onNoAD(AdError adError) {


			}
		});

	}





	/**
	 * Creates the interstitial once and starts loading it; showInterstitialAd uses it directly, so
	 * this must run before the first refreshScreen.
	 */
	private void initInterstitialAd() {
		if(interstitialAd==null){
			interstitialAd = new UnifiedInterstitialAD(this, "YOUR_GDT_INTERSTITIAL_POS_ID", new UnifiedInterstitialADListener() {

				

				@Override
				public void onADReceive() {
					spotAdLoaded=true;
					Log.i(tag, "qj:receive spotad spotload="+spotAdLoaded);
				}

				@Override
				public void onVideoCached() {
					Log.i(tag, "onVideoCached");
				}

				@Override
				public void onNoAD(AdError adError) {
					spotAdLoaded=false;
					Log.i(tag, String.format(Locale.getDefault(), "qj:spotload=false onNoAD, error code: %d, error msg: %s",
							adError.getErrorCode(), adError.getErrorMsg()));
				}

				@Override
				public void onRenderSuccess() {

				}

				@Override
				public void onRenderFail() {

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
			interstitialAd.loadAD();
		}

	}

	/**
	 * The banner view is created and added to its container only once, the first time ads are on
	 * and the banner platform matches; each later call asks it to load a new ad.
	 */
	private void loadBannerAd() {
		if (AdConfig2.isAdEnabled() && AdConfig2.getBannerPlatform() == AdConfig.GDT) {
			if (bannerAd == null) {
				bannerContainer = findViewById(R.id.adLayout_si_dragon_detail_gdt);
				bannerAd = new UnifiedBannerView(this, "YOUR_GDT_BANNER_POS_ID", new UnifiedBannerADListener() {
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
					public void onADClicked() {
						Log.i(tag, "onADClicked");
					}

					@Override
					public void onADLeftApplication() {
						Log.i(tag, "onADLeftApplication");
					}
				});

				bannerContainer.addView(bannerAd, bannerLayoutParams());
			}
			bannerAd.loadAD();
		}
	}

	/**
	 * In load mode it requests an interstitial only when none is ready; in show mode it shows a
	 * ready ad and clears the flag, so later refreshes show nothing until onADReceive sets it
	 * again.
	 */
	private void showInterstitialAd() {
		if (AdConfig2.isAdEnabled()) {
			if (!AdConfig2.isInterstitialShowMode()) {
				if (AdConfig2.getInterstitialPlatform() == AdConfig.GDT && !spotAdLoaded) {
					interstitialAd.loadAD();
				}

			} else {
				// 显示插屏广告
				if (AdConfig2.getInterstitialPlatform() == AdConfig.GDT && spotAdLoaded) {
					interstitialAd.show();
					spotAdLoaded = false;
				}
			}
		}
	}
	
	
	/**
	 * Reads the level row whose num equals gno; if several match the last one wins, and if none
	 * do, solitaireRecord keeps its previous value. The dragon column is decoded into the title,
	 * which resetIdiomList splits. Errors are printed and the method returns.
	 */
	private void loadSolitaire(String gno) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(AdConfig2.getDbPath(), null);
		 
		String sql = "select num,dragon,lock from Solitaire where num=?";
		 
		try {
			Cursor cur = db.rawQuery(sql, new String[] { gno });
			System.out.println("cur is" + cur.toString());
			while (cur.moveToNext()) {

				solitaireRecord = new SolitaireLevel ();
				System.out.println("---" + cur.getInt(0) + cur.getString(1));

				solitaireRecord.setLevel(cur.getInt(0));
				solitaireRecord.setTitle(AdConfig2.decode(cur.getString(1)));
				solitaireRecord.setState(cur.getString(2));

			}
			cur.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}
	
	/*
	 * 单个查询
	 */
	private void loadIdiomByWord(String word) {
		
	    // Reads every Idiom row in table order, decoding each, and stops at the first whose
	    // trimmed word equals word; only then is currentIdiom replaced. With no match,
	    // currentIdiom stays as setupQuestion created it.
	    SQLiteDatabase db=SQLiteDatabase.openOrCreateDatabase(getFilesDir().toString()+
	    		"database/stuidiom1.db3", null);
		 
		
		Cursor cur = db.rawQuery("select *  from Idiom  ",
				null);
		while (cur.moveToNext()) {
			Idiom idiomFound = new Idiom();
			System.out
					.println("---qj getIdiomFromDB---" + cur.getInt(0) + cur.getString(1));
			idiomFound.setNum(cur.getInt( 0 ));
			idiomFound.setWord(AdConfig2.decode(cur.getString( 1 )));
			idiomFound.setPinyin(AdConfig2.decode(cur.getString( 2 )));
			idiomFound.setExplanation(AdConfig2.decode(cur.getString( 3 )));
			idiomFound.setSentence(AdConfig2.decode(cur.getString( 4 )));
			idiomFound.setSynonym(AdConfig2.decode(cur.getString( 5 )));
			idiomFound.setAntonym(AdConfig2.decode(cur.getString( 6 )));
			// Columns 7 and 8 are stored as read, while columns 1 to 6 go through decode.
			// Column order is num, word, pinyin, explanation, sentence, synonym, antonym, source,
			// story.
			idiomFound.setSource( cur.getString( 7 ) );
			idiomFound.setStory( cur.getString( 8 ) );
			
			// Only the stored word is trimmed; the word passed in is compared as it is.
			if (idiomFound.getWord().trim().equals(word)) {
				currentIdiom = idiomFound;
				break;
			}
		}
		cur.close();
		db.close();
	}

	private void loadIdiomByNum(String idiomNum, Idiom idiomFound) {
		
	    // Copies the columns of the row with that num into the caller's Idiom; if no row matches,
	    // the object is left unchanged, and if several match, the last one's values remain.
	    SQLiteDatabase db=SQLiteDatabase.openOrCreateDatabase(getFilesDir().toString()+
	    		"database/stuidiom1.db3", null);
	    
	    Cursor cur = db.rawQuery("select *  from Idiom  where num= "
				+ idiomNum, null);
	    
	    System.out.println("DB，num="+idiomNum);
	    while (cur.moveToNext()) {
			
			System.out
					.println("qj---" + cur.getInt(0) + cur.getString(1));
			idiomFound.setNum(cur.getInt( 0 ));
			idiomFound.setWord(AdConfig2.decode(cur.getString( 1 )));
			idiomFound.setPinyin(AdConfig2.decode(cur.getString( 2 )));
			idiomFound.setExplanation(AdConfig2.decode(cur.getString( 3 )));
			idiomFound.setSentence(AdConfig2.decode(cur.getString( 4 )));
			idiomFound.setSynonym(AdConfig2.decode(cur.getString( 5 )));
			idiomFound.setAntonym(AdConfig2.decode(cur.getString( 6 )));
			idiomFound.setSource( cur.getString( 7 ) );
			idiomFound.setStory( cur.getString( 8 ) );

		}
		cur.close();
		db.close();
		
	}
	
	/**
	 * Must run after loadSolitaire, since it reads solitaireRecord's title. StringTokenizer skips
	 * empty tokens, so "A|B||C" yields the three idioms A, B and C.
	 */
	private void resetIdiomList() {
		idiomList.clear();
		answerChars.clear();
		answerViews.clear();
		choiceViews.clear();
		pickedList.clear();		
		
		posInDragon = 0;
		String idiomLine = solitaireRecord.getTitle();
		StringTokenizer st = new StringTokenizer(idiomLine,"|");
		while (st.hasMoreTokens()) {
			String idiom = st.nextToken();
			idiomList.add(idiom);
			System.out.println("qj:111 "+idiom);
		}
	}
	
	/**
	 * dragonIdx is a 1-based level number: entry dragonIdx - 1 of the shared lockStates list is
	 * set to "Y", and all entries are joined into one string saved under lockDragon. E.g. with
	 * entries a, b, c and dragonIdx "2", it saves a + "Y" + c.
	 */
	public void unlockDragon(String dragonIdx) {
		
			SharedPreferences.Editor editor = getSharedPreferences("myprivate", MODE_PRIVATE).edit();
			String lockStr = "";
			for(int i=0; i<SIDragonListActivity.lockStates.size(); i++) {
				if(i == Integer.parseInt(dragonIdx)-1) {
					lockStr += "Y";
					SIDragonListActivity.lockStates.set(i, "Y");
				}else{
				    lockStr += SIDragonListActivity.lockStates.get(i);
				}

			}
			System.out.println("qj:lockStr="+lockStr);
		
			editor.putString("lockDragon", lockStr);
			// commit writes synchronously, so the unlock is stored before the success dialog
			// offers to leave.
			editor.commit();
			
	}
	

/****************** 活动周期方法 ******************/
	@Override
	protected void onCreate( Bundle si ) {

		super.onCreate(si);
		// Order matters: loadSolitaire before resetIdiomList, screenWidth before initNativeAd and
		// the first layout, both ad objects before refreshScreen, and the lists and both buttons
		// before resetIdiomList and refreshScreen.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.si_dragon_detail_layout );
		
		scrollView = findViewById(R.id.si_dragon_detail_scroll);

		Intent intent = getIntent();  
		// The level number arrives as the string extra num and is passed to the query unchanged.
		String gno=intent.getStringExtra("num");
		loadSolitaire(gno);
		WindowManager wm = this.getWindowManager();
	    DisplayMetrics  metrics = new DisplayMetrics();
	    wm.getDefaultDisplay().getMetrics(metrics);
	    	  
	    //获得屏幕宽度
	    screenWidth = metrics.widthPixels;
		loadBannerAd();
		initInterstitialAd();//插屏
	    nativeContainer = findViewById(R.id.si_dragon_detail_ads_native_container);
		initNativeAd();//嵌入
		loadNativeAd();
		
		idiomList = new ArrayList();
		answerChars = new ArrayList();
		answerViews = new ArrayList();
		choiceViews = new ArrayList();
		pickedList = new ArrayList();

		Button btnRtn = findViewById(R.id.si_dragon_detail_rtn_btn);
		btnRtn.setOnClickListener(new View.OnClickListener() {
			// 点击返回
			public void onClick(View v) {
				Intent intent = getIntent();
				// Uses result code 11, the same one the success dialog's rest button returns.
				setResult(11, intent);
				finish();
			}
		});

		nextButton = findViewById( R.id.si_dragon_detail_next_btn1 );
		nextButton.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				
				// On the last idiom the button does nothing; finishing the level goes through the
				// success dialog instead.
				if(posInDragon<idiomList.size()-1){
					posInDragon++;
					stage=6;
					nextButton.setVisibility(View.GONE);
					promptButton.setVisibility(View.VISIBLE);
					answered = false;
					refreshScreen();						
				}
			}
		} );
		nextButton.setVisibility( View.GONE );		
		
		promptButton = findViewById(R.id.si_dragon_detail_prompt_btn1);
		promptButton.setOnClickListener(new View.OnClickListener() {
			// Switches to the explanation-only view; the tiles and their contents stay, because
			// stage 7 does not rebuild the question.
			public void onClick(View v) {
				//知识点阶段
				stage=7;
				refreshScreen();						

			}
		});

		resetIdiomList();
		refreshScreen();
		

	}
	
	

	
	/**
	 * These sizes are in sp, the default unit of TextView.setTextSize.
	 */
	int choiceTextSize = 16;
    int answerTextSize = 30;
    int detailTextSize = 16,
            headerTextSize = 22;
    int labelTextSize = 18;
    /**
     * showDetails and each stage-7 refresh recreate these shared detail views rather than reuse
     * them.
     */
    TextView pinyinHeader, pinyinText, explainHeader, explainText, sentenceHeader, sentenceText;
    TextView synonymHeader, synonymText, antonymHeader, antonymText, storyHeader, storyText;
    TextView sourceHeader, sourceText;
    
    public float dpToPx( int unit, float valueInDp ) {
		Context c = getBaseContext();
		DisplayMetrics metrics;
		if ( c == null ) {
			metrics = Resources.getSystem().getDisplayMetrics();
		} else {
			metrics = c.getResources().getDisplayMetrics();
		}
		// For example, 40 dp at density 2.0 gives 80 px. Without a base context it falls back to
		// the system display metrics.
		return TypedValue.applyDimension( unit, valueInDp, metrics );
	}
	

	
}
