/*
 * Concrete binding for the transcript layout. mapBindings fills a twenty-two-slot array from the
 * id table, and the private constructor casts each slot to the type the base class expects. It
 * then tags the root with this binding and starts the first pass. Since nothing is bound by
 * expression, executeBindings only clears the dirty flag set by invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import com.nortarex.voice.wd.WaveDividerView;

public final class PlayerControlBindingImpl extends PlayerControlBinding {
  /**
   * The twenty-one ids take indices 1 to 21 with no gaps. This leaves index 0 for the root.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    // layout view ids and their binding slots
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.wave_divider, 1);
    sViewsWithIds.put(R.id.content_layout, 2);
    sViewsWithIds.put(R.id.transcript_duration_text, 3);
    sViewsWithIds.put(R.id.elapsed_text, 4);
    sViewsWithIds.put(R.id.control_panel, 5);
    sViewsWithIds.put(R.id.info_panel, 6);
    sViewsWithIds.put(R.id.lyric_text, 7);
    sViewsWithIds.put(R.id.transcript_title_text, 8);
    sViewsWithIds.put(R.id.playlist, 9);
    sViewsWithIds.put(R.id.transcript_control_bar, 10);
    sViewsWithIds.put(R.id.transcript_status_text, 11);
    sViewsWithIds.put(R.id.subtitle_text, 12);
    sViewsWithIds.put(R.id.transcript_artist_text, 13);
    sViewsWithIds.put(R.id.cover_image, 14);
    sViewsWithIds.put(R.id.close_button, 15);
    sViewsWithIds.put(R.id.play_button, 16);
    sViewsWithIds.put(R.id.frame_container, 17);
    sViewsWithIds.put(R.id.bottom_panel, 18);
    sViewsWithIds.put(R.id.next_button, 19);
    sViewsWithIds.put(R.id.transcript_name_text, 20);
    sViewsWithIds.put(R.id.transcript_progress_bar, 21);
  }

  public long mDirtyFlags = -1L;

  public PlayerControlBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 22 is the root slot plus twenty-one mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
  }

  private PlayerControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: transcript_artist_text maps to 13, and the first argument is artistText, so
    // bindings[13] fills it. wave_divider maps to 1 and feeds the last argument, waveDivider.
    super(bindingComponent, root, 0
        , (TextView) bindings[13]
        , (ImageView) bindings[14]
        , (ImageView) bindings[15]
        , (ConstraintLayout) bindings[10]
        , (ImageView) bindings[19]
        , (RecyclerView) bindings[5]
        , (RecyclerView) bindings[9]
        , (ConstraintLayout) bindings[6]
        , (ImageView) bindings[16]
        , (FrameLayout) bindings[17]
        , (LinearLayout) bindings[18]
        , (ConstraintLayout) bindings[2]
        , (ProgressBar) bindings[21]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[12]
        , (TextView) bindings[11]
        , (TextView) bindings[20]
        , (WaveDividerView) bindings[1]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    // Done before invalidateAll, so the binding can already be found from its root when the first
    // pass is requested.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings for later instead of running it at once. Repeated
    // calls before that pass collapse into one.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // The value is non-zero from construction until the first executeBindings, so this returns
      // true right after inflating.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
