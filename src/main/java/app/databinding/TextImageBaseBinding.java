/*
 * Abstract binding base that keeps a primary text, a secondary text and an icon image as final
 * public fields. A static inflate builds a detached instance from one fixed layout resource.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextImageBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX;

  public final TextView primaryText;

  public final TextView secondaryText;

  public final ImageView iconImage;

  static {
    DEFAULT_INDEX = 0;
  }

  public TextImageBaseBinding(Object bindingComponent, View root,
      int localFieldCount, TextView primaryText, TextView secondaryText, ImageView iconImage,
      TextView tertiaryText) {
    super(bindingComponent, root, localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.iconImage = iconImage;
  }

  /**
   * Passing null as the parent means the XML root's layout attributes are ignored, so the caller
   * must supply layout params when attaching the view.
   */
  public static TextImageBaseBinding inflate(android.view.LayoutInflater inflater) {
    return ViewDataBinding.<TextImageBaseBinding>inflateInternal(inflater, com.quavavo.voice.R.layout.layout_rl_record_share, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
