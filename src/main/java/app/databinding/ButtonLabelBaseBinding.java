/*
 * Abstract binding base for a layout with a button and a label; its constructor passes only the
 * component, root view and field count upward.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonLabelBaseBinding extends ViewDataBinding {
  public ButtonLabelBaseBinding(Object bindingComponent, View root,
      int localFieldCount, Button actionButton, TextView labelText) {
    super(bindingComponent, root, localFieldCount);
  }
}
