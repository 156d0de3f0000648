// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served here).
package androidx.databinding;

/** The component handed to bindings; this app has no instance binding adapters, so it is empty. */
public interface DataBindingComponent {
}
