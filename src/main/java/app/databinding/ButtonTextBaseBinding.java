/*
 * Abstract binding base that exposes its layout's action button and title text as final public
 * fields. A static inflate builds instances from one fixed layout resource.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonTextBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX;

  public final Button actionButton;

  public final TextView titleText;

  static {
    DEFAULT_INDEX = 0;
  }

  public ButtonTextBaseBinding(Object bindingComponent, View root,
      int localFieldCount, Button actionButton, ImageView iconImage, TextView titleText,
      TextView hintText, TextView valueText) {
    super(bindingComponent, root, localFieldCount);
    this.actionButton = actionButton;
    this.titleText = titleText;
  }

  /**
   * The view is inflated with no parent and attachToRoot false, so the caller must attach
   * getRoot() itself; the default binding component is used.
   */
  public static ButtonTextBaseBinding inflate(android.view.LayoutInflater inflater) {
    return ViewDataBinding.<ButtonTextBaseBinding>inflateInternal(inflater, com.quavavo.voice.R.layout.layout_connect_headset_dialog, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
