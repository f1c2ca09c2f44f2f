/*
 * Abstract binding base that exposes a MaterialButton, a ScrollView, a RelativeLayout and a body
 * TextView as final public fields, each set once in the constructor. The static inflate builds an
 * instance from one fixed layout resource with the default binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ScrollButtonBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX;

  public final MaterialButton actionButton;

  public final ScrollView scrollView;

  public final RelativeLayout contentLayout;

  public final TextView bodyText;

  static {
    DEFAULT_INDEX = 0;
  }

  public ScrollButtonBaseBinding(Object bindingComponent, View root,
      int localFieldCount, MaterialButton actionButton, ScrollView scrollView,
      RelativeLayout contentLayout, TextView bodyText) {
    super(bindingComponent, root, localFieldCount);
    this.actionButton = actionButton;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.bodyText = bodyText;
  }

  /**
   * Forwards the parent and attachToRoot; pass false where the caller adds the view itself, such
   * as when returning it from a fragment.
   */
  public static ScrollButtonBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ScrollButtonBaseBinding>inflateInternal(inflater, com.quavavo.voice.R.layout.fragment_summary, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
