/*
 * Data-binding class for layout/fragment_location: a search field, two server lists and a banner
 * frame. The constructor looks up each view once by id. The layout declares no variables, so
 * setVariable rejects every id and the other binding hooks are empty. inflate goes through
 * DataBindingUtil.
 */
package com.dralalin.stagvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralalin.stagvpn.R;

/** Binding of layout/fragment_location; the layout declares no variables. */
public class FragmentLocationBinding extends ViewDataBinding {
    @NonNull public final FrameLayout bannerLayoutOne;
    @NonNull public final EditText etSearch;
    @NonNull public final RecyclerView serverRecyclerViewOne;
    @NonNull public final RecyclerView serverRecyclerViewTwo;

    public FragmentLocationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so onFieldChange never has a field to respond to.
        super(bindingComponent, root, 0);
        bannerLayoutOne = root.findViewById(R.id.bannerLayoutOne);
        etSearch = root.findViewById(R.id.etSearch);
        // Two separate RecyclerViews. Their adapters and layout managers are set by the caller,
        // not by this binding.
        serverRecyclerViewOne = root.findViewById(R.id.serverRecyclerViewOne);
        serverRecyclerViewTwo = root.findViewById(R.id.serverRecyclerViewTwo);
    }

    @NonNull
    public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, and the caller adds
        // getRoot to a parent itself.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_location, root, attachToRoot);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
