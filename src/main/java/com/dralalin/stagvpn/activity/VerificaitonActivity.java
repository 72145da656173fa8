/*
 * Shows a verification screen driven by Firebase Authentication. onCreate gets the shared
 * FirebaseAuth instance and prepares a progress dialog that neither the back key nor an outside
 * touch can dismiss. It wires the logout and refresh buttons to VerificationClickListener with
 * codes 0 and 1, then registers a VerificationAuthStateListener.
 */
package com.dralalin.stagvpn.activity;

import app.callbacks.VerificationActivityBase;
import app.callbacks.VerificationClickListener;
import app.callbacks.VerificationAuthStateListener;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.server.RetrofitClient;
import com.google.firebase.auth.FirebaseAuth;

public class VerificaitonActivity extends VerificationActivityBase {
    public RetrofitClient retrofitClient;
    public FirebaseAuth firebaseAuth ;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificaiton);
        firebaseAuth = FirebaseAuth.getInstance();
        progressDialog = new ProgressDialog(VerificaitonActivity.this);
        progressDialog.setMessage(getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        findViewById(R.id.btn_logout).setOnClickListener(new VerificationClickListener(this,0));
        findViewById(R.id.btn_refresh).setOnClickListener(new VerificationClickListener(this,1));

        // Firebase calls an auth state listener once as soon as it is registered and then on each
        // sign-in change, so the listener runs even when the user does nothing.
        firebaseAuth.addAuthStateListener(new VerificationAuthStateListener(this));
    }
}
