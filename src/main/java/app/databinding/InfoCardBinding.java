/*
 * Concrete binding for a LinearLayout card with several text rows, a close image and a title, and
 * no bound variables. Its public constructor fills a seven-slot array from the view tree via
 * viewIndexes, then forwards slots 1 to 6 to the base class in its own order. Flag access in
 * invalidateAll, hasPendingBindings and executeBindings synchronizes on this.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

public final class InfoCardBinding extends ListItemBindingBase {
  public static final SparseIntArray viewIndexes;

  public long pendingFlags = -1;

  static {
    // view id -> index in the bindings array
    viewIndexes = new SparseIntArray();
    viewIndexes.put(R.id.tv_title, 1);
    viewIndexes.put(R.id.close, 2);
    viewIndexes.put(R.id.more_third_text, 3);
    viewIndexes.put(R.id.second_text, 4);
    viewIndexes.put(R.id.more_fourth_text, 5);
    viewIndexes.put(R.id.more_first_text, 6);
  };

  public InfoCardBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, viewIndexes));
  }

  private InfoCardBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The ImageView in slot 2 is the only argument that is not a TextView, and slot 1 is passed
    // last.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    // Storing this binding on the root lets DataBindingUtil look it up from the view later instead
    // of binding again.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        pendingFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return pendingFlags != 0;
    }
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        pendingFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
