/*
 * Base binding that keeps a progress bar and a label text, and can inflate their footer layout
 * under a parent.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBindingBase extends ViewDataBinding {
  public static final int NONE;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final TextView label;

  static {
    NONE = 0;
  }

  public ProgressBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.label = label;
  }

  /**
   * Inflates under root, attaches only when attachToRoot is true, and uses the default component.
   */
  public static ProgressBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ProgressBindingBase>inflateInternal(inflater, com.quavavo.voice.R.layout.item_footer_loading, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
