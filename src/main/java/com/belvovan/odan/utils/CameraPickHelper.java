/*
 * Shows a bottom popup offering to take a photo, pick one from the gallery or cancel, checks
 * runtime permissions before launching the camera or the picker, optionally sends the image
 * through a system crop intent, and finally compresses and uploads the resulting file through the
 * registered upload callback. State passes between calls through photoFile, captureUri and
 * cropUri: startCamera or onActivityResult fills them before each external activity starts, and
 * the next result reads them back. The host must forward its onActivityResult here, and
 * setUploadCallback must be called before results arrive or nothing is uploaded. With a fragment,
 * intents are started from it so results return there; otherwise context is cast to Activity.
 */
package com.belvovan.odan.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.klik.dana.cpt.cair.fbads.ids.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.FileProvider;
import com.yanzhenjie.permission.RequestExecutor;
import com.belvovan.odan.widget.BasePopupWindow;
import com.belvovan.odan.widget.CustomToast;

import java.io.File;
import java.util.List;

/**
 * 调用相机或者相册
 */

public class CameraPickHelper {

    /**
     * Request codes passed to startActivityForResult. onActivityResult routes on them, so the host
     * must forward its results here unchanged. Any other code is ignored.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 2;
    public static final int REQUEST_CROP = 3;
    private Context context;
    /**
     * When true, camera and album results go through startCrop and are uploaded only after
     * REQUEST_CROP returns; when false they are uploaded straight away.
     */
    private boolean cropEnabled;
    private BasePopupWindow popupWindow;
    private Fragment fragment;
    /**
     * Output URI given to the camera; in the camera-plus-crop path it is also the crop input, so
     * it must still point at the camera file when the result arrives.
     */
    private Uri captureUri;
    private Uri cropUri;
    /**
     * File that gets uploaded; reassigned each time createImageFile runs, so after a camera
     * capture with crop it moves from the camera output to the crop output.
     */
    private File photoFile;
    private UploadImageUtils.UploadListener uploadCallback;
    /**
     * Crop output size in pixels; with the 1:1 aspect passed to startCrop the cropped image is 480
     * by 480.
     */
    private int cropWidth = 480;
    private int cropHeight = 480;

    /**
     * Intents launched through this instance are started from the fragment, so their results reach
     * the fragment's onActivityResult.
     */
    public CameraPickHelper(Context context, Fragment fragment, boolean cropEnabled) {
        this.context = context;
        this.fragment = fragment;
        this.cropEnabled = cropEnabled;
        setupPopup();
    }

