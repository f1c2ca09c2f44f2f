/*
 * Binds the realtime language settings dialog layout to fourteen views with ids and holds no
 * variables. The constructor maps the inflated tree into a 15-slot array and passes slots 1 to 14
 * to the base constructor in index order. It then tags the root with this binding and marks it
 * dirty. mDirtyFlags is the only state: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of dialog_rl_trans_settings, the realtime language settings dialog.
 */
public final class DialogRlTransSettingsBinding extends SettingsFormBaseBinding {
  /**
   * Maps each view id to its slot in the bindings array; slot 0 is the root and is not listed
   * here.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.quavavo.voice.R.id.action_text, 1);
    sViewsWithIds.put(com.quavavo.voice.R.id.description_text, 2);
    sViewsWithIds.put(com.quavavo.voice.R.id.title_text, 3);
    sViewsWithIds.put(com.quavavo.voice.R.id.input_edit, 4);
    sViewsWithIds.put(com.quavavo.voice.R.id.tags_layout, 5);
    sViewsWithIds.put(com.quavavo.voice.R.id.options_layout, 6);
    sViewsWithIds.put(com.quavavo.voice.R.id.hint_text, 7);
    sViewsWithIds.put(com.quavavo.voice.R.id.value_text, 8);
    sViewsWithIds.put(com.quavavo.voice.R.id.footer_layout, 9);
    sViewsWithIds.put(com.quavavo.voice.R.id.enable_switch, 10);
    sViewsWithIds.put(com.quavavo.voice.R.id.visible_switch, 11);
    sViewsWithIds.put(com.quavavo.voice.R.id.notify_switch, 12);
    sViewsWithIds.put(com.quavavo.voice.R.id.subtitle_text, 13);
    sViewsWithIds.put(com.quavavo.voice.R.id.label_text, 14);
  }

  public long mDirtyFlags = -1L;

  public DialogRlTransSettingsBinding(DataBindingComponent bindingComponent, View root) {
    // 15 is one slot for the root plus the fourteen ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }

  private DialogRlTransSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type found at that slot's id in the layout, or construction
    // throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.EditText) bindings[4]
        , (com.google.android.flexbox.FlexboxLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.Switch) bindings[10]
        , (android.widget.Switch) bindings[11]
        , (android.widget.Switch) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // Lets DataBindingUtil.getBinding find this binding from the root view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 1 marks one pending pass; the starting value of -1 also counts as pending.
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
    // No variable id is accepted, so every call returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
