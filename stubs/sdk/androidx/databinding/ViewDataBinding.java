// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served here).
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

/**
 * Base of the generated binding classes. A subclass maps its views with mapBindings, marks itself
 * dirty and calls requestRebind; the pending bindings run at once on the main thread (posted to it
 * from other threads), or when executePendingBindings is called.
 */
public abstract class ViewDataBinding extends BaseObservable {
    /** Key of the binding kept on its root view. View.setTag(int, Object) takes any key whose
     * package byte is 2 or more; aapt never hands out type 0xff, so this key meets no resource. */
    private static final int BINDING_TAG_KEY = 0x7fffffff;

    private final View mRoot;
    private LifecycleOwner mLifecycleOwner;
    private boolean mExecuting;

    /** Layouts bound from inside a layout; none of this app's layouts has one, so it carries nothing. */
    protected static class IncludedLayouts {
    }

    /** localFieldCount counts observable fields; the app's bindings track none. */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Runs executeBindings while anything is pending, including changes made during a pass. */
    public void executePendingBindings() {
        if (mExecuting) return; // the running loop below picks the new changes up
        mExecuting = true;
        try {
            while (hasPendingBindings()) {
                executeBindings();
            }
        } finally {
            mExecuting = false;
        }
    }

    /** Called after a variable changed: binds now on the main thread, else posts the bind there. */
    protected void requestRebind() {
        Looper main = Looper.getMainLooper();
        if (Looper.myLooper() == main) {
            executePendingBindings();
        } else {
            new Handler(main).post(this::executePendingBindings);
        }
    }

    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    static ViewDataBinding getBinding(View view) {
        Object binding = view == null ? null : view.getTag(BINDING_TAG_KEY);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    /**
     * Collects the layout's views into an array of numBindings slots: slot 0 is the root when its
     * tag starts with "layout/", slot k the view tagged "binding_k", and an untagged view whose id
     * is a key of viewsWithIds goes to that key's slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapViews(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith("layout/")) {
                index = 0;
            } else if (text.startsWith("binding_")) {
                try {
                    index = Integer.parseInt(text.substring("binding_".length()));
                } catch (NumberFormatException notBindingTag) {
                    index = -1;
                }
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
