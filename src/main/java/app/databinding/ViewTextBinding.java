/*
 * Binds a translation record row whose root is a linear layout with a divider and four texts. The
 * view ids come from the imported R class, and the binding tag comes from the data binding
 * library's R. The dirty flag only tracks the first pass after construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.igexin.hwp.R;

public final class ViewTextBinding extends ViewTextBindingBase {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These five ids fill slots 1 to 5 of a six-slot array.
    sViewsWithIds.put(R.id.divider, 1);
    sViewsWithIds.put(R.id.trans_record_first_text, 2);
    sViewsWithIds.put(R.id.trans_record_fourth_text, 3);
    sViewsWithIds.put(R.id.name_text, 4);
    sViewsWithIds.put(R.id.label_text, 5);
  }

  public ViewTextBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  private ViewTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The divider is slot 1 and the first text slot 2. The second text is slot 4 from name_text,
    // the third is slot 5 from label_text, and the fourth is slot 3.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // Uses the fully qualified library R because the imported R is the one that supplies the view
    // ids.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
