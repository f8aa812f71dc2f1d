/*
 * Exposes the scan screen's BarcodeView as a typed final field next to the root held by the base
 * class. The inflate factories build R.layout.fragment_scanscreen, and the bind factories wrap a
 * view already inflated from it. When a caller passes no binding component, the shorter overloads
 * use DataBindingUtil's default, which is null unless one was set.
 */
package com.google.zxing.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.zxing.client.android.R;
import com.journeyapps.barcodescanner.BarcodeView;

/**
 * Binding for R.layout.fragment_scanscreen: its 1 id'd view, fixed once the layout is bound.
 */
public abstract class FragmentScanscreenBinding extends ViewDataBinding {

    @NonNull
    public final BarcodeView barcodeView;

    /**
     * The subclass hands over the BarcodeView already cast from its id slot; it must not be null.
     */
    protected FragmentScanscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BarcodeView barcodeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeView = barcodeView;
    }

    @NonNull
    public static FragmentScanscreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentScanscreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true the tree is added to root; if false, a non-null root only
        // supplies layout parameters.
        return ViewDataBinding.<FragmentScanscreenBinding>inflateInternal(inflater, R.layout.fragment_scanscreen, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentScanscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentScanscreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with no attaching gives back a detached root without parent layout
        // parameters.
        return ViewDataBinding.<FragmentScanscreenBinding>inflateInternal(inflater, R.layout.fragment_scanscreen, null, false, component);
    }

    public static FragmentScanscreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentScanscreenBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid because the lookup is keyed on R.layout.fragment_scanscreen.
        return (FragmentScanscreenBinding)bind(component, view, R.layout.fragment_scanscreen);
    }
}
