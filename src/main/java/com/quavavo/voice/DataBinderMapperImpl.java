/*
 * Maps this module's layout resource ids to the ViewDataBinding classes that bind them, for the
 * androidx data binding library through DataBinderMapper. A static block fills
 * INTERNAL_LAYOUT_ID_LOOKUP once, mapping each R.layout id to a local number from 1 to 26.
 * getDataBinder turns a resource id into that number, checks the root view's tag against the
 * expected "layout/<name>_0" string and builds the matching binding. getLayoutId goes the other
 * way, from a tag back to a resource id, through LAYOUT_NAMES, whose order must follow the local
 * numbers. collectDependencies names the library's base adapters mapper as the only dependency.
 */
package com.quavavo.voice;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.TextListBindingImpl;
import app.databinding.PlayerPagerBindingImpl;
import app.databinding.PlayerControlBindingImpl;
import app.databinding.BoldTextBindingImpl;
import app.databinding.EditTextBindingImpl;
import app.databinding.ListPanelBindingImpl;
import app.databinding.SoundSettingBinding2;
import app.databinding.DialogRlTransSettingsBinding;
import app.databinding.RecyclerListBinding;
import app.databinding.DialogTransPointsRuleBinding;
import app.databinding.FragmentAudioTranscriptBinding;
import app.databinding.FragmentRealvoiceBinding;
import app.databinding.FragmentSummaryBinding;
import app.databinding.RecyclerPanelBinding;
import app.databinding.ProgressBinding;
import app.databinding.DeletableTextBinding;
import app.databinding.ProfileBinding;
import app.databinding.EditTextBinding2;
import app.databinding.LinearTextBinding;
import app.databinding.ViewTextBinding;
import app.databinding.ButtonPanelBinding;
import app.databinding.ThumbnailCardBinding;
import app.databinding.InfoCardBinding;
import app.databinding.DetailBinding;
import app.databinding.ContentPanelBinding;
import app.databinding.PlayerControlsBinding;

