/*
 * Shows media by picking an image viewer, video player or gallery fragment from the launching
 * intent's "type" extra, and offers sharing and downloading of the current item's URL from the
 * toolbar. getUrl ties these together by asking the image viewer fragment for its current image or
 * falling back to the intent's downloadUrl extra. Images are fetched on an AsyncTask and written
 * as JPEG into a NeoMedia folder, while video downloads go to the system DownloadManager once
 * write-storage permission is held. An ads presenter injected in onCreate loads a banner,
 * re-checked on each AdsShowMessage posted to RxBus, and both are released in onDestroy.
 */
package com.velvotia.neo.main.media;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvotia.neo.R;
import com.velvotia.neo.general.di.module.AdsModule;
import com.velvotia.neo.general.model.advModel.Ads;
import com.velvotia.neo.general.model.advModel.AdsShowMessage;
import com.velvotia.neo.general.presenters._AdsContracts;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.RxBus;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.main.media.gallery.GalleryFragment;
import com.velvotia.neo.main.media.image.ImageViewerFragment;
import com.velvotia.neo.main.media.video.exo.VideoPlayerFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscription;

public class ShowMediaActivity extends AppCompatActivity implements _AdsContracts.adsView {

    /**
     * Request code matched in onRequestPermissionsResult to resume a download after the user
     * answers the write-storage prompt.
     */
    private static final int PERMISSIONS_REQUEST_WRITE_STORAGE = 0x01;

    /**
     * Package-private rather than private so ShowMediaActivity_MembersInjector, in the same
     * package, can assign it; the name qualifier selects which AdsPresenter binding is injected.
     */
    @Inject
    @Named("ADVERTISEMENT_API")
    _AdsContracts.AdsPresenter advertisementPresenter;

    private ImageView advertisementImageView;

    private ProgressDialog mProgressDialog;
    /**
     * Every RxBus subscription made by this activity, kept so onDestroy can unsubscribe them.
     */
    private HashSet<Subscription> subscriptions = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        // Injection must come before handleAdvertisementShowing below, which calls the presenter.
        injectDependencies();

        advertisementImageView = findViewById(R.id.advertisement_imageview);

        // setToolbar runs before selectFragment adds a fragment, so on a first launch its getUrl
        // call reads the intent's downloadUrl extra; running selectFragment second also lets the
        // video case hide the download button after setToolbar may have shown it.
        setToolbar();
        selectFragment();

