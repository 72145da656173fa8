/*
 * Data-binding class for layout/fragment_home, with one field per view. The views are the connect
 * buttons, a progress bar, the server flag, name and IP, upload and download speed texts, a status
 * text, a chronometer timer and an ad template frame. The constructor resolves every view with
 * findViewById once. The layout has no variables and watches no observable fields, so every
 * binding method does nothing and reports nothing pending. Callers obtain an instance through
 * inflate, which goes through DataBindingUtil.
 */
package com.dralalin.stagvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralalin.stagvpn.R;

/** Binding of layout/fragment_home; the layout declares no variables. */
public class FragmentHomeBinding extends ViewDataBinding {
    @NonNull public final ProgressBar animationView;
    @NonNull public final Button btnConnected;
    @NonNull public final Button btnNotConnect;
    @NonNull public final LinearLayout connectServerLayout;
    @NonNull public final ImageView icFlag;
    @NonNull public final ImageView imgAddTime;
    @NonNull public final LinearLayout layoutTimer;
    @NonNull public final FrameLayout myTemplate;
    @NonNull public final TextView txtDownloadSpeed;
    @NonNull public final TextView txtServerIP;
    @NonNull public final TextView txtServerName;
    @NonNull public final TextView txtStatus;
    @NonNull public final TextView txtTapToConnect;
    @NonNull public final Chronometer txtTimer;
    @NonNull public final TextView txtUploadSpeed;

    public FragmentHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 registers no observable local fields, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0);
        // Lookups run only here, so the fields keep these exact views for the binding's lifetime.
        // A view swapped into the tree later is not picked up.
        animationView = root.findViewById(R.id.animationView);
        btnConnected = root.findViewById(R.id.btnConnected);
        btnNotConnect = root.findViewById(R.id.btnNotConnect);
        connectServerLayout = root.findViewById(R.id.connectServerLayout);
        icFlag = root.findViewById(R.id.icFlag);
        imgAddTime = root.findViewById(R.id.imgAddTime);
        layoutTimer = root.findViewById(R.id.layoutTimer);
        // The field myTemplate comes from the snake_case id my_template.
        myTemplate = root.findViewById(R.id.my_template);
        txtDownloadSpeed = root.findViewById(R.id.txtDownloadSpeed);
        txtServerIP = root.findViewById(R.id.txtServerIP);
        txtServerName = root.findViewById(R.id.txtServerName);
        txtStatus = root.findViewById(R.id.txtStatus);
        txtTapToConnect = root.findViewById(R.id.txtTapToConnect);
        txtTimer = root.findViewById(R.id.txtTimer);
        txtUploadSpeed = root.findViewById(R.id.txtUploadSpeed);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate inflates the layout and returns the binding class registered for
        // it. With attachToRoot true the view is also added to root. With false, a non-null root
        // only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false because there are no variables or observables to rebind, so
        // executePendingBindings finds nothing to run.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the caller the variable id is not declared by this layout. Every
        // id gets this answer here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
