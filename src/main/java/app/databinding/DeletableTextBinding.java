/*
 * Shows a text and a delete icon in a linear row. Each setter stores its value, sets its own dirty
 * bit and asks for a rebind. executeBindings later takes and clears the bits under the lock and
 * touches only the views whose bits are set. Bit 0x1 stands for the text, 0x2 for the listener and
 * 0x4 for a full invalidate.
 */
package app.databinding;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class DeletableTextBinding extends DeletableItemBindingBase {
  @NonNull
  public final TextView textView;

  public DeletableTextBinding(DataBindingComponent bindingComponent, View root) {
    // The array has three slots: the root at 0, the text view at 1 and the icon at 2. No id map is
    // passed.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
  }
  private DeletableTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        );
    this.imageView.setTag(null);
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    this.textView = (android.widget.TextView) bindings[1];
    this.textView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The bits are copied and cleared under the lock, so a setter that runs after this point
        // sets a fresh bit and schedules another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String textItem = text;
    android.view.View.OnClickListener deleteListenerItem = deleteListener;
    // 0x6 matches the listener bit or a full invalidate. For example, after only setText the flags
    // are 0x1, and 0x1 & 0x6 is 0, so the listener is left as it is.
    if ((dirtyFlags & 0x6L) != 0) {
        this.imageView.setOnClickListener(deleteListenerItem);
    }
    // 0x5 matches the text bit or a full invalidate, so the text is checked both after setText and
    // after invalidateAll.
    if ((dirtyFlags & 0x5L) != 0) {
        // only replace the text when its characters differ from the shown ones
        CharSequence oldText = this.textView.getText();
        // Skips at once when both references are the same, or when a null value meets an already
        // empty view.
        if (textItem != oldText && (textItem != null || oldText.length() != 0)) {
            if ((Object) textItem instanceof Spanned) {
                if (textItem.equals(oldText)) {
                    return;
                }
            } else {
                // Compares character by character. A null value against shown text counts as
                // changed, and a length mismatch counts as changed without a scan. For example,
                // "ab" over shown "ab" ends with changed false and returns, so setText is not
                // called.
                boolean changed = true;
                if ((textItem == null) == (oldText == null)) {
                    if (textItem != null) {
                        int length = textItem.length();
                        if (length == oldText.length()) {
                            changed = false;
                            for (int index = 0; index < length; index++) {
                                if (textItem.charAt(index) != oldText.charAt(index)) {
                                    changed = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        changed = false;
                    }
                }
                if (!changed) {
                    return;
                }
            }
            this.textView.setText(textItem);
        }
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
        // Sets only the full-invalidate bit, which both masks in executeBindings match, so the
        // first pass writes the listener and the text.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final void setText(@Nullable java.lang.String Text) {
    this.text = Text;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    requestRebind();
  }
  @Override
  public void setOnDelete(@Nullable android.view.View.OnClickListener OnDelete) {
    this.deleteListener = OnDelete;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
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
