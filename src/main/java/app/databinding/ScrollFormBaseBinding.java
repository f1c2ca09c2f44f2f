/*
 * Abstract binding base for a scrolling form whose fields include a nested player binding, a
 * flexbox of tags, an edit text, a switch, and several layouts and texts. The constructor stores
 * ten views in final fields. Three getters give some of them other names, and one reaches into the
 * nested binding's root. A static inflate builds a detached instance from one fixed layout
 * resource.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

public abstract class ScrollFormBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX;

  /**
   * Holds another binding rather than a view; its own views are reached through it, and its root
   * through getRoot().
   */
  public final PlayerControlBindingBase playerBinding;

  public final FrameLayout containerLayout;

  public final TextView titleText;

  public final FlexboxLayout tagsLayout;

  public final EditText inputEdit;

  public final ImageView avatarImage;

  public final LinearLayout contentLayout;

  public final Switch toggleSwitch;

  public final TextView timeText;

  public final TextView statusText;

  static {
    DEFAULT_INDEX = 0;
  }

  public ScrollFormBaseBinding(Object bindingComponent, View root,
      int localFieldCount, PlayerControlBindingBase playerBinding, FrameLayout containerLayout,
      TextView titleText, FlexboxLayout tagsLayout, View dividerView, EditText inputEdit,
      ImageView avatarImage, LinearLayout contentLayout, NestedScrollView scrollView,
      Switch toggleSwitch, View separatorView, TextView timeText, TextView dateText,
      TextView statusText) {
    super(bindingComponent, root, localFieldCount);
    this.playerBinding = playerBinding;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.tagsLayout = tagsLayout;
    this.inputEdit = inputEdit;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.toggleSwitch = toggleSwitch;
    this.timeText = timeText;
    this.statusText = statusText;
  }

  // The names the audio-transcription screen uses: the language chips, the player row (shown once
  // there is audio to play) and the import placeholder.
  public FlexboxLayout getChipGroupLanguages() { return tagsLayout; }
  /**
   * Returns the nested binding's root, so one visibility change covers the whole player row.
   */
  public View getInnerParent() { return playerBinding.getRoot(); }
  public LinearLayout getPlaceholderView() { return contentLayout; }

  /**
   * Uses no parent and attachToRoot false, so the caller must add getRoot() to a window or parent.
   */
  public static ScrollFormBaseBinding inflate(android.view.LayoutInflater inflater) {
    return ViewDataBinding.<ScrollFormBaseBinding>inflateInternal(inflater, com.quavavo.voice.R.layout.fragment_audio_transcript, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
