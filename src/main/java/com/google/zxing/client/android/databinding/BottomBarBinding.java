/*
 * Holds the bottom bar's four tab containers as typed final fields, so callers reach them without
 * looking views up by id. Every factory leads into the data binding library. The inflate overloads
 * build R.layout.bottom_bar, and the bind overloads wrap a view already inflated from it. The
 * shorter overloads pass DataBindingUtil's default component, which is null unless one was set.
 * The constructor is protected, so a subclass must supply the views it located.
 */
package com.google.zxing.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.zxing.client.android.R;

/**
 * Binding for R.layout.bottom_bar: its 4 id'd views, fixed once the layout is bound.
 */
public abstract class BottomBarBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout tabCreate;
    @NonNull
    public final LinearLayout tabHistory;
    @NonNull
    public final LinearLayout tabScan;
    @NonNull
    public final LinearLayout tabSettings;

    /**
     * A subclass passes the views in this parameter order, whatever slots it found them in, and
     * each must already have the declared type.
     */
    protected BottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout tabCreate,
        LinearLayout tabHistory,
        LinearLayout tabScan,
        LinearLayout tabSettings) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabCreate = tabCreate;
        this.tabHistory = tabHistory;
        this.tabScan = tabScan;
        this.tabSettings = tabSettings;
    }

    @NonNull
    public static BottomBarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BottomBarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new tree is added to root; with false, a non-null root only
        // lends its layout parameters.
        return ViewDataBinding.<BottomBarBinding>inflateInternal(inflater, R.layout.bottom_bar, root, attachToRoot, component);
    }

    @NonNull
    public static BottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BottomBarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attach false returns a detached root that has no parent layout
        // parameters.
        return ViewDataBinding.<BottomBarBinding>inflateInternal(inflater, R.layout.bottom_bar, null, false, component);
    }

    public static BottomBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomBarBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed on R.layout.bottom_bar, which is what makes the cast to this type
        // hold.
        return (BottomBarBinding)bind(component, view, R.layout.bottom_bar);
    }
}
