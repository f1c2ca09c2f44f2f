/*
 * Base binding for the translation-point activity layout. It exposes a bold text view, a list and
 * a label as final fields, which a subclass fills through the constructor. The static inflate
 * method builds the view tree and returns the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nortarex.voice.wd.BoldTextView;

public abstract class BoldTextBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAGS = 0;

  public final BoldTextView boldText;

  public final RecyclerView list;

  public final TextView labelText;

  public BoldTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BoldTextView boldText, FrameLayout frameLayout, RecyclerView list, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boldText = boldText;
    this.list = list;
    this.labelText = labelText;
  }

  /**
   * The tree is inflated with no parent and is not attached, so the caller must put getRoot() into
   * a window or container itself.
   */
  public static BoldTextBinding inflate(android.view.LayoutInflater inflater) {
    return ViewDataBinding.<BoldTextBinding>inflateInternal(inflater, com.quavavo.voice.R.layout.activity_translation_point, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
