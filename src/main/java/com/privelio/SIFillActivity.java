/*
 * Runs an idiom quiz screen. Each question picks six distinct random row numbers from a local
 * SQLite table and hides some of the first idiom's four characters. It then offers ten characters
 * to fill the gaps: the hidden ones plus decoys taken from four other idioms. refreshPage is the
 * hub: onCreate and the Next and Hint buttons set mode and call it, and it either rebuilds the
 * question through loadNewQuestion (mode 4) or shows a single hint (mode 5). The shared lists
 * answers, blankViews and choiceViews are cleared per question, then filled by buildQuestionArea
 * and buildChoicesArea in that order; the click handlers move characters between blanks and choice
 * cells, and the Answer button compares the blanks with answers by index. The launching Intent
 * must carry a "pType" extra, because pageType.equals is called on it without a null check.
 */
package com.privelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

/**
 * Ads are refreshed on every refreshPage call, including hint presses, so each button press also
 * requests new banner and native ads and may show or preload the interstitial.
 */
public class SIFillActivity extends Activity {

    // 日志程序
    String logTag = SIFillActivity.class.getSimpleName();

    /**
     * Row numbers are drawn from 1 up to this value inclusive; a number with no matching num row
     * leaves the Idiom object unfilled by loadIdiomInto.
     */
    int idiomCount=338;

    /**
     * Set true by the interstitial listener's onADReceive and false by onNoAD; manageInterstitial
     * shows the ad only while it is true and clears it right after showing, and only requests a
     * load while it is false.
     */
    boolean spotAdLoaded = false;

    /**
     * Number of hidden characters out of four, reset in loadNewQuestion: 4 when pageType is "G",
     * otherwise 1 or 2. buildChoicesArea uses it to size the decoys as 10 minus this value, e.g. 2
     * blanks get 8 decoys.
     */
    int blankCount = 2;

    TextView countText;

    UnifiedInterstitialAD interstitialAd;
    ViewGroup adContainer;
    UnifiedBannerView bannerView;             // 这是广点通广告

    int questionTextSize = 16;
    /**
     * Used for fixed characters, blank cells and choice cells alike, so every cell in both grids
     * is drawn at the same size.
     */
    int blankTextSize = 30;

    /**
     * Expected characters, one per blank, in left-to-right order; entry i pairs with entry i of
     * blankViews, and the Answer button relies on that pairing.
     */
    ArrayList answers;
    /**
     * The blank cells of the question row in left-to-right order, which a tapped choice scans for
     * the first empty one.
     */
    ArrayList blankViews;
    /**
     * The ten choice cells in row-major order (top row indices 0 to 4, bottom row 5 to 9), which a
     * tapped blank scans for the first empty slot.
     */
    ArrayList choiceViews;
    ArrayList unusedList;

    /**
     * The idiom being asked; null until the first loadNewQuestion, then read by the question
     * builder, the hint area and the Answer button.
     */
    Idiom currentIdiom = null;
    Button promptButton;
    TextView resultText;
    TextView pinyinText;
    TextView explanationText;
    TextView sentenceText;
    TextView synonymText;
    TextView synonymHeader;
    TextView antonymText;
    TextView storyText;
    TextView sourceText;

    TextView pinyinHeader;
    TextView explanationHeader;
    TextView sentenceHeader;
    TextView antonymHeader;
    TextView storyHeader;
    TextView sourceHeader;

    ImageView resultImage;

    /**
     * Display width in pixels, set in onCreate before the first refreshPage; buildChoicesArea
     * sizes the result icon as one eighth of it.
     */
    int screenWidth;
    /**
     * 4 means build a new question and 5 means show a hint; refreshPage does only ad and
     * background work for any other value.
     */
    int mode;
    String pageType;

    int bodyTextSize = 16;
    int largeTextSize = 22;
    int mediumTextSize = 20;
    int smallTextSize = 15;
    int headerTextSize = 18;

    /**
     * refreshPage picks one of these at random on every call, so the background changes on hint
     * presses as well as new questions.
     */
    int[] backgrounds = {R.drawable.tsbg2, R.drawable.tsbg3, R.drawable.tsbg5,  R.drawable.tsbg8, R.drawable.tsbg9 };

    ScrollView scrollView;


    // 原生广告
    private NativeExpressAD nativeExpressAd;
    /**
     * The native ad currently shown; onADLoaded destroys it before replacing it and onDestroy
     * releases the last one.
     */
    private NativeExpressADView nativeAdView;
    /**
     * Must be looked up before the native ad listener fires, because onADLoaded writes into it
     * without a null check; onCreate assigns it before creating and loading the ad.
     */
    private ViewGroup nativeContainer;

