/*
 * Exposes txtClearHistory, the single id'd view of popup_history, together with static factories.
 * Overloads lacking a component pass DataBindingUtil's default component to the deprecated forms.
 * Those give the layout id to ViewDataBinding's inflateInternal or bind, which builds the matching
 * binding subclass. The view field is final and set once by the subclass constructor.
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
 * Binding for R.layout.popup_history: its 1 id'd view, fixed once the layout is bound.
 */
public abstract class PopupHistoryBinding extends ViewDataBinding {

    @NonNull
    public final TextView txtClearHistory;

    /**
     * _localFieldCount sizes ViewDataBinding's table of observed fields; the subclass shown passes
     * 0.
     */
    protected PopupHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView txtClearHistory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtClearHistory = txtClearHistory;
    }

    @NonNull
    public static PopupHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PopupHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null, and the view is attached to it only when attachToRoot is true.
        return ViewDataBinding.<PopupHistoryBinding>inflateInternal(inflater, R.layout.popup_history, root, attachToRoot, component);
    }

    @NonNull
    public static PopupHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PopupHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<PopupHistoryBinding>inflateInternal(inflater, R.layout.popup_history, null, false, component);
    }

    /**
     * view should be the root of a popup_history layout, since that is the layout id bind is
     * given.
     */
    public static PopupHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        return (PopupHistoryBinding)bind(component, view, R.layout.popup_history);
    }
}
