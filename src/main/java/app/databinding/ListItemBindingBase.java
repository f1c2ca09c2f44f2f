/*
 * Base binding that keeps four texts and an icon from a settings layout, and can inflate that
 * layout without a parent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBindingBase extends ViewDataBinding {
  public static final int NONE;
  @NonNull
  public final TextView firstText;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final TextView thirdText;
  @NonNull
  public final TextView fourthText;
  @NonNull
  public final ImageView iconView;

  static {
    NONE = 0;
  }

  public ListItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, TextView thirdText, TextView fourthText,
      ImageView iconView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.iconView = iconView;
  }

  /**
   * Inflates detached with the default component, so the caller must add the root to a parent.
   */
  public static ListItemBindingBase inflate(android.view.LayoutInflater inflater) {
    return ViewDataBinding.<ListItemBindingBase>inflateInternal(inflater, com.quavavo.voice.R.layout.layout_rl_record_more_settings, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
