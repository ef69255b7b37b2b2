/*
 * Shows a manual cut-out result read from the file path in the intent and reports back only
 * through the result code. The download button sets RESULT_OK and finishes; any other way out
 * leaves the default RESULT_CANCELED.
 */
package com.garlanex.opencut.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garlanex.opencut.databinding.OpencutActivityGrabCutPreviewBinding;

/**
 * Description: 手动抠图结果预览；点下载（确认）返回 RESULT_OK，抠图页以结果继续抠，返回键放弃
 */
public class GrabCutPreviewActivity extends AppCompatActivity {

    private static final String EXTRA_PATH = "extra_path";

    /**
     * Takes an Activity so the result comes back to its onActivityResult under requestCode.
     */
    public static void startForResult(Activity context, String path, int requestCode) {
        Intent intent = new Intent(context, GrabCutPreviewActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpencutActivityGrabCutPreviewBinding binding = OpencutActivityGrabCutPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_PATH)));
        binding.ivDownload.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
