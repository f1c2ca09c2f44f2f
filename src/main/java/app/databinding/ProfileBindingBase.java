/*
 * Base binding for a record item. It holds an image, a progress bar and eight texts, and can
 * inflate that item layout under a parent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileBindingBase extends ViewDataBinding {
  public static final int NONE;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView detailText;
  @NonNull
  public final TextView timeText;
  @NonNull
  public final TextView countText;
  @NonNull
  public final TextView statusText;
  @NonNull
  public final TextView infoText;
  @NonNull
  public final TextView labelText;
  @NonNull
  public final TextView actionText;

  static {
    NONE = 0;
  }

  /**
   * The ten views are assigned in parameter order. Eight of them are TextViews, so swapping two
   * text arguments still compiles but puts each value in the wrong field.
   */
  public ProfileBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ProgressBar progressBar, TextView nameText, TextView detailText,
      TextView timeText, TextView countText, TextView statusText, TextView infoText,
      TextView labelText, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.nameText = nameText;
    this.detailText = detailText;
    this.timeText = timeText;
    this.countText = countText;
    this.statusText = statusText;
    this.infoText = infoText;
    this.labelText = labelText;
    this.actionText = actionText;
  }

  /**
   * Inflates under root and attaches only when attachToRoot is true.
   */
  public static ProfileBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ProfileBindingBase>inflateInternal(inflater, com.quavavo.voice.R.layout.item_realtime_record, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
