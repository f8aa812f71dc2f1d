// Stand-in for the androidx data binding runtime (not served): the base of the generated bindings.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.startappitalia.qrcodejapan.R;

/**
 * Base of the generated bindings. Finds the views of a layout once (mapBindings) and runs the
 * subclass's executeBindings when it is asked to rebind. This stand-in rebinds at once, on the
 * calling thread, instead of waiting for the next frame, and tracks no observable fields (the
 * app's layouts have no variables).
 */
public abstract class ViewDataBinding {
    private static final String LAYOUT_TAG_PREFIX = "layout/";
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;
    /** The binding that includes this one; it runs this one's bindings. */
    private ViewDataBinding mContainingBinding;
    private boolean mIsExecutingPendingBindings;
    private boolean mRebindRequested;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public View getRoot() {
        return mRoot;
    }

    /** Nothing here observes a lifecycle: the layouts have no live data. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    }

    /** Marks binding as included by this one, so its rebinds go through this binding. */
    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.mContainingBinding = this;
        }
    }

    /** Ties this binding to its root view. */
    protected void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
        } else {
            executeBindingsInternal();
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            // asked again while running: run once more when this pass ends
            mRebindRequested = true;
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            do {
                mRebindRequested = false;
                if (hasPendingBindings()) {
                    executeBindings();
                }
            } while (mRebindRequested);
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                checkAndCastToBindingComponent(bindingComponent));
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(checkAndCastToBindingComponent(bindingComponent), view, layoutId);
    }

    private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
        if (bindingComponent == null) {
            return null;
        }
        if (!(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must be an instance of DataBindingComponent.");
        }
        return (DataBindingComponent) bindingComponent;
    }

    /**
     * Walks the tree under root once and returns its views by slot: slot 0 is the root (tag
     * "layout/<name>_0"), a view tagged "binding_<n>" takes slot n, a view whose id is in
     * viewsWithIds takes the slot given there, and an included layout under a tagged view is bound
     * through the mapper and its binding takes the slot that includes names.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String tagText = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && tagText != null && tagText.startsWith(LAYOUT_TAG_PREFIX)) {
            index = 0;
        } else if (tagText != null && tagText.startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(tagText.substring(BINDING_TAG_PREFIX.length()));
        }
        if (index >= 0) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else if (viewsWithIds != null) {
            int slot = viewsWithIds.get(view.getId(), -1);
            if (slot >= 0 && bindings[slot] == null) {
                bindings[slot] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (index >= 0 && includes != null && bindInclude(bindingComponent, child, bindings, includes, index)) {
                continue;
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    /** Binds child when it is the root of a layout that the view at slot index includes. */
    private static boolean bindInclude(DataBindingComponent bindingComponent, View child, Object[] bindings,
            IncludedLayouts includes, int index) {
        String[] layouts = includes.layouts[index];
        Object tag = child.getTag();
        if (layouts == null || !(tag instanceof String) || !((String) tag).startsWith(LAYOUT_TAG_PREFIX)) {
            return false;
        }
        String tagText = (String) tag;
        int end = tagText.lastIndexOf('_');
        if (end < LAYOUT_TAG_PREFIX.length()) {
            return false;
        }
        String name = tagText.substring(LAYOUT_TAG_PREFIX.length(), end);
        for (int j = 0; j < layouts.length; j++) {
            if (layouts[j].equals(name)) {
                int slot = includes.indexes[index][j];
                if (bindings[slot] == null) {
                    bindings[slot] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[index][j]);
                }
                return true;
            }
        }
        return false;
    }

    /** The layouts included under each slot's view: their names, binding slots and layout ids. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
