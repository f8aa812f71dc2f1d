/*
 * Exposes six views of the history item layout as typed final fields: an image, two containers and
 * three text views. The inflate overloads build R.layout.item_historyscreen, and the bind
 * overloads wrap a view already inflated from it. Overloads without a component pass
 * DataBindingUtil's default, null unless one was set. A subclass supplies the views to the
 * protected constructor, which stores each in its field without checks.
 */
package com.google.zxing.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.zxing.client.android.R;

/**
 * Binding for R.layout.item_historyscreen: its 6 id'd views, fixed once the layout is bound.
 */
public abstract class ItemHistoryscreenBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgBar;
    @NonNull
    public final LinearLayout layoutbox;
    @NonNull
    public final RelativeLayout rel1;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvTime;

    /**
     * Parameters follow field order, not the order the views appear in the layout, so a subclass
     * must map its slots to this order.
     */
    protected ItemHistoryscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgBar,
        LinearLayout layoutbox,
        RelativeLayout rel1,
        TextView tvContent,
        TextView tvDate,
        TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgBar = imgBar;
        this.layoutbox = layoutbox;
        this.rel1 = rel1;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ItemHistoryscreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHistoryscreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the tree to root. With false, a non-null root only lends layout
        // parameters, leaving the caller to attach the view itself.
        return ViewDataBinding.<ItemHistoryscreenBinding>inflateInternal(inflater, R.layout.item_historyscreen, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHistoryscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHistoryscreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent yields a detached root with no parent layout parameters.
        return ViewDataBinding.<ItemHistoryscreenBinding>inflateInternal(inflater, R.layout.item_historyscreen, null, false, component);
    }

    public static ItemHistoryscreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHistoryscreenBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed on R.layout.item_historyscreen, so the view must be that layout's
        // root for the cast to succeed.
        return (ItemHistoryscreenBinding)bind(component, view, R.layout.item_historyscreen);
    }
}
