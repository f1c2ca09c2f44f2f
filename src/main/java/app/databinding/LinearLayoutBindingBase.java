/*
 * Holds five linear containers of one layout in constructor order, and can inflate that layout
 * without a parent.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearLayoutBindingBase extends ViewDataBinding {
  public static final int NONE;
  @NonNull
  public final LinearLayout firstContainer;
  @NonNull
  public final LinearLayout secondContainer;
  @NonNull
  public final LinearLayout thirdContainer;
  @NonNull
  public final LinearLayout fourthContainer;
  @NonNull
  public final LinearLayout fifthContainer;

  static {
    NONE = 0;
  }

  /**
   * Each container is stored in the field of the same position, so the views must be passed in
   * first-to-fifth order.
   */
  public LinearLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout firstContainer, LinearLayout secondContainer, LinearLayout thirdContainer,
      LinearLayout fourthContainer, LinearLayout fifthContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.fourthContainer = fourthContainer;
    this.fifthContainer = fifthContainer;
  }

  /**
   * With a null parent and attachToRoot false, the root comes back detached and gets no layout
   * params from a parent.
   */
  public static LinearLayoutBindingBase inflate(android.view.LayoutInflater inflater) {
    return ViewDataBinding.<LinearLayoutBindingBase>inflateInternal(inflater, com.quavavo.voice.R.layout.popupwindow_voice_menu, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
