// Stand-in for the androidx data binding runtime (not served): maps layouts to binding classes.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Turns an inflated layout into its binding. A mapper answers null (or 0) for what it does not know.
 */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** Mappers of the libraries this module's layouts depend on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
