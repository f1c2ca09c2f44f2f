/*
 * Concrete binding for a FrameLayout card holding a ConstraintLayout, a title text and two images,
 * with no bound variables. The public constructor maps the tree into five slots via viewIndexes
 * and forwards slots 1 to 4 to the base. It then tags the root and calls invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

public final class ThumbnailCardBinding extends ConstraintBindingBase {
  public static final SparseIntArray viewIndexes;

  /**
   * Nonzero from the start; the -1 is replaced by 1 in the constructor and by 0 after
   * executeBindings.
   */
  public long pendingFlags = -1;

  static {
    // view id -> index in the bindings array
    viewIndexes = new SparseIntArray();
    viewIndexes.put(R.id.constraint_layout, 1);
    viewIndexes.put(R.id.image_view2, 2);
    viewIndexes.put(R.id.earphone_title_text, 3);
    viewIndexes.put(R.id.icon_view, 4);
  };

  public ThumbnailCardBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, viewIndexes));
  }

  private ThumbnailCardBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base order is the title text from slot 3, the inner ConstraintLayout from slot 1, then
    // the images from slots 4 and 2.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[2]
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
    // Returning false reports every variable id as unknown to this layout.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
