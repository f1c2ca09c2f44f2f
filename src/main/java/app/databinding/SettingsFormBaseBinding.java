/*
 * Abstract binding base for a settings form made of texts, an edit field, a flexbox of tags, two
 * linear layouts and three switches, each held in a final public field. The constructor copies
 * every view argument after localFieldCount into the field of the same name. A static inflate
 * builds a detached instance from one fixed layout resource.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

public abstract class SettingsFormBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX;

  public final TextView actionText;

  public final TextView descriptionText;

  public final TextView titleText;

  public final EditText inputEdit;

  public final FlexboxLayout tagsLayout;

  public final LinearLayout optionsLayout;

  public final TextView hintText;

  public final TextView valueText;

  public final LinearLayout footerLayout;

  public final Switch enableSwitch;

  public final Switch visibleSwitch;

  public final Switch notifySwitch;

  public final TextView subtitleText;

  public final TextView labelText;

  static {
    DEFAULT_INDEX = 0;
  }

  /**
   * Arguments are positional, so swapping two views of the same type, such as the three Switch
   * parameters, compiles but binds the wrong widget.
   */
  public SettingsFormBaseBinding(Object bindingComponent, View root,
      int localFieldCount, TextView actionText, TextView descriptionText, TextView titleText,
      EditText inputEdit, FlexboxLayout tagsLayout, LinearLayout optionsLayout, TextView hintText,
      TextView valueText, LinearLayout footerLayout, Switch enableSwitch, Switch visibleSwitch,
      Switch notifySwitch, TextView subtitleText, TextView labelText) {
    super(bindingComponent, root, localFieldCount);
    this.actionText = actionText;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.inputEdit = inputEdit;
    this.tagsLayout = tagsLayout;
    this.optionsLayout = optionsLayout;
    this.hintText = hintText;
    this.valueText = valueText;
    this.footerLayout = footerLayout;
    this.enableSwitch = enableSwitch;
    this.visibleSwitch = visibleSwitch;
    this.notifySwitch = notifySwitch;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
  }

  /**
   * Returns an unattached view tree; the caller adds getRoot() where it is shown.
   */
  public static SettingsFormBaseBinding inflate(android.view.LayoutInflater inflater) {
    return ViewDataBinding.<SettingsFormBaseBinding>inflateInternal(inflater, com.quavavo.voice.R.layout.dialog_rl_trans_settings, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
