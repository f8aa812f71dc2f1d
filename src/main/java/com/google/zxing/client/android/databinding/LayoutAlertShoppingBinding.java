/*
 * Exposes the btnOk and txtMessage views of layout_alert_shopping, with static ways to create or
 * attach the binding. The short inflate and bind overloads add DataBindingUtil's default component
 * and defer to the deprecated ones. Those hand R.layout.layout_alert_shopping to ViewDataBinding's
 * inflateInternal or bind. Each binding keeps the two views it was built with, since the fields
 * are final and filled by the subclass constructor.
 */
package com.google.zxing.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.zxing.client.android.R;

/**
 * Binding for R.layout.layout_alert_shopping: its 2 id'd views, fixed once the layout is bound.
 */
public abstract class LayoutAlertShoppingBinding extends ViewDataBinding {

    @NonNull
    public final Button btnOk;
    @NonNull
    public final TextView txtMessage;

    protected LayoutAlertShoppingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnOk,
        TextView txtMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.txtMessage = txtMessage;
    }

    @NonNull
    public static LayoutAlertShoppingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutAlertShoppingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A null root gives the view no layout params from a parent, and attachToRoot then has no
        // effect.
        return ViewDataBinding.<LayoutAlertShoppingBinding>inflateInternal(inflater, R.layout.layout_alert_shopping, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutAlertShoppingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutAlertShoppingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Equivalent to the four-argument form with a null root and no attaching.
        return ViewDataBinding.<LayoutAlertShoppingBinding>inflateInternal(inflater, R.layout.layout_alert_shopping, null, false, component);
    }

    public static LayoutAlertShoppingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutAlertShoppingBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here is what selects the binding class, so the result can be cast
        // to this type.
        return (LayoutAlertShoppingBinding)bind(component, view, R.layout.layout_alert_shopping);
    }
}
