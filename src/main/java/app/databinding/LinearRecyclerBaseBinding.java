/*
 * Abstract binding base that keeps a list layout's root LinearLayout and RecyclerView as final
 * public fields. A static inflate builds it from one fixed layout resource.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LinearRecyclerBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX;

  public final LinearLayout rootLayout;

  public final RecyclerView itemList;

  static {
    DEFAULT_INDEX = 0;
  }

  public LinearRecyclerBaseBinding(Object bindingComponent, View root,
      int localFieldCount, LinearLayout rootLayout, RecyclerView itemList) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.itemList = itemList;
  }

  /**
   * The parent and attachToRoot are passed through, so the parent supplies layout params and, when
   * attachToRoot is true, also receives the inflated view.
   */
  public static LinearRecyclerBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LinearRecyclerBaseBinding>inflateInternal(inflater, com.quavavo.voice.R.layout.fragment_transcript_list, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
