/*
 * Base binding for the transcript detail layout. It holds seventeen final view references,
 * covering the buttons, the cover and album images, the time and label texts, a seek bar, a chip
 * group and a ViewPager2. A subclass passes these in through the constructor, and inflate is the
 * usual way to build one.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.ChipGroup;

public abstract class PlayerPagerBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAGS = 0;

  public final ImageButton backButton;

  public final LinearLayout controlBar;

  public final ImageView coverImage;

  public final TextView currentTimeText;

  public final TextView titleText;

  public final ImageButton repeatButton;

  public final ImageView albumArt;

  public final ImageButton shuffleButton;

  public final ImageButton extraButton;

  public final TextView totalTimeText;

  public final ImageView moreIcon;

  public final SeekBar progressSeekBar;

  public final TextView lyricText;

  public final ChipGroup tagGroup;

  public final TextView artistText;

  public final TextView albumText;

  public final ViewPager2 viewPager;

  /**
   * The order of the constructor parameters differs from the order of the field declarations. Only
   * the argument positions decide which view each field gets, so subclass calls must follow this
   * signature exactly.
   */
  public PlayerPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, ImageButton shuffleButton, ImageView coverImage,
      ImageButton repeatButton, ImageView albumArt, ImageView moreIcon, TextView titleText,
      ChipGroup tagGroup, ImageButton extraButton, LinearLayout controlBar, SeekBar progressSeekBar,
      TextView currentTimeText, TextView totalTimeText, TextView artistText,
      TextView lyricText, TextView albumText, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.shuffleButton = shuffleButton;
    this.coverImage = coverImage;
    this.repeatButton = repeatButton;
    this.albumArt = albumArt;
    this.moreIcon = moreIcon;
    this.titleText = titleText;
    this.tagGroup = tagGroup;
    this.extraButton = extraButton;
    this.controlBar = controlBar;
    this.progressSeekBar = progressSeekBar;
    this.currentTimeText = currentTimeText;
    this.totalTimeText = totalTimeText;
    this.artistText = artistText;
    this.lyricText = lyricText;
    this.albumText = albumText;
    this.viewPager = viewPager;
  }

  public static PlayerPagerBinding inflate(android.view.LayoutInflater inflater) {
    // The detail layout is inflated detached, with the default binding component. The root must be
    // attached by the caller.
    return ViewDataBinding.<PlayerPagerBinding>inflateInternal(inflater, com.quavavo.voice.R.layout.activity_transcript_detail, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
