/*
 * Binds the audio transcription layout, with the player row as a child binding, and holds no
 * variables of its own. The constructor maps 15 slots with sIncludes, so slot 1 comes back as the
 * included layout's binding. It then registers that binding as contained, tags the root and
 * invalidates. Every dirty-state method also covers the child: invalidateAll invalidates both,
 * hasPendingBindings reports the child's state when this one is clean, and executeBindings runs
 * the child's pass after clearing its own flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_audio_transcript, the audio-file transcription form; the player row is the included view_audio_player.
 */
public final class FragmentAudioTranscriptBinding extends ScrollFormBaseBinding {
  public static final IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;

  static {
    // The size matches the 15 binding slots.
    sIncludes = new IncludedLayouts(15);
    // The include sits inside slot 0, the root, and its binding goes to slot 1, which is why 1 is
    // absent from sViewsWithIds.
    sIncludes.setIncludes(0, new String[] {"view_audio_player"}, new int[] {1},
        new int[] {com.quavavo.voice.R.layout.view_audio_player});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.quavavo.voice.R.id.container_layout, 2);
    sViewsWithIds.put(com.quavavo.voice.R.id.title_text, 3);
    sViewsWithIds.put(com.quavavo.voice.R.id.tags_layout, 4);
    sViewsWithIds.put(com.quavavo.voice.R.id.divider_view, 5);
    sViewsWithIds.put(com.quavavo.voice.R.id.input_edit, 6);
    sViewsWithIds.put(com.quavavo.voice.R.id.avatar_image, 7);
    sViewsWithIds.put(com.quavavo.voice.R.id.content_layout, 8);
    sViewsWithIds.put(com.quavavo.voice.R.id.scroll_view, 9);
    sViewsWithIds.put(com.quavavo.voice.R.id.toggle_switch, 10);
    sViewsWithIds.put(com.quavavo.voice.R.id.separator_view, 11);
    sViewsWithIds.put(com.quavavo.voice.R.id.time_text, 12);
    sViewsWithIds.put(com.quavavo.voice.R.id.date_text, 13);
    sViewsWithIds.put(com.quavavo.voice.R.id.status_text, 14);
  }

  public long mDirtyFlags = -1L;

  public FragmentAudioTranscriptBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private FragmentAudioTranscriptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (PlayerControlBindingBase) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (com.google.android.flexbox.FlexboxLayout) bindings[4]
        , (android.view.View) bindings[5]
        , (android.widget.EditText) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.core.widget.NestedScrollView) bindings[9]
        , (android.widget.Switch) bindings[10]
        , (android.view.View) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // Links the child to this binding so that the child's rebind requests are routed through its
    // parent.
    setContainedBinding(this.playerBinding);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // The child is invalidated before requestRebind, so the scheduled pass finds it dirty.
    playerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reached only when the parent is clean, so any pending work is the child's.
    return playerBinding.hasPendingBindings();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    // Runs the child's pass as part of this one.
    executeBindingsOn(playerBinding);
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
