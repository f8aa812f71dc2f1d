/*
 * Exposes the history screen's ViewPager as a typed final field alongside the root kept by the
 * base class. The inflate factories create R.layout.fragment_historyscreen, and the bind factories
 * wrap an existing view of that layout. Both fill in DataBindingUtil's default binding component
 * when none is given, and that default stays null unless one was set.
 */
package com.google.zxing.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.client.android.R;

/**
 * Binding for R.layout.fragment_historyscreen: its 1 id'd view, fixed once the layout is bound.
 */
public abstract class FragmentHistoryscreenBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager viewPager;

    /**
     * The subclass must supply the ViewPager already cast and non-null, taken from its id slot.
     */
    protected FragmentHistoryscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentHistoryscreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHistoryscreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the tree to root; false lets a non-null root lend only its layout
        // parameters.
        return ViewDataBinding.<FragmentHistoryscreenBinding>inflateInternal(inflater, R.layout.fragment_historyscreen, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHistoryscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHistoryscreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Without a parent the returned root is detached and has no parent layout parameters.
        return ViewDataBinding.<FragmentHistoryscreenBinding>inflateInternal(inflater, R.layout.fragment_historyscreen, null, false, component);
    }

    public static FragmentHistoryscreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHistoryscreenBinding bind(@NonNull View view, @Nullable Object component) {
        // Keying the lookup on R.layout.fragment_historyscreen is what lets the result be cast to
        // this type.
        return (FragmentHistoryscreenBinding)bind(component, view, R.layout.fragment_historyscreen);
    }
}
