/*
 * Concrete binding for the transcript detail layout. It collects views into an eighteen-slot array
 * through the id table, casts them to the base constructor's parameter types, registers itself on
 * the root and schedules a first pass. No variables or observable fields are declared, so the
 * rebind cycle only sets and clears one dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.ChipGroup;

public final class PlayerPagerBindingImpl extends PlayerPagerBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // layout view ids and their binding slots
    sViewsWithIds = new SparseIntArray();
    // Indices 1 to 17 are unique and leave 0 for the root. Note that the view with id iv_back at
    // index 1 is what the constructor below hands over as extraButton.
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.value_text, 2);
    sViewsWithIds.put(R.id.shuffle_button, 3);
    sViewsWithIds.put(R.id.back_button, 4);
    sViewsWithIds.put(R.id.repeat_button, 5);
    sViewsWithIds.put(R.id.detail_artist_text, 6);
    sViewsWithIds.put(R.id.current_time_text, 7);
    sViewsWithIds.put(R.id.tag_group, 8);
    sViewsWithIds.put(R.id.view_pager, 9);
    sViewsWithIds.put(R.id.detail_control_bar, 10);
    sViewsWithIds.put(R.id.progress_seek_bar, 11);
    sViewsWithIds.put(R.id.total_time_text, 12);
    sViewsWithIds.put(R.id.album_text, 13);
    sViewsWithIds.put(R.id.album_art, 14);
    sViewsWithIds.put(R.id.detail_cover_image, 15);
    sViewsWithIds.put(R.id.more_icon, 16);
    sViewsWithIds.put(R.id.detail_title_text, 17);
  }

  public long mDirtyFlags = -1L;

  public PlayerPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 18 is the root slot plus seventeen table entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
  }

  private PlayerPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: back_button maps to 4 and fills the first argument, backButton. value_text maps to
    // 2 and fills lyricText. view_pager maps to 9 and fills viewPager.
    super(bindingComponent, root, 0
        , (ImageButton) bindings[4]
        , (ImageButton) bindings[3]
        , (ImageView) bindings[15]
        , (ImageButton) bindings[5]
        , (ImageView) bindings[14]
        , (ImageView) bindings[16]
        , (TextView) bindings[17]
        , (ChipGroup) bindings[8]
        , (ImageButton) bindings[1]
        , (LinearLayout) bindings[10]
        , (SeekBar) bindings[11]
        , (TextView) bindings[7]
        , (TextView) bindings[12]
        , (TextView) bindings[6]
        , (TextView) bindings[2]
        , (TextView) bindings[13]
        , (ViewPager2) bindings[9]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Setting only bit 0 is enough to keep hasPendingBindings true until the scheduled pass
        // runs.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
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
    // Always false, because the layout has no variables for any id to match.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
