/*
 * Declares the typed binding for the activity_mainscreen layout. Public final fields expose its
 * views and the bindings of four included layouts, and a concrete subclass fills them once through
 * the protected constructor with views it has already located. The static inflate overloads
 * inflate the layout through the data binding library, and the bind overloads attach a binding to
 * a view tree that already exists. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it.
 */
package com.google.zxing.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.google.zxing.client.android.R;

public abstract class ActivityMainscreenBinding extends ViewDataBinding {

    @NonNull
    public final AdView bannerContainer1;
    @NonNull
    public final RelativeLayout bottomBar;
    /**
     * This field holds the binding of an included layout rather than a plain view, as do
     * createLayout, scanLayout and topLayout; all four are registered as contained bindings in the
     * constructor.
     */
    @NonNull
    public final BottomBarBinding bottomLayout;
    @NonNull
    public final Button btnRemoveAds;
    @NonNull
    public final FrameLayout containerView;
    @NonNull
    public final FragmentCreatescreenBinding createLayout;
    @NonNull
    public final ImageView imgFlash;
    @NonNull
    public final ImageView imgGallery;
    @NonNull
    public final LinearLayout linView;
    @NonNull
    public final RelativeLayout mask;
    @NonNull
    public final RelativeLayout rlCreate;
    @NonNull
    public final RelativeLayout rlScan;
    @NonNull
    public final FragmentScanscreenBinding scanLayout;
    @NonNull
    public final RelativeLayout topBar;
    @NonNull
    public final TopbarBinding topLayout;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observed local fields.
     * The other arguments are assigned to the same-named fields, so a subclass must pass them in
     * exactly this order.
     */
    protected ActivityMainscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AdView bannerContainer1, RelativeLayout bottomBar, BottomBarBinding bottomLayout,
        Button btnRemoveAds, FrameLayout containerView, FragmentCreatescreenBinding createLayout,
        ImageView imgFlash, ImageView imgGallery, LinearLayout linView, RelativeLayout mask,
        RelativeLayout rlCreate, RelativeLayout rlScan, FragmentScanscreenBinding scanLayout,
        RelativeLayout topBar, TopbarBinding topLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer1 = bannerContainer1;
        this.bottomBar = bottomBar;
        this.bottomLayout = bottomLayout;
        // Registers this binding as the container of the included one, which ties the included
        // binding to this parent; each of the four included bindings gets this call right after
        // its field is set.
        setContainedBinding(this.bottomLayout);
        this.btnRemoveAds = btnRemoveAds;
        this.containerView = containerView;
        this.createLayout = createLayout;
        setContainedBinding(this.createLayout);
        this.imgFlash = imgFlash;
        this.imgGallery = imgGallery;
        this.linView = linView;
        this.mask = mask;
        this.rlCreate = rlCreate;
        this.rlScan = rlScan;
        this.scanLayout = scanLayout;
        setContainedBinding(this.scanLayout);
        this.topBar = topBar;
        this.topLayout = topLayout;
        setContainedBinding(this.topLayout);
    }

    @NonNull
    public static ActivityMainscreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainscreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_mainscreen under root, attaching it only when attachToRoot is
        // true, and returns the binding created for the inflated view.
        return ViewDataBinding.<ActivityMainscreenBinding>inflateInternal(inflater, R.layout.activity_mainscreen, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainscreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passing a null parent and false returns the inflated hierarchy unattached.
        return ViewDataBinding.<ActivityMainscreenBinding>inflateInternal(inflater, R.layout.activity_mainscreen, null, false, component);
    }

    public static ActivityMainscreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainscreenBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the generic ViewDataBinding found for the activity_mainscreen layout id to this
        // type.
        return (ActivityMainscreenBinding)bind(component, view, R.layout.activity_mainscreen);
    }
}
