/*
 * Binds the realtime translation tab layout to 37 views with ids under a ConstraintLayout root and
 * holds no variables. The constructor maps a 38-slot array and passes slots 1 to 37 to the base
 * constructor in index order. It then clears the root's tag, tags the root with this binding and
 * invalidates. mDirtyFlags, guarded by the instance lock, is the only state: invalidateAll sets it
 * to 1, hasPendingBindings reads it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_realvoice, the realtime-translation tab: mode tabs, language row, start buttons and the record list.
 */
public final class FragmentRealvoiceBinding extends ToolbarPlayerBaseBinding {
  /**
   * Keys are view ids and values are slots 1 to 37; each id appears once, so each slot is filled
   * by one view.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.quavavo.voice.R.id.left_icon, 1);
    sViewsWithIds.put(com.quavavo.voice.R.id.right_icon, 2);
    sViewsWithIds.put(com.quavavo.voice.R.id.left_container, 3);
    sViewsWithIds.put(com.quavavo.voice.R.id.center_icon, 4);
    sViewsWithIds.put(com.quavavo.voice.R.id.section_seven_layout, 5);
    sViewsWithIds.put(com.quavavo.voice.R.id.center_container, 6);
    sViewsWithIds.put(com.quavavo.voice.R.id.bottom_icon, 7);
    sViewsWithIds.put(com.quavavo.voice.R.id.header_text, 8);
    sViewsWithIds.put(com.quavavo.voice.R.id.top_layout, 9);
    sViewsWithIds.put(com.quavavo.voice.R.id.bottom_layout, 10);
    sViewsWithIds.put(com.quavavo.voice.R.id.title_text, 11);
    sViewsWithIds.put(com.quavavo.voice.R.id.section_one_layout, 12);
    sViewsWithIds.put(com.quavavo.voice.R.id.section_two_layout, 13);
    sViewsWithIds.put(com.quavavo.voice.R.id.section_three_container, 14);
    sViewsWithIds.put(com.quavavo.voice.R.id.section_four_layout, 15);
    sViewsWithIds.put(com.quavavo.voice.R.id.section_five_layout, 16);
    sViewsWithIds.put(com.quavavo.voice.R.id.section_six_layout, 17);
    sViewsWithIds.put(com.quavavo.voice.R.id.section_eight_layout, 18);
    sViewsWithIds.put(com.quavavo.voice.R.id.item_list, 19);
    sViewsWithIds.put(com.quavavo.voice.R.id.loading_bar, 20);
    sViewsWithIds.put(com.quavavo.voice.R.id.tertiary_text, 21);
    sViewsWithIds.put(com.quavavo.voice.R.id.toolbar, 22);
    sViewsWithIds.put(com.quavavo.voice.R.id.subtitle_text, 23);
    sViewsWithIds.put(com.quavavo.voice.R.id.footer_layout, 24);
    sViewsWithIds.put(com.quavavo.voice.R.id.caption_text, 25);
    sViewsWithIds.put(com.quavavo.voice.R.id.extra_text, 26);
    sViewsWithIds.put(com.quavavo.voice.R.id.info_text, 27);
    sViewsWithIds.put(com.quavavo.voice.R.id.detail_text, 28);
    sViewsWithIds.put(com.quavavo.voice.R.id.summary_text, 29);
    sViewsWithIds.put(com.quavavo.voice.R.id.note_text, 30);
    sViewsWithIds.put(com.quavavo.voice.R.id.hint_text, 31);
    sViewsWithIds.put(com.quavavo.voice.R.id.label_text, 32);
    sViewsWithIds.put(com.quavavo.voice.R.id.value_text, 33);
    sViewsWithIds.put(com.quavavo.voice.R.id.divider_view, 34);
    // The three tab views take the last slots, 35 to 37. Adding a view means a new slot, a larger
    // array size and a matching base constructor argument.
    sViewsWithIds.put(com.quavavo.voice.R.id.fl_tab_container, 35);
    sViewsWithIds.put(com.quavavo.voice.R.id.view_tab_indicator, 36);
    sViewsWithIds.put(com.quavavo.voice.R.id.iv_tab_arrow, 37);
  }

  /**
   * Starts at -1, so the binding counts as pending even before the constructor's invalidateAll.
   */
  public long mDirtyFlags = -1L;

  public FragmentRealvoiceBinding(DataBindingComponent bindingComponent, View root) {
    // 38 is the root plus 37 ids; it must grow with sViewsWithIds, or a slot index would fall
    // outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 38, null, sViewsWithIds));
  }

  private FragmentRealvoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order is slot order; a cast that disagrees with the layout's view type throws
    // ClassCastException during construction.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.FrameLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[18]
        , (androidx.recyclerview.widget.RecyclerView) bindings[19]
        , (android.widget.ProgressBar) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (androidx.appcompat.widget.Toolbar) bindings[22]
        , (android.widget.TextView) bindings[23]
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[32]
        , (android.widget.TextView) bindings[33]
        , (android.view.View) bindings[34]
        , (android.widget.FrameLayout) bindings[35]
        , (android.view.View) bindings[36]
        , (android.widget.ImageView) bindings[37]
        );
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    // Registered so DataBindingUtil.getBinding(root) returns this instance.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Leaves one pending pass, which executeBindings only has to clear.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    // The lock orders this write against hasPendingBindings and executeBindings on other threads.
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules the pass instead of running it now.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The flag is 0 only after executeBindings and before the next invalidateAll.
    return false;
  }

  @Override
  public final void executeBindings() {
    // There are no expressions to evaluate, so clearing the flag is the whole pass.
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so no change ever triggers a rebind.
    return false;
  }
}
