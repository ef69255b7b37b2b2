/*
 * Opens the system image picker as soon as it is created, turns the chosen content URI into a file
 * and starts the cut-out screen with that file's path. It then finishes in every case, so it never
 * stays in the back stack, and cancelling the picker simply closes it.
 */
package com.garlanex.opencut.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.garlanex.opencut.databinding.OpencutActivityGrabCutSelectPicBinding;

import java.io.File;

/**
 * Description: 抠图入口：从相册选一张图片，以其路径打开抠图页
 */
public class GrabCutSelectPicActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_PICK = 1000;

    public static void start(Context context) {
        Intent intent = new Intent(context, GrabCutSelectPicActivity.class);
        // Starting an activity from a context that is not an Activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OpencutActivityGrabCutSelectPicBinding.inflate(getLayoutInflater()).getRoot());
        // Runs only on first creation: after a recreation the picker is already open and its
        // result still arrives, so launching it again would open a second one.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PICK) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = UriUtils.uri2File(data.getData());
            if (file != null) {
                GrabCutActivity.start(this, file.getAbsolutePath());
            } else {
                ToastUtils.showShort("无法读取该图片");
            }
        }
        // Reached for every outcome of the pick, including a cancel and an unreadable file.
        finish();
    }
}
