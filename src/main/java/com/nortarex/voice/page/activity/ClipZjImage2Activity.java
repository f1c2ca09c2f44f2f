/*
 * Lets the user crop an image passed by path in the file extra, then returns the result to the
 * caller. The type extra picks one of two crop layouts, portrait for 1 and landscape otherwise;
 * only the chosen layout is shown and loaded. Confirming writes the clipped bitmap as a JPEG to
 * cropped.jpg in the app images directory, then finishes with RESULT_OK and that file Uri.
 * Cancelling finishes without setting a result.
 */
package com.nortarex.voice.page.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nortarex.voice.R;
import com.nortarex.voice.page.bs.BaseActivity;
import com.nortarex.voice.tools.AppDirs;
import com.nortarex.voice.wd.crop.ZjClipView2Layout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ClipZjImage2Activity extends BaseActivity implements View.OnClickListener {

    public ZjClipView2Layout cropViewPortrait;
    public TextView cancelView;
    public ZjClipView2Layout cropViewLandscape;
    public TextView confirmView;

    /**
     * A value of 1 selects the portrait crop view and any other value selects landscape; onCreate
     * reads it from the intent, using 1 when the extra is missing.
     */
    public int cropType = 1;


    @Override
    public final int getStatusBarColor() {
        return R.color.background_black;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_zj_image_2);

        cropType = getIntent().getIntExtra("type", 1);

        cropViewPortrait = findViewById(R.id.clipZjViewPortrait);
        cropViewLandscape = findViewById(R.id.clipZjViewLandscape);

        cancelView = findViewById(R.id.to_shaving);
        confirmView = findViewById(R.id.to_confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The image is loaded here rather than in onCreate, so it is set again from the same file
        // extra each time the activity resumes.
        if (cropType == 1) {
            cropViewPortrait.setVisibility(View.VISIBLE);
            cropViewLandscape.setVisibility(View.GONE);
            cropViewPortrait.setImageSrc(getIntent().getStringExtra("file"));
        } else {
            cropViewLandscape.setVisibility(View.VISIBLE);
            cropViewPortrait.setVisibility(View.GONE);
            cropViewLandscape.setImageSrc(getIntent().getStringExtra("file"));
        }
    }


    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.back) {
            finish();
        } else if (viewID == R.id.to_shaving) {
            finish();
        } else if (viewID == R.id.to_confirm) {

            Bitmap zoomedCropBitmap = null;
            if (cropType == 1) {
                zoomedCropBitmap = cropViewPortrait.getClippedBitmap();
            } else {
                zoomedCropBitmap = cropViewLandscape.getClippedBitmap();
            }
            // If the crop view yields no bitmap, the activity stays open and nothing is returned.
            if (zoomedCropBitmap == null) {
                Log.e("android", "zoomedCropBitmap == null");
                return;
            }
            // Every confirm writes to the same file name, replacing any earlier cropped.jpg.
            Uri mSaveUri = Uri.fromFile(new File(AppDirs.getImagesDir(), "cropped.jpg"));


            if (mSaveUri != null) {
                OutputStream outputStream = null;
                boolean saved = false;
                try {
                    outputStream = getContentResolver().openOutputStream(mSaveUri);
                    if (outputStream != null) {
                        // saved becomes true only when the stream opened and compress succeeded at
                        // JPEG quality 100.
                        saved = zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    }
                } catch (IOException exception) {
                    Log.e("android", "Cannot open file: " + mSaveUri, exception);
                } finally {

                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed close also counts as a failed save, since the data may not
                            // have been fully written.
                            saved = false;
                        }
                    }

                }

                // On any failure the activity stays open with no result set, so the user can
                // confirm again or cancel.
                if (!saved) {
                    return;
                }
                Intent intent = new Intent();
                intent.setData(mSaveUri);
                setResult(RESULT_OK, intent);
                this.finish();
            }
        }
    }

}
