/*
 * Base binding for the real-voice purchase dialog layout. It keeps final references to the pay
 * frame, the checkbox, the icon, two lists, the spinner and four texts, which callers reach after
 * inflate. The values come only from the constructor, which a subclass calls with the views it has
 * located.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nortarex.voice.wd.BoldTextView;

public abstract class ListPanelBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAGS = 0;

  public final TextView dateText;

  public final BoldTextView headingText;

  public final ImageView iconImage;

  public final RecyclerView itemList;

  public final TextView footerText;

  public final FrameLayout panelFrame;

  public final RecyclerView secondList;

  public final CheckBox selectBox;

  public final ProgressBar spinner;

  public final TextView summaryText;

  /**
   * All nineteen views are positional, and several neighbours share a type (five LinearLayouts,
   * five TextViews). The subclass's argument order is therefore the only thing tying each field to
   * the right view.
   */
  public ListPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout panelFrame, CheckBox selectBox, LinearLayout headerLayout, ImageView iconImage,
      ImageView badgeImage, RecyclerView itemList, LinearLayout row1Layout,
      LinearLayout row2Layout, LinearLayout row3Layout, LinearLayout row4Layout,
      LinearLayout row5Layout, ProgressBar spinner, RecyclerView secondList,
      BoldTextView headingText, TextView summaryText, TextView dateText, TextView noteText,
      TextView footerText, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.panelFrame = panelFrame;
    this.selectBox = selectBox;
    this.iconImage = iconImage;
    this.itemList = itemList;
    this.spinner = spinner;
    this.secondList = secondList;
    this.headingText = headingText;
    this.summaryText = summaryText;
    this.dateText = dateText;
    this.footerText = footerText;
  }

  /**
   * The dialog layout is inflated detached and with the default binding component. The caller
   * decides where the root goes.
   */
  public static ListPanelBinding inflate(android.view.LayoutInflater inflater) {
    return ViewDataBinding.<ListPanelBinding>inflateInternal(inflater, com.quavavo.voice.R.layout.dialog_real_voice_buy, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
