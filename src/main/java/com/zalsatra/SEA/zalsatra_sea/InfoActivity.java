/*
 * Static screen that shows the activity_info layout; MainActivity.openInfo starts it for the
 * infoView call.
 */
package com.zalsatra.SEA.zalsatra_sea;

import android.app.Activity;
import android.os.Bundle;

public class InfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }

}
