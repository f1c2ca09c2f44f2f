/*
 * Base binding for the transcript activity layout. It holds twenty-one views as final fields,
 * among them the playback buttons, the panels, the progress bar, the text fields and a wave
 * divider. These are assigned once from constructor arguments that a subclass supplies in a fixed
 * order. Two further lists are not fields: they are found by id in the root on each call. inflate
 * creates the view tree and the binding together.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nortarex.voice.wd.WaveDividerView;

public abstract class PlayerControlBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAGS = 0;

  public final TextView artistText;

  public final LinearLayout bottomPanel;

  public final ConstraintLayout controlBar;

  public final RecyclerView controlPanel;

  public final ImageView coverImage;

  public final TextView durationText;

  public final TextView elapsedText;

  public final ImageView closeButton;

  public final FrameLayout frameContainer;

  public final ConstraintLayout infoPanel;

  public final TextView lyricText;

  public final ImageView nextButton;

  public final TextView nameText;

  public final RecyclerView playlist;

  public final ImageView playButton;

  public final ProgressBar progressBar;

  public final ConstraintLayout contentLayout;

  public final WaveDividerView waveDivider;

  public final TextView titleText;

  public final TextView statusText;

  public final TextView subtitleText;

  /**
   * There are twenty-one positional views, including seven TextViews and four ImageViews. A
   * subclass that reorders same-typed arguments still compiles but swaps the fields, for example
   * durationText and elapsedText.
   */
  public PlayerControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView artistText, ImageView coverImage, ImageView closeButton, ConstraintLayout controlBar,
      ImageView nextButton, RecyclerView controlPanel, RecyclerView playlist,
      ConstraintLayout infoPanel, ImageView playButton, FrameLayout frameContainer,
      LinearLayout bottomPanel, ConstraintLayout contentLayout, ProgressBar progressBar,
      TextView durationText, TextView elapsedText, TextView lyricText, TextView titleText,
      TextView subtitleText, TextView statusText, TextView nameText, WaveDividerView waveDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artistText = artistText;
    this.bottomPanel = bottomPanel;
    this.controlBar = controlBar;
    this.controlPanel = controlPanel;
    this.coverImage = coverImage;
    this.durationText = durationText;
    this.elapsedText = elapsedText;
    this.closeButton = closeButton;
    this.frameContainer = frameContainer;
    this.infoPanel = infoPanel;
    this.lyricText = lyricText;
    this.nextButton = nextButton;
    this.nameText = nameText;
    this.playlist = playlist;
    this.playButton = playButton;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.waveDivider = waveDivider;
    this.titleText = titleText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
  }

  /** The source-text list (list_from) and the translation list (list_to) of the layout. */
  public RecyclerView getListFrom() {
    // findViewById searches the root subtree on every call and is not cached. It returns null when
    // the inflated layout has no view with this id.
    return getRoot().findViewById(com.quavavo.voice.R.id.list_from);
  }

  public RecyclerView getListTo() {
    // Uses the same per-call lookup as getListFrom, so it needs inflation to have finished first.
    return getRoot().findViewById(com.quavavo.voice.R.id.list_to);
  }

  public static PlayerControlBinding inflate(android.view.LayoutInflater inflater) {
    // The layout is inflated unattached, with the default component, and the caller attaches
    // getRoot() itself.
    return ViewDataBinding.<PlayerControlBinding>inflateInternal(inflater, com.quavavo.voice.R.layout.activity_transcript, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