/**
 * Holds no instance state, because every lookup goes through static tables. One instance can
 * therefore answer any number of calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local layout numbers run from 1 to 26 with no gaps. 0 is kept free because
     * SparseIntArray.get answers 0 for an id that was never put, and the > 0 checks below depend
     * on that. Each number is also its LAYOUT_NAMES index plus one.
     */
    private static final int LAYOUT_ACTIVITYREALTIMEHISTORY = 1;

    private static final int LAYOUT_ACTIVITYTRANSCRIPT = 2;

    private static final int LAYOUT_ACTIVITYTRANSCRIPTDETAIL = 3;

    private static final int LAYOUT_ACTIVITYTRANSLATIONPOINT = 4;

    private static final int LAYOUT_DIALOGEDITVOICETRANSLATE = 5;

    private static final int LAYOUT_DIALOGREALVOICEBUY = 6;

    private static final int LAYOUT_DIALOGRLSOUNDSETTINGS = 7;

    private static final int LAYOUT_DIALOGRLTRANSSETTINGS = 8;

    private static final int LAYOUT_DIALOGSPEAKEREDIT = 9;

    private static final int LAYOUT_DIALOGTRANSPOINTSRULE = 10;

    private static final int LAYOUT_FRAGMENTAUDIOTRANSCRIPT = 11;

    private static final int LAYOUT_FRAGMENTREALVOICE = 12;

    private static final int LAYOUT_FRAGMENTSUMMARY = 13;

    private static final int LAYOUT_FRAGMENTTRANSCRIPTLIST = 14;

    private static final int LAYOUT_ITEMFOOTERLOADING = 15;

    private static final int LAYOUT_ITEMLANGUAGETAG = 16;

    private static final int LAYOUT_ITEMREALTIMERECORD = 17;

    private static final int LAYOUT_ITEMSPEAKEREDIT = 18;

    private static final int LAYOUT_ITEMTRANSCRIPTPARAGRAPH = 19;

    private static final int LAYOUT_ITEMTRANSLATIONRECORD = 20;

    private static final int LAYOUT_LAYOUTCONNECTHEADSETDIALOG = 21;

    private static final int LAYOUT_LAYOUTEARPHONETRANSLATE = 22;

    private static final int LAYOUT_LAYOUTRLRECORDMORESETTINGS = 23;

    private static final int LAYOUT_LAYOUTRLRECORDSHARE = 24;

    private static final int LAYOUT_POPUPWINDOWVOICEMENU = 25;

    /**
     * The highest number, 26, equals the table's capacity and the length of LAYOUT_NAMES. Adding a
     * layout means raising all three together and adding a switch case.
     */
    private static final int LAYOUT_VIEWAUDIOPLAYER = 26;

    /**
     * Keyed by R.layout id and valued by local number. The initial capacity of 26 matches the
     * entries put below. It is public and mutable, so a put from elsewhere would change what both
     * getDataBinder and getLayoutId accept.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

    static {
        // Runs once when the class is initialized, before any method can read the table. A
        // repeated R.layout id would overwrite the earlier entry and leave one local number
        // unreachable.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_realtime_history, LAYOUT_ACTIVITYREALTIMEHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transcript, LAYOUT_ACTIVITYTRANSCRIPT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transcript_detail, LAYOUT_ACTIVITYTRANSCRIPTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_translation_point, LAYOUT_ACTIVITYTRANSLATIONPOINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_voice_translate, LAYOUT_DIALOGEDITVOICETRANSLATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_real_voice_buy, LAYOUT_DIALOGREALVOICEBUY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rl_sound_settings, LAYOUT_DIALOGRLSOUNDSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rl_trans_settings, LAYOUT_DIALOGRLTRANSSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_speaker_edit, LAYOUT_DIALOGSPEAKEREDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_trans_points_rule, LAYOUT_DIALOGTRANSPOINTSRULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_transcript, LAYOUT_FRAGMENTAUDIOTRANSCRIPT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_realvoice, LAYOUT_FRAGMENTREALVOICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_summary, LAYOUT_FRAGMENTSUMMARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transcript_list, LAYOUT_FRAGMENTTRANSCRIPTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_footer_loading, LAYOUT_ITEMFOOTERLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_language_tag, LAYOUT_ITEMLANGUAGETAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_realtime_record, LAYOUT_ITEMREALTIMERECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_speaker_edit, LAYOUT_ITEMSPEAKEREDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transcript_paragraph, LAYOUT_ITEMTRANSCRIPTPARAGRAPH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_translation_record, LAYOUT_ITEMTRANSLATIONRECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_connect_headset_dialog, LAYOUT_LAYOUTCONNECTHEADSETDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_earphone_translate, LAYOUT_LAYOUTEARPHONETRANSLATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rl_record_more_settings, LAYOUT_LAYOUTRLRECORDMORESETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rl_record_share, LAYOUT_LAYOUTRLRECORDSHARE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popupwindow_voice_menu, LAYOUT_POPUPWINDOWVOICEMENU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_audio_player, LAYOUT_VIEWAUDIOPLAYER);
    }

    /**
     * Returns a new one-element list on each call, holding a fresh instance of the library's base
     * adapters mapper.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Given a root view inflated from one of this module's layouts, returns a new binding for it.
     * The layout id picks the case, and the tag confirms the view carries that layout's marker.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.item_footer_loading maps to 15, which is LAYOUT_ITEMFOOTERLOADING. An
        // id not in the table maps to 0 and skips straight to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only for known layouts, so a view with no tag still passes when the
            // id is unknown.
            final Object tag = view.getTag();
            // For a known layout a missing tag throws instead of returning null, so the caller
            // sees the error at the point of binding.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string: the layout name wrapped as
            // layout/<name>_0. Because equals is called on the literal, a tag that is not a String
            // also fails. Any failing tag throws IllegalArgumentException naming the layout and
            // the tag received.
            switch (localizedLayoutId) {
                case  LAYOUT_ACTIVITYREALTIMEHISTORY: {
                    // The tag is checked before the constructor runs, so a binding object is
                    // created only for a view whose tag matches.
                    if ("layout/activity_realtime_history_0".equals(tag)) {
                        return new TextListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_realtime_history is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTRANSCRIPT: {
                    if ("layout/activity_transcript_0".equals(tag)) {
                        return new PlayerControlBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_transcript is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTRANSCRIPTDETAIL: {
                    if ("layout/activity_transcript_detail_0".equals(tag)) {
                        return new PlayerPagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_transcript_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTRANSLATIONPOINT: {
                    if ("layout/activity_translation_point_0".equals(tag)) {
                        return new BoldTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_translation_point is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGEDITVOICETRANSLATE: {
                    if ("layout/dialog_edit_voice_translate_0".equals(tag)) {
                        return new EditTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_edit_voice_translate is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGREALVOICEBUY: {
                    if ("layout/dialog_real_voice_buy_0".equals(tag)) {
                        return new ListPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_real_voice_buy is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGRLSOUNDSETTINGS: {
                    if ("layout/dialog_rl_sound_settings_0".equals(tag)) {
                        return new SoundSettingBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_rl_sound_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGRLTRANSSETTINGS: {
                    if ("layout/dialog_rl_trans_settings_0".equals(tag)) {
                        return new DialogRlTransSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_rl_trans_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSPEAKEREDIT: {
                    if ("layout/dialog_speaker_edit_0".equals(tag)) {
                        return new RecyclerListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_speaker_edit is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGTRANSPOINTSRULE: {
                    if ("layout/dialog_trans_points_rule_0".equals(tag)) {
                        return new DialogTransPointsRuleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_trans_points_rule is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAUDIOTRANSCRIPT: {
                    if ("layout/fragment_audio_transcript_0".equals(tag)) {
                        return new FragmentAudioTranscriptBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_audio_transcript is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREALVOICE: {
                    if ("layout/fragment_realvoice_0".equals(tag)) {
                        return new FragmentRealvoiceBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_realvoice is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSUMMARY: {
                    if ("layout/fragment_summary_0".equals(tag)) {
                        return new FragmentSummaryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_summary is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTRANSCRIPTLIST: {
                    if ("layout/fragment_transcript_list_0".equals(tag)) {
                        return new RecyclerPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_transcript_list is invalid. Received: " + tag);
                }
                // Traced: the item_footer_loading id gives 15, and the tag
                // "layout/item_footer_loading_0" then yields a new ProgressBinding. A tag ending
                // in _1 would throw instead.
                case  LAYOUT_ITEMFOOTERLOADING: {
                    if ("layout/item_footer_loading_0".equals(tag)) {
                        return new ProgressBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_footer_loading is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLANGUAGETAG: {
                    if ("layout/item_language_tag_0".equals(tag)) {
                        return new DeletableTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_language_tag is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMREALTIMERECORD: {
                    if ("layout/item_realtime_record_0".equals(tag)) {
                        return new ProfileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_realtime_record is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSPEAKEREDIT: {
                    if ("layout/item_speaker_edit_0".equals(tag)) {
                        return new EditTextBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_speaker_edit is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTRANSCRIPTPARAGRAPH: {
                    if ("layout/item_transcript_paragraph_0".equals(tag)) {
                        return new LinearTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_transcript_paragraph is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTRANSLATIONRECORD: {
                    if ("layout/item_translation_record_0".equals(tag)) {
                        return new ViewTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_translation_record is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCONNECTHEADSETDIALOG: {
                    if ("layout/layout_connect_headset_dialog_0".equals(tag)) {
                        return new ButtonPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_connect_headset_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTEARPHONETRANSLATE: {
                    if ("layout/layout_earphone_translate_0".equals(tag)) {
                        return new ThumbnailCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_earphone_translate is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTRLRECORDMORESETTINGS: {
                    if ("layout/layout_rl_record_more_settings_0".equals(tag)) {
                        return new InfoCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_rl_record_more_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTRLRECORDSHARE: {
                    if ("layout/layout_rl_record_share_0".equals(tag)) {
                        return new DetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_rl_record_share is invalid. Received: " + tag);
                }
                case  LAYOUT_POPUPWINDOWVOICEMENU: {
                    if ("layout/popupwindow_voice_menu_0".equals(tag)) {
                        return new ContentPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for popupwindow_voice_menu is invalid. Received: " + tag);
                }
                // This is the last case, 26. A positive number with no case here would fall out of
                // the switch and return null.
                case  LAYOUT_VIEWAUDIOPLAYER: {
                    if ("layout/view_audio_player_0".equals(tag)) {
                        return new PlayerControlsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_audio_player is invalid. Received: " + tag);
                }
            }
        }
        // Reached for ids missing from the table and for a number without a case. Null signals
        // that this mapper has no binding for the id.
        return null;
    }

    /**
     * Variant that takes the views of a layout as an array instead of a single root.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before any lookup, so views[0] below is never read out of
        // range.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is read. A null tag throws, as in the single-view method,
            // and any other tag falls through to return null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * No layout of this module declares variables, so no BR id has a name here.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Layout names in the order of the LAYOUT_ constants (entry i belongs to constant i + 1).
     */
    private static final String[] LAYOUT_NAMES = {
        "activity_realtime_history",
        "activity_transcript",
        "activity_transcript_detail",
        "activity_translation_point",
        "dialog_edit_voice_translate",
        "dialog_real_voice_buy",
        "dialog_rl_sound_settings",
        "dialog_rl_trans_settings",
        "dialog_speaker_edit",
        "dialog_trans_points_rule",
        "fragment_audio_transcript",
        "fragment_realvoice",
        "fragment_summary",
        "fragment_transcript_list",
        "item_footer_loading",
        "item_language_tag",
        "item_realtime_record",
        "item_speaker_edit",
        "item_transcript_paragraph",
        "item_translation_record",
        "layout_connect_headset_dialog",
        "layout_earphone_translate",
        "layout_rl_record_more_settings",
        "layout_rl_record_share",
        "popupwindow_voice_menu",
        "view_audio_player"
    };

    /**
     * Answers the layout id for a root tag "layout/<name>_0" of this module, 0 for any other tag.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 at once, the same answer as a tag that matches no layout.
        if (tag == null) {
            return 0;
        }
        // Scans every table entry and builds the expected tag from each local number.
        // SparseIntArray walks its keys in ascending order, so the scan follows resource ids, not
        // the LAYOUT_ constants.
        for (int i = 0; i < INTERNAL_LAYOUT_ID_LOOKUP.size(); i++) {
            // valueAt(i) is always 1 to 26, so subtracting one gives a valid LAYOUT_NAMES index.
            // Example: for the tag "layout/fragment_summary_0", the entry valued 13 gives
            // LAYOUT_NAMES[12], fragment_summary, and the method returns
            // R.layout.fragment_summary.
            if (("layout/" + LAYOUT_NAMES[INTERNAL_LAYOUT_ID_LOOKUP.valueAt(i) - 1] + "_0").equals(tag)) {
                return INTERNAL_LAYOUT_ID_LOOKUP.keyAt(i);
            }
        }
        // 0 means no match. Android resource ids are nonzero, so 0 cannot be mistaken for a real
        // layout.
        return 0;
    }

}
