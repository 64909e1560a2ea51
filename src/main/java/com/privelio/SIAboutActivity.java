package com.privelio;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * 关于: what the app is for. The text is in the layout.
 */
public class SIAboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.si_about_layout);
    }
}
