/*
 * Gives typed access to the btnCancel, btnShare and txtMessage views of layout_alert_share and
 * offers the static ways to create such a binding. The inflate and bind overloads without a
 * component fill in DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those pass the layout id to ViewDataBinding's inflateInternal or bind. The fields are final and
 * set by the subclass constructor, so they point at the same views for the binding's whole life.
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
 * Binding for R.layout.layout_alert_share: its 3 id'd views, fixed once the layout is bound.
 */
public abstract class LayoutAlertShareBinding extends ViewDataBinding {

    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnShare;
    @NonNull
    public final TextView txtMessage;

    /**
     * _localFieldCount is the number of observed fields ViewDataBinding tracks; the three views
     * are positional, so a subclass must pass them in this order.
     */
    protected LayoutAlertShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnCancel,
        Button btnShare,
        TextView txtMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnShare = btnShare;
        this.txtMessage = txtMessage;
    }

    @NonNull
    public static LayoutAlertShareBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutAlertShareBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root still supplies layout params but the view is not added
        // to it.
        return ViewDataBinding.<LayoutAlertShareBinding>inflateInternal(inflater, R.layout.layout_alert_share, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutAlertShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutAlertShareBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<LayoutAlertShareBinding>inflateInternal(inflater, R.layout.layout_alert_share, null, false, component);
    }

    public static LayoutAlertShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutAlertShareBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutAlertShareBinding)bind(component, view, R.layout.layout_alert_share);
    }
}
