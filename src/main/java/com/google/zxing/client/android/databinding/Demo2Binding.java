/*
 * Gives typed access to the demo2 layout, which has no id'd views; callers reach its content only
 * through the root that the base class keeps. The static factories inflate R.layout.demo2 or wrap
 * a view already inflated from it. When the caller gives no binding component, they use
 * DataBindingUtil's default one.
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

/**
 * Binding for R.layout.demo2: its root alone, fixed once the layout is bound.
 */
public abstract class Demo2Binding extends ViewDataBinding {

    /**
     * The subclass passes 0 here because this layout observes no fields.
     */
    protected Demo2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static Demo2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static Demo2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new tree joins root; with false, a non-null root only
        // supplies layout parameters.
        return ViewDataBinding.<Demo2Binding>inflateInternal(inflater, R.layout.demo2, root, attachToRoot, component);
    }

    @NonNull
    public static Demo2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static Demo2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent and no attaching yield a detached root without parent layout parameters.
        return ViewDataBinding.<Demo2Binding>inflateInternal(inflater, R.layout.demo2, null, false, component);
    }

    public static Demo2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Demo2Binding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed on R.layout.demo2, so the view must be that layout's root for the
        // cast to hold.
        return (Demo2Binding)bind(component, view, R.layout.demo2);
    }
}
