package com.caldavex.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Menu;
import android.widget.PopupMenu;

import com.caldavex.AppDriver;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.basicres.qrscan.QrScanManager;
import com.daldaren.yuntongxun.sdk.ui.messages.PreviewPhotosActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Job 81: a QR code in a picture. The photo viewer's "more" menu decodes the picture with zxing
 * (QrScanManager) and offers "identify QR code" only when a code was found. The camera is a
 * device; the pictures here are real PNG files drawn by zxing's encoder.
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

    /**
     * The picture's text is decoded and "identify QR code" is offered. Tapping it goes on through
     * QrScanManager.openResult to ARouter (/voipSdk/eduwebactivity for a URL,
     * /voipSdk/scanresultactivity otherwise), which finds no route in this build (no ARouter
     * route tables), so the landing is not followed here.
     */
    @Test
    public void qrPictureInThePhotoViewerIsDecodedAndOffered() throws Exception {
        String url = "http://apis.caldavex.test:18080/web/meeting.html?room=3";
        PopupMenu popup = openMoreMenu(qrPicture(url, "qr-url.png"));
        AppDriver.waitUntil(() -> popup.getMenu().findItem(1001) != null, 5000);
        assertNotNull("no 'identify QR code' item", popup.getMenu().findItem(1001));
        assertEquals(url, QrScanManager.getInstance().getResultText());

        String text = "Caldavex meeting room 3, second floor";
        PopupMenu second = openMoreMenu(qrPicture(text, "qr-text.png"));
        AppDriver.waitUntil(() -> text.equals(QrScanManager.getInstance().getResultText()), 5000);
        assertEquals(text, QrScanManager.getInstance().getResultText());
        assertNotNull(second.getMenu().findItem(1001));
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
