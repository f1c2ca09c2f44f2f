/*
 * Binds a linear layout with a title, a close image and two texts. The five-slot bindings array is
 * filled from the id map and handed to the base class in that class's parameter order. Nothing is
 * bound from data, so executeBindings only clears the flag that invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class DetailBinding extends TextImageBaseBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These ids take slots 1 to 4, and slot 0 is the root layout.
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.close, 2);
    sViewsWithIds.put(R.id.primary_text, 3);
    sViewsWithIds.put(R.id.secondary_text, 4);
  }

  public DetailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private DetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 goes first and slot 1 goes last because the arguments follow the base constructor's
    // order, not the slot numbers.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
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
