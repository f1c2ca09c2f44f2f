/*
 * Binds a linear layout holding a container and three texts, and passes the views taken from a
 * five-slot array to the base class. There are no variables, so executeBindings only clears the
 * flag that invalidateAll set during construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class LinearTextBinding extends LinearTextBindingBase {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.action_text, 1);
    sViewsWithIds.put(R.id.paragraph_container, 2);
    sViewsWithIds.put(R.id.paragraph_third_text, 3);
    sViewsWithIds.put(R.id.paragraph_first_text, 4);
  }

  public LinearTextBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private LinearTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The container comes from slot 2 and the first text from slot 4. The second text is slot 1
    // from the action_text id, and the third is slot 3.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Sets only the single bit in place of the all-ones start value. hasPendingBindings stays
        // true until the next executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
