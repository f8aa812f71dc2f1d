/*
 * Exposes seven views of the second history item layout as typed final fields. Besides an image, a
 * container and four text views, there is an AdView from the Google Mobile Ads library. The
 * inflate overloads create R.layout.item_historyscreen_two, and the bind overloads wrap a view
 * already inflated from it. The shorter forms pass DataBindingUtil's default component, null
 * unless one was set. A subclass must supply every view to the protected constructor.
 */
package com.google.zxing.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.google.zxing.client.android.R;

/**
 * Binding for R.layout.item_historyscreen_two: its 7 id'd views, fixed once the layout is bound.
 */
public abstract class ItemHistoryscreenTwoBinding extends ViewDataBinding {

    @NonNull
    public final AdView bannerContainer;
    @NonNull
    public final TextView historyTime;
    @NonNull
    public final ImageView imgBar;
    @NonNull
    public final RelativeLayout rel1;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvTime;

    /**
     * The subclass passes the views cast to these types and in this field order, whatever order
     * its slots hold them in.
     */
    protected ItemHistoryscreenTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AdView bannerContainer,
        TextView historyTime,
        ImageView imgBar,
        RelativeLayout rel1,
        TextView tvContent,
        TextView tvDate,
        TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.historyTime = historyTime;
        this.imgBar = imgBar;
        this.rel1 = rel1;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ItemHistoryscreenTwoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHistoryscreenTwoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true inserts the tree into root; false uses a non-null root only for layout
        // parameters, leaving attachment to the caller.
        return ViewDataBinding.<ItemHistoryscreenTwoBinding>inflateInternal(inflater, R.layout.item_historyscreen_two, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHistoryscreenTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHistoryscreenTwoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent the root comes back unattached and without parent layout parameters.
        return ViewDataBinding.<ItemHistoryscreenTwoBinding>inflateInternal(inflater, R.layout.item_historyscreen_two, null, false, component);
    }

    public static ItemHistoryscreenTwoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHistoryscreenTwoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the lookup being keyed on R.layout.item_historyscreen_two, so the
        // view must be that layout's root.
        return (ItemHistoryscreenTwoBinding)bind(component, view, R.layout.item_historyscreen_two);
    }
}
