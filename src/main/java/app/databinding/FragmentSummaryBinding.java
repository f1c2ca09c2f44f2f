/*
 * Binds the summary page layout to its button, scroll view, content layout and body text and holds
 * no variables. The constructor maps a 5-slot array, passes slots 1 to 4 to the base constructor
 * in order, tags the root with this binding and invalidates. mDirtyFlags then moves between 1 and
 * 0 through invalidateAll and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_summary, the AI summary page of a transcript.
 */
public final class FragmentSummaryBinding extends ScrollButtonBaseBinding {
  /**
   * Maps the four view ids to slots 1 to 4; the root LinearLayout takes slot 0.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.quavavo.voice.R.id.action_button, 1);
    sViewsWithIds.put(com.quavavo.voice.R.id.scroll_view, 2);
    sViewsWithIds.put(com.quavavo.voice.R.id.content_layout, 3);
    sViewsWithIds.put(com.quavavo.voice.R.id.body_text, 4);
  }

  public long mDirtyFlags = -1L;

  public FragmentSummaryBinding(DataBindingComponent bindingComponent, View root) {
    // 5 is the root plus four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private FragmentSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[1]
        , (android.widget.ScrollView) bindings[2]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
    // Reads the flag under the same lock that invalidateAll and executeBindings use to write it.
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
