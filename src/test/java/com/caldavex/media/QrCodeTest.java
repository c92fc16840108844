package com.caldavex.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Menu;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.caldavex.AppDriver;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.basicres.qrscan.QrScanManager;
import com.daldaren.yuntongxun.sdk.ui.codescan.MipcaActivityCapture;
import com.daldaren.yuntongxun.sdk.ui.codescan.ScanResultActivity;
import com.daldaren.yuntongxun.sdk.ui.edu.EduWebActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.PreviewPhotosActivity;
import com.daldaren.yuntongxun.sdk.widgets.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * A QR code in a picture. The photo viewer's "more" menu decodes the picture with zxing
 * (QrScanManager) and offers "identify QR code" only when a code was found; the scan screen decodes
 * the camera's preview frames. The camera is a device (Robolectric's shadow serves it); the
 * pictures and frames here are drawn by zxing's encoder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startProcess();
    }

    static File qrPicture(String text, String name) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return save(bitmap, name);
    }

    static File save(Bitmap bitmap, String name) throws Exception {
        File file = new File(Media.app().getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the picture in the photo viewer as a chat does, taps "more" and waits for the decode. */
    private static PopupMenu openMoreMenu(File picture) throws Exception {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(picture.getAbsolutePath());
        Activity chat = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        PreviewPhotosActivity.start(chat, null, urls, 0);
        Intent intent = AppDriver.nextStartedActivity(3000);
        assertNotNull(intent);
        Activity viewer = AppDriver.launch(intent).get();
        viewer.findViewById(R.id.menu_icon).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull("no menu shown", popup);
        return popup;
    }

    /** Taps "identify QR code" (item 1001) and returns the screen that the app opens for the text. */
    private static Intent identify(PopupMenu popup) {
        while (shadowOf(Media.app()).getNextStartedActivity() != null) {
            // screens started before the tap
        }
        popup.getMenu().performIdentifierAction(1001, 0);
        return AppDriver.nextStartedActivity(3000);
    }

    /**
     * The picture's text is decoded and "identify QR code" is offered; tapping it goes where the
     * text leads (QrScanManager.openResult over ARouter): a URL opens the app's web screen, other
     * text the scan result screen, which shows it.
     */
    @Test
    public void qrPictureInThePhotoViewerIsDecodedAndLandsWhereItsTextLeads() throws Exception {
        String url = "http://apis.caldavex.test:18080/web/meeting.html?room=3";
        PopupMenu popup = openMoreMenu(qrPicture(url, "qr-url.png"));
        AppDriver.waitUntil(() -> popup.getMenu().findItem(1001) != null, 5000);
        assertNotNull("no 'identify QR code' item", popup.getMenu().findItem(1001));
        assertEquals(url, QrScanManager.getInstance().getResultText());
        Intent web = identify(popup);
        assertNotNull("the URL opened nothing", web);
        assertEquals(EduWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("key_url"));

        String text = "Caldavex meeting room 3, second floor";
        PopupMenu second = openMoreMenu(qrPicture(text, "qr-text.png"));
        AppDriver.waitUntil(() -> text.equals(QrScanManager.getInstance().getResultText()), 5000);
        assertEquals(text, QrScanManager.getInstance().getResultText());
        assertNotNull(second.getMenu().findItem(1001));
        Intent result = identify(second);
        assertNotNull("the text opened nothing", result);
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        Activity shown = AppDriver.launch(result).get();
        assertEquals(text, ((TextView) shown.findViewById(R.id.contents_text_view)).getText().toString());
    }

    /**
     * The scan screen as a web page's "scan" opens it (HybridJsInterface): the camera (Robolectric's
     * shadow) delivers a preview frame showing a code, the decoder finds it and the screen goes on to
     * the result screen with its text.
     */
    @Test
    public void scanScreenDecodesACameraFrameAndShowsItsText() throws Exception {
        // the beep's sound decoder is a device: it gets the sound's length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Activity web = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<MipcaActivityCapture> controller = AppDriver.launch(new Intent(web, MipcaActivityCapture.class));
        MipcaActivityCapture scanner = controller.get();
        // the window system creates the preview surface
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(shadowOf(preview).getFakeSurfaceHolder());
        }
        assertNotNull("no decoding started", scanner.getCaptureHandler());

        // the camera delivers a frame of the preview size with a code in the scan frame
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        Camera.Size size = camera.getParameters().getPreviewSize();
        Rect frame = CameraManager.get().getFramingRectInPreview();
        String text = "Parcel 42 for room 3";
        byte[] nv21 = cameraFrame(text, size.width, size.height, frame);
        shadowOf(camera).invokePreviewCallback(nv21);

        Intent result = AppDriver.nextStartedActivity(5000);
        assertNotNull("nothing decoded", result);
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(text, result.getStringExtra(MipcaActivityCapture.SCAN_RESULT_KEY));
        assertTrue(scanner.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * A landscape NV21 frame (width x height) whose picture, turned to portrait as the phone is
     * held, shows the code in the middle of the scan frame; the rest is white.
     */
    private static byte[] cameraFrame(String text, int width, int height, Rect frame) throws Exception {
        int side = Math.min(frame.width(), frame.height()) * 3 / 4;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] nv21 = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 0xff);
        java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 0x80);
        int left = frame.centerX() - side / 2, top = frame.centerY() - side / 2;
        // portrait pixel (column c, row r) is landscape pixel (x = r, y = height - 1 - c)
        for (int r = 0; r < side; r++) {
            for (int c = 0; c < side; c++) {
                if (matrix.get(c, r)) {
                    nv21[(top + r) + (height - 1 - (left + c)) * width] = 0;
                }
            }
        }
        return nv21;
    }

    @Test
    public void pictureWithoutACodeOffersOnlySaving() throws Exception {
        Bitmap plain = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.rgb(120, 160, 200));
        PopupMenu popup = openMoreMenu(save(plain, "no-code.png"));
        Menu menu = popup.getMenu();
        AppDriver.waitUntil(() -> false, 1500);
        assertNull(menu.findItem(1001));
        assertNotNull(menu.findItem(R.id.preview_photo_save_to_phone));
    }
}
