/*
 * Base binding for a player row. It keeps a button, an image, a seek bar and three texts given by
 * a subclass, and exposes them through extra getters. It has no NONE constant and no inflate
 * method.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PlayerControlBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageButton button;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final SeekBar seekBar;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView timeText;
  @NonNull
  public final TextView durationText;
  public PlayerControlBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton button, ImageView imageView, SeekBar seekBar, TextView titleText,
      TextView timeText, TextView durationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.imageView = imageView;
    this.seekBar = seekBar;
    this.titleText = titleText;
    this.timeText = timeText;
    this.durationText = durationText;
  }

  // The names the audio-transcription screen uses for these views: the play/pause button, the
  // delete icon, the progress bar and the three texts.
  public ImageButton getPlayButton() { return button; }
  /**
   * Returns the same button as getPlayButton, so any change made through one getter shows on the
   * other.
   */
  public ImageButton getPlayIcon() { return button; }
  public ImageView getDeleteButton() { return imageView; }
  public SeekBar getProgressBar() { return seekBar; }
  public TextView getLabelText() { return titleText; }
  public TextView getInfoText() { return timeText; }
  public TextView getDetailText() { return durationText; }
}
