package app.media.sample;

import android.os.Bundle;

import androidx.media3.common.Bundleable;
import androidx.media3.common.TrackGroup;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import analytics.AnalyticsListener;

import convert.Converter;

import extractor.DefaultExtractorsFactory;
import extractor.Extractor;

import mapping.Mappings;

import trackselection.DefaultTrackSelector;

import util.Assertions;
import util.BundleableUtil;
import util.Consumer;
import util.ListenerSet;

public final class TypedCallbackAdapter implements Consumer, Bundleable.Creator,
        DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Mappings.Mapper, Converter,
        OSSProgressCallback, ListenerSet.Event {
    public final int type;

    public TypedCallbackAdapter(int type) {
        this.type = type;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            case 2:
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(TrackGroupArray.FIELD_TRACK_GROUPS);
                if (parcelableArrayList == null) {
                    return new TrackGroupArray();
                }
                return new TrackGroupArray((TrackGroup[]) BundleableUtil.fromBundleList(TrackGroup.CREATOR, parcelableArrayList).toArray(new TrackGroup[0]));
            default:
                int groupIndex = bundle.getInt(DefaultTrackSelector.SelectionOverride.FIELD_GROUP_INDEX, -1);
                int[] intArray = bundle.getIntArray(DefaultTrackSelector.SelectionOverride.FIELD_TRACKS);
                int groupCount = bundle.getInt(DefaultTrackSelector.SelectionOverride.FIELD_TRACK_TYPE, -1);
                boolean valid = false;
                if (groupIndex >= 0 && groupCount >= 0) {
                    valid = true;
                }
                Assertions.checkArgument(valid);
                intArray.getClass();
                return new DefaultTrackSelector.SelectionOverride(groupIndex, intArray, groupCount);
        }
    }

    @Override
    public Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.type) {
            case 5:
                int[] extractorOrder = DefaultExtractorsFactory.DEFAULT_EXTRACTOR_ORDER;
                // The FLAC extractor is only offered when its native library is available.
                Object available = Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null);
                Constructor constructor = null;
                if (Boolean.TRUE.equals(available)) {
                    constructor = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(int.class);
                }
                return constructor;
            default:
                int[] defaultOrder = DefaultExtractorsFactory.DEFAULT_EXTRACTOR_ORDER;
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(new Class[0]);
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 0:
                ((SourceRegistry.Entry) obj).resource.release();
                return;
            default:
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 9:
                return ((model.FileEntry) obj).getFileName();
            case 10:
                return ((model.FileEntry) obj).getDisplayName();
            case 11:
                return ((model.FileEntry) obj).getMimeType();
            case 12:
                model.FileEntry entry = (model.FileEntry) obj;
                return null;
            case 13:
                return ((model.FileEntry) obj).getPath();
            case 14:
                return ((model.FolderEntry) obj).getFolderName();
            default:
                return ((model.FolderEntry) obj).getFolderPath();
        }
    }

    @Override
    public void invoke(Object obj) {
        ((AnalyticsListener) obj).onPositionDiscontinuity(this.type);
    }

    @Override
    public void onProgress(Object obj, long currentSize, long totalSize) {
        PutObjectRequest request = (PutObjectRequest) obj;
        StringBuilder sb = new StringBuilder();
        sb.append("PutObject currentSize: ");
        sb.append(currentSize);
        sb.append(" totalSize: ");
        sb.append(totalSize);
        LogUtils.d(sb.toString());
    }

    public TypedCallbackAdapter(int type, androidx.media3.common.o000000_2.OooO_2 oldPosition, androidx.media3.common.o000000_2.OooO_2 newPosition, AnalyticsListener.EventTime eventTime) {
        this(type);
    }
}
