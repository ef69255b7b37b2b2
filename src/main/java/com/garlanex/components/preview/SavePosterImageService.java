/*
 * Renders a saved work's first page to an image file in the app's own pictures folder, or its
 * cache, and reports the path over a Messenger. onStartCommand reads the size and format flags,
 * clears any stored result and hands the job to a background worker. The worker loads the page,
 * renders either a still or a GIF frame by frame, and may also copy the file to the gallery. The
 * outcome goes through finish, which stores it, replies and stops the service. The Messenger's
 * handler sends the stored result, or the progress notice, to whichever client registers.
 */
package com.garlanex.components.preview;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.bilibili.burstlinker.BurstLinker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.common.base.template.bean.MyProjectModel;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.data.DataFactory;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.data.SaveConstants;
import com.garlanex.components.postereditor.mission.MyProjectDataMission;
import com.garlanex.components.postereditor.utils.BackgroundWorker;
import com.garlanex.components.postereditor.utils.BitmapUtils;
import com.garlanex.components.postereditor.utils.PosterGenerateTool;
import com.garlanex.components.postereditor.utils.PosterGifGenerateTool;
import com.garlanex.components.util.http.WebUtil;
import com.garlanex.components.util.json.JSONObject;

import im.zebra.store.user.mywork.SaveToGallery;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Draws the first page of a saved work into a PNG, a JPG or an animated GIF on a background thread
 * and reports the file to the bound client (SaveDialogAfterSaveProjectFragment): the client
 * registers its Messenger with MSG_CLIENT_MESSENGER and gets MSG_SHOW_DIALOG while the export runs,
 * then MSG_SAVE_IMAGE_SUCCESS with the file under MSG_PNG_IMAGE_ABSOLUTE_PATH, or
 * MSG_SAVE_IMAGE_ERROR. A result that comes before the client registers waits for it.
 */
public class SavePosterImageService extends Service {
    private static final String TAG = "SavePosterImageService";
    /** The largest bitmap drawn, as in EditorControllerImpl.captureBitmap. */
    private static final int MAX_PX = 5000000;
    /**
     * Folder name the gallery copy is saved under.
     */
    private static final String GALLERY_DIR = "maka";

