/*
 * A dialog that shows an app update's changelog and a download button, downloads the APK with the
 * system DownloadManager, and then turns the button into an install button. onCreateView reads the
 * UpdateModel and download directory from the arguments and registers a receiver for
 * download-complete broadcasts. A click checks the write-storage permission; when it is missing,
 * an explanation dialog asks for it, and the grant comes back through onRequestPermissionsResult,
 * which then downloads. If the storage_mount argument is true, the URL opens in a browser instead.
 * Forced updates are not cancelable.
 */
package karina.module.appupdate;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.Locale;

public class UpdateDialogFragment extends DialogFragment {

    private FragmentActivity activity;
    private DownloadManager downloadManager;
    private Button downloadButton;
    private View progress;
    private TextView title;
    private TextView text;
    private UpdateModel downloadObj;
    private String downloadURL;
    /**
     * The id returned by DownloadManager.enqueue; the receiver uses it to find this download's
     * status.
     */
    private long enqueue;
    private String name;
    private String downloadDir;
    /**
     * False for a forced update until a completion broadcast arrives. onDismiss only unregisters
     * the receiver and dismisses when this is true.
     */
    private boolean dismissable;
    /**
     * The target handed to InstallPackage. It is set by UpdateManager before the dialog is shown
     * and is not derived from the download destination.
     */
    private Uri uri;
    /**
     * Set once the receiver has been unregistered, so a second dismiss does not unregister it
     * again.
     */
    boolean isReceived;
    private static final int PERMISSION_REQUEST_CODE = 112;

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Throws only when both the broadcast's context and the fragment's context are null.
            if (context == null && getContext() == null) {
                throw new NullPointerException("context is null ...");
            }

            /**
             * On any "DOWNLOAD_COMPLETE" broadcast, queries the status
             * of the download we enqueued and switches to the install
             * state if it finished successfully.
             */

            String action = intent.getAction();

