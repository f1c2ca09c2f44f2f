/*
 * Abstract binding base that keeps a header text, a footer text and a RecyclerView as final public
 * fields. It inflates itself from one fixed layout resource.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX;

  public final TextView headerText;

  public final TextView footerText;

  public final RecyclerView itemList;

  static {
    DEFAULT_INDEX = 0;
  }

  public RecyclerListBaseBinding(Object bindingComponent, View root,
      int localFieldCount, TextView headerText, TextView footerText, RecyclerView itemList,
      TextView emptyText) {
    super(bindingComponent, root, localFieldCount);
    this.headerText = headerText;
    this.footerText = footerText;
    this.itemList = itemList;
  }

  /**
   * Inflated with no parent and attachToRoot false, so the caller is responsible for attaching
   * getRoot() wherever it is shown.
   */
  public static RecyclerListBaseBinding inflate(android.view.LayoutInflater inflater) {
    return ViewDataBinding.<RecyclerListBaseBinding>inflateInternal(inflater, com.quavavo.voice.R.layout.dialog_speaker_edit, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
