/*
 * Robolectric tests that open an article screen against the local stub news server and follow its
 * media screen, checking gallery paging and captions, the image and video grid, the video player,
 * sharing, saving and the ad banner. Each test calls openArticle, which waits until the view it
 * will tap is shown and has a click listener, then calls tap, which waits for the started media
 * screen to put a fragment in its container. The remaining helpers read state back from that
 * screen's fragment manager, the pager page that lines up with the viewport, a grid tile's Glide
 * request and the DownloadManager's records.
 */
package com.velvotia.neo.main.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.main.media.image.ImageViewerFragment;
import com.velvotia.neo.main.media.video.exo.VideoPlayerFragment;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MediaTest extends ServerTest {

    @Test
    public void galleryThumbOpensPagerAtThatImageWithItsCaption() {
        // The second thumbnail is pager page 1, counting from 0, so the screen should show thumb1
        // and its caption.
        ShowMediaActivity media = tap(openArticle(137, R.id.imgFirst), R.id.imgSecond);
        ViewPager pager = media.findViewById(R.id.pager);
        // Article 137's gallery has six images. The grid of the same article shows seven tiles,
        // because it adds the video.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("نمای 2 از ورزشگاه", caption(pager));
        assertTrue(current(media, ImageViewerFragment.class).getCurrentImage().endsWith("/files/thumb1.png"));

        // Passing false jumps to the page without the smooth-scroll animation. The caption is then
        // polled because the pager lays the new page out only after the switch.
        pager.setCurrentItem(4, false);
        waitUntil(() -> "نمای 5 از ورزشگاه".equals(caption(pager)));
        // getUrl follows the pager: page 4 gives thumb4.
        assertTrue(media.getUrl().endsWith("/files/thumb4.png"));
    }

    @Test
    public void postImageOfAnItemWithoutGalleryOpensTheSingleImage() {
        login("09121110001");
        SingleNewsActivity single = openArticle(101, R.id.imgPost);
        // Waiting for the headline in the news pager means the post image is tapped only after
        // article 101 has loaded.
        waitUntil(() -> texts(single.findViewById(R.id.newsPager)).contains("نشست مجلس درباره بودجه سال آینده"));
        ShowMediaActivity media = tap(single, R.id.imgPost);
        ViewPager pager = media.findViewById(R.id.pager);
        // An item without a gallery gives a one-page pager that holds only its post image, thumb0.
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(media.getUrl().endsWith("/files/thumb0.png"));
    }

    @Test
    public void galleryGridShowsImagesAndVideoAndOpensEach() {
        // openArticle waits on the gallery-size label itself, because that label is also the view
        // that opens the grid.
        ShowMediaActivity media = tap(openArticle(137, R.id.txtGalleySize), R.id.txtGalleySize);
        GridView grid = media.findViewById(R.id.gridview);
        ListAdapter tiles = grid.getAdapter();
        // Tiles 0 to 5 are the images thumb0 to thumb5, and tile 6 is the video, which uses thumb0
        // as its still and shows the play icon.
        assertEquals(7, tiles.getCount());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.imgPlayGallery).getVisibility());
        assertTrue(shownImage(grid.getChildAt(1)).endsWith("/files/thumb1.png"));

        // On a scroll the grid hands a tile that went out of sight to another position.
        View recycled = tiles.getView(6, grid.getChildAt(1), grid);
        // Binding a tile from position 1 to position 6 has to turn the play icon on. Binding it
        // back to position 3 has to turn it off again, so the adapter must set the icon on every
        // bind and not keep it from the tile's earlier position.
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.imgPlayGallery).getVisibility());
        assertTrue(shownImage(recycled).endsWith("/files/thumb0.png"));
        recycled = tiles.getView(3, recycled, grid);
        assertEquals(View.GONE, recycled.findViewById(R.id.imgPlayGallery).getVisibility());
        assertTrue(shownImage(recycled).endsWith("/files/thumb3.png"));

        // The clicked view may be null here; both the position and the id are 3, so the pager
        // should open at page 3.
        grid.performItemClick(null, 3, 3);
        waitUntil(() -> current(media, ImageViewerFragment.class) != null);
        assertEquals(3, ((ViewPager) media.findViewById(R.id.pager)).getCurrentItem());

        // Popping the back stack returns to the grid, and the grid is looked up again instead of
        // reusing the earlier reference.
        media.getSupportFragmentManager().popBackStackImmediate();
        GridView again = media.findViewById(R.id.gridview);
        again.performItemClick(null, 6, 6);
        waitUntil(() -> current(media, VideoPlayerFragment.class) != null);
        SimpleExoPlayer player = ((SimpleExoPlayerView) media.findViewById(R.id.epView)).getPlayer();
        // server.url() ends in a slash, so the expected source is the server address followed by
        // files/video.mp4.
        assertEquals(server.url() + "files/video.mp4", ((ExtractorMediaSource) player.getMediaSource()).getUri().toString());
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void videoButtonPlaysTheItemsVideo() {
        // Article 120 shows a play button, and tapping it opens the video fragment directly, with
        // no pager.
        ShowMediaActivity media = tap(openArticle(120, R.id.imgPlay), R.id.imgPlay);
        assertNotNull(current(media, VideoPlayerFragment.class));
        SimpleExoPlayer player = ((SimpleExoPlayerView) media.findViewById(R.id.epView)).getPlayer();
        assertEquals(server.url() + "files/video.mp4", ((ExtractorMediaSource) player.getMediaSource()).getUri().toString());
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void shareSendsTheLinkAndSaveStoresImageOrEnqueuesVideo() throws Exception {
        // The third thumbnail is page 2, which is thumb2.
        ShowMediaActivity media = tap(openArticle(137, R.id.imgFirst), R.id.imgThird);
        String image = server.url() + "files/thumb2.png";
        media.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(media).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent. Only the beginning of its text is checked: the image
        // address followed by a newline.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith(image + "\n"));

        // Without the storage permission, save asks for it; the grant starts the download.
        media.findViewById(R.id.imgFileDownload).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(media).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ask.requestedPermissions);
        // Until the permission is granted, nothing is handed to the DownloadManager.
        assertEquals(0, downloads(media).size());
        // The grant is recorded in the shadow application before the result callback, so any
        // permission check that the callback makes will pass.
        shadowOf(media.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        media.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant, the image goes to the DownloadManager. Once the permission is already
        // held, the same button writes a JPEG file directly, as checked next.
        assertEquals(image, downloads(media).get(0)[0]);

        // With the permission held, save stores the image as a JPEG under NeoMedia.
        media.findViewById(R.id.imgFileDownload).performClick();
        waitUntil(() -> media.getString(R.string.download_successful).equals(ShadowToast.getTextOfLatestToast()));
        // Only files ending in .jpg are counted, and exactly one is expected.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "NeoMedia").listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file holds JPEG data and not the PNG
        // that was downloaded.
        assertEquals((byte) 0xff, jpeg[0]);
        assertEquals((byte) 0xd8, jpeg[1]);

        ShowMediaActivity video = tap(openArticle(120, R.id.imgPlay), R.id.imgPlay);
        video.findViewById(R.id.imgShare).performClick();
        Intent videoShare = shadowOf(video).getNextStartedActivity();
        assertTrue(((Intent) videoShare.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith(server.url() + "files/video.mp4\n"));
        video.findViewById(R.id.imgFileDownload).performClick();
        List<String[]> downloads = downloads(video);
        // The list comes from the DownloadManager's records, so it also holds the image download
        // from the permission grant above. That makes two entries, with the video second.
        assertEquals(2, downloads.size());
        assertEquals(server.url() + "files/video.mp4", downloads.get(1)[0]);
        // The local address must be a numeric file name with an .mp4 extension in
        // Download/NeoMedia. The actual value is passed as the failure message.
        assertTrue(downloads.get(1)[1], downloads.get(1)[1].matches("file:.*/Download/NeoMedia/\\d+\\.mp4"));
    }

    @Test
    public void mediaScreenShowsTheAdLogsItAndOpensItsLink() {
        SingleNewsActivity single = openArticle(137, R.id.imgFirst);
        // The article screen shows and logs the same banner first.
        waitUntil(() -> server.adImpressions(501) == 1);
        ShowMediaActivity media = tap(single, R.id.imgFirst);
        ImageView banner = media.findViewById(R.id.advertisement_imageview);
        // The banner counts as ready once it is visible and clickable, and the server has logged a
        // second impression for ad 501.
        waitUntil(() -> banner.getVisibility() == View.VISIBLE && banner.hasOnClickListeners() && server.adImpressions(501) == 2);
        // A browser-like activity is registered for the ad's click address, so the ACTION_VIEW
        // intent resolves to an activity when the banner is clicked.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Browser";
        shadowOf(media.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://newsapp.example/adv/click/501")), browser);
        banner.performClick();
        Intent click = shadowOf(media).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, click.getAction());
        assertEquals("https://newsapp.example/adv/click/501", click.getDataString());
    }

    private SingleNewsActivity openArticle(int id, int shownView) {
        // The article is chosen through the postID extra, and setup() runs the activity through
        // create, start and resume.
        SingleNewsActivity single = Robolectric.buildActivity(SingleNewsActivity.class, new Intent().putExtra("postID", id)).setup().get();
        // A view that exists, is visible and has a click listener means the article has loaded and
        // wired up that control.
        waitUntil(() -> single.findViewById(shownView) != null && single.findViewById(shownView).getVisibility() == View.VISIBLE
                && single.findViewById(shownView).hasOnClickListeners());
        return single;
    }

    private ShowMediaActivity tap(SingleNewsActivity single, int view) {
        single.findViewById(view).performClick();
        // peek does not take the intent off the queue, so follow can still read it and return the
        // started media screen.
        waitUntil(() -> shadowOf(single).peekNextStartedActivity() != null);
        ShowMediaActivity media = follow(single, ShowMediaActivity.class);
        // The media screen counts as ready only once a fragment occupies its container.
        waitUntil(() -> media.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        return media;
    }

    private static <T extends Fragment> T current(ShowMediaActivity media, Class<T> type) {
        Fragment shown = media.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Returns null both when the container is empty and when it holds another fragment type,
        // because isInstance is false for null.
        return type.isInstance(shown) ? type.cast(shown) : null;
    }

    /** The caption of the page on screen. */
    private static String caption(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the pager's scroll offset is the one on screen.
            // Neighbouring pages kept by the pager sit at other offsets, and before layout no page
            // matches, so null is returned.
            if (page.getLeft() == pager.getScrollX() && page.findViewById(R.id.txtCaption) != null) {
                return ((TextView) page.findViewById(R.id.txtCaption)).getText().toString();
            }
        }
        return null;
    }

    /** The image address the tile's picture is loaded from. */
    private static String shownImage(View tile) {
        // DrawableImageViewTarget reads back the Glide request stored on the tile's image view.
        String request = new DrawableImageViewTarget(tile.findViewById(R.id.item_image)).getRequest().toString();
        // The model is cut out of the request's text form: it starts 7 characters after "[model="
        // (the length of that marker) and ends before ", transcodeClass=".
        return request.substring(request.indexOf("[model=") + 7, request.indexOf(", transcodeClass="));
    }

    /** Address and destination of each download handed to the DownloadManager. */
    private static List<String[]> downloads(ShowMediaActivity media) {
        List<String[]> out = new ArrayList<>();
        // An empty Query matches every record. Each row gives its source address and its local
        // destination, and the cursor is closed once all rows are read.
        Cursor c = ((DownloadManager) media.getSystemService(ShowMediaActivity.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        while (c.moveToNext()) {
            out.add(new String[]{c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)), c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))});
        }
        c.close();
        return out;
    }
}
