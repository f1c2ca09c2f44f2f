/*
 * Base binding for a removable item. Subclasses push a text and a delete listener into their views
 * through the two abstract setters, and the public fields hold the last values given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DeletableItemBindingBase extends ViewDataBinding {
  public static final int NONE;
  @NonNull
  public final ImageView imageView;

  static {
    NONE = 0;
  }

  public DeletableItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }
  public abstract void setText(@Nullable java.lang.String Text);
  public abstract void setOnDelete(@Nullable android.view.View.OnClickListener OnDelete);

  @Nullable
  public java.lang.String text;
  @Nullable
  public android.view.View.OnClickListener deleteListener;

  /**
   * Inflates the item layout under the given parent and adds it there at once only when
   * attachToRoot is true.
   */
  public static DeletableItemBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DeletableItemBindingBase>inflateInternal(inflater, com.quavavo.voice.R.layout.item_language_tag, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
