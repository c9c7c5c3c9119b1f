/*
 * Drives WebcamActivity under Robolectric. Each test launches it from a fresh game activity and
 * answers every intent it starts (camera, gallery, crop) with a chosen result code and data. It
 * then checks the last callBackWebcam line logged under the GameHelper tag, the saved image and
 * its size, and that the activity is finishing. A last test registers StatFs stats for the data
 * directory and checks the kilobyte totals that StorageStats reports.
 */
package com.game.core;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static com.game.sdk.GameHarness.logs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.game.sdk.GameHarness;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class WebcamTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Activity a;

    /**
     * dir gets a trailing slash here, so callers pass it without one. The intent the game started
     * is replayed to build the activity, and the result replaces a, so later calls act on the
     * newest screen.
     */
    private void launch(String type, String dir, String name, String fileType) {
        Activity game = new GameHarness().game;
        WebcamActivity.launch(game, type, dir + "/", name, fileType);
        a = Robolectric.buildActivity(WebcamActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    private void answer(Intent request, int code, Intent data) {
        shadowOf(a).receiveResult(request, code, data);
    }

    /**
     * Starts a photo take, answers the camera with RESULT_OK and no data, and returns the crop
     * request that follows.
     */
    private Intent photo(String dir, String fileType) {
        launch("TakePhoto", dir, "head", fileType);
        answer(next(), RESULT_OK, null);
        return next();
    }

    /**
     * Gives "" when nothing was logged, so a test can assert that no callback was reported.
     */
    private static String last() {
        List<String> l = logs("GameHelper");
        return l.isEmpty() ? "" : l.get(l.size() - 1);
    }

    /**
     * The crop answer always carries a 40x30 bitmap in its "data" extra. w and h are the size
     * expected on disk: a camera take keeps 40x30, while the gallery path expects 128x128.
     */
    private void saved(Intent crop, String path, int w, int h) {
        answer(crop, RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertEquals("callBackWebcam(0, " + path + ")", last());
        Bitmap b = BitmapFactory.decodeFile(path);
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
        assertTrue(a.isFinishing());
    }

    @Test
    public void takePhotoCropsTheShotAndSavesPngAtItsSize() throws Exception {
        String dir = tmp.newFolder().getPath();
        launch("TakePhoto", dir, "head.png", "png");
        Intent cam = next();
        Uri shot = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        // The camera writes to a temp.jpg uri, and the crop request must read that same uri as its
        // data.
        assertEquals("temp.jpg", shot.getLastPathSegment());
        answer(cam, RESULT_OK, null);
        Intent crop = next();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(shot, crop.getData());
        saved(crop, dir + "/head.png", 40, 30);
    }

    @Test
    public void galleryPickIsCroppedAndSavedAsJpg128() throws Exception {
        String dir = tmp.getRoot() + "/new";
        launch("OpenPhotoGallery", dir, "head.jpg", "jpg");
        Intent pick = next();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        answer(pick, RESULT_OK, new Intent().setData(photo));
        Intent crop = next();
        assertEquals(photo, crop.getData());
        saved(crop, dir + "/head.jpg", 128, 128);
    }

    /**
     * Cancelling the camera reports nothing. The unknown type "Video" reports code 1 at launch,
     * and a gallery OK without data reports code 2. A crop OK without a bitmap reports code 3, and
     * a save that cannot create its directory reports code 4.
     */
    @Test
    public void errorsReportTheirCodes() throws Exception {
        String dir = tmp.getRoot().getPath();
        launch("TakePhoto", dir, "head", "png");
        answer(next(), RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
        assertEquals("", last());
        launch("Video", dir, "head", "png");
        assertTrue(last().startsWith("callBackWebcam(1, "));
        assertTrue(a.isFinishing());
        launch("OpenPhotoGallery", dir, "head", "png");
        answer(next(), RESULT_OK, null);
        assertTrue(last().startsWith("callBackWebcam(2, "));
        // photo launches a new activity, so from here on a is that screen and not the gallery one.
        answer(photo(dir, "png"), RESULT_OK, new Intent());
        assertTrue(last().startsWith("callBackWebcam(3, "));
        // tmp.newFile() makes a regular file, so the directory ".../sub" under it cannot be
        // created and saving the bitmap fails.
        answer(photo(tmp.newFile().getPath() + "/sub", "png"), RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertTrue(last().startsWith("callBackWebcam(4, "));
        assertTrue(a.isFinishing());
    }

    @Test
    public void storageStatsGiveTheDataPartitionInKb() {
        File host = tmp.getRoot();
        // Block counts are taken from the real temp disk in units of ShadowStatFs.BLOCK_SIZE. The
        // expected kilobytes are blocks × block size / 1024; for example, 1000 blocks of 4096
        // bytes would give 4000 KB. The cast to long keeps that product from overflowing int.
        int total = (int) (host.getTotalSpace() / ShadowStatFs.BLOCK_SIZE);
        int free = (int) (host.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), total, free, free);
        assertEquals(ShadowStatFs.BLOCK_SIZE * (long) total / 1024, StorageStats.getTotalKb());
        assertEquals(ShadowStatFs.BLOCK_SIZE * (long) free / 1024, StorageStats.getAvailableKb());
        assertTrue(StorageStats.getAvailableKb() > 0 && StorageStats.getAvailableKb() <= StorageStats.getTotalKb());
    }
}