        // An initial AdsShowMessage built with true checks ads once at start, and later messages
        // from RxBus re-run the same check.
        handleAdvertisementShowing(new AdsShowMessage(true));
        subscriptions.add(RxBus.getInstance().register(AdsShowMessage.class, (adsShowMessage) -> handleAdvertisementShowing(adsShowMessage)));
    }

    private void injectDependencies() {
        AdsModule module = new AdsModule(this, this);
        DaggerAdsComponent
                .builder()
                .adsModule(module)
                .build()
                .inject(this);
    }

    private void selectFragment() {
        Fragment fragment = null;

        Intent intent = getIntent();
        String type = "";
        // With no extras, type stays empty and the default gallery branch runs.
        if (intent != null && getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("type", "");
        }

        String tag = "";
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        Bundle bundle = new Bundle();
        switch (type) {
            case "image":
                fragment = new ImageViewerFragment();
                tag = "IMAGE_VIEWER";
                bundle.putStringArrayList("images", getIntent().getStringArrayListExtra("images"));
                bundle.putStringArrayList("captions", getIntent().getStringArrayListExtra("captions"));
                bundle.putInt("imagePosition", getIntent().getExtras().getInt("imagePosition"));
                break;
            case "video":
                fragment = new VideoPlayerFragment();
                tag = "VIDEO_PLAYER";
                bundle.putString("videoUrl", getIntent().getExtras().getString("videoUrl"));
                bundle.putString("downloadUrl", getIntent().getExtras().getString("downloadUrl"));
                //hide media download button
                findViewById(R.id.imgFileDownload).setVisibility(View.GONE);
                break;
            // A single image is wrapped in a one-item list at position 0 so ImageViewerFragment
            // gets the same keys as the "image" case, minus captions.
            case "single-image":
                fragment = new ImageViewerFragment();
                tag = "IMAGE_VIEWER";
                ArrayList<String> images = new ArrayList<String>();
                images.add(getIntent().getStringExtra("image"));
                bundle.putStringArrayList("images", images);
                bundle.putInt("imagePosition", 0);
                break;
            // Any other type, including the empty default, opens the gallery grid.
            default:
                fragment = new GalleryFragment();
                tag = "GRID_VIEW";
                bundle.putStringArrayList("images", getIntent().getStringArrayListExtra("images"));
                bundle.putStringArrayList("videos", getIntent().getStringArrayListExtra("videos"));
                bundle.putStringArrayList("videoCovers", getIntent().getStringArrayListExtra("videoCovers"));
                // In the gallery case the extras may be absent, so the URL is read through
                // getStringExtra, which gives null then.
                bundle.putString("imageUrl", getIntent().getStringExtra("imageUrl"));
        }
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.fragment_container, fragment, tag).commit();
    }

    private void handleAdvertisementShowing(AdsShowMessage adsShowMessage) {
        // Ads are hidden for subscribed users or when the message forbids them; otherwise the
        // presenter is asked for an ad in the news-list zone with the current time in
        // milliseconds, and the banner stays as it is until advertisementLoaded gets an ad.
        if (UserStatusUtils.isSubscribed() || !adsShowMessage.canShow())
            advertisementImageView.setVisibility(View.GONE);
        else
            advertisementPresenter.loadAds(
                    getString(R.string.adv_url) ,
                    getString(R.string.adv_agent) ,
                    getResources().getInteger(R.integer.zone_id_news_list) ,
                    Calendar.getInstance().getTimeInMillis());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the write-storage request is handled, and only a grant in the first result starts a
        // download; after a grant the DownloadManager path is taken for images too, unlike in
        // download.
        if (requestCode == PERMISSIONS_REQUEST_WRITE_STORAGE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadWithDownloadManager();
            }
        }
    }

    private void requestPermission() {
        // Asks only when the permission is not yet held, and the answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_WRITE_STORAGE);
        }
    }

    // set toolbar
    public void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_gallery);

        // Set share and download event when URL appears on Toolbar
        if (getUrl() != null) {
            findViewById(R.id.imgShare).setOnClickListener(v -> {
                share();
            });


            findViewById(R.id.imgFileDownload).setOnClickListener(v -> {
                download();
            });
            findViewById(R.id.imgShare).setVisibility(View.VISIBLE);
            findViewById(R.id.imgFileDownload).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the buttons' space in the toolbar.
            findViewById(R.id.imgShare).setVisibility(View.INVISIBLE);
            findViewById(R.id.imgFileDownload).setVisibility(View.INVISIBLE);
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Drawing system bar backgrounds is needed for setStatusBarColor to take effect, and both
        // exist only from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    // Download image or video file
    private void download() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // If video player activity used then start download with download manager
            if (getCurrentFragmentTag().equals("VIDEO_PLAYER")) {
                downloadWithDownloadManager();
            } else {
                // Other fragments take the AsyncTask route, which decodes the URL as a bitmap and
                // saves it as JPEG.
                new ShowMediaActivity.DownloadFile().execute(getUrl());
            }
        } else {
            // Ask for permission to write to storage
            requestPermission();
        }
    }

    public void downloadWithDownloadManager() {

        Toast.makeText(this, getString(R.string.downloading_the_file), Toast.LENGTH_SHORT).show();
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // The extension is everything from the URL's last dot, so a URL ending in clip.mp4 gives
        // ".mp4" and a file named by the current milliseconds plus ".mp4"; a URL with no dot makes
        // substring(-1) throw.
        String lastExtension = getUrl().substring(getUrl().lastIndexOf("."));
        Uri uri = Uri.parse(getUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        String newName = System.currentTimeMillis() + lastExtension;

        // Since Android 10 DownloadManager only saves under a standard public folder, so NeoMedia
        // goes inside Download.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "NeoMedia/" + newName);
        else {
            // Ensures the NeoMedia folder exists at the external storage root before the request
            // targets it.
            this.getDirectoryInstance();
            request.setDestinationInExternalPublicDir("NeoMedia", newName);
        }


        // The download shows a system notification while running and is listed in the Downloads
        // app.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);

        // getSystemService may return null, and then nothing is enqueued and only the toast has
        // appeared.
        if (manager != null) {
            // this will start the download
            manager.enqueue(request);
        }
    }

    // Share link of image or video file
    private void share() {
        // Share text Intent.
        AppUtils.shareText(this, AppUtils.isHafteSobh() == false && AppUtils.isSevenMorningStyle() == true ? String.format(new Locale("fa"), "%s\n\n%s «%s»", getUrl(), getString(R.string.sent_from_app), getString(R.string.app_name)) : String.format(new Locale("fa"), "%s\n\n%s «%s»", getUrl(), getString(R.string.sent_from), getString(R.string.app_name)), getString(R.string.way_to_share), null);
    }


    // Set visibility of download and share buttons
    public void setShareDownloadVisibility(int status) {
        findViewById(R.id.imgShare).setVisibility(status);
        findViewById(R.id.imgFileDownload).setVisibility(status);
    }

    // Return current image address
    public String getUrl() {
        // Only ImageViewerFragment supplies the URL, through getCurrentImage; for any other
        // fragment or an empty container the intent's downloadUrl extra is returned, null if
        // absent.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (currentFragment instanceof ImageViewerFragment) {
            return ((ImageViewerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getCurrentImage();
        } else {
            return getIntent().getStringExtra("downloadUrl");
        }
    }

    // Return current fragment Name
    private String getCurrentFragmentTag() {
        // Requires a fragment in the container: with none, findFragmentById returns null and
        // getTag throws.
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container).getTag();
    }

    private File getDirectoryInstance() {

        // The folder sits at the external storage root and is created with any missing parents on
        // first use; callers get the File either way.
        File extFile = new File(Environment.getExternalStorageDirectory(), "NeoMedia");
        if (!extFile.exists())
            extFile.mkdirs();

        return extFile;
    }

    // class for downloading file in background
    private class DownloadFile extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Created on the UI thread before the fetch starts and kept in a field so
            // onPostExecute can dismiss it.
            mProgressDialog = new ProgressDialog(ShowMediaActivity.this);
            mProgressDialog.setMessage(getString(R.string.downloading_the_file));
            mProgressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            // Only the first argument is used; an IOException is printed and a null bitmap
            // returned.
            String url = strings[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap image) {
            // The image name is the current time in milliseconds, to which saveImage appends
            // ".jpg".
            saveImage(image, String.valueOf(System.currentTimeMillis()));
            mProgressDialog.dismiss();
            Toast.makeText(ShowMediaActivity.this, getString(R.string.download_successful), Toast.LENGTH_SHORT).show();

        }
    }

    // Save bitmap as a jpg file in the app folder
    public void saveImage(Bitmap finalBitmap, String image_name) {

        // Quality 100 is the highest JPEG setting; any exception, such as from opening the file or
        // a null bitmap, is shown as a toast of its message instead of being thrown.
        File file = new File(getDirectoryInstance(), image_name + ".jpg");

        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
        } catch (Exception e)
        {
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed and every still-active subscription unsubscribed before
        // super.onDestroy, so no later RxBus event reaches handleAdvertisementShowing.
        if (advertisementPresenter != null) advertisementPresenter.destroy();
        if (subscriptions != null)
            for (Subscription subsription : subscriptions)
                if (!subsription.isUnsubscribed())
                    subsription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void advertisementLoaded(Ads adsMessage , Throwable throwable)
    {
        // The throwable is not inspected, and a null ad leaves the banner as it was.
        if (adsMessage != null)
        {
            // The impression is logged with the ad's banner, campaign and cb values before the
            // image is shown.
            advertisementPresenter.setLog(getString(R.string.adv_send_url) , adsMessage.getBannerId() ,
                    adsMessage.getCampaignId() , getResources().getInteger(R.integer.zone_id_media) ,
                    adsMessage.getCb() , Calendar.getInstance().getTimeInMillis());
            advertisementImageView.setVisibility(View.VISIBLE);
            Glide
                    .with(this)
                    .load(adsMessage.getCreativeUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false in both callbacks lets Glide carry on with its usual
                            // handling, so the drawable or error is applied to the view as normal.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The click handler is attached only once the creative has loaded, so
                            // a failed image leaves the banner without a click target.
                            advertisementImageView.setOnClickListener(view -> AppUtils.handleIntentUri(ShowMediaActivity.this , Intent.ACTION_VIEW ,
                                    Uri.parse(adsMessage.getClickUrl())));
                            return false;
                        }
                    })
                    .into(advertisementImageView);
        }
    }
}
