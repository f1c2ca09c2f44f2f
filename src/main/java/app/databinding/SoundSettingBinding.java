/*
 * Base binding for the sound-settings dialog layout. It exposes a sound icon and a sound-settings
 * layout, which are set once from constructor arguments.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.nortarex.voice.wd.SoundSettingLayout;

public abstract class SoundSettingBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAGS = 0;

  public final SoundSettingLayout soundSettings;

  public final ImageView soundIcon;

  public SoundSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView soundIcon, SoundSettingLayout soundSettings, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.soundIcon = soundIcon;
    this.soundSettings = soundSettings;
  }

  /**
   * Inflates unattached with the default component, and the caller attaches the returned root.
   */
  public static SoundSettingBinding inflate(android.view.LayoutInflater inflater) {
    return ViewDataBinding.<SoundSettingBinding>inflateInternal(inflater, com.quavavo.voice.R.layout.dialog_rl_sound_settings, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
