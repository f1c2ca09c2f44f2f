/*
 * Binds a loading row whose root is a linear layout with a progress bar and a label. The views are
 * taken from a three-slot array and given to the base class. No data is bound, so the dirty flag
 * only tracks the first pass after construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class ProgressBinding extends ProgressBindingBase {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These two ids fill slots 1 and 2, and slot 0 stays for the root layout.
    sViewsWithIds.put(R.id.loading_progress_bar, 1);
    sViewsWithIds.put(R.id.label, 2);
  }

  public ProgressBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private ProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 is the progress bar and slot 2 the label, in base constructor order.
    super(bindingComponent, root, 0
        , (android.widget.ProgressBar) bindings[1]
        , (android.widget.TextView) bindings[2]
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
