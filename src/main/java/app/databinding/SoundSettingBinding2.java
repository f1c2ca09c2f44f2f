/*
 * Binds a settings panel whose root is a linear layout with a title, a close image and a settings
 * view. The views are taken from a four-slot array and passed to the base class. No variables
 * exist, so executeBindings only clears the flag set by invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class SoundSettingBinding2 extends SoundSettingBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These ids take slots 1 to 3, and slot 0 is the root layout.
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.close, 2);
    sViewsWithIds.put(R.id.sound_settings, 3);
  }

  public SoundSettingBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private SoundSettingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is the close image, slot 3 the settings view cast to the app's own layout class, and
    // slot 1 the title.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (com.nortarex.voice.wd.SoundSettingLayout) bindings[3]
        , (android.widget.TextView) bindings[1]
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
