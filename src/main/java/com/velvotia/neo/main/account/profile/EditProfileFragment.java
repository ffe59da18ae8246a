/*
 * Lets the user edit their profile fields and avatar, then sends the changes through a presenter.
 * getInstance stores baseline values that fill the form in onCreateView. The tick button validates
 * the username and compares the trimmed inputs with the baselines. If something changed, it calls
 * presenter.editProfile with the token, the field values and an optional avatar file. The avatar
 * path runs from the permission check to the chooser dialog, then the camera or gallery activity,
 * then the crop activity; onActivityResult decodes the crop, caps it at 512 pixels per side, shows
 * it as a circle and keeps it in imgBmp. The presenter is created in onCreate, reports back
 * through profileUpdated, and is destroyed in onDestroy.
 */
package com.velvotia.neo.main.account.profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.velvotia.neo.R;
import com.velvotia.neo.general.repoProvider.ClientProvider;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.account.profile.contract.SetProfileContract;
import com.velvotia.neo.main.account.profile.presenter.SetProfilePresenterImpl;
import com.velvotia.neo.main.account.profile.repo.model.ProfileSetResponse;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import ir.valnetix.monowidgets.widget.MonoNetworkImageView;
import ir.valnetix.monowidgets.widget.MonoToastViewer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public class EditProfileFragment extends Fragment implements SetProfileContract.ProfileUpdateView {

    /**
     * Request codes that tell onActivityResult which of the three activities returned, so they
     * must stay distinct.
     */
    private static final int CAMERA_CAPTURE = 990;
    private static final int SELECT_FROM_DEVICE = 991;
    private static final int PIC_CROP = 992;
    /**
     * Passed to requestPermissions when write storage access is missing.
     */
    private static final int PERMISSIONS_REQUEST_WRITE_STORAGE = 1;
    private TextInputLayout tilUsername;

    /**
     * Baseline values. initForm shows them (null is shown as empty) and changeHappened compares
     * trimmed input against them. A null baseline never counts as a change.
     */
    private String defPhone;
    private String defMail;
    private String defUsername;
    private String defFirstName;
    private String defLastName;
    private String defBio;
    private String defAvatarUrl;
    private SetProfileContract.SetProfilePresenter presenter;
    private EditText etPhone;
    private EditText etEmail;
    private EditText etUsername;
    private EditText etFirstName;
    private EditText etLastName;
    private EditText etBio;
    private MonoNetworkImageView imgAvatar;
    /**
     * Cropped avatar set in onActivityResult. While it is non-null, changeHappened reports a
     * change and edit uploads it.
     */
    private Bitmap imgBmp;
    /**
     * Kept across the camera and crop activities because the capture result is read from this Uri,
     * not from the returned intent.
     */
    private Uri picUri;
    private ProgressDialog prgDialog;

    private View rootView;

    /**
     * Sets the baselines directly on fields, so they must be in place before onCreateView runs
     * initForm.
     */
    public static EditProfileFragment getInstance(String defPhone, String defMail, String defUsername, String defFirstName, String defLastName
            , String defBio, String defAvatarUrl) {
        EditProfileFragment fragment = new EditProfileFragment();
        fragment.defPhone = defPhone;
        fragment.defMail = defMail;
        fragment.defFirstName = defFirstName;
        fragment.defLastName = defLastName;
        fragment.defBio = defBio;
        fragment.defAvatarUrl = defAvatarUrl;
        fragment.defUsername = defUsername;
        return fragment;
    }

    /**
     * The soft keyboard is hidden through the focused view's window token, so nothing happens when
     * no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null && imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built once, with Retrofit pointed at the API base URL. This fragment is
        // its view and receives profileUpdated.
        presenter = new SetProfilePresenterImpl(this
                , RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), getContext()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager attaches it.
        rootView = inflater.inflate(R.layout.fragment_edit_profile,
                container, false);
        // The form and toolbar are filled before setFonts so the fonts reach every view in the
        // tree.
        initForm(rootView);
        setToolbar(rootView);

        TextUtil.setFonts(rootView);
        return rootView;
    }

    private void initForm(View view) {
        // Created once here, shown by showProgress and dismissed by hideProgress in
        // profileUpdated.
        prgDialog = new ProgressDialog(getActivity());
        prgDialog.setTitle("");

        etPhone = view.findViewById(R.id.etPhone);
        etPhone.setText(defPhone == null ? "" : defPhone);

        etEmail = view.findViewById(R.id.etEmail);
        etEmail.setText(defMail == null ? "" : defMail);

        etFirstName = view.findViewById(R.id.etFirstName);
        etFirstName.setText(defFirstName == null ? "" : defFirstName);

        etLastName = view.findViewById(R.id.etLastName);
        etLastName.setText(defLastName == null ? "" : defLastName);

        etBio = view.findViewById(R.id.etBio);
        etBio.setText(defBio == null ? "" : defBio);

        // The literal always matches itself, so this block always runs. edit, isInputsValid and
        // getUsername rely on etUsername and tilUsername being set here.
        if ("mobile".matches("mobile")) {
            etUsername = view.findViewById(R.id.etUsername);
            // The literal text "null" is shown as empty, the same as a null baseline.
            etUsername.setText(defUsername == null || defUsername.matches("null") ? "" : defUsername);
            tilUsername = view.findViewById(R.id.tilUsername);
            tilUsername.setVisibility(View.VISIBLE);
            etUsername.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence
                        , int start, int count, int after) {/* NO-IMP */}

                @Override
                public void onTextChanged(CharSequence charSequence, int start
                        , int before, int count) {
                    // Clears the validation error from a failed edit as soon as the user types
                    // again.
                    tilUsername.setError(null);
                }

                @Override
                public void afterTextChanged(Editable editable) {/* NO-IMP */}
            });
        }

        imgAvatar = view.findViewById(R.id.imgAvatar);
        // A null or empty baseline falls back to a fixed placeholder image URL.
        imgAvatar.setImageUrl(defAvatarUrl == null || defAvatarUrl.matches("") ?
                "http://avatar.example" : defAvatarUrl);

        TextView btnChangeAvatar = view.findViewById(R.id.btnChangeAvatar);
        // The button and the avatar image both start the same permission-then-chooser path.
        btnChangeAvatar.setOnClickListener((View v) -> {
            pickPhoto();
        });

        imgAvatar.setOnClickListener((View v) -> {
            pickPhoto();
        });
    }

    /**
     * Pins the back container to the left and the tick container to the right of the toolbar, then
     * wires both buttons.
     */
    private void setToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.loginToolbar);

        TextView title = view.findViewById(R.id.txtToolbarTitle);
        title.setText(R.string.edit_profile);

        @SuppressWarnings("UnknownNullness")
        View layoutTick = view.findViewById(R.id.tick_container);

        @SuppressWarnings("UnknownNullness")
        View layoutBack = view.findViewById(R.id.back_container);

        ImageView back = toolbar.findViewById(R.id.mitBack);
        ImageView tick = toolbar.findViewById(R.id.tick);

        //noinspection ConstantConditions
        RelativeLayout.LayoutParams paramsLB = (RelativeLayout.LayoutParams) layoutBack.getLayoutParams();
        //noinspection ConstantConditions
        RelativeLayout.LayoutParams paramsLT = (RelativeLayout.LayoutParams) layoutTick.getLayoutParams();
        //noinspection ConstantConditions
        paramsLB.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutBack.setLayoutParams(paramsLB);
        //noinspection ConstantConditions
        paramsLT.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutTick.setLayoutParams(paramsLT);

        back.setImageResource(R.drawable.ic_arrow_back_white_24dp);

        layoutBack.setVisibility(View.VISIBLE);
        layoutTick.setVisibility(View.VISIBLE);

        // Hides the keyboard before submitting, then runs validation and the upload through edit.
        tick.setOnClickListener((View v) -> {
            if (getActivity() != null) {
                hideKeyboard(getActivity());
            }
            edit();
        });

        back.setOnClickListener((View v) -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Submits only when the username is valid and something differs from the baselines. A valid
     * form with no change does nothing and shows no message. An invalid username gets an error and
     * takes focus.
     */
    public void edit() {
        if (isInputsValid()) {
            if (changeHappened()) {
                Bitmap bitmap = null;
                if (imgBmp != null) {
                    bitmap = checkBitmap(imgBmp);
                    // checkBitmap may have turned the drawing cache on, so it is switched off
                    // again after use.
                    imgAvatar.setDrawingCacheEnabled(false);
                }

                setProfile(bitmap);
            }
        } else {
            if (!AppUtils.validateUsername(etUsername.getText().toString().trim())) {
                tilUsername.setError(getString(R.string.username_is_not_valid));
            }

            etUsername.requestFocus();
        }
    }

    /**
     * If imgBmp has been recycled, the avatar view is re-rendered into its drawing cache: it is
     * measured unconstrained, laid out at the measured size, and the cache is copied into a new
     * bitmap. Otherwise the argument is returned unchanged.
     */
    public Bitmap checkBitmap(Bitmap bitmap) {
        if (imgBmp.isRecycled()) {
            imgAvatar.setDrawingCacheEnabled(true);

            imgAvatar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));

            imgAvatar.layout(0, 0, imgAvatar.getMeasuredWidth(), imgAvatar.getMeasuredHeight());

            imgAvatar.buildDrawingCache(true);

            bitmap = Bitmap.createBitmap(imgAvatar.getDrawingCache());
        }
        return bitmap;
    }

    private boolean changeHappened() {
        // Inputs are trimmed before comparing. For example, a baseline "0912" and the field text
        // "0912 " count as equal, so no change is seen from the phone.
        return (defPhone != null && !defPhone.equals(getPhone())) ||
                (defMail != null && !defMail.equals(getMail())) ||
                (defUsername!= null && !defUsername.equals(getUsername())) ||
                (defFirstName != null &&
                        !defFirstName.equals(getFirstName())) ||
                (defLastName != null &&
                        !defLastName.equals(getLastName())) ||
                imgBmp != null || (defBio != null &&
                defBio.equals(getBio()));
    }

    /**
     * Item 0 opens the camera and item 1 opens the gallery. Any other index does nothing.
     */
    private void showChooserDialog() {
        CharSequence[] items = new CharSequence[]{
                getString(R.string.take_picture_with_camera),
                getString(R.string.choose_frome_gallery)
        };
        new AlertDialog.Builder(getActivity()).setItems(items,
                (DialogInterface dialog, int item) -> {
                    if (item == 0) {
                        takePhotoWithCamera();
                    } else if (item == 1) {
                        choosePhotoFromGallery();
                    }
                }).create().show();
    }

    private void choosePhotoFromGallery() {
        takePhotoFromGallery(SELECT_FROM_DEVICE);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void takePhotoWithCamera() {
        // The file name comes from the pattern yyyyMMdd-HHmmss, so two photos taken in the same
        // second share a name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
        String imageFileName = timeStamp + ".jpg";

        File directory = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "external_files");

        File photoFile = new File(directory, imageFileName);

        // Failures creating the directory or file are ignored, and the camera still gets the Uri.
        try {
            directory.mkdir();
            photoFile.createNewFile();
        } catch (Exception e) {
            // Error occurred while creating the File
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (getContext() != null) {
                picUri = FileProvider.getUriForFile(getContext(),
                        "ir.velvotia.haftesobh.android.fileprovider"
                        , photoFile);
            }
        } else {
            picUri = Uri.fromFile(photoFile);
        }

        takePhotoFromCamera(picUri, CAMERA_CAPTURE);
    }

    /**
     * Returns true only when access is already granted. Otherwise it requests the permission and
     * returns false, so pickPhoto stops and the user must tap again after granting.
     */
    private boolean requestPermission() {
        if (getActivity() != null &&
                ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_WRITE_STORAGE);
            return false;
        }
        return true;
    }

    public void takePhotoFromCamera(Uri photoURI , int requestCode) {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        // The camera app needs write access to the content Uri to store the photo there.
        grantFileProviderPermission(photoURI, takePhotoIntent);

        takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(takePhotoIntent, requestCode);
    }

    private void grantFileProviderPermission(Uri photoURI, Intent takePhotoIntent)  {
        if (getContext() != null && getActivity() != null) {
            // Every activity that can handle the capture intent gets read and write access to the
            // Uri, because the system may hand the intent to any of them.
            List<ResolveInfo> resInfoList = getContext().getPackageManager()
                    .queryIntentActivities(takePhotoIntent
                            , PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getActivity().grantUriPermission(packageName, photoURI,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
    }

    public void takePhotoFromGallery(int requestCode) {
        // The picked image's Uri comes back in the result intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK)
                .setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    private void pickPhoto() {
        if (requestPermission()) {
            showChooserDialog();
        }
    }

    private void setProfile(Bitmap bitmap) {
        showProgress();

        // The avatar is first written to a cache file and sent as a File. With no new avatar, null
        // is passed.
        presenter.editProfile(GeneralConstants.getToken(getContext()),
                getPhone(), getMail(), getUsername(),
                getFirstName(), getLastName(),
                bitmap == null ? null : new File(getRealPathFromURI(bitmap)));
    }

    private String getPhone() {
        return etPhone.getText().toString().trim();
    }

    private String getMail() {
        return etEmail.getText().toString().trim();
    }

    private String getUsername() {
        return etUsername.getText().toString().trim();
    }

    private String getFirstName() {
        return etFirstName.getText().toString().trim();
    }

    private String getLastName() {
        return etLastName.getText().toString().trim();
    }

    private String getBio() {
        return etBio.getText().toString().trim();
    }

    /**
     * Only the username is checked; the other fields are accepted as typed.
     */
    private boolean isInputsValid() {
        boolean validationResult = true;
        if (!AppUtils.validateUsername(etUsername.getText().toString().trim())) {
            validationResult = false;
        }
        return validationResult;
    }

    public void showMessage(final String msg) {
        // Anchored to rootView, so it needs onCreateView to have run.
        Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG)
                .show();
    }

    public void showProgress() {
        prgDialog.setMessage(getString(R.string.updating_user_info));
        prgDialog.show();
    }

    public void hideProgress() {
        prgDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results are ignored, leaving picUri and imgBmp unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Context context = getContext();
            switch (requestCode) {
                case CAMERA_CAPTURE: // user's camera picture
                    // The camera wrote its photo to picUri, so that Uri is cropped directly.
                    performCrop(picUri, PIC_CROP);
                    break;
                case SELECT_FROM_DEVICE: // user's device picture
                    // The gallery returns the picked image's Uri in the intent. It is stored so
                    // picUri always points at the image being cropped.
                    Uri selectedImageUri = intent.getData();
                    picUri = selectedImageUri;
                    performCrop(picUri, PIC_CROP);
                    break;
                case PIC_CROP: //crop picture
                    // The crop library writes its output to a file and reports that file's Uri in
                    // the result.
                    CropImage.ActivityResult result = CropImage.getActivityResult(intent);
                    Uri resultUri = result.getUri();
                    Bitmap bitmap = decodeBitmapFromUri(resultUri);
                    if (context != null) {
                        if (bitmap != null) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();

                            // Each side is capped at 512 on its own. For example, 1080x1080
                            // becomes 512x512, while 400x600 becomes 400x512 and loses its aspect
                            // ratio.
                            width = width > 512 ? 512 : width;
                            height = height > 512 ? 512 : height;

                            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                            Glide.with(context).load(bitmap)
                                    .apply(new RequestOptions().circleCrop()).into(imgAvatar);

                            // Glide shows a circle-cropped version, and a separate copy is kept
                            // for the upload.
                            imgBmp = Bitmap.createBitmap(bitmap);
                        } else {
                            // Shown when the cropped file could not be decoded.
                            MonoToastViewer.showToast(context, R.string.error_avatar_image,
                                    Toast.LENGTH_LONG, context.getString(R.string.iran_sans));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns null when there is no activity, the stream cannot be opened, or BitmapFactory cannot
     * decode the data.
     */
    private Bitmap decodeBitmapFromUri(Uri selectedImage) {
        Bitmap bitmap = null;
        try {
            if (getActivity() != null) {
                bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver()
                        .openInputStream(selectedImage));
            }
        } catch (FileNotFoundException e) {
            Log.e("EditProfileFragment", e.getMessage());
        }
        return bitmap;
    }

    /**
     * The crop is forced square with a minimum of 515x515, so onActivityResult usually scales it
     * down to 512x512. The crop shape is a rectangle on API 27 and later and an oval below that.
     */
    public void performCrop(Uri picUri, int requestCode) {
        if (getContext() != null) {
            startActivityForResult(CropImage.activity(picUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(1, 1)
                    .setAllowRotation(true)
                    .setMinCropResultSize(515, 515)
                    .setCropShape(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ?
                            CropImageView.CropShape.RECTANGLE : CropImageView.CropShape.OVAL)
                    .getIntent(getContext()), requestCode);
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 80 to avatar.jpg in the cache directory, replacing any
     * earlier file. Returns that path, or an empty string when there is no context or cache
     * directory. Compress errors are ignored, and the path is still returned.
     */
    public String getRealPathFromURI(Bitmap bitmap) {

        String filename;
        if (getContext() != null && getContext().getCacheDir() != null) {
            filename = getContext().getCacheDir().getPath() + "/avatar.jpg"; //<-- image name

            try {
                FileOutputStream out = new FileOutputStream(filename);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                // NO-IMP
            }

            // Parsing a plain path and converting it back returns the same path string.
            return Uri.parse(filename).toString();
        }
        return "";
    }

    @Override
    public void profileUpdated(ProfileSetResponse response, Throwable t) {
        hideProgress();
        if (t == null) {
            // On success the client provider's cache is cleared, then the fragment closes through
            // the activity's back handling.
            ClientProvider.clearCache();
            if (getActivity() != null) { // close this fragment
                getActivity().onBackPressed();
            }
        } else if (t instanceof HttpException) {
            // The error body is read as JSON and its "message" field is shown. If the body is
            // missing or not JSON, the exception is swallowed and no message appears.
            ResponseBody body = ((HttpException) t).response().errorBody();
            try {
                showMessage(new JSONObject(body.string()).getString("message"));
            } catch (Exception e) {
                // No-Implementation
            }
        } else {
            // Any error that is not HTTP shows one fixed message.
            showMessage("خطایی رخ داد. لطفا مجددا تلاش کنید");
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the fragment's own destruction so it stops calling
        // back into this view.
        presenter.destroy();
        super.onDestroy();
    }
}
