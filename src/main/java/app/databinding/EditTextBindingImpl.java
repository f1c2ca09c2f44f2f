/*
 * Concrete binding for the edit dialog. The view tree is walked once into a nine-slot array, which
 * the private constructor casts and forwards to the base class. invalidateAll then schedules a
 * binding pass. That pass does no view work, because no variables exist.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

public final class EditTextBindingImpl extends EditTextBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // layout view ids and their binding slots
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clear_icon, 1);
    sViewsWithIds.put(R.id.edit_hint_text, 2);
    sViewsWithIds.put(R.id.prefix_icon, 3);
    sViewsWithIds.put(R.id.error_text, 4);
    sViewsWithIds.put(R.id.input_text, 5);
    sViewsWithIds.put(R.id.edit_container, 6);
    sViewsWithIds.put(R.id.edit_count_text, 7);
    sViewsWithIds.put(R.id.loading_bar, 8);
  }

  public long mDirtyFlags = -1L;

  public EditTextBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The size 9 is slot 0 for the root plus the eight ids in the table. Each table index must
    // stay below it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private EditTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order, not the table's order. For example, the
    // second argument is inputText, and it comes from slot 5, where the table puts input_text.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[6]
        , (EditText) bindings[5]
        , (ProgressBar) bindings[8]
        , (ImageView) bindings[3]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[7]
        , (TextView) bindings[4]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // mDirtyFlags starts at -1 (all bits set), and this call narrows it to bit 0.
        // hasPendingBindings stays true until executeBindings resets it to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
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
