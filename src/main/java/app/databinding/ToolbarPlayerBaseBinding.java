/*
 * Abstract binding base for a large screen with a toolbar, several icons and containers, section
 * layouts, a RecyclerView with a progress bar, many text views and a tab area. The constructor
 * takes the views positionally and copies them into final public fields, which callers read
 * directly. A static inflate builds the binding from one fixed layout resource, forwarding the
 * caller's parent and attachToRoot flag together with the default binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarPlayerBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final FrameLayout leftContainer;

  public final ImageView centerIcon;

  public final FrameLayout centerContainer;

  public final ImageView bottomIcon;

  public final LinearLayout topLayout;

  public final LinearLayout bottomLayout;

  public final TextView titleText;

  public final LinearLayout sectionOneLayout;

  public final LinearLayout sectionTwoLayout;

  public final FrameLayout sectionThreeContainer;

  public final LinearLayout sectionFourLayout;

  public final LinearLayout sectionFiveLayout;

  public final LinearLayout sectionSixLayout;

  public final RecyclerView itemList;

  public final ProgressBar loadingBar;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar, so code using it must
   * import the same class.
   */
  public final Toolbar toolbar;

  public final TextView subtitleText;

  public final LinearLayout footerLayout;

  public final TextView captionText;

  public final TextView infoText;

  public final TextView summaryText;

  public final TextView noteText;

  public final TextView hintText;

  public final TextView labelText;

  public final TextView valueText;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  public final View dividerView;

  public final TextView detailText;

  /**
   * The three tab fields come from the last three constructor parameters, so any subclass call
   * must end with them in this order.
   */
  public final FrameLayout flTabContainer;

  public final View viewTabIndicator;

  public final ImageView ivTabArrow;

  static {
    DEFAULT_INDEX = 0;
  }

  /**
   * Many parameters share a type, such as the TextViews and LinearLayouts, so a misplaced argument
   * compiles but binds the wrong widget; match the order exactly.
   */
  public ToolbarPlayerBaseBinding(Object bindingComponent, View root,
      int localFieldCount, ImageView leftIcon, ImageView rightIcon, FrameLayout leftContainer,
      ImageView centerIcon, LinearLayout sectionSevenLayout, FrameLayout centerContainer,
      ImageView bottomIcon, TextView headerText, LinearLayout topLayout, LinearLayout bottomLayout,
      TextView titleText, LinearLayout sectionOneLayout, LinearLayout sectionTwoLayout,
      FrameLayout sectionThreeContainer, LinearLayout sectionFourLayout,
      LinearLayout sectionFiveLayout, LinearLayout sectionSixLayout, LinearLayout sectionEightLayout,
      RecyclerView itemList, ProgressBar loadingBar, TextView tertiaryText, Toolbar toolbar,
      TextView subtitleText, LinearLayout footerLayout, TextView captionText, TextView extraText,
      TextView infoText, TextView detailText, TextView summaryText, TextView noteText,
      TextView hintText, TextView labelText, TextView valueText, View dividerView,
      FrameLayout flTabContainer, View viewTabIndicator, ImageView ivTabArrow) {
    // The super call must come first; only afterwards are the final fields assigned, each exactly
    // once.
    super(bindingComponent, root, localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.leftContainer = leftContainer;
    this.centerIcon = centerIcon;
    this.centerContainer = centerContainer;
    this.bottomIcon = bottomIcon;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.titleText = titleText;
    this.sectionOneLayout = sectionOneLayout;
    this.sectionTwoLayout = sectionTwoLayout;
    this.sectionThreeContainer = sectionThreeContainer;
    this.sectionFourLayout = sectionFourLayout;
    this.sectionFiveLayout = sectionFiveLayout;
    this.sectionSixLayout = sectionSixLayout;
    this.itemList = itemList;
    this.loadingBar = loadingBar;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
    this.footerLayout = footerLayout;
    this.captionText = captionText;
    this.infoText = infoText;
    this.detailText = detailText;
    this.summaryText = summaryText;
    this.noteText = noteText;
    this.hintText = hintText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.dividerView = dividerView;
    this.flTabContainer = flTabContainer;
    this.viewTabIndicator = viewTabIndicator;
    this.ivTabArrow = ivTabArrow;
  }

  /**
   * When attachToRoot is true the view is added to root; for a fragment container the caller
   * should pass false and let the fragment attach it.
   */
  public static ToolbarPlayerBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ToolbarPlayerBaseBinding>inflateInternal(inflater, com.quavavo.voice.R.layout.fragment_realvoice, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
