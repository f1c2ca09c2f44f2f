/*
 * Concrete binding whose FrameLayout root wraps a LinearLayout and a RecyclerView, with no bound
 * variables. Its constructor maps the tree into three slots and gives the base the layout from
 * slot 2 and the list from slot 1. It then registers itself on the root and marks itself dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

public final class RecyclerPanelBinding extends LinearRecyclerBaseBinding {
  public static final SparseIntArray viewIndexes;

  public long pendingFlags = -1;

  static {
    // view id -> index in the bindings array
    viewIndexes = new SparseIntArray();
    viewIndexes.put(R.id.item_list, 1);
    viewIndexes.put(R.id.list_root_layout, 2);
  };

  public RecyclerPanelBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, viewIndexes));
  }

  private RecyclerPanelBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    ((FrameLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        pendingFlags = 0x1L;
    }
    // requestRebind asks the data binding framework to run the pending bindings later rather than
    // at once.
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
        // Clearing under the same lock keeps hasPendingBindings consistent with an invalidateAll
        // called from another thread.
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
