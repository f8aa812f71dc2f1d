/*
 * Supplies the concrete binding for activity_mainscreen. A static table records where the four
 * included layouts sit and which views to collect by id, and the constructor lets mapBindings walk
 * the inflated tree into a 16-slot array whose entries become the base class fields. Its only
 * state is a dirty bitmask guarded by synchronized(this), which invalidateAll and the onChange
 * handlers set and executeBindings clears. Lifecycle, pending-binding and execution calls are all
 * forwarded to the four included bindings. The layout has no expressions of its own, so executing
 * bindings clears the mask and runs the included bindings.
 */
package com.google.zxing.client.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.zxing.client.android.R;

public class ActivityMainscreenBindingImpl extends ActivityMainscreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The sixteen slots match the count passed to mapBindings. Slot 0 is the root, slots 1 to
        // 4 are the tagged RelativeLayouts, slots 5 to 8 are the included bindings, and slots 9 to
        // 15 are the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The included fragment_scanscreen layout sits inside the view at slot 1 (rlScan), and its
        // binding goes to slot 5, which the constructor casts to FragmentScanscreenBinding. The
        // next three calls follow the same pattern for slots 2 to 6, 3 to 7 and 4 to 8.
        sIncludes.setIncludes(1, 
            new String[] {"fragment_scanscreen"},
            new int[] {5},
            new int[] {R.layout.fragment_scanscreen});
        sIncludes.setIncludes(2, 
            new String[] {"fragment_createscreen"},
            new int[] {6},
            new int[] {R.layout.fragment_createscreen});
        sIncludes.setIncludes(3, 
            new String[] {"topbar"},
            new int[] {7},
            new int[] {R.layout.topbar});
        sIncludes.setIncludes(4, 
            new String[] {"bottom_bar"},
            new int[] {8},
            new int[] {R.layout.bottom_bar});
        // Maps resource ids to array slots so that mapBindings records these views as well as the
        // tagged ones.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.containerView, 9);
        sViewsWithIds.put(R.id.linView, 10);
        sViewsWithIds.put(R.id.imgGallery, 11);
        sViewsWithIds.put(R.id.btnRemoveAds, 12);
        sViewsWithIds.put(R.id.imgFlash, 13);
        sViewsWithIds.put(R.id.banner_container1, 14);
        sViewsWithIds.put(R.id.mask, 15);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Delegates to the private constructor because mapBindings must collect the views before super
     * can receive them.
     */
    public ActivityMainscreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityMainscreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, one per included binding, with ids 0 to 3
        // as used in onFieldChange. Each cast takes a slot from the bindings array in the order
        // the base constructor expects.
        super(bindingComponent, root, 4
            , (com.google.android.gms.ads.AdView) bindings[14]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.google.zxing.client.android.databinding.BottomBarBinding) bindings[8]
            , (android.widget.Button) bindings[12]
            , (android.widget.FrameLayout) bindings[9]
            , (com.google.zxing.client.android.databinding.FragmentCreatescreenBinding) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.google.zxing.client.android.databinding.FragmentScanscreenBinding) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.google.zxing.client.android.databinding.TopbarBinding) bindings[7]
            );
        // Clears the tag on each view that was located by tag (slots 0 to 4). The views found by
        // id are left as they are.
        this.bottomBar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlCreate.setTag(null);
        this.rlScan.setTag(null);
        this.topBar.setTag(null);
        // Tags the root view with this binding so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Marks everything dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, a full invalidation that belongs to no single included layout.
                // Assigning the value instead of OR-ing it drops any bits set earlier.
                mDirtyFlags = 0x10L;
        }
        // The included bindings are invalidated as well, so they rebind together with this one.
        scanLayout.invalidateAll();
        createLayout.invalidateAll();
        topLayout.invalidateAll();
        bottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks the included bindings in a fixed order and returns at the first one with pending
        // work.
        if (scanLayout.hasPendingBindings()) {
            return true;
        }
        if (createLayout.hasPendingBindings()) {
            return true;
        }
        if (topLayout.hasPendingBindings()) {
            return true;
        }
        if (bottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for every variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Every included binding receives the same owner as this binding.
        scanLayout.setLifecycleOwner(lifecycleOwner);
        createLayout.setLifecycleOwner(lifecycleOwner);
        topLayout.setLifecycleOwner(lifecycleOwner);
        bottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId identifies which included binding reported a change; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeCreateLayout((com.google.zxing.client.android.databinding.FragmentCreatescreenBinding) object, fieldId);
            case 1 :
                return onChangeScanLayout((com.google.zxing.client.android.databinding.FragmentScanscreenBinding) object, fieldId);
            case 2 :
                return onChangeTopLayout((com.google.zxing.client.android.databinding.TopbarBinding) object, fieldId);
            case 3 :
                return onChangeBottomLayout((com.google.zxing.client.android.databinding.BottomBarBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means every field of the included binding changed
    private boolean onChangeCreateLayout(com.google.zxing.client.android.databinding.FragmentCreatescreenBinding CreateLayout, int fieldId) {
        // Sets bit 0 (0x1) for createLayout. Returning true makes the framework schedule a rebind.
        // For example, after invalidateAll leaves 0x10, a change here makes the mask 0x11.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanLayout(com.google.zxing.client.android.databinding.FragmentScanscreenBinding ScanLayout, int fieldId) {
        // Works the same way with bit 1 (0x2) for scanLayout.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopLayout(com.google.zxing.client.android.databinding.TopbarBinding TopLayout, int fieldId) {
        // Works the same way with bit 2 (0x4) for topLayout; a change after invalidateAll gives
        // 0x14.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomLayout(com.google.zxing.client.android.databinding.BottomBarBinding BottomLayout, int fieldId) {
        // Works the same way with bit 3 (0x8) for bottomLayout.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and reset under the lock, so changes that arrive while bindings run
        // set fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no expressions of its own, the layout needs only its included bindings executed, in
        // this fixed order.
        executeBindingsOn(scanLayout);
        executeBindingsOn(createLayout);
        executeBindingsOn(topLayout);
        executeBindingsOn(bottomLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): createLayout
        flag 1 (0x2L): scanLayout
        flag 2 (0x4L): topLayout
        flag 3 (0x8L): bottomLayout
        flag 4 (0x10L): null
    flag mapping end*/
}
