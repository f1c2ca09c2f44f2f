/*
 * Base binding holding a container and three texts, each assigned in constructor order. It
 * declares no inflate method of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearTextBindingBase extends ViewDataBinding {
  public static final int NONE;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final TextView firstText;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final TextView thirdText;

  static {
    NONE = 0;
  }

  public LinearTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView firstText, TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }
}
