/*
 * Concrete binding for the purchase dialog. Its constructor collects twenty views through
 * mapBindings using the id table, then casts each one to the type its base-constructor position
 * expects. It marks the root as owning this binding and requests a first pass. Without variables
 * or observable fields, the binding cycle is only dirty-flag bookkeeping guarded by the instance
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.bun.miitmdid.R;
import com.nortarex.voice.wd.BoldTextView;

public final class ListPanelBindingImpl extends ListPanelBinding {
  /**
   * Nineteen ids map to indices 1 through 19, each used once. Index 0 stays reserved for the root.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    // layout view ids and their binding slots
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_layout, 1);
    sViewsWithIds.put(R.id.buy_root_layout, 2);
    sViewsWithIds.put(R.id.badge_image, 3);
    sViewsWithIds.put(R.id.close, 4);
    sViewsWithIds.put(R.id.buy_item_list, 5);
    sViewsWithIds.put(R.id.summary_text, 6);
    sViewsWithIds.put(R.id.second_list, 7);
    sViewsWithIds.put(R.id.note_text, 8);
    sViewsWithIds.put(R.id.row2_layout, 9);
    sViewsWithIds.put(R.id.row3_layout, 10);
    sViewsWithIds.put(R.id.row4_layout, 11);
    sViewsWithIds.put(R.id.row5_layout, 12);
    sViewsWithIds.put(R.id.buy_footer_text, 13);
    sViewsWithIds.put(R.id.btn_pay, 14);
    sViewsWithIds.put(R.id.heading_text, 15);
    sViewsWithIds.put(R.id.spinner, 16);
    sViewsWithIds.put(R.id.row1_layout, 17);
    sViewsWithIds.put(R.id.checkbox, 18);
    sViewsWithIds.put(R.id.tv_service, 19);
  }

  public long mDirtyFlags = -1L;

  public ListPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 20 equals the highest table index plus one for the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
  }

  private ListPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Worked trace: btn_pay maps to 14, so bindings[14] is cast to FrameLayout and becomes
    // panelFrame. close maps to 4, so it becomes iconImage. The checkbox id maps to 18, so it
    // becomes selectBox.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[14]
        , (CheckBox) bindings[18]
        , (LinearLayout) bindings[1]
        , (ImageView) bindings[4]
        , (ImageView) bindings[3]
        , (RecyclerView) bindings[5]
        , (LinearLayout) bindings[17]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[11]
        , (LinearLayout) bindings[12]
        , (ProgressBar) bindings[16]
        , (RecyclerView) bindings[7]
        , (BoldTextView) bindings[15]
        , (TextView) bindings[6]
        , (TextView) bindings[19]
        , (TextView) bindings[8]
        , (TextView) bindings[13]
        , (ConstraintLayout) bindings[2]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    // The tag id is written out in full here, and it is what DataBindingUtil.getBinding(root)
    // reads to find this binding again.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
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
    // The lock pairs this reset with the write in invalidateAll and the read in
    // hasPendingBindings, so a pass requested from another thread is not lost half-way.
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returning false tells the caller that no variable with this id exists in this layout.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
