/*
 * Declares the typed binding for the activity_purchase layout, exposing its views as public final
 * fields that the protected constructor fills from views a concrete subclass locates. This layout
 * includes no other layouts, so the constructor does plain assignments with no contained-binding
 * registration. The inflate overloads inflate R.layout.activity_purchase through the data binding
 * library, and the bind overloads wrap a view that has already been inflated. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated ones that take
 * it.
 */
package com.google.zxing.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.zxing.client.android.R;

public abstract class ActivityPurchaseBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout btnMonthtrial;
    @NonNull
    public final RelativeLayout btnWeek;
    @NonNull
    public final RelativeLayout btnWeektrial;
    /**
     * btnYearly is typed as a FrameLayout, unlike the three RelativeLayout buttons above it, so
     * code that uses these fields must go by the declared types.
     */
    @NonNull
    public final FrameLayout btnYearly;
    @NonNull
    public final LinearLayout linBg;
    @NonNull
    public final LinearLayout lincurrentbg;
    @NonNull
    public final TextView txtClose;
    @NonNull
    public final TextView txtMonthly;
    @NonNull
    public final TextView txtRestore;
    @NonNull
    public final TextView txtStart;
    @NonNull
    public final TextView txtStart2;
    @NonNull
    public final TextView txtStart4;
    @NonNull
    public final TextView txtTerms;
    @NonNull
    public final TextView txtWeek;
    @NonNull
    public final TextView txtYear;
    @NonNull
    public final TextView txtcontinue;

    /**
     * Arguments are assigned to the same-named fields in order, so a subclass must pass the views
     * in exactly this sequence. _localFieldCount goes straight to ViewDataBinding.
     */
    protected ActivityPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout btnMonthtrial, RelativeLayout btnWeek, RelativeLayout btnWeektrial,
        FrameLayout btnYearly, LinearLayout linBg, LinearLayout lincurrentbg, TextView txtClose,
        TextView txtMonthly, TextView txtRestore, TextView txtStart, TextView txtStart2,
        TextView txtStart4, TextView txtTerms, TextView txtWeek, TextView txtYear,
        TextView txtcontinue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMonthtrial = btnMonthtrial;
        this.btnWeek = btnWeek;
        this.btnWeektrial = btnWeektrial;
        this.btnYearly = btnYearly;
        this.linBg = linBg;
        this.lincurrentbg = lincurrentbg;
        this.txtClose = txtClose;
        this.txtMonthly = txtMonthly;
        this.txtRestore = txtRestore;
        this.txtStart = txtStart;
        this.txtStart2 = txtStart2;
        this.txtStart4 = txtStart4;
        this.txtTerms = txtTerms;
        this.txtWeek = txtWeek;
        this.txtYear = txtYear;
        this.txtcontinue = txtcontinue;
    }

    @NonNull
    public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout under root, attaching it only when attachToRoot is true, and returns
        // its binding.
        return ViewDataBinding.<ActivityPurchaseBinding>inflateInternal(inflater, R.layout.activity_purchase, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent and false return the hierarchy unattached, so its root layout params are
        // not taken from any parent.
        return ViewDataBinding.<ActivityPurchaseBinding>inflateInternal(inflater, R.layout.activity_purchase, null, false, component);
    }

    public static ActivityPurchaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPurchaseBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the generic binding found for the activity_purchase layout id to this type.
        return (ActivityPurchaseBinding)bind(component, view, R.layout.activity_purchase);
    }
}
