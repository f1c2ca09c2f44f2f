/*
 * Base binding that keeps the title text and icon view of one layout and can inflate that layout
 * without a parent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintBindingBase extends ViewDataBinding {
  public static final int NONE;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ImageView iconView;

  static {
    NONE = 0;
  }

  public ConstraintBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ConstraintLayout constraintLayout, ImageView iconView, ImageView imageView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconView = iconView;
  }

  /**
   * Passes a null parent and false for attachToRoot, so the root comes back detached and the
   * caller must add it to a container. The default component from DataBindingUtil is used.
   */
  public static ConstraintBindingBase inflate(android.view.LayoutInflater inflater) {
    return ViewDataBinding.<ConstraintBindingBase>inflateInternal(inflater, com.quavavo.voice.R.layout.layout_earphone_translate, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
