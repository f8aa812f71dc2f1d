// Stand-in for the androidx data binding runtime (not served): the component handed to bindings.
package androidx.databinding;

/**
 * Holder of binding adapters. The app's layouts use none, so it has no members.
 */
public interface DataBindingComponent {
}