    /**
     * Runs on the main thread; any message other than a client registration goes to the default
     * handling, which ignores it.
     */
    private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SaveConstants.MSG_CLIENT_MESSENGER) {
                mClient = msg.replyTo;
                // A client that registers late gets the finished result at once; one that
                // registers early gets MSG_SHOW_DIALOG now and the result later from finish.
                reply(mResult == null ? Message.obtain(null, SaveConstants.MSG_SHOW_DIALOG) : mResult);
            } else {
                super.handleMessage(msg);
            }
        }
    });

    /**
     * Created in onCreate and closed in onDestroy; it runs the export off the main thread.
     */
    private BackgroundWorker mWorker;
    private Messenger mClient;
    /** The finished export's reply, kept until a client has registered. */
    private Message mResult;

    @Override
    public void onCreate() {
        super.onCreate();
        mWorker = new BackgroundWorker(TAG);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent there is nothing to export.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        MyProjectModel data = intent.getParcelableExtra(SaveConstants.EXTRA_DATA);
        // Without extras the target box is 720x1280; the page is fitted inside it, not stretched.
        int width = intent.getIntExtra(SaveConstants.EXTRA_WIDTH, 720);
        int height = intent.getIntExtra(SaveConstants.EXTRA_HEIGHT, 1280);
        boolean gif = intent.getBooleanExtra(SaveConstants.EXTRA_SAVE_GIF, false);
        boolean gifHigh = intent.getBooleanExtra(SaveConstants.EXTRA_SAVE_GIF_High, false);
        boolean jpg = intent.getBooleanExtra(SaveConstants.EXTRA_SAVE_JPG, false);
        boolean saveLocal = intent.getBooleanExtra(SaveConstants.EXTRA_SAVE_LOCAL, false);
        // Cleared so that a client registering during this export doesn't get the previous
        // export's result.
        mResult = null;
        mWorker.post(new BackgroundWorker.Action<MyProjectModel, String>() {
            @Override
            public String doInBackground(MyProjectModel... params) throws Exception {
                PageData page = loadFirstPage(params[0]);
                // The GIF flag wins over the jpg flag; otherwise jpg picks JPEG over PNG.
                File file = gif ? saveGif(params[0], page, width, height, gifHigh) : saveImage(params[0], page, width, height, jpg);
                // The gallery gets its own copy; the app's file is the one reported.
                if ((gif || saveLocal) && !SaveToGallery.INSTANCE.saveImageWithAndroidQ(SavePosterImageService.this, file, file.getName(), GALLERY_DIR)) {
                    // Throwing sends a failed gallery copy to onError, so the client hears of an
                    // error even though the app's own file exists.
                    throw new IOException("not saved to the gallery: " + file);
                }
                return file.getAbsolutePath();
            }

            @Override
            public void onResult(String path) {
                Message msg = Message.obtain(null, SaveConstants.MSG_SAVE_IMAGE_SUCCESS);
                Bundle bundle = new Bundle();
                bundle.putString(SaveConstants.MSG_PNG_IMAGE_ABSOLUTE_PATH, path);
                msg.setData(bundle);
                finish(msg);
            }

            @Override
            public void onCancel() {
                // A cancelled export is reported the same way as a failure.
                finish(Message.obtain(null, SaveConstants.MSG_SAVE_IMAGE_ERROR));
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                finish(Message.obtain(null, SaveConstants.MSG_SAVE_IMAGE_ERROR));
            }
        }, data);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mWorker.close();
        super.onDestroy();
    }

    /**
     * The order matters: the result is stored before the reply, so a client that registers
     * afterwards still gets it. stopSelf does not end the service while a client is still bound.
     */
    private void finish(Message result) {
        mResult = result;
        reply(result);
        stopSelf();
    }

    /**
     * With no client yet nothing is sent; the stored mResult is delivered when a client registers.
     */
    private void reply(Message msg) {
        if (mClient == null) {
            return;
        }
        try {
            // Sends a copy so the stored message stays usable for a later client; a failed send,
            // such as to a dead client, is only printed.
            mClient.send(Message.obtain(msg));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The work's page data: its pdata if the model carries it, else the work JSON from its jsonUrl.
     */
    private static PageData loadFirstPage(MyProjectModel data) throws Exception {
        // The mission call runs here on the worker thread and is relied on to fill pdata, which is
        // parsed right after; a failure there throws into onError.
        if (TextUtils.isEmpty(data.getPdata())) {
            MyProjectDataMission.getMyProjectJsonDataToMyProjectModel(data, true);
        }
        // Only page 0 is exported, at the page width the model stores.
        return DataFactory.createProjectData(null, new JSONObject(data.getPdata()), data.getPageWidth())
                .getPages().get(0);
    }

    /**
     * The page fitted into width x height, keeping its aspect, and kept under MAX_PX pixels.
     */
    private static float fitScale(PageData page, int width, int height) {
        // Example: a 1000x2000 page in a 3000x6000 box gets scale 3, which is 18,000,000 pixels.
        // That is over MAX_PX, so the scale is multiplied by the square root of 5/18, about 0.527,
        // ending near 1.58.
        float scale = Math.min(width / page.getPageWidth(), height / page.getPageHeight());
        double pixels = (double) page.getPageWidth() * page.getPageHeight() * scale * scale;
        if (pixels > MAX_PX) {
            // Scaling by the square root of the ratio shrinks both sides equally, so the area
            // lands at MAX_PX.
            scale *= (float) Math.sqrt(MAX_PX / pixels);
        }
        return scale;
    }

    private File outFile(MyProjectModel data, String extension) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The time in the name keeps repeated exports of one work from overwriting each other; the
        // cache is used when external storage gives no folder.
        return new File(dir != null ? dir : getCacheDir(), data.getWorkId() + "_" + System.currentTimeMillis() + extension);
    }

    private File saveImage(MyProjectModel data, PageData page, int width, int height, boolean jpg) throws IOException {
        float scale = fitScale(page, width, height);
        PosterGenerateTool generateTool = new PosterGenerateTool(this);
        generateTool.setData(page, page.getPageWidth(), data.isHideLogo(), null);
        Bitmap bitmap = Bitmap.createBitmap(Math.round(page.getPageWidth() * scale), Math.round(page.getPageHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first so transparent parts of the page come out white, not black, in a
        // JPEG; the canvas is then scaled so the tool draws in page units.
        canvas.drawColor(Color.WHITE);
        canvas.scale(scale, scale);
        generateTool.draw(canvas);
        File file = outFile(data, jpg ? ".jpg" : ".png");
        boolean saved = BitmapUtils.saveBitmap(bitmap, file.getAbsolutePath(), jpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100);
        // Recycled before the check, since the file is the only output kept.
        bitmap.recycle();
        if (!saved) {
            throw new IOException("not written: " + file);
        }
        return file;
    }

    /**
     * Plays every GIF picture of the page (and a GIF background) together, as
     * EditorControllerImpl.snapGIF does: one output frame per step of the shortest first-frame
     * delay, for as long as the longest GIF lasts. The high quality asks the encoder to dither.
     */
    private File saveGif(MyProjectModel data, PageData page, int width, int height, boolean high) throws Exception {
        // Decoders are the keys, so a picture that appears twice gets two decoders playing in
        // step, each mapped to its picid.
        HashMap<StandardGifDecoder, String> decoderPic = new HashMap<>();
        for (ElementData element : page.getContentChildren()) {
            String picId = element.getAttrs().getStr("picid");
            if ("pic".equals(element.getType()) && picId != null && picId.toLowerCase().endsWith(".gif")) {
                addGif(decoderPic, picId);
            }
        }
        String bgPic = page.getAttrs().getStr("bgpic");
        if (bgPic != null && bgPic.toLowerCase().endsWith(".gif")) {
            addGif(decoderPic, bgPic);
        }
        // A GIF export of a page with no readable GIF fails rather than writing a still.
        if (decoderPic.isEmpty()) {
            throw new IOException("no gif on the page");
        }
        List<StandardGifDecoder> decoders = new ArrayList<>(decoderPic.keySet());
        int step = Integer.MAX_VALUE;
        int total = 0;
        for (StandardGifDecoder decoder : decoders) {
            // Timing uses only each GIF's first-frame delay. For example, GIF A at 100ms over 10
            // frames and GIF B at 50ms over 8 frames give a step of 50 and a total of 1000, so 20
            // output frames; B wraps around after its eighth frame.
            step = Math.min(step, decoder.getDelay(0));
            total = Math.max(total, decoder.getDelay(0) * decoder.getFrameCount());
        }
        // A step of zero or less would never move time forward, so 10ms is used instead.
        step = step <= 0 ? 10 : step;

        float scale = fitScale(page, width, height);
        int gifWidth = Math.round(page.getPageWidth() * scale);
        int gifHeight = Math.round(page.getPageHeight() * scale);
        PosterGifGenerateTool generateTool = new PosterGifGenerateTool(this);
        generateTool.setData(page, page.getPageWidth(), data.isHideLogo(), null);
        File file = outFile(data, ".gif");
        BurstLinker burstLinker = new BurstLinker();
        // The output file is opened here; release in the finally block closes it even when a frame
        // fails.
        burstLinker.init(gifWidth, gifHeight, file.getAbsolutePath(), 3);
        try {
            int[] currentFrames = new int[decoders.size()];
            HashMap<String, Bitmap> replaceBitmap = new HashMap<>();
            // Math.max makes the loop run at least once, even when total is 0.
            for (int time = 0; time < Math.max(total, step); time += step) {
                // A GIF shows its next frame once time has passed its own delay.
                for (int i = 0; i < decoders.size(); i++) {
                    StandardGifDecoder decoder = decoders.get(i);
                    int frame = time / Math.max(decoder.getDelay(0), 1);
                    // Each decoder starts before its first frame, so at time 0 advance moves it
                    // onto frame 0. After that it advances only when time crosses into a new frame
                    // of its own delay.
                    if (time == 0 || frame != currentFrames[i]) {
                        currentFrames[i] = frame;
                        decoder.advance();
                        // Handed to the tool below, keyed by the picid the page uses.
                        replaceBitmap.put(decoderPic.get(decoder), decoder.getNextFrame());
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(gifWidth, gifHeight, Bitmap.Config.ARGB_8888);
                // A white background for each frame, as in the still export.
                bitmap.eraseColor(Color.WHITE);
                Canvas canvas = new Canvas(bitmap);
                canvas.scale(scale, scale);
                generateTool.setReplaceBitmap(replaceBitmap);
                generateTool.draw(canvas);
                // step is the frame delay, so playback follows the timeline above; only the dither
                // argument differs for high quality.
                burstLinker.connect(bitmap, 4, high ? 3 : 0, 0, 0, step);
                // Each frame's bitmap is freed once it is encoded, so only one frame is held at a
                // time.
                bitmap.recycle();
            }
        } finally {
            burstLinker.release();
        }
        return file;
    }

    private void addGif(HashMap<StandardGifDecoder, String> decoderPic, String picId) throws IOException {
        // Backed by Glide's shared bitmap and array pools.
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(Glide.get(this).getBitmapPool(), Glide.get(this).getArrayPool()));
        // The GIF is downloaded from the image URL built for its picid; a stream failure throws
        // IOException out of the export.
        try (InputStream in = WebUtil.getStream(ApiUrl.buildImageUrl(picId, 0), 30)) {
            // A GIF that can't be decoded, or has no frames, is skipped without failing.
            if (decoder.read(in, -1) == StandardGifDecoder.STATUS_OK && decoder.getFrameCount() > 0) {
                decoderPic.put(decoder, picId);
            }
        }
    }
}
