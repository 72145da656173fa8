/*
 * Shows the share screen and gives each of eight views a ShareClickListener whose second argument,
 * 0 to 7, tells the clicked view apart.
 */
package com.dralalin.stagvpn.activity;

import app.callbacks.ShareClickListener;

import android.os.Bundle;

import com.dralalin.stagvpn.BaseActivity;
import com.dralalin.stagvpn.R;

/**
 * 共有アクティビティ
 */
public class ShareActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // BaseActivity's override adds the status bar protection view after the layout is set.
        setContentView(R.layout.activity_share);

        // There is no upfront check here: a missing ID makes findViewById return null, and
        // setOnClickListener then throws NullPointerException.
        findViewById(R.id.openDrawer).setOnClickListener(new ShareClickListener(this, 0));
        findViewById(R.id.linearLayout005).setOnClickListener(new ShareClickListener(this, 1));
        findViewById(R.id.linearLayout002).setOnClickListener(new ShareClickListener(this, 2));
        findViewById(R.id.linearLayout001).setOnClickListener(new ShareClickListener(this, 3));
        findViewById(R.id.linearLayout006).setOnClickListener(new ShareClickListener(this, 4));
        findViewById(R.id.linearLayout004).setOnClickListener(new ShareClickListener(this, 5));
        findViewById(R.id.linearLayout003).setOnClickListener(new ShareClickListener(this, 6));
        findViewById(R.id.imageView11).setOnClickListener(new ShareClickListener(this, 7));
    }
}
