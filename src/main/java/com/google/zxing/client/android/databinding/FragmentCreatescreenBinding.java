/*
 * Gives typed access to the create screen layout, which has no id'd views, so its root from the
 * base class is the only handle. The inflate factories build R.layout.fragment_createscreen, and
 * the bind factories wrap a view already inflated from it. Both use DataBindingUtil's default
 * component when the caller supplies none.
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
 * Binding for R.layout.fragment_createscreen: its root alone, fixed once the layout is bound.
 */
public abstract class FragmentCreatescreenBinding extends ViewDataBinding {

    /**
     * Zero observed fields are passed by the subclass, as the layout has none.
     */
    protected FragmentCreatescreenBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentCreatescreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCreatescreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the tree is added to root; otherwise a non-null root only
        // provides layout parameters.
        return ViewDataBinding.<FragmentCreatescreenBinding>inflateInternal(inflater, R.layout.fragment_createscreen, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCreatescreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCreatescreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The null parent leaves the returned root unattached and without parent layout
        // parameters.
        return ViewDataBinding.<FragmentCreatescreenBinding>inflateInternal(inflater, R.layout.fragment_createscreen, null, false, component);
    }

    public static FragmentCreatescreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCreatescreenBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the lookup is keyed on R.layout.fragment_createscreen.
        return (FragmentCreatescreenBinding)bind(component, view, R.layout.fragment_createscreen);
    }
}
