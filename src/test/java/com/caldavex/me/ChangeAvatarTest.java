package com.caldavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.caldavex.home.HomeActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

import stubserver.StubServer;

/**
 * Changing the avatar from the Me tab. The header opens the picker (take a photo / select
 * from album); the photo, written by the camera app through the app's FileProvider uri, goes to the
 * crop screen (UCropUtils over the cropper), and the cropped picture reaches
 * MineFragment.handleAvatarPath, which shows the "Upload avatar" dialog and hands the upload to
 * the SetHeaderFragment in the Me header: the server keeps the picture as the account's head url
 * and the header shows it, on this start and the next; an upload that meets an expired token is
 * sent again with a new one, and an upload that no server answers closes the dialog too.
 * A new user's first photo from the header's own picker asks for the camera, and the camera opens
 * once the user allows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeAvatarTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void photoFromTheMeTabIsCroppedAndUploadedAsTheAccountsAvatar() throws Exception {
        MeDriver.signInThroughLogin(MeDriver.ALICE, MeDriver.ALICE_PASSWORD);
        HomeActivity home = openMeTab();
        cameraOpensFromTheHeaderOnceAllowed(home);
        cropPhotoFromTheMeTab(home);
        String url = server.headUrlOf(MeDriver.ALICE);
        assertTrue("the server keeps no new head url: " + url, url != null && url.contains("/disk/download/"));
        assertTrue("the Me header does not show the new picture", AppDriver.waitUntil(() -> showsBlue(home), 8000));

        HomeActivity again = openMeTab();
        assertTrue("a second start does not show the new picture", AppDriver.waitUntil(() -> showsBlue(again), 8000));

        // the server no longer takes the token: the upload is sent again with a new one
        server.expireAccessTokens();
        cropPhotoFromTheMeTab(again);
        String renewed = server.headUrlOf(MeDriver.ALICE);
        assertTrue("the upload was not sent again with a new token: " + renewed, renewed != null && !renewed.equals(url));

        // no server answers the next upload
        server.stop();
        cropPhotoFromTheMeTab(again);
        assertTrue(ShadowToast.showedToast(again.getString(R.string.upload_avatar_failed)));
    }

    private static HomeActivity openMeTab() throws Exception {
        HomeActivity home = AppDriver.openHome().get();
        AppDriver.waitUntil(() -> AppDriver.screenTexts(home).contains("Me"), 5000);
        AppDriver.clickTab(home, "Me");
        AppDriver.waitUntil(() -> home.findViewById(R.id.userHeaderLayout) != null, 5000);
        return home;
    }

    /** A new user has not let the app use the camera yet: the header's picker asks first. */
    private static void cameraOpensFromTheHeaderOnceAllowed(HomeActivity home) {
        shadowOf(home.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        home.findViewById(R.id.user_header_img).performClick();
        touch(latestDialog().getWindow().getDecorView(), home.getString(R.string.take_photo));
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertNotNull("the camera was not asked for", asked);
        // the system's prompt shows first, not the camera
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(home).getNextStartedActivityForResult().intent.getAction());

        // the user allows it in the system prompt
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("no camera after the grant", camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
    }

    /** Header -> Take photo -> crop, until the "Upload avatar" dialog that follows has closed. */
    private static void cropPhotoFromTheMeTab(HomeActivity home) throws Exception {
        home.findViewById(R.id.userHeaderLayout).performClick();
        Dialog picker = latestDialog();
        assertTrue(AppDriver.textsOf(picker.getWindow().getDecorView()).contains(home.getString(R.string.select_from_album)));
        touch(picker.getWindow().getDecorView(), home.getString(R.string.take_photo));

        // the camera app writes its photo to the uri it was given
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("no camera was asked", camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.caldavex.fileprovider", output.getAuthority());
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = home.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // the crop screen, square at 85 dp
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("the photo was not sent to the crop screen", crop);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = AppDriver.<CropImageActivity>launch(crop.intent).get();
        findView(cropper.getWindow().getDecorView(), ImageButton.class).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent cropped = shadowOf(cropper).getResultIntent();
        assertTrue(new java.io.File(CropImage.getActivityResult(cropped).getUri().getPath()).isFile());
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, cropped);

        Dialog upload = latestDialog();
        assertTrue(AppDriver.textsOf(upload.getWindow().getDecorView()).contains(home.getString(R.string.upload_avatar)));
        assertTrue("the upload dialog stays", AppDriver.waitUntil(() -> !upload.isShowing(), 10000));
    }

    /** Whether the picture in the Me header is the blue photo. */
    private static boolean showsBlue(Activity home) {
        ImageView header = findView(home.findViewById(R.id.userHeaderLayout), ImageView.class);
        if (header == null || header.getDrawable() == null) {
            return false;
        }
        Bitmap shown = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        header.getDrawable().setBounds(0, 0, 40, 40);
        header.getDrawable().draw(new Canvas(shown));
        int pixel = shown.getPixel(20, 20);
        return Color.blue(pixel) > 200 && Color.red(pixel) < 60 && Color.green(pixel) < 60;
    }

    private static Dialog latestDialog() {
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** The picker's rows act on the first touch (SimpleMenusListDialog's onTouch). */
    private static void touch(View root, String label) {
        View row = rowWith(root, label);
        assertNotNull("no row " + label, row);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        row.dispatchTouchEvent(down);
        down.recycle();
    }

    private static View rowWith(View view, String label) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
                    return group;
                }
                View found = rowWith(child, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