    /**
     * Without a fragment, context must be an Activity, because every launch casts it to start the
     * intent.
     */
    public CameraPickHelper(Context context, boolean cropEnabled) {
        this.context = context;
        this.cropEnabled = cropEnabled;
        setupPopup();
    }
    /**
     * The popup is built once per helper and reused by each show call; each button's handler
     * starts its own flow and closes the popup.
     */
    private void setupPopup() {
        popupWindow = new BasePopupWindow(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_camera, null);
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.popwind_anim_style);
        TextView tvTakePhoto = contentView.findViewById(R.id.tv_photograph);
        TextView tvChoosePhoto = contentView.findViewById(R.id.tv_select_photo);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);

        tvTakePhoto.setOnClickListener(this::onTakePhotoClick);
        tvChoosePhoto.setOnClickListener(this::onSelectPhotoClick);
        tvCancel.setOnClickListener(this::onCancelClick);
    }

    private void onTakePhotoClick(View view) {
        requestCameraPermission();
        popupWindow.dismiss();
    }

    private void onSelectPhotoClick(View view) {
        requestGalleryPermission();
        popupWindow.dismiss();
    }

    private void onCancelClick(View view) {
        popupWindow.dismiss();
    }
    /**
     * Anchors the popup at the bottom of the window that holds view, with zero offsets; nothing
     * happens if setup left no popup.
     */
    public void show(View view) {
        if (popupWindow != null ) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * When camera and both storage permissions are already held the camera opens at once;
     * otherwise an explanation dialog is shown and only its click starts the runtime request.
     */
    private void requestCameraPermission() {
        boolean gotPermission = AndPermission
                .hasPermissions(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (gotPermission) {
            startCamera(REQUEST_CAMERA);
        } else {
            DialogUtils.instance.buildDialog(context, context.getString(R.string.premisson_apply_title),
                    context.getString(R.string.permisson_camera_content),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AndPermission.with(context)
                                    .runtime()
                                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .rationale(this::executeRationale)
                                    .onGranted(this::onGranted)
                                    .onDenied(this::onDenied)
                                    .start();
                        }

                        // The rationale step continues the request immediately without showing any
                        // extra UI.
                        private void executeRationale(Context context, List<String> permissions,
                                                      RequestExecutor executor) {
                            executor.execute();
                        }

                        // Only CAMERA is re-checked, so the camera opens even if a storage
                        // permission in the group was refused.
                        private void onGranted(List<String> permissions) {
                            if (AndPermission.hasPermissions(context, Manifest.permission.CAMERA)) {
                                startCamera(REQUEST_CAMERA);
                            }
                        }

                        // The denied callback can fire when only part of the group is refused; if
                        // CAMERA itself is held the camera still starts.
                        private void onDenied(List<String> permissions) {
                            if (AndPermission.hasPermissions(context, Manifest.permission.CAMERA)) {
                                startCamera(REQUEST_CAMERA);
                            }
                        }
                    }).show();
        }
    }

    /**
     * Same flow as the camera request but for the storage permissions only; the dialog reuses the
     * camera explanation text.
     */
    private void requestGalleryPermission() {
        boolean gotPermission = AndPermission
                .hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (gotPermission) {
            startGallery(REQUEST_ALBUM);
        } else {
            DialogUtils.instance.buildDialog(context, context.getString(R.string.premisson_apply_title),
                    context.getString(R.string.permisson_camera_content),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AndPermission.with(context)
                                    .runtime()
                                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .rationale(this::executeRationale)
                                    .onGranted(this::onGranted)
                                    .onDenied(this::onDenied)
                                    .start();
                        }

                        private void executeRationale(Context context, List<String> permissions,
                                                      RequestExecutor executor) {
                            executor.execute();
                        }

                        // Only READ_EXTERNAL_STORAGE decides whether the gallery opens.
                        private void onGranted(List<String> permissions) {
                            if (AndPermission.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                startGallery(REQUEST_ALBUM);
                            }
                        }

                        private void onDenied(List<String> permissions) {
                            if (AndPermission.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                startGallery(REQUEST_ALBUM);
                            }
                        }
                    }).show();
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled or failed activity leaves the fields untouched and
     * uploads nothing; the request code then picks the camera, album or crop branch.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                if (cropEnabled) {
                    // A new crop destination replaces photoFile while captureUri still names the
                    // camera file, which becomes the crop input.
                    photoFile = createImageFile();
                    cropUri = Uri.fromFile(photoFile);
                    startCrop(captureUri, cropUri, 1, 1, cropWidth, cropHeight, REQUEST_CROP);
                } else {
                    UploadImageUtils uploadImageUtils = new UploadImageUtils(context);
                    if(uploadCallback != null){
                        // Uploads the file the camera wrote through EXTRA_OUTPUT, which
                        // startCamera stored in photoFile.
                        uploadImageUtils.compressAndUpload(photoFile.getPath(), uploadCallback);
                    }
                }
            } else if (requestCode == REQUEST_ALBUM) {
                if (cropEnabled ) {
                    // The crop output is written under external storage, so a missing mount shows
                    // a toast instead of cropping.
                    if (isSdCardMounted()) {
                        photoFile = createImageFile();
                        cropUri = Uri.fromFile(photoFile);
                        // The picked content URI is resolved to a filesystem path; on Android N
                        // and later that path is wrapped in a FileProvider URI with the app
                        // authority, since a plain file URI handed to another app is rejected
                        // there.
                        String fileUri = UriUtils.getRealPath(context, data.getData());
                        Uri uri = Uri.parse(fileUri);
                        Uri file;
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            file = FileProvider.getUriForFile(context, "com.klik.dana.cpt.cair.fbads.ids", new File(
                                    uri.getPath()));
                        } else {
                            file = uri;
                        }
                        startCrop(file, cropUri, 1, 1, cropWidth, cropHeight, REQUEST_CROP);
                    } else {
                        Toast.makeText(context, context.getString(R.string.setting_opencamera_fail), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    UploadImageUtils uploadImageUtils = new UploadImageUtils(context);
                    Uri uri = data.getData();
                    // Without crop the picked image's own file is uploaded as is, after converting
                    // its content URI to a path.
                    String iconUrl = FileUtils.getFilePath(context, uri);
                    assert iconUrl != null;
                    photoFile = new File(iconUrl);
                    if (uploadCallback != null) {
                        uploadImageUtils.compressAndUpload(photoFile.getPath(),
                                uploadCallback);
                    }
                }
            } else if (requestCode == REQUEST_CROP) {
                // photoFile is the file the crop app was told to write to.
                UploadImageUtils uploadImageUtils = new UploadImageUtils(context);
                // If no upload callback has been set, the cropped file stays on disk and nothing
                // is sent.
                if(uploadCallback != null) {
                    uploadImageUtils.compressAndUpload(photoFile.getPath(), uploadCallback);
                }
            }
        }
    }

    /**
     * Before Android N the camera gets a plain file URI and is launched only if some app resolves
     * the capture intent, otherwise a toast is shown; from N on a FileProvider URI with a read
     * grant is used and the intent is started without that check.
     */
    private void startCamera(int requestCode) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra("orientation", 0);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (captureIntent.resolveActivity(context.getPackageManager()) != null) {
                photoFile = createImageFile();
                captureUri = Uri.fromFile(photoFile);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                if (fragment == null) {
                    ((Activity) context).startActivityForResult(captureIntent, requestCode);
                } else {
                    fragment.startActivityForResult(captureIntent, requestCode);
                }
            } else {
                Toast.makeText(context, context.getString(R.string.setting_opencamera_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            // photoFile and captureUri are set before launching so onActivityResult can find the
            // captured image later.
            photoFile = createImageFile();
            captureUri = FileProvider.getUriForFile(context,
                    "com.klik.dana.cpt.cair.fbads.ids",
                    photoFile);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            if (fragment == null) {
                ((Activity) context).startActivityForResult(captureIntent, requestCode);
            } else {
                fragment.startActivityForResult(captureIntent, requestCode);
            }
        }
    }

    /**
     * If no app can handle the pick intent, the ActivityNotFoundException is caught and a custom
     * toast shows the failure text.
     */
    private void startGallery(int requestCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.putExtra("orientation", 0);
            if (fragment == null) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            CustomToast.instance(context, context.getString(R.string.setting_opencamera_fail)).show();
        }
    }

    /**
     * The cropper writes its result to desUri; with return-data false the image comes back as a
     * file rather than a bitmap in the result extras, which is why the crop branch reads
     * photoFile.
     */
    private void startCrop(Uri imgUri, Uri desUri, int aspectX, int aspectY,
                           int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and later the input is a content URI, so the cropping app needs a read grant to
            // open it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(imgUri, "image/*");//imgUri是已经选择的图片Uri
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);// 裁剪框比例
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);// 输出图片大小
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        intent.putExtra("orientation", 0);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        if (fragment == null) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Each call makes a new file named by the current time in milliseconds under DCIM/SuperLoan on
     * external storage, after passing the directory through FileUtils.createDir; two calls in the
     * same millisecond get the same name.
     */
    private File createImageFile() {
        String tempName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/SuperLoan/";
        return new File(FileUtils.createDir(tempName), System.currentTimeMillis() + ".jpg");
    }

    /**
     * True only when the external storage state equals MEDIA_MOUNTED.
     */
    private static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public void setUploadCallback(UploadImageUtils.UploadListener uploadCallback) {
        this.uploadCallback = uploadCallback;
    }
}
