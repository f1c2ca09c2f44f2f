/*
 * Concrete binding for a LinearLayout root with a value text, a RecyclerView and header and footer
 * texts, and no bound variables. The public constructor maps the tree into five slots through
 * viewIndexes and forwards slots 1 to 4. invalidateAll, hasPendingBindings and executeBindings
 * share pendingFlags under a lock on this.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

public final class RecyclerListBinding extends RecyclerListBaseBinding {
  public static final SparseIntArray viewIndexes;

  /**
   * Begins at -1, a nonzero value that counts as pending before the constructor sets it to 1.
   */
  public long pendingFlags = -1;

  static {
    // view id -> index in the bindings array
    viewIndexes = new SparseIntArray();
    viewIndexes.put(R.id.value_text, 1);
    viewIndexes.put(R.id.item_list, 2);
    viewIndexes.put(R.id.header_text, 3);
    viewIndexes.put(R.id.speakers_footer_text, 4);
  };

  public RecyclerListBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, viewIndexes));
  }

  private RecyclerListBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The header is slot 3, the footer slot 4 and the list slot 2, and the value text in slot 1 is
    // the last argument.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    ((LinearLayout) bindings[0]).setTag(null);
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