            // The broadcast can also arrive for the app's other downloads. Filtering by enqueue
            // keeps them from changing the UI, but dismissable is still set below for any
            // completion.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(enqueue);
                Cursor c = downloadManager.query(query);
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    // Any status other than success leaves the UI in its downloading state.
                    if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                        setUiInstallingState();
                    }
                }

                dismissable = true;

            }
        }
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param extras built by UpdateManager and should contain update information
     * @return A new instance of fragment {@link UpdateDialogFragment}.
     */
    public static UpdateDialogFragment newInstance(Bundle extras) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    public UpdateDialogFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog dialog;
        // On restore the base dialog is used; a fresh start builds a plain Dialog from the
        // fragment's context.
        if (savedInstanceState != null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            Context context = getContext();
            if (context == null) {
                throw new NullPointerException("context is null ...");
            }
            dialog = new Dialog(context);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            // A window feature must be requested before content is set, which is why this happens
            // while the dialog is created.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.update_dialogfragment, container, false);
        activity = getActivity();

        if (getArguments() == null){
            throw new NullPointerException("Argument should have update result model object");
        }

        // These keys must match the ones UpdateManager.show writes into the bundle.
        downloadObj = (UpdateModel) getArguments().get("download-object");
        downloadDir = getArguments().getString("download-dir");

        if (downloadObj == null) {
            throw new NullPointerException("Argument must have update result model object");
        }

        // initVariables runs first so downloadManager exists before the receiver can fire, and
        // setView binds the views before initUI fills them.
        initVariables();
        // Registered on the activity, so onDismiss must unregister it from that same activity.
        activity.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        setView(root);
        initUI(root);

        return root;
    }


    private void initVariables() {

        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadURL = downloadObj.getDownload();

        // A forced update cannot be dismissed with back or an outside touch.
        if (downloadObj.getForce()) {
            dismissable = false;
            setCancelable(false);
        } else {
            dismissable = true;
            setCancelable(true);
        }

        // With app_name "Foo" and version "2.1", the file name becomes "Foo-2.1.apk".
        name = String.format("%s-%s.apk", getString(R.string.app_name), downloadObj.getVersion());
    }

    private void setView(View view) {
        downloadButton = view.findViewById(R.id.button_download_update);
        title = view.findViewById(R.id.update_message);
        text = view.findViewById(R.id.update_text);
        progress = view.findViewById(R.id.progress);
    }

    private void initUI(View view) {

        text.setText(downloadObj.getChangelog());
        downloadButton.setText("دانلود");

        title.setText(getString(R.string.update_text)
                .concat(" ").concat(getString(R.string.app_name)));

        // The download starts at once only if the permission is already held; otherwise it waits
        // for the permission result.
        downloadButton.setOnClickListener(v -> {
            if (requestForPermission()) {
                download();
            }
        });

        TextUtil.setFonts(view);
    }

    /**
     * Returns true when write-storage permission is granted. Otherwise it shows an explanation
     * dialog and returns false. Granting asks the system with code 112 through the activity, so
     * the activity has to forward the result, for example through
     * UpdateManager.handleReqPermResult. Denying calls the activity's handler directly with a
     * denied result.
     */
    private boolean requestForPermission() {

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Switches resources to Persian before the dialog's strings are resolved.
            setLocale();

            Context context = getContext();
            if (context == null) {
                return false;
            }

            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.permissionDescription)
                    .setCancelable(false)
                    .setPositiveButton(R.string.grant_permission, (dialog1, which) -> {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                    })
                    .setNegativeButton(R.string.deny_permission, (dialog12, which) -> {
                        activity.onRequestPermissionsResult(PERMISSION_REQUEST_CODE,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
                    })
                    .show();

            // These views exist only after show(), so fonts are applied here. findViewById can
            // return null, and setFonts returns false on null.
            TextView messageTextView = (TextView) dialog.findViewById(android.R.id.message);
            TextView aboutTitle = (TextView) dialog.findViewById(android.R.id.title);
            Button yesButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button noButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            TextUtil.setFonts(yesButton);
            TextUtil.setFonts(noButton);
            TextUtil.setFonts(messageTextView);
            TextUtil.setFonts(aboutTitle);

            return false;
        }
        return true;
    }

    /**
     * Changes the process-wide default locale and the dialog context's resource configuration to
     * Persian; the change outlives this dialog.
     */
    private void setLocale() {

        Locale myLocale = new Locale("fa");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getDialog().getContext().getResources().updateConfiguration(config, getDialog().getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // While dismissable is false, the receiver stays registered and the dialog is not
            // dismissed here. Any exception in this block is ignored.
            if (dismissable) {

                if (!isReceived) {
                    activity.unregisterReceiver(receiver);
                }

                isReceived = true;
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    private void setUiDownloadingState() {
        progress.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.GONE);
    }

    /**
     * The install click reads the uri field when it is clicked, so a later setUri still takes
     * effect.
     */
    private void setUiInstallingState() {
        Context context = getContext();
        progress.setVisibility(View.GONE);
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setText(R.string.install);
        downloadButton.setOnClickListener(view -> InstallPackage.installPackage(context, uri));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {

                // Only one permission is requested, so only index 0 is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    download();
                }
                break;
            }
        }
    }

    private void download() {

        // A missing key or a false value takes the DownloadManager path.
        if (getArguments() != null && getArguments().containsKey("storage_mount") &&
                getArguments().getBoolean("storage_mount")) {
            openWebSiteAndDownloadFile();
        } else {
            try {
                // The progress view is shown before enqueueing; if building or enqueueing the
                // request throws, the catch restores the button.
                setUiDownloadingState();

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));

                //this condition is for old version of api<=18
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    request.setDestinationInExternalPublicDir(downloadDir, name);
                } else {
                    getDirectoryInstance();
                    request.setDestinationInExternalPublicDir(downloadDir, name);
                }
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setVisibleInDownloadsUi(true);
                // The download is written to downloadDir under public external storage with the
                // file name built in initVariables.
                enqueue = downloadManager.enqueue(request);

            } catch (Exception exception) {
                progress.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void openWebSiteAndDownloadFile() {
        try{
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(downloadURL));
            // If no app can open the URL, the exception is ignored and nothing happens.
            startActivity(i);
        } catch (ActivityNotFoundException e) {
        }

    }

    private void getDirectoryInstance() {
        // creates the download directory on external storage if it is missing
        File direct = new File(Environment.getExternalStorageDirectory(), downloadDir);
        if (!direct.exists()) {
            direct.mkdirs();
        }
    }

    /**
     * This must be called before the install button is clicked; UpdateManager calls it before
     * showing the dialog.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
