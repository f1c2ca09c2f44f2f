/*
 * Binds the points-rule dialog layout to its button and label and holds no variables. The
 * constructor maps a 3-slot array (the root plus two ids), hands slots 1 and 2 to the base
 * constructor, tags the root and marks itself dirty. mDirtyFlags then moves between 1 and 0
 * through invalidateAll and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of dialog_trans_points_rule, the rules of translation-time points.
 */
public final class DialogTransPointsRuleBinding extends ButtonLabelBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.quavavo.voice.R.id.action_button, 1);
    sViewsWithIds.put(com.quavavo.voice.R.id.label_text, 2);
  }

  public long mDirtyFlags = -1L;

  public DialogTransPointsRuleBinding(DataBindingComponent bindingComponent, View root) {
    // 3 slots: the root at 0, action_button at 1, label_text at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private DialogTransPointsRuleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (android.widget.TextView) bindings[2]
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
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    // There are no expressions, so a pass only clears the pending flag.
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
