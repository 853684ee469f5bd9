/*
 * Wraps each subclass's base context with CalligraphyContextWrapper so the Calligraphy library can
 * apply its configured fonts to inflated views.
 */
package com.evlatra.tusapp;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
