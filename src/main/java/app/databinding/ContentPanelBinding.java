/*
 * Concrete binding for a LinearLayout root that holds five child layouts and binds no variables.
 * The public constructor maps the view tree once into a six-slot array through viewIndexes and
 * passes slots 1 to 5 to the base class. It then tags the root and marks everything dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

public final class ContentPanelBinding extends LinearLayoutBindingBase {
  public static final SparseIntArray viewIndexes;

  /**
   * Starts at -1, so the binding already reads as pending; the constructor's invalidateAll then
   * sets it to 1.
   */
  public long pendingFlags = -1;

  static {
    // view id -> index in the bindings array
    viewIndexes = new SparseIntArray();
    viewIndexes.put(R.id.cover_image, 1);
    viewIndexes.put(R.id.second_container, 2);
    viewIndexes.put(R.id.third_container, 3);
    viewIndexes.put(R.id.fourth_container, 4);
    viewIndexes.put(R.id.first_container, 5);
  };

  public ContentPanelBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, viewIndexes));
  }

  private ContentPanelBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots reach the base in the order 5, 2, 3, 4, 1, which is not the order the ids were
    // registered in.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[1]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Any nonzero value means pending; 0x1 is the one dirty bit this binding uses.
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
        // With nothing bound, executing only clears the pending flag.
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
