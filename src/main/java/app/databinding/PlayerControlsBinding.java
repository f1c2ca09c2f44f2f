/*
 * Concrete binding for a ConstraintLayout player row with an image button, an image, a seek bar
 * and three text views, and no bound variables. The constructor maps the tree once into seven
 * slots and passes slots 1 to 6 to the base. It then clears the root's tag, registers itself on
 * the root and calls invalidateAll so a rebind is scheduled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

public final class PlayerControlsBinding extends PlayerControlBindingBase {
  public static final SparseIntArray viewIndexes;

  public long pendingFlags = -1;

  static {
    // view id -> index in the bindings array
    viewIndexes = new SparseIntArray();
    viewIndexes.put(R.id.player_time_text, 1);
    viewIndexes.put(R.id.button, 2);
    viewIndexes.put(R.id.seek_bar, 3);
    viewIndexes.put(R.id.player_title_text, 4);
    viewIndexes.put(R.id.player_duration_text, 5);
    viewIndexes.put(R.id.player_image_view, 6);
  };

  public PlayerControlsBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, viewIndexes));
  }

  private PlayerControlsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base order is button from slot 2, image from 6, seek bar from 3, then the texts from
    // slots 4, 1 and 5.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.SeekBar) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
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
      // Returns true from construction until executeBindings resets the flag to 0.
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
    // Always false, because this layout declares no variables to set.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
