/*
 * Base binding that keeps the edit field, hint text and action text of an editable item layout,
 * and can inflate that layout under a parent.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EditTextBindingBase extends ViewDataBinding {
  public static final int NONE;
  @NonNull
  public final EditText editText;
  @NonNull
  public final TextView hintText;
  @NonNull
  public final TextView actionText;

  static {
    NONE = 0;
  }

  public EditTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, TextView hintText, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.hintText = hintText;
    this.actionText = actionText;
  }

  /**
   * Inflates the layout under root and attaches it only when attachToRoot is true, using the
   * default component from DataBindingUtil.
   */
  public static EditTextBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<EditTextBindingBase>inflateInternal(inflater, com.quavavo.voice.R.layout.item_speaker_edit, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
