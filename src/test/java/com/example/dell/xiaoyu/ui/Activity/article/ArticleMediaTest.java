/*
 * Tests how pictures reach the item add and detail screens through ScanAndTakePicAC, and how the
 * voice screen behaves when no speech engine is present. The pictures come from Robolectric's fake
 * camera and surface, a JPEG file written during the test, or a generated QR preview frame. The
 * helpers at the end are shared: camera opens the picture screen and fires its surface callbacks
 * so the preview starts, and album answers the chooser that screen launches. finished waits for
 * the screen's background work, and item reads a stored article by id. Each test starts from a
 * reset backend and reaches the list through ArticleTest.open.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pictures (Robolectric's camera, the album, a scanned code) for the add and detail screens, and voice. */
@RunWith(RobolectricTestRunner.class)
public class ArticleMediaTest {
    @Before
    public void setUp() {
        Flow.backend().reset();
    }

    @Test
    public void photoAndAlbumPictureReachAddAndDetail() throws Exception {
        ArticleListAC list = ArticleTest.open(ArticleTest.PHONE);
        Flow.click(list, R.id.article_list_add);
        ArticleAddAC add = Flow.follow(list);

        // The flash toggle changes the button text; taking a photo returns type 1 with flag false,
        // which is the picture case rather than naming.
        ScanAndTakePicAC scan = camera(add, R.id.iv_article_add);
        Flow.click(scan, R.id.scan_flash_light);
        assertEquals("点击关闭闪光灯", scan.scanFlashLight.getText().toString());
        Flow.click(scan, R.id.scan_take);
        finished(scan);
        assertEquals("1", shadowOf(scan).getResultIntent().getStringExtra("type"));
        assertFalse(shadowOf(scan).getResultIntent().getBooleanExtra("flag", true));
        // Handing the result back to the add screen shows the icon for deleting the picture.
        Flow.back(add, scan);
        assertEquals(View.VISIBLE, add.ivPicDel.getVisibility());
        Flow.type(add, R.id.ed_article_add, "相机");
        Flow.click(add, R.id.article_add_post);
        assertEquals("保存成功", Flow.toast());
        // The picture is uploaded on save, so the stored url points under the backend's files
        // path.
        assertTrue(item("1").str("url").startsWith(Flow.backend().base() + "/files/"));

        // The dialog after the first save is accepted and the test carries on with the same add
        // screen; after the second save it is cancelled, and the test returns to the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_ok_tv).performClick();
        scan = camera(add, R.id.iv_article_add);
        album(scan);
        // The album file must survive the upload untouched: after posting it still exists and its
        // bytes are unchanged.
        File picked = new File(shadowOf(scan).getResultIntent().getData().getPath());
        byte[] original = Files.readAllBytes(picked.toPath());
        Flow.back(add, scan);
        Flow.type(add, R.id.ed_article_add, "相册");
        Flow.click(add, R.id.article_add_post);
        assertTrue(item("2").str("url").contains("/files/"));
        assertTrue("the album's picture is gone", picked.exists());
        assertArrayEquals(original, Files.readAllBytes(picked.toPath()));
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_cancel_tv).performClick();
        Flow.back(list, add);
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());

        // Editing on the detail screen with a new album picture replaces the stored url of item 2.
        Flow.click(list.recyclerView, 0);
        ArticleDetailAC detail = Flow.follow(list);
        Flow.click(detail, R.id.tv_article_detail_edit);
        scan = camera(detail, R.id.iv_article_edit_pic);
        album(scan);
        Flow.back(detail, scan);
        String before = item("2").str("url");
        Flow.click(detail, R.id.btn_edit_post);
        assertEquals("修改成功", Flow.toast());
        assertNotEquals(before, item("2").str("url"));
    }

    @Test
    public void namingFromPhotoOrCodeRunsToItsErrorPath() throws Exception {
        ArticleListAC list = ArticleTest.open(ArticleTest.PHONE);
        Flow.click(list, R.id.article_list_add);
        ArticleAddAC add = Flow.follow(list);

        ScanAndTakePicAC scan = camera(add, R.id.iv_article_add);
        // In naming mode the take result carries flag true, and the add screen answers it with a
        // failure toast.
        scan.findViewById(R.id.scan_rb_reg).performClick();
        Flow.click(scan, R.id.scan_take);
        finished(scan);
        assertTrue(shadowOf(scan).getResultIntent().getBooleanExtra("flag", false));
        Flow.back(add, scan);
        assertEquals("操作失败", Flow.toast());

        Flow.click(add, R.id.iv_article_del);
        scan = camera(add, R.id.iv_article_add);
        // Scan mode hides the take button; decoding works from preview frames, so a QR frame is
        // passed straight to the camera's preview callback.
        scan.findViewById(R.id.scan_rb_scan).performClick();
        assertEquals(View.GONE, scan.findViewById(R.id.scan_take).getVisibility());
        Camera camera = ReflectionHelpers.getField(scan.getCameraManager(), "camera");
        shadowOf(camera).invokePreviewCallback(frame(camera, "6901234567892"));
        finished(scan);
        assertEquals("6901234567892", shadowOf(scan).getResultIntent().getStringExtra("barCode"));
        // Old toasts are cleared so that the next check sees only the toast caused by the barcode
        // result.
        ShadowToast.reset();
        Flow.back(add, scan);
        assertEquals("操作失败", Flow.toast());
        // The failed lookup leaves the name field empty.
        assertEquals("", add.edArticleAdd.getText().toString());
    }

    @Test
    public void voiceReportsNoSpeechEngine() {
        ArticleListAC list = ArticleTest.open(ArticleTest.PHONE);
        // With audio granted, the voice screen opens and reports its failed initialisation, with
        // code 21001, in a toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Flow.click(list, R.id.article_list_voice);
        IatDemo voice = Flow.follow(list);
        assertEquals("初始化失败，错误码：21001", Flow.toast());

        // Pressing shows the speaking panel; releasing restores the begin panel, hides the
        // speaking and remind panels, and stores nothing.
        touch(voice.iatBtn, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, voice.iatSpeakingLl.getVisibility());
        touch(voice.iatBtn, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, voice.iatBeginSpeakLl.getVisibility());
        assertEquals(View.GONE, voice.iatSpeakingLl.getVisibility());
        assertEquals(View.GONE, voice.llRemind.getVisibility());
        assertTrue(Flow.backend().store.table("articles").isEmpty());
    }

    /** Taps the picture view (camera and storage granted): the picture screen opens and its preview starts. */
    static ScanAndTakePicAC camera(Activity from, int id) {
        // The permissions are granted before the tap so that it leads straight to the picture
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Flow.click(from, id);
        ScanAndTakePicAC scan = Flow.follow(from);
        SurfaceHolder holder = scan.mPhotoSurfaceView.getHolder();
        // Robolectric's fake holder does not create a surface by itself, so each registered
        // callback is called by hand; iterating over a copy keeps the loop safe if a callback adds
        // or removes one.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(scan.mPhotoSurfaceView).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        return scan;
    }

    /** Picks a picture in the album the screen opens (a chooser of ACTION_PICK). */
    static void album(ScanAndTakePicAC scan) throws Exception {
        Flow.click(scan, R.id.scan_album);
        // The album button starts a chooser for a result, and the intent it wraps must be
        // ACTION_PICK.
        Intent chooser = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // An 8x8 JPEG is written under a nanoTime name so that repeated picks in one test do not
        // overwrite each other.
        File photo = new File(scan.getExternalFilesDir(null), System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answering the chooser with the file's uri makes the screen finish with type 2, the album
        // case.
        Flow.result(scan, chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals("2", shadowOf(scan).getResultIntent().getStringExtra("type"));
    }

    /** Waits until the screen has finished (its work runs on other threads). */
    static void finished(Activity screen) {
        // Polls in steps of Flow.pass(50) for up to 10 seconds of wall time, then fails if the
        // screen is still not finishing.
        long end = System.currentTimeMillis() + 10000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            Flow.pass(50);
        }
        assertTrue(screen.isFinishing());
    }

    /** A preview frame (NV21, the camera's landscape) with a QR code of the text in the middle. */
    static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
        // NV21 holds width*height luma bytes followed by half as many chroma bytes; a 640x480
        // preview gives 307200 + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // The 160x160 code is centered; at 640x480, left = (640-160)/2 = 240 and top = (480-160)/2
        // = 160.
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x >= left && x < left + code.getWidth() && y >= top && y < top + code.getHeight()
                        && code.get(x - left, y - top);
                // Only the luma plane is written: code modules become 0 (dark) and everything else
                // 255, while the chroma bytes stay 0.
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    /**
     * Sends one touch event at (10,10), using the current uptime as both down and event time, then
     * settles so the handlers' view changes can be checked.
     */
    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        Flow.settle();
    }

    static Store.Row item(String id) {
        return Flow.backend().store.table("articles").get(id);
    }
}
