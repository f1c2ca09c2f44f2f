/*
 * Base binding for the edit-voice-translate dialog layout. It holds the container, the input
 * field, the loading bar, the clear icon, the hint, count and error texts as final fields set once
 * by the constructor. inflate is how callers obtain an instance.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EditTextBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAGS = 0;

  public final FrameLayout container;

  public final TextView countText;

  public final TextView hintText;

  public final EditText inputText;

  public final ImageView clearIcon;

  public final TextView errorText;

  public final ProgressBar loadingBar;

  /**
   * The views arrive by position, so a subclass must pass them in exactly this order. Swapping two
   * same-typed arguments, such as two TextViews, still compiles but binds the wrong view.
   */
  public EditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, EditText inputText, ProgressBar loadingBar, ImageView prefixIcon,
      ImageView clearIcon, TextView hintText, TextView countText, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.inputText = inputText;
    this.loadingBar = loadingBar;
    this.clearIcon = clearIcon;
    this.hintText = hintText;
    this.countText = countText;
    this.errorText = errorText;
  }

  /**
   * This overload never attaches the root to a parent, so the dialog code adds getRoot() as its
   * content.
   */
  public static EditTextBinding inflate(android.view.LayoutInflater inflater) {
    return ViewDataBinding.<EditTextBinding>inflateInternal(inflater, com.quavavo.voice.R.layout.dialog_edit_voice_translate, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
