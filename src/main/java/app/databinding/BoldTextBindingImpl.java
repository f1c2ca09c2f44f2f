/*
 * Concrete binding for the translation-point layout. The public constructor maps the inflated tree
 * into an array once, passes the typed views up to the base class, tags the root and asks for a
 * first binding pass. The layout declares no variables and no observable fields, so each pass only
 * clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import com.nortarex.voice.wd.BoldTextView;

public final class BoldTextBindingImpl extends BoldTextBinding {
  /**
   * Keys each view id to its index in the array that mapBindings fills. Index 0 is left for the
   * root LinearLayout, which is why the table starts at 1.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    // layout view ids and their binding slots
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.label_text, 1);
    sViewsWithIds.put(R.id.frame_layout, 2);
    sViewsWithIds.put(R.id.item_list, 3);
    sViewsWithIds.put(R.id.bold_text, 4);
  }

  public long mDirtyFlags = -1L;

  public BoldTextBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private BoldTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Views are read by table index. For example, the view with id bold_text sits at index 4, so
    // bindings[4] becomes boldText. A view of another type under that id fails the cast here.
    super(bindingComponent, root, 0
        , (BoldTextView) bindings[4]
        , (FrameLayout) bindings[2]
        , (RecyclerView) bindings[3]
        , (TextView) bindings[1]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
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