    // 加载原生广告
    private void loadNativeAd() {
        // nativeExpressAd must already exist, so loadNativeExpressAd has to run first; onCreate
        // calls them in that order. The request asks for a single ad.
        if (AdConfig2.isAdEnabled()) {
            nativeExpressAd.loadAD(1);
        }
    }


    // 加载广点通广告
    private void loadBannerAd() {
        // The banner view is built and attached only on the first qualifying call; later calls
        // reuse it and just request a new ad into the same view.
        if (AdConfig2.isAdEnabled() && AdConfig2.getBannerPlatform() == AdConfig.GDT ) {
            if (bannerView == null) {
                adContainer = findViewById(R.id.adLayout_si_fill_gdt);
                bannerView = new UnifiedBannerView(this, "BANNER_POS_ID_PLACEHOLDER", new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError error) {
                        // 广告请求失败的时候会收到ADError信息
                        Log.i(logTag, String.format(Locale.getDefault(),
                                "onNoAD, error code: %d, error msg: %s",
                                error.getErrorCode(), error.getErrorMsg()));
                    }

                    @Override
                    public void onADReceive() {
                        Log.i(logTag, "onADReceive");
                    }

                    @Override
                    public void onADExposure() {
                        // 广告被展示时的回调
                        Log.i(logTag, "onADExposure");
                    }

                    @Override
                    public void onADClosed() {
                        // 当广告点击关闭按钮后，会触发此回调；
                        Log.i(logTag, "onADClosed");
                    }

                    @Override
                    public void onADClicked() {
                        // 广告点击时回调
                        Log.i(logTag, "onADClicked");
                    }

                    @Override
                    public void onADLeftApplication() {
                        // 广告点击离开应用时回调
                        Log.i(logTag, "onADLeftApplication");
                    }
                });
                adContainer.addView(bannerView, fullWidthParams());    // 为广告容器添加广告，宽度为屏幕宽度，高度按比例计算
            }
            bannerView.loadAD();
        }

    }

    /**
     * What happens depends on AdConfig2.isInterstitialShowMode: when it is true, a loaded ad is
     * shown once and the flag cleared; otherwise a new load is requested only if none is pending
     * as loaded.
     */
    private void manageInterstitial() {
        if (AdConfig2.isAdEnabled()) {
            if (AdConfig2.isInterstitialShowMode()) {
                // 显示插屏广告
                if (AdConfig2.getInterstitialPlatform() == AdConfig.GDT) {
                    if( spotAdLoaded ) {
                        interstitialAd.show();
                        spotAdLoaded=false;
                    }
                }
            } else  {
                if (AdConfig2.getInterstitialPlatform()==AdConfig.GDT) {
                    if( !spotAdLoaded ) {
                        interstitialAd.loadAD();
                    }
                }
            }
        }
    }

    /**
     * Draws random indices until every index of fromList has been used once, appending elements in
     * draw order; duplicate values survive because indices, not values, are tracked. An empty
     * fromList adds nothing. For the ten choices, the rejection loop just redraws until all ten
     * indices appear.
     */
    private void shuffleInto(ArrayList fromList, ArrayList intoList) {
        HashMap tableNum = new HashMap();
        Random rNumber = new Random();
        int tNum;
        int i = 0;
        // 随机取不重复的下标，把原列表打乱放入新列表
        while( i<fromList.size() ) {
            tNum = rNumber.nextInt(fromList.size());
            if( tableNum.containsKey(tNum) ) {
                continue;
            }
            tableNum.put(tNum,"");
            intoList.add( fromList.get(tNum) );
            i++;
        }
        System.out.println("confuseList="+intoList.size());
    }

    // 设置题目的根本函数
    private void buildQuestionArea() {
    /* 创建题目和作答区域        */
        ArrayList<String> tableNum = new ArrayList<String>();

        // 成语总共4个字，随机选出blankCount个空
        pickDistinctIndices(4, blankCount, tableNum);

        // Must run after loadNewQuestion has loaded currentIdiom and cleared the shared lists, and
        // before buildChoicesArea, which copies the answers collected here.
        LinearLayout question_ly = findViewById(R.id.si_fill_ques_ly);
        TextView nameText = new TextView(this);
        nameText.setTextSize(questionTextSize);
        // pageType "F" gets the fill-in title string, any other value gets the guess title.
        nameText.setText(getString(pageType.equals("F") ? R.string.si_fill_ques_name : R.string.si_guess_ques_name));
        question_ly.addView(nameText);
        addSpacer(question_ly);
        // In "G" mode all four characters are blank, so the explanation is shown above the row as
        // the only clue.
        if( pageType.equals("G")) {
            TextView qi = new TextView(this);
            qi.setTextSize(headerTextSize);
            qi.setGravity(Gravity.CENTER);
            qi.setText("【"+ currentIdiom.getExplanation() + "】");
            question_ly.addView(qi);
            addSpacer(question_ly);
        }

        /* 题目区域布局开始 */
        TableLayout qTable = new TableLayout(this);
        // Columns are: spacer 0, characters at 1, 3, 5 and 7 with one-space gaps at 2, 4 and 6,
        // and spacer 8; stretching only the two outer columns centres the characters.
        TableLayout.LayoutParams qlp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        qTable.setLayoutParams(qlp);
        qTable.setColumnStretchable(0, true);  //首尾两列可扩展
        qTable.setColumnStretchable(8, true);

        // 第一列为空
        TableRow row = new TableRow(this);
        row.addView(new TextView(this));

        // 此处必须使用4，因为有可能是1-4全空
        System.out.println("成语是"+currentIdiom.getWord()+",");
        for( int it=0; it<4; it++) {
            TextView cText = new TextView(this);
            System.out.println("成语:i="+it+",");
            // Blank positions are stored as strings, hence the conversion. Example: picks
            // ["2","0"] blank positions 0 and 2, and answers receives the characters at 0 then 2,
            // because this loop runs left to right whatever the pick order.
            if( tableNum.contains(Integer.toString(it))) {
                cText.setBackgroundResource(R.drawable.word_shape);
                cText.setTextSize(blankTextSize);
                cText.setWidth((int) dpToPx(TypedValue.COMPLEX_UNIT_DIP, 40));
                cText.setGravity(Gravity.CENTER);
                cText.setText("");
                // Tapping a filled blank sends its character back to the first empty choice cell
                // and clears the blank; if no choice cell is empty, nothing changes.
                cText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView cText = (TextView) v;   // 在作答表里
                        String cValue = String.valueOf(cText.getText()).trim();
                        // 从左到右寻找可填的空格
                        for( int i=0; i<choiceViews.size(); ++i) {
                            TextView dText = (TextView) choiceViews.get(i); // 选项区的格子
                            String dValue = String.valueOf(dText.getText()).trim();
                            if (dValue.equals("")) {
                                dText.setText(cValue);
                                cText.setText("");
                                break;
                            }
                        }
                    }
                });
                blankViews.add(cText); // 只保留正确答案对应的空格

                // 答案存放处，每个空格都与一个字符相对应
                answers.add( currentIdiom.getWord().substring(it, it+1) );
            } else {
                // Characters that are not hidden are shown as plain text at blank size so the row
                // lines up.
                cText.setTextSize(blankTextSize);
                cText.setText(currentIdiom.getWord().substring(it,it+1));
            }
            row.addView(cText);
            // Gaps go only between characters, three for a four-character idiom.
            if( it<3) {
                TextView cText1 = new TextView(this);
                cText1.setText(" ");
                row.addView(cText1);
            }
        }
        // 最后一列为空
        row.addView(new TextView(this));
        qTable.addView(row);

        question_ly.addView(qTable); // 至此，题目区域结束

    } // 结束主界面创建

    // 创建答案区域，10个选项
    private void buildChoicesArea(String iString) {
        // Rebuilds the whole result area. iString is the concatenated words of four other idioms
        // and supplies the decoy characters.
        LinearLayout rlt_ly = findViewById(R.id.si_fill_rlt_ly);
        rlt_ly.removeAllViews();

        addSpacer(rlt_ly);
        addDivider(rlt_ly);
        addSpacer( rlt_ly);
        /* 结果区域布局开始，共双行，最后一列为空 */
        //5个字到5个字，再换行
        ArrayList choiceList = new ArrayList();
        ArrayList confuseList = new ArrayList();
        // The answer characters go in first so they are guaranteed to be among the ten choices.
        confuseList.addAll(answers);
        String currentItem;
        int j=0;
        // 从其它成语的字中补充不重复的迷惑字，使选项总数为10
        for( int i=0; i< iString.length(); ++i) {
            // j counts only new characters that are not already present. Example: with 2 blanks,
            // collection stops after 8 new characters, giving 10 entries.
            char nChar[] = {iString.charAt(i)};
            currentItem = new String(nChar);
            if( !confuseList.contains(currentItem) ) {
                j++;
                confuseList.add(currentItem);
                if( j >= (10-blankCount ) ) {
                    break;
                }
            }
        }
        // 如果不足10个，则用第一个字补足，不判重
        if( confuseList.size() < 10 ) {
            int tJ = confuseList.size();
            for( int ti=0; ti < (10-tJ); ++ti) {
                char nChar[] = {iString.charAt(0)};
                currentItem = new String(nChar);
                confuseList.add(currentItem);
            }
        }

        //再把confuseList洗了，否则顺序一定
        shuffleInto(confuseList, choiceList);
        //选项分两行，每行5个
        for( int r=0; r<2; ++r ) {
            TableLayout cTable = new TableLayout(this);
            TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            cTable.setLayoutParams(lp);
            // Here the cells sit in columns 1 to 9 with gaps between them, so the outer
            // stretchable columns are 0 and 10.
            cTable.setColumnStretchable(0, true); // 首尾两列占满剩余空间
            cTable.setColumnStretchable(10, true);
            TableRow tRow = new TableRow(this);
            tRow.addView(new TextView(this));
            //选项最多5个
            for (int c = 0; c < 5; ++c) {
                TextView cText = new TextView(this);
                cText.setBackgroundResource(R.drawable.word_shape);
                cText.setTextSize(blankTextSize);
                cText.setWidth((int) dpToPx(TypedValue.COMPLEX_UNIT_DIP, 40));
                cText.setGravity(Gravity.CENTER);
                cText.setText((String) choiceList.get(r * 5 + c));
                choiceViews.add(cText);

                // Tapping a choice moves its character into the leftmost empty blank and empties
                // the choice cell; when every blank is filled, the tap does nothing.
                cText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView cText = (TextView) v;   // 在选项格子里
                        String cValue = String.valueOf(cText.getText()).trim();
                        // 从左到右寻找可填的空格
                        for (int i = 0; i < blankViews.size(); ++i) {
                            TextView dText = (TextView) blankViews.get(i); // 待填的空格
                            String dValue = String.valueOf(dText.getText()).trim();
                            if (dValue.equals("")) {
                                dText.setText(cValue);
                                cText.setText("");
                                break;
                            }
                        }
                    }
                });
                tRow.addView(cText);
                if( c < 5-1) {
                    TextView cText1 = new TextView(this);
                    cText1.setText(" ");
                    tRow.addView(cText1);
                }
            }
            tRow.addView(new TextView(this));  // 最后一列是空的
            cTable.addView(tRow);

            rlt_ly.addView(cTable);
        } // 结束答案区

        addSpacer( rlt_ly);
        // 安排对错图标和答案区
        resultImage = new ImageView(this);
        // A square icon one eighth of the screen width, hidden until the Answer button reveals it.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams( screenWidth/8,screenWidth/8);
        resultImage.setVisibility(View.GONE);
        resultImage.setLayoutParams(imgParams);
        rlt_ly.setGravity(Gravity.CENTER);
        rlt_ly.addView(resultImage);

        resultText = new TextView(this);
        resultText.setGravity(Gravity.CENTER);
        resultText.setVisibility(View.GONE);
        rlt_ly.addView(resultText);

        // 附加“查看答案”按钮
        addSpacer( rlt_ly);

        // 结果按钮区域
        LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        alp.gravity = Gravity.CENTER;
        Button answerBtn = new Button(this);
        answerBtn.setBackgroundResource(R.drawable.custom_button);
        answerBtn.setTextSize(questionTextSize);
        answerBtn.setText("答案");
        answerBtn.setLayoutParams(alp);

        // Blanks are compared with answers position by position and the check stops at the first
        // mismatch, so a blank left empty never matches. The result is recorded in the AppSettings
        // score, and the counter text is refreshed from it.
        answerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isRight = true; // 缺省为正确
                // 逐个比较空格中的字和正确答案
                for (int ii = 0; ii < blankViews.size(); ++ii) {
                    TextView cText = (TextView) blankViews.get(ii);
                    String iValue = (String) answers.get(ii);
                    if ( !iValue.equals(cText.getText()) ) {
                        isRight = false;
                        break;
                    }
                }
                // 标记对错
                if (isRight) {
                    resultImage.setVisibility(View.VISIBLE);
                    resultImage.setImageResource(R.drawable.pright);
                    AppSettings.getInstance().recordCorrect();
                } else {
                    resultImage.setVisibility(View.VISIBLE);
                    resultImage.setImageResource(R.drawable.pwrong);
                    AppSettings.getInstance().recordWrong();
                }
                countText.setText(AppSettings.getInstance().getScoreText());
                resultText.setVisibility(View.VISIBLE);

                resultText.setText("答案："+currentIdiom.getWord());

                // 显示答案的其他部分
                showPromptSections();

                // 隐藏提示按钮
                promptButton.setVisibility(View.GONE);
            }
        });
        rlt_ly.addView(answerBtn);
        addSpacer( rlt_ly);

    }

    // 按编号从数据库读取成语
    private void loadIdiomInto(String num1, Idiom cIdiom ) {
        // Opens the database, selects the row whose num matches, and copies columns 0 to 8 by
        // position, so the table's column order must stay as read here. If no row matches, cIdiom
        // is left untouched; if several match, the last one wins. The cursor and database are
        // closed on each call, so a question opens the file six times.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(this.getFilesDir().toString() + "database/stuidiom1.db3", null); // 打开或创建数据库
        Cursor cursor = db.rawQuery("select *  from Idiom  where num= "+num1,null);
        System.out.println("DB，num="+num1);
        while (cursor.moveToNext()) {
            cIdiom.setNum(cursor.getInt(0));
            cIdiom.setWord(AdConfig2.decode(cursor.getString(1)));
            cIdiom.setPinyin(AdConfig2.decode(cursor.getString(2)));
            cIdiom.setExplanation(AdConfig2.decode(cursor.getString(3)));
            cIdiom.setSentence(AdConfig2.decode(cursor.getString(4)));
            cIdiom.setSynonym(AdConfig2.decode(cursor.getString(5)));
            cIdiom.setAntonym(AdConfig2.decode(cursor.getString(6)));
            // Source and story are stored without AdConfig2.decode, unlike the fields above.
            cIdiom.setSource(cursor.getString(7));
            cIdiom.setStory(cursor.getString(8));
        }
        cursor.close();
        db.close();
    }

    // 控制填空的随机性
    private void pickDistinctIndices(int range, int count, ArrayList tableNum) {
        Random rNumber = new Random();
        int tNum;
        int i=0;
        // 随机选出count个不重复的位置
        // count must not exceed range or this loop never ends. Positions are kept as strings, so
        // callers test membership with Integer.toString.
        while( i<count ) {
            // Picks come out in draw order, not sorted; with range 4 and count 2 a result such as
            // ["3","1"] is possible.
            tNum = rNumber.nextInt(range);
            if( !tableNum.contains(Integer.toString(tNum)) ) {
                tableNum.add(Integer.toString(tNum));
                i++;
            }
        }
    }
    // 控制出题的随机性
    private void pickDistinctNumbers(int range, int count, ArrayList rNumList) {
        Random rNumber = new Random();
        int tNum;
        int i=0;
        // 随机选出count个不重复的题号
        // Numbers fall in 1 to range, and count must not exceed range or the loop never ends. With
        // idiomCount 338 and count 6, six different rows are chosen.
        while( i<count ) {
            tNum = rNumber.nextInt(range)+1;  //题号不可能是零
            if( !rNumList.contains(Integer.toString(tNum)) ) {
                rNumList.add(Integer.toString(tNum));
                i++;
            }
        }
    }


    /**
     * 随机一个背景图的索引号
     */
    private int randomBackgroundIndex()  {
        Random rNumber = new Random();
        // Returns a value from 0 to backgrounds.length minus 1, so it always indexes the array.
        return rNumber.nextInt( backgrounds.length );
    }


    // 生成广告的宽和高
    private FrameLayout.LayoutParams fullWidthParams() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int widthPixels = point.x;
        // Keeps a 6.4 : 1 width-to-height ratio at full display width; for example, 1080 px wide
        // gives round(168.75) = 169 px high.
        int heightPixels = Math.round( widthPixels / 6.4F);
        return new FrameLayout.LayoutParams(widthPixels, heightPixels);
    }
    // 新建原生广告
    private void loadNativeExpressAd() {
        // The ad spans the full display width and the SDK chooses its height. Each load replaces
        // the previous ad view: the old one is destroyed, the container is emptied and shown, and
        // the first ad in the list is added and rendered.
        nativeExpressAd = new NativeExpressAD(this, new ADSize(getResources().getDisplayMetrics().widthPixels, ADSize.AUTO_HEIGHT),
                "NATIVE_POS_ID_PLACEHOLDER", new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                Log.i(logTag, "onADLoaded: " + adList.size());
                // The previous view is destroyed before its reference is overwritten, so only the
                // current ad stays alive.
                if( nativeAdView != null ) nativeAdView.destroy();
                // 确保广告容器可见
                if( nativeContainer.getVisibility()!=View.VISIBLE ) {
                    nativeContainer.setVisibility(View.VISIBLE);
                }
                if( nativeContainer.getChildCount() > 0 ) {
                    nativeContainer.removeAllViews();
                }
                // 只取第一条广告
                nativeAdView = adList.get(0);
                nativeContainer.addView(nativeAdView);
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
                // 点击叉叉之后，就不显示广告窗口了
                if( nativeContainer!=null && nativeContainer.getChildCount() > 0 ) {
                    nativeContainer.removeAllViews();
                    nativeContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                Log.i(logTag, "onADLeftApplication");
            }

            @Override
            public void onNoAD(AdError adError) {

            }
        });
    }

    private void loadInterstitialAd() {
        // Created and first loaded only once per activity; later loads go through
        // manageInterstitial, and spotAdLoaded tracks the state through the listener below.
        if (interstitialAd == null) {
            interstitialAd = new UnifiedInterstitialAD(this, "INTERSTITIAL_POS_ID_PLACEHOLDER", new UnifiedInterstitialADListener() {

                @Override
                public void onADReceive() {
                    spotAdLoaded = true;
                    Log.i(logTag, "qj:receive spotad spotload="+spotAdLoaded);

                }

                @Override
                public void onVideoCached() {
                    Log.i(logTag, "onVideoCached");
                }

                @Override
                public void onNoAD(AdError error) {
                    spotAdLoaded = false;
                    Log.i(logTag, String.format(Locale.getDefault(),"qj:spotload=false onNoAD, error code: %d, error msg: %s",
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
            });
            interstitialAd.loadAD();
        }
    }

    // ================================================================================
    // 控制题目生成的主程序

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.si_fill_layout);

        pageType = getIntent().getStringExtra("pType");

        scrollView = findViewById(R.id.si_fill_scroll);

        // 加载广点通广告到此处
        loadBannerAd();

        loadInterstitialAd();

        // Looked up before the native ad is created and loaded, since the load callback writes
        // into this container.
        nativeContainer = findViewById(R.id.si_fill_ads_native_container);
        loadNativeExpressAd();

        // 加载原生广告
        loadNativeAd();

        // 获得屏幕的宽度
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Must be set before refreshPage, because buildChoicesArea reads it to size the result
        // icon.
        screenWidth = dm.widthPixels;

        // 作答区域初始化
        mode = 4;
        // The lists must exist before the first refreshPage, because loadNewQuestion clears them
        // and the builders add to them.
        answers = new ArrayList();
        blankViews = new ArrayList();
        choiceViews = new ArrayList();
        unusedList = new ArrayList();

        /* 上部计数 */
        countText = findViewById(R.id.si_fill_count_tv);
        // The score text comes from the AppSettings singleton, which the Answer button also
        // updates.
        countText.setText(AppSettings.getInstance().getScoreText());

        // 返回大厅按钮
        Button rtnButton = findViewById(R.id.si_fill_rtn_btn);
        rtnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes with RESULT_CANCELED and hands back the launching Intent unchanged.
                Intent rnt_intent = getIntent();
                setResult(RESULT_CANCELED, rnt_intent);
                finish();
            }
        });

        //下一题按钮
        Button nextButton = findViewById(R.id.si_fill_next_btn1);
        nextButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 4 makes refreshPage clear all three areas and build a fresh question.
                mode = 4;
                refreshPage();
            }
        });
        // 提示按钮
        promptButton = findViewById(R.id.si_fill_prompt_btn1);
        promptButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 5 keeps the current question and only fills the hint area.
                mode = 5;
                refreshPage();
            }
        });

        // 生成初始界面
        refreshPage();
    }

    @Override
    protected void onDestroy() {
        // Each ad object is released only if it was actually created during this activity's life.
        super.onDestroy();
        // 释放插屏广告
        if( interstitialAd != null ) {
            interstitialAd.destroy();
        }
        // 释放广点通广告
        if (bannerView != null) {
            bannerView.destroy();
        }
        // 释放原生广告
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
    }

    public  float dpToPx(int unit, float dp){    // 按给定单位转换为像素
        Context context = getBaseContext();
        Resources r;
        // Falls back to system resources when there is no base context.
        if (context == null) r = Resources.getSystem();
        else r = context.getResources();
        // At density 3.0, 40 dp becomes 120 px.
        return TypedValue.applyDimension(unit, dp, r.getDisplayMetrics());
    }

    // 本模块内的公共参数有mode
    public void refreshPage() {
        // 加载广点通广告到此处
        loadBannerAd();

        // 插屏广告
        manageInterstitial();

        // 加载原生广告
        loadNativeAd();

        // 首先更换背景图片(主要是主画面的变化)
        LinearLayout MainLayout = findViewById(R.id.si_fill_all_mainLy);
        // The background is chosen again on every call, including hint presses.
        MainLayout.setBackgroundResource(backgrounds[ randomBackgroundIndex() ]);

        // mode=4: 从下一题按钮过来，生成新题
        // mode=5: 从提示按钮过来，显示提示
        if( mode == 4 ) {
            // All three areas are emptied before rebuilding, so views from the old question do not
            // remain in the lists or the layout.
            LinearLayout question_ly = findViewById(R.id.si_fill_ques_ly);
            question_ly.removeAllViews();  //包含内容区

            LinearLayout choice_ly = findViewById(R.id.si_fill_rlt_ly);
            choice_ly.removeAllViews();  //包含结果和按钮

            LinearLayout question_ly1 = findViewById(R.id.si_fill_prompt_ly);
            question_ly1.removeAllViews();  //提示区

            // 提示按钮需要显示
            promptButton.setVisibility(View.VISIBLE);
            loadNewQuestion();
        } else if( mode==5 ) {
            // The hint area is cleared first, so repeated hint presses replace the hint instead of
            // stacking it. "F" shows the explanation as the clue and other types show pinyin,
            // since in "G" mode the explanation is already in the question.
            LinearLayout question_ly = findViewById(R.id.si_fill_prompt_ly);
            question_ly.removeAllViews();
            addDivider(question_ly);
            if( pageType.equals("F")) {
                explanationHeader = new TextView(this);
                explanationText = new TextView(this);
                explanationHeader.setGravity(Gravity.LEFT);
                explanationHeader.setTextSize(headerTextSize);
                explanationHeader.append("\n【解释】\n");
                explanationText.setTextSize(bodyTextSize);
                explanationText.append( currentIdiom.getExplanation() + "\n");
                question_ly.addView(explanationHeader);
                question_ly.addView(explanationText);
            } else {
                pinyinHeader = new TextView(this);
                pinyinText = new TextView(this);
                pinyinHeader.setGravity(Gravity.LEFT);
                pinyinHeader.setTextSize(headerTextSize);
                pinyinHeader.append("\n【拼音】\n");
                pinyinText.setTextSize(bodyTextSize);
                pinyinText.append( currentIdiom.getPinyin() + "\n");
                question_ly.addView(pinyinHeader);
                question_ly.addView(pinyinText);
            }
        }
    }

    public void loadNewQuestion() {

        // Clearing keeps the answers and blankViews indices aligned with the new question's
        // blanks.
        answers.clear();
        blankViews.clear();
        choiceViews.clear();
        unusedList.clear();

        Random rNumber = new Random();
        //调整题目长度
        if( pageType.equals("G") ) {
            blankCount=4;
        } else {
            // nextInt(2) + 1 gives 1 or 2 blanks for non-"G" questions.
            blankCount=rNumber.nextInt(2)+1;
        }

        // 确定6个成语
        ArrayList rNumList = new ArrayList();
        // Six distinct row numbers: the first is the question, and the next four supply decoy
        // characters through iString.
        pickDistinctNumbers(idiomCount, 6, rNumList);
        currentIdiom = new Idiom();
        // 先取出要测试的第一个条目
        loadIdiomInto( (String)rNumList.get(0), currentIdiom );
        Idiom cIdiom1 = new Idiom();
        Idiom cIdiom2 = new Idiom();
        Idiom cIdiom3 = new Idiom();
        Idiom cIdiom4 = new Idiom();
        Idiom cIdiom5 = new Idiom();
        loadIdiomInto( (String)rNumList.get(1), cIdiom1 );
        loadIdiomInto( (String)rNumList.get(2), cIdiom2 );
        loadIdiomInto( (String)rNumList.get(3), cIdiom3 );
        loadIdiomInto( (String)rNumList.get(4), cIdiom4 );
        loadIdiomInto( (String)rNumList.get(5), cIdiom5 );
        // With four-character words this gives 16 candidate characters for the ten choice cells.
        String iString = cIdiom1.getWord() + cIdiom2.getWord() + cIdiom3.getWord() + cIdiom4.getWord();

        // 创建题目和答案区域
        buildQuestionArea();
        // Must follow buildQuestionArea, because the choices are built from the answers that call
        // collected.
        buildChoicesArea( iString );
}
    /**
     * A 1-pixel-high coloured TextView that serves as a horizontal rule.
     */
    public void addDivider(LinearLayout ly) {
        TextView DText = new TextView(this);
        DText.setHeight(1);
        DText.setBackgroundColor(0xffa2b5cd);
        ly.addView(DText);
    }

    /**
     * A TextView holding a single space, used as a line-high gap between blocks.
     */
    public void addSpacer(LinearLayout ly) {
        TextView DText = new TextView(this);
        DText.setText(" ");
        ly.addView(DText);
    }

    /**
     * Rebuilds the hint area from currentIdiom: pinyin, explanation and example sentence are added
     * unconditionally, then synonym, antonym, source and story are each added only when their
     * value is not the "N" marker. Source is placed before story.
     */
    public void showPromptSections() {
        LinearLayout question_ly = findViewById(R.id.si_fill_prompt_ly);
        question_ly.removeAllViews();
        addDivider(question_ly);
        // 再顺次加入拼音，解释，造句
        pinyinHeader = new TextView(this);
        pinyinText = new TextView(this);
        explanationHeader = new TextView(this);
        explanationText = new TextView(this);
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
        // 预设各部分的颜色
        pinyinText.setTextColor(0xff323232);
        explanationText.setTextColor(0xff323232);
        sentenceText.setTextColor(0xff323232);
        synonymText.setTextColor(0xff323232);
        antonymText.setTextColor(0xff323232);
        storyText.setTextColor(0xff323232);
        sourceText.setTextColor(0xff323232);
        // 各部分独立显示
        pinyinHeader.setGravity(Gravity.LEFT);
        pinyinHeader.setTextSize(headerTextSize);
        pinyinHeader.append("\n【拼音】\n");
        pinyinText.setTextSize(bodyTextSize);
        pinyinText.append( currentIdiom.getPinyin() + "\n");
        // 各部分独立显示
        explanationHeader.setGravity(Gravity.LEFT);
        explanationHeader.setTextSize(headerTextSize);
        explanationHeader.append("\n【解释】\n");
        explanationText.setTextSize(bodyTextSize);
        explanationText.append( currentIdiom.getExplanation() + "\n");
        // 各部分独立显示
        sentenceHeader.setGravity(Gravity.LEFT);
        sentenceHeader.setTextSize(headerTextSize);
        sentenceHeader.append("\n【造句】\n");
        sentenceText.setTextSize(bodyTextSize);
        sentenceText.append( currentIdiom.getSentence() + "\n");

        TextView DText1 = new TextView(this);
        DText1.setHeight(1);
        DText1.setBackgroundColor(0xffbababa);
        TextView DText2 = new TextView(this);
        DText2.setHeight(1);
        DText2.setBackgroundColor(0xffb0e0e6);
        question_ly.addView(pinyinHeader);
        question_ly.addView(pinyinText);
        question_ly.addView(explanationHeader);
        question_ly.addView(explanationText);
        question_ly.addView(sentenceHeader);
        question_ly.addView(sentenceText);

        // 同义词是可选的
        if( !currentIdiom.getSynonym().equals("N")) {
            synonymHeader.setGravity(Gravity.LEFT);
            synonymHeader.setTextSize(headerTextSize);
            synonymHeader.append("\n【同义词】\n");
            synonymText.setTextSize(bodyTextSize);
            synonymText.append( currentIdiom.getSynonym() + "\n");
            question_ly.addView(synonymHeader);
            question_ly.addView(synonymText);
        }
        // 反义词是可选的
        if( !currentIdiom.getAntonym().equals("N")) {
            antonymHeader.setGravity(Gravity.LEFT);
            antonymHeader.setTextSize(headerTextSize);
            antonymHeader.append("\n【反义词】\n");
            antonymText.setTextSize(bodyTextSize);
            antonymText.append( currentIdiom.getAntonym() + "\n");
            question_ly.addView(antonymHeader);
            question_ly.addView(antonymText);
        }
        // 出处和故事是可选的
        if( !currentIdiom.getSource().equals("N")) {
            sourceHeader.setGravity(Gravity.LEFT);
            sourceHeader.setTextSize(headerTextSize);
            sourceHeader.append("\n【出处】\n");
            sourceText.setTextSize(bodyTextSize);
            sourceText.append( currentIdiom.getSource() + "\n");
            question_ly.addView(sourceHeader);
            question_ly.addView(sourceText);
        }
        if( !currentIdiom.getStory().equals("N")) {
            storyHeader.setGravity(Gravity.LEFT);
            storyHeader.setTextSize(headerTextSize);
            storyHeader.append("\n【故事】\n");
            storyText.setTextSize(bodyTextSize);
            storyText.append( currentIdiom.getStory() + "\n");
            question_ly.addView(storyHeader);
            question_ly.addView(storyText);
        }

    }

}
