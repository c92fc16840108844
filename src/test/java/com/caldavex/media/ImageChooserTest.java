/*
 * Robolectric tests, with native graphics so real PNG files are written, that drive
 * ImageChooserActivity over pictures inserted into MediaStoreStandIn. Each test writes three
 * pictures in one album, opens the album list, clicks the album and polls for the picture grid.
 * The first test ticks two pictures and previews them in PhotoViewActivity. It then hands that
 * viewer's result back to the chooser by hand and reads the chooser's own result. The second test
 * sets KEY_MAX_COUNT to 2 and checks that a third tick is refused. Clicks are spaced by pause() so
 * none is dropped.
 */
package com.caldavex.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.caldavex.AppDriver;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.gallery.ImageChooserActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.MessageInputFragment;
import com.daldaren.yuntongxun.sdk.ui.messages.PhotoViewActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.PhotoViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The chat's "photo" menu opens the image chooser, which lists the device's pictures from
 * the media store by album; two picked pictures are viewed in the photo viewer and come back as
 * the chosen list. The media store is a device part: MediaStoreStandIn serves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageChooserTest {

    /**
     * The app process is started before the provider is registered for this test, and both are
     * repeated for every test.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.startProcess();
        MediaStoreStandIn.register();
    }

    /** A picture file on the device, registered in the media store as the camera app does. */
    private static String picture(String name, int color, long taken) throws Exception {
        // A 120 x 80 bitmap filled with one colour gives each test picture distinct content.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // QrCodeTest.save writes a PNG under the app's external files directory, creating
        // DCIM/Camera on the way.
        File file = QrCodeTest.save(bitmap, "DCIM/Camera/" + name);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        // Every picture gets the same bucket id and name, so the chooser shows a single "Camera"
        // album.
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, "camera");
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "Camera");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, taken);
        // DATE_TAKEN is in milliseconds and DATE_MODIFIED in seconds: for example,
        // 1_700_000_100_000 taken gives 1_700_000_100 modified.
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, taken / 1000);
        // The insert reaches MediaStoreStandIn through the media authority and lands in its images
        // table.
        Media.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The absolute path is returned because the grid items' data field holds that same path,
        // which the assertions compare.
        return file.getAbsolutePath();
    }

    private static void pause() {
        // the single-click aspect drops a second click within 0.5 s
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void twoPicturesPickedInTheChooserAreViewedAndReturned() throws Exception {
        // The taken times are 100000 ms apart, so newest-first order is sunset, forest, beach.
        String oldest = picture("beach.png", Color.BLUE, 1_700_000_000_000L);
        String middle = picture("forest.png", Color.GREEN, 1_700_000_100_000L);
        String newest = picture("sunset.png", Color.RED, 1_700_000_200_000L);

        // the intent that the chat's photo menu starts for a result
        Intent intent = MessageInputFragment.Menu.createPhotoMenu(Media.app()).intent;
        ActivityController<ImageChooserActivity> controller = AppDriver.launch(intent);
        ImageChooserActivity chooser = controller.get();

        // the album list: one album "Camera" with 3 pictures
        ListView albums = chooser.findViewById(android.R.id.list);
        assertNotNull(albums);
        // The album list is filled asynchronously; the adapter is polled for up to 5000 ms.
        AppDriver.waitUntil(() -> albums.getAdapter() != null && albums.getAdapter().getCount() > 0, 5000);
        assertEquals(1, albums.getAdapter().getCount());
        View album = albums.getAdapter().getView(0, null, albums);
        assertEquals("Camera", ((android.widget.TextView) album.findViewById(R.id.image_chooser_album_name)).getText().toString());
        // Clicking the album replaces the list with the picture grid, which findGrid then searches
        // for in the window.
        albums.performItemClick(album, 0, 0);

        // the album's pictures, newest first
        GridView[] grid = new GridView[1];
        // The grid is kept in a one-element array because the lambda may not assign a local
        // variable; each poll searches the window again.
        AppDriver.waitUntil(() -> (grid[0] = findGrid(chooser)) != null
                && grid[0].getAdapter() != null && grid[0].getAdapter().getCount() == 3, 5000);
        assertNotNull("no picture grid", grid[0]);
        assertEquals(3, grid[0].getAdapter().getCount());
        // Position 0 is the newest picture, so its data path must equal sunset's path.
        assertEquals(newest, ((com.daldaren.yuntongxun.sdk.ui.gallery.LocalAlbum) grid[0].getAdapter().getItem(0)).data);

        // tick the first and the last picture
        for (int position : new int[]{0, 2}) {
            pause();
            // getView with no recycled view builds a fresh cell, so its check area is clicked
            // directly. Positions 0 and 2 are the newest and the oldest picture.
            View cell = grid[0].getAdapter().getView(position, null, grid[0]);
            cell.findViewById(R.id.image_chooser_image_grid_item_check_parent).performClick();
        }
        android.widget.TextView preview = chooser.findViewById(R.id.image_chooser_preview_button);
        // The preview button's label ends with the number of ticked pictures in parentheses, here
        // "(2)".
        assertTrue(preview.getText().toString(), preview.getText().toString().endsWith("(2)"));

        // preview: the photo viewer pages through the two
        pause();
        preview.performClick();
        // The preview is only recorded as started for a result, so the viewer is launched by hand
        // from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(chooser).getNextStartedActivityForResult();
        assertNotNull("preview opened nothing", started);
        assertEquals(PhotoViewActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<PhotoViewActivity> viewerController = AppDriver.launch(started.intent);
        PhotoViewActivity viewer = viewerController.get();
        androidx.viewpager.widget.ViewPager pager = viewer.findViewById(R.id.viewpager);
        AppDriver.waitUntil(() -> pager.getAdapter() != null, 3000);
        assertEquals(2, pager.getAdapter().getCount());
        // The title is the 1-based page over the page count: page 0 of 2 shows "1/2", and page 1
        // shows "2/2".
        assertEquals("1/2", viewer.getToolBar().getTitle().toString());
        pager.setCurrentItem(1);
        AppDriver.waitUntil(() -> "2/2".equals(String.valueOf(viewer.getToolBar().getTitle())), 3000);
        assertEquals("2/2", viewer.getToolBar().getTitle().toString());

        // "send" in the viewer hands the two back to the chooser, which returns them to the chat
        pause();
        // The viewer's right button acts as "send" and sets RESULT_OK on the viewer.
        viewer.getRightButton().performClick();
        ShadowActivity viewerShadow = shadowOf(viewer);
        assertEquals(Activity.RESULT_OK, viewerShadow.getResultCode());
        // The viewer's result is passed to the chooser with the same intent, as the system would;
        // the chooser then finishes with its own result.
        shadowOf(chooser).receiveResult(started.intent, viewerShadow.getResultCode(), viewerShadow.getResultIntent());
        assertTrue(chooser.isFinishing());
        ArrayList<String> chosen = shadowOf(chooser).getResultIntent()
                .getStringArrayListExtra(PhotoViewFragment.SELECTED_IMAGE_LIST);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(2, chosen.size());
        // Only the ticked pictures come back: the newest and the oldest, not the middle one.
        assertTrue(chosen.toString(), chosen.contains(newest) && chosen.contains(oldest));
        assertTrue(!chosen.contains(middle));
    }

    /**
     * A web page's "choose pictures" with room for two (EduWebFragment passes the count left):
     * the third pick is refused with a notice and the selection stays at two.
     */
    @Test
    public void pickBeyondTheLimitIsRefused() throws Exception {
        picture("a.png", Color.BLUE, 1_700_000_000_000L);
        picture("b.png", Color.GREEN, 1_700_000_100_000L);
        picture("c.png", Color.RED, 1_700_000_200_000L);
        // KEY_MAX_COUNT of 2 allows two ticks; the third pick must be refused.
        Intent intent = new Intent(Media.app(), ImageChooserActivity.class).putExtra(ImageChooserActivity.KEY_MAX_COUNT, 2);
        ImageChooserActivity chooser = AppDriver.<ImageChooserActivity>launch(intent).get();
        ListView albums = chooser.findViewById(android.R.id.list);
        AppDriver.waitUntil(() -> albums.getAdapter() != null && albums.getAdapter().getCount() > 0, 5000);
        albums.performItemClick(albums.getAdapter().getView(0, null, albums), 0, 0);
        GridView[] grid = new GridView[1];
        AppDriver.waitUntil(() -> (grid[0] = findGrid(chooser)) != null
                && grid[0].getAdapter() != null && grid[0].getAdapter().getCount() == 3, 5000);
        // Positions 0, 1 and 2 are ticked in turn, with a pause before each; only the last is over
        // the limit.
        for (int position = 0; position < 3; position++) {
            pause();
            grid[0].getAdapter().getView(position, null, grid[0])
                    .findViewById(R.id.image_chooser_image_grid_item_check_parent).performClick();
        }
        // The latest toast must be the limit notice, with the limit 2 formatted into the string
        // resource.
        assertEquals(chooser.getString(R.string.image_chooser_reach_to_limit_count, 2),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        android.widget.TextView preview = chooser.findViewById(R.id.image_chooser_preview_button);
        assertTrue(preview.getText().toString(), preview.getText().toString().endsWith("(2)"));
        // Position 2, the oldest picture "a.png", stays unticked after the refused pick.
        assertTrue(!((com.daldaren.yuntongxun.sdk.ui.gallery.LocalAlbum) grid[0].getAdapter().getItem(2)).checked);
    }

    /**
     * The search starts at the window's decor view, so it finds the grid wherever the chooser
     * placed it.
     */
    private static GridView findGrid(Activity activity) {
        return findGrid(activity.getWindow().getDecorView());
    }

    /**
     * The search is depth first in child order and returns the first GridView found, or null if
     * the tree holds none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView found = findGrid(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
