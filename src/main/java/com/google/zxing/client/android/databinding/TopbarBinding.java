/*
 * Exposes txtTitle, the only id'd view of topbar, plus static factories. Component-less inflate
 * and bind overloads pass DataBindingUtil's default component on to the deprecated overloads,
 * which give R.layout.topbar to ViewDataBinding's inflateInternal or bind. The final field is
 * assigned once, by the subclass constructor.
 */
package com.google.zxing.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.zxing.client.android.R;

/**
 * Binding for R.layout.topbar: its 1 id'd view, fixed once the layout is bound.
 */
public abstract class TopbarBinding extends ViewDataBinding {

    @NonNull
    public final TextView txtTitle;

    /**
     * The subclass shown passes 0 for _localFieldCount because the layout observes no fields.
     */
    protected TopbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtTitle = txtTitle;
    }

    @NonNull
    public static TopbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's root and attachToRoot choice and only adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TopbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TopbarBinding>inflateInternal(inflater, R.layout.topbar, root, attachToRoot, component);
    }

    @NonNull
    public static TopbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TopbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent and attachToRoot false, the caller must add the returned root view to
        // a container itself.
        return ViewDataBinding.<TopbarBinding>inflateInternal(inflater, R.layout.topbar, null, false, component);
    }

    public static TopbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TopbarBinding bind(@NonNull View view, @Nullable Object component) {
        return (TopbarBinding)bind(component, view, R.layout.topbar);
    }
}
