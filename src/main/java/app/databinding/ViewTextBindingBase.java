package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding that keeps a divider and four texts of a record row, and can inflate that row under
 * a parent.
 */
public abstract class ViewTextBindingBase extends ViewDataBinding {
  public static final int NONE;
  @NonNull
  public final View divider;
  @NonNull
  public final TextView firstText;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final TextView thirdText;
  @NonNull
  public final TextView fourthText;

  static {
    NONE = 0;
  }

  /**
   * The divider is typed as a plain View, so any view type fits that slot. The four texts are
   * assigned in parameter order.
   */
  public ViewTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView firstText, TextView secondText, TextView thirdText,
      TextView fourthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  /**
   * Inflates under root, attaches only when attachToRoot is true, and uses the default component.
   */
  public static ViewTextBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ViewTextBindingBase>inflateInternal(inflater, com.quavavo.voice.R.layout.item_translation_record, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
