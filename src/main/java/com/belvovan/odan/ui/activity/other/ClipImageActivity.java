/*
 * Lets the user crop an image and hands the crop back as the activity result. The intent's
 * "clipType" extra, which defaults to -1, picks which of two clip views is shown and used, and the
 * image comes from the intent's data URI, loaded in onResume. OK clips the bitmap from the chosen
 * view, writes it as a JPEG into the app cache directory and returns its file URI as the result
 * data. It returns null data when clipping or opening the file fails. Cancel and toolbar
 * navigation just finish without setting a result.
 */
package com.belvovan.odan.ui.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.balysv.materialripple.MaterialRippleLayout;
import com.klik.dana.cpt.cair.fbads.ids.R;
import com.belvovan.odan.widget.clipview.ClipViewLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 剪切裁剪图片页面
 *
 */
public class ClipImageActivity extends AppCompatActivity implements View.OnClickListener {
    private final String tag = ClipImageActivity.class.getSimpleName();
    private ClipViewLayout firstClipView, secondClipView;
    private Button cancelButton, okButton;
    private int clipType;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Returns -1 when the extra is missing; onResume only acts on the values 0 and 1.
        clipType = intent.getIntExtra("clipType", -1);

        setContentView(R.layout.activity_clip_image);
        // Must run after setContentView, because it looks the views up by id in that layout.
        initViews();
    }

    /**
     * 初始化控件
     *
     */
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        firstClipView = (ClipViewLayout) findViewById(R.id.clipViewLayout1);
        secondClipView = (ClipViewLayout) findViewById(R.id.clipViewLayout2);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        MaterialRippleLayout.on(cancelButton)
                .rippleColor(Color.GRAY)
                .rippleAlpha(0.3f)
                .rippleHover(true)
                .create();
        MaterialRippleLayout.on(okButton)
                .rippleColor(Color.GRAY)
                .rippleAlpha(0.3f)
                .rippleHover(true)
                .create();
        // Uses an empty title so the toolbar shows no text once it becomes the action bar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener((view)->{
            onNavigationClick(view);
        });
    }
    private void onNavigationClick(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the image source is set again each time the activity returns to
        // the foreground. A clipType of 0 shows the first view, 1 shows the second, and any other
        // value leaves both views as they are.
        if (clipType == 0) {
            secondClipView.setVisibility(View.GONE);
            firstClipView.setVisibility(View.VISIBLE);
            firstClipView.setImageSrc(getIntent().getData());
        } else if (clipType == 1) {
            firstClipView.setVisibility(View.GONE);
            secondClipView.setVisibility(View.VISIBLE);
            secondClipView.setImageSrc(getIntent().getData());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_ok:
                saveCroppedImage();
                break;
            default:
                break;
        }
    }

    /**
     * 保存裁剪之后的图片数据
     *
     */
    private void saveCroppedImage() {
        Bitmap zoomedCropBitmap;
        // Any clipType other than 0 clips from the second view, which matches what onResume shows
        // for 1.
        if (clipType == 0) {
            zoomedCropBitmap = firstClipView.clip();
        } else {
            zoomedCropBitmap = secondClipView.clip();
        }
        // A failed clip still reports RESULT_OK, but with null data, so the caller has to check
        // getData().
        if (zoomedCropBitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
            Intent it = new Intent();
            it.setData(null);
            setResult(RESULT_OK, it);
            finish();
            return;
        }

        // Builds a timestamped name under getCacheDir(), such as cropped_<millis>.jpg, so crops
        // made in different milliseconds go to different files.
        Uri myPath = Uri.fromFile(new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"));
        if (myPath == null) {
            return;
        }

        OutputStream fos = null;
        try {
            fos = getContentResolver().openOutputStream(myPath);
            if (fos != null) {
                // JPEG at quality 90. If opening the stream throws, nothing is written and null
                // data is returned below, as for a failed clip.
                zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
        } catch (IOException e) {
            Log.e("android", "Cannot open file: " + myPath, e);
            // Cleared so the result below carries null instead of a URI to a file that was not
            // written.
            myPath = null;
        } finally {
            // Closes the stream whether or not compress ran; a failure to close is only printed,
            // and the URI is still returned.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Sets RESULT_OK with the file URI, or with null data after the file could not be opened.
        Intent it = new Intent();
        it.setData(myPath);
        setResult(RESULT_OK, it);
        finish();

    }

}
