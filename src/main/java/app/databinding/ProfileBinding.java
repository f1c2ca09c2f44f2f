/*
 * Binds a record item whose root is a linear layout with an image, a progress bar and eight texts.
 * The public constructor maps ten ids into an eleven-slot array, and the private one hands each
 * slot to the base class in its parameter order, then tags the root. Nothing is bound from data,
 * so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class ProfileBinding extends ProfileBindingBase {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Ten ids take slots 1 to 10, and slot 0 is the root layout, which is why mapBindings is given
    // a size of 11.
    sViewsWithIds.put(R.id.record_time_text, 1);
    sViewsWithIds.put(R.id.record_status_text, 2);
    sViewsWithIds.put(R.id.record_image_view, 3);
    sViewsWithIds.put(R.id.record_progress_bar, 4);
    sViewsWithIds.put(R.id.record_action_text, 5);
    sViewsWithIds.put(R.id.info_text, 6);
    sViewsWithIds.put(R.id.record_label_text, 7);
    sViewsWithIds.put(R.id.detail_text, 8);
    sViewsWithIds.put(R.id.name_text, 9);
    sViewsWithIds.put(R.id.record_count_text, 10);
  }

  public ProfileBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }
  private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go to the base parameters as 3 image, 4 progress bar, 9 name, 8 detail, 1 time, 10
    // count, 2 status, 6 info, 7 label and 5 action. Renumbering a slot without reordering these
    // casts gives a view to the wrong field or fails the cast.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ProgressBar) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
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
