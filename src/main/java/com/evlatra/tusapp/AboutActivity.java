/*
 * Shows the activity_about layout; BaseActivity's onCreate runs first, before the layout is set.
 */
package com.evlatra.tusapp;

import android.os.Bundle;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
