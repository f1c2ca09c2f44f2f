/*
 * Base binding for the realtime history layout. It holds a title and a list set once by the
 * constructor, and inflate builds the tree.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TextListBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAGS = 0;

  public final RecyclerView list;

  public final TextView title;

  public TextListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.title = title;
  }

  /**
   * The root is not attached to any parent, so the activity sets it as its content.
   */
  public static TextListBinding inflate(android.view.LayoutInflater inflater) {
    return ViewDataBinding.<TextListBinding>inflateInternal(inflater, com.quavavo.voice.R.layout.activity_realtime_history, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
