/*
 * Robolectric tests of the export screen's download, with native graphics for real pixels. work
 * makes a new user's work from template T001 through the editor service, and download opens
 * PosterExportActivity on it, binds a prepared SavePosterImageService, clicks download, confirms
 * the save dialog once the count has loaded, runs the started service by hand and returns the path
 * from the success dialog's arguments. The PNG test checks the aspect ratio and a background
 * pixel. The GIF test uploads a two-frame GIF, rewrites the page data to show it over the whole
 * page and reads the frames back with ImageIO.
 */
package com.garlanex.components.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bilibili.burstlinker.BurstLinker;
import com.common.base.template.bean.MyProjectModel;
import com.garlanex.components.EditorContentProvider;
import com.garlanex.components.R;
import com.garlanex.components.api.CreateWorkReq2;
import com.garlanex.components.api.EditorService;
import com.garlanex.components.api.GetWorkDetailReq;
import com.garlanex.components.common.platform.oss.UploadParam;
import com.garlanex.components.common.platform.oss.UploadService;
import com.garlanex.opencut.dialog.DialogSave;
import com.garlanex.opencut.dialog.DialogSaveSuccess;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;
import im.zebra.user.data.Login;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The export screen's download: the wool check, then SaveDialogAfterSaveProjectFragment has
 * SavePosterImageService draw the saved work into the file the success dialog shares.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterExportActivityTest extends AppTest {

    @Test
    public void downloadSavesThePosterAsAPngThatDecodes() throws Exception {
        MyProjectModel work = work("export-png");

        // The shown name ends in .jpg yet a .png is expected, so the file's extension comes from
        // the export and not from the shown name.
        Bitmap png = BitmapFactory.decodeFile(download(work, "page-0-nologo.jpg", ".png"));

        // 640 divided by 1008 is about 0.635; the exported file must keep that shape within 0.01.
        assertEquals(640 / 1008f, png.getWidth() / (float) png.getHeight(), 0.01f);
        // the template's background
        assertEquals(0xffc01f, png.getPixel(png.getWidth() / 2, png.getHeight() - 20) & 0xffffff);
    }

    @Test
    public void aPosterWithAGifExportsAGifOfItsFrames() throws Exception {
        MyProjectModel work = work("export-gif");
        // the user's GIF (red, then blue) on OSS, as a picture of the poster
        File gif = new File(app().getCacheDir(), "two.gif");
        // Encodes a 64x64 GIF of two solid frames, red then blue, each given a delay of 100;
        // release finishes the file.
        BurstLinker burstLinker = new BurstLinker();
        burstLinker.init(64, 64, gif.getPath(), 1);
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            frame.eraseColor(color);
            burstLinker.connect(frame, 4, 0, 0, 0, 100);
        }
        burstLinker.release();
        UploadParam upload = new UploadParam("image/two.gif", gif.getPath());
        // The key held in upload is what the page data's picid points to below.
        assertTrue(UploadService.getInstance().uploadData(upload, null));
        // One 640x640 page whose only element is the picture covering all of it, so the centre of
        // each exported frame shows that frame's colour.
        work.setPdata("{\"json\":[{\"size\":{\"width\":640,\"height\":640},\"bgcolor\":\"#ffffff\",\"content\":["
                + "{\"id\":\"g\",\"type\":\"pic\",\"picid\":\"" + upload.key + "\",\"left\":0,\"top\":0,\"w\":640,\"h\":640}]}]}");
        // Kept equal to the size in the page data.
        work.setPageWidth(640);
        work.setPageHeight(640);

        String path = download(work, "page.gif", ".gif");

        // ImageIO decodes the file outside Android; getNumImages(true) scans the whole stream, so
        // 2 means exactly two frames were written.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
            reader.setInput(in);
            assertEquals(2, reader.getNumImages(true));
            // 320,320 is the centre of the 640x640 export; alpha is masked off before comparing.
            assertEquals(0xff0000, reader.read(0).getRGB(320, 320) & 0xffffff);
            assertEquals(0x0000ff, reader.read(1).getRGB(320, 320) & 0xffffff);
        } finally {
            // Disposed in finally so the reader is released even when an assertion fails; the
            // try-with-resources closes the stream.
            reader.dispose();
        }
    }

    /** A new user's work made from a template, as the editor's start makes and reads it. */
    private MyProjectModel work(String code) throws Exception {
        // Each test passes its own code, so each logs in its own user.
        Screens.start(app());
        Login login = Screens.login(code);
        EditorContentProvider.INSTANCE.onCreate(app());
        // blockingGet waits for each reply, so the work exists before its detail is fetched; the
        // detail is turned into the model the export screen takes as extra_data.
        String worksId = EditorService.Companion.getService().createWork2(new CreateWorkReq2("T001", 1008, 640, 3, 330, 3))
                .blockingGet().getData().getWorks().getWorks_id();
        return EditorService.Companion.getService().getWorkDetail(new GetWorkDetailReq(login.getUid(), worksId))
                .blockingGet().getData().getWorks().toMyProjectModel();
    }

    /** Downloads the work from the export screen; returns the file the success dialog shares. */
    private String download(MyProjectModel work, String shown, String extension) {
        // Granted up front so the save does not stop at a permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the system's part: the service the dialog starts and binds
        SavePosterImageService service = Robolectric.setupService(SavePosterImageService.class);
        // The service instance made above is what bindService hands out, so the dialog binds to
        // the same object that onStartCommand runs on below.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), SavePosterImageService.class), service.onBind(null));
        // extra_path carries the single shown image name; setup() takes the activity through
        // create, start and resume.
        PosterExportActivity activity = Robolectric.buildActivity(PosterExportActivity.class,
                new Intent(app(), PosterExportActivity.class).putExtra("extra_data", work)
                        .putExtra("extra_path", new String[]{shown})).setup().get();

        activity.findViewById(R.id.bt_download).performClick();
        DialogSave wool = (DialogSave) fragment(activity, DialogSave.class);
        TextView rest = wool.requireView().findViewById(com.garlanex.opencut.R.id.tv_rest);
        // Waits until the count shown in tv_rest no longer starts with 0 before the positive
        // button is clicked.
        waitFor("the user's wool", () -> !rest.getText().toString().startsWith("0"));
        wool.requireView().findViewById(com.garlanex.opencut.R.id.bt_positive).performClick();
        // peekNextStartedService leaves the intent queued; getNextStartedService below then takes
        // it off.
        waitFor("the export to start", () -> shadowOf(app()).peekNextStartedService() != null);
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(SavePosterImageService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the intent is handed to the service by
        // hand with start id 1.
        service.onStartCommand(started, 0, 1);

        String path = fragment(activity, DialogSaveSuccess.class).requireArguments().getString("key_share_path");
        assertNotNull(path);
        assertTrue(path, path.endsWith(extension));
        return path;
    }

    /**
     * Waits until a fragment of the type is attached and has a view; if several match, the last
     * one in the manager's list is returned. The one-element array lets the lambda pass the result
     * out.
     */
    private static Fragment fragment(PosterExportActivity activity, Class<? extends Fragment> type) {
        Fragment[] found = new Fragment[1];
        waitFor(type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Screens.waitFor with the main looper's clock going on, for the screens' delayed steps. */
    private static void waitFor(String what, BooleanSupplier condition) {
        // Each poll moves the main looper's clock on by 50 ms so delayed posts run; without it the
        // condition could never change between polls.
        Screens.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
