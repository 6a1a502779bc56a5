/*
 * Full-screen viewer for one chat image, with optional message details and group name in a bottom
 * bar. startPreview passes the URL and texts as extras, and extractArguments reads them back.
 * onCreate adjusts margins when soft keys are present, fills the texts and starts an asynchronous
 * bitmap load. The loaded bitmap is kept in a field so the Share and Save menu items can use it.
 * Tapping the image toggles the system bars and the bottom bar. Save writes a JPEG to the Download
 * folder through an Rx Single, then shows a success or failure toast.
 */
package com.obvivio.basic.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.obvivio.base.rx.RxSchedulers;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.utils.DeviceUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ShareUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.UIUtils;

import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;

import app.base.rx.ErrorAwareObserver;

import com.obvivio.base.interfaces.BitmapLoadCallback;

import io.reactivex.disposables.Disposable;
import com.obvivio.basic.R;

public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tracks the tap toggle. It starts false, matching the showSystemUI call in onCreate.
     */
    private boolean systemUiHidden;
    private String imageUrl, detailsText, groupName;
    /**
     * Null until a load succeeds, and cleared in onDestroy. If Save runs before a bitmap exists,
     * compress throws inside writeImageToFile and the save reports failure.
     */
    private Bitmap bitmap;

    private Animation fadeInAnimation, fadeOutAnimation;

    private ImageView imageView;
    private LinearLayout contentLayout, bottomBar;
    private ProgressBar progressBar;
    private TextView detailsView, groupNameView;

    /**
     * Subscription from the latest save, disposed in onDestroy.
     */
    private Disposable disposable;

    public ImagePreviewActivity() {
        systemUiHidden = false;
        edgeToEdgeEnabled = true;
        lightStatusBarIcons = false;
        applyStatusBarPadding = true;
        applyNavigationBarPadding = true;
        lightNavigationBarIcons = false;
    }

    /**
     * Single.just runs writeImageToFile as soon as this method is called. The defer in saveImage
     * is what delays the write until subscription.
     */
    private Single<Boolean> saveImageSingle(File dir, String imageName) throws Exception {
        return Single.just(writeImageToFile(dir, imageName));
    }

    /**
     * While loading, only the progress bar shows. Failure reveals the content layout instead.
     * Success shows the image and hides the progress bar, but leaves the content layout hidden.
     */
    private void loadImage() {
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        BaseImageLoader.getBitmapAsync(this, imageUrl, R.drawable.imagePlaceholder, new BitmapLoadCallback() {
            @Override
            public void onBitmapLoadFailed(String s, Drawable drawable) {
                // Skips view updates when the callback arrives after the activity has finished.
                if (ObvivioUtils.isFinished(ImagePreviewActivity.this)) return;
                showContent();
            }

            @Override
            public void onBitmapLoaded(String s, Bitmap bitmap) {
                if (ObvivioUtils.isFinished(ImagePreviewActivity.this)) return;
                imageView.setImageBitmap(bitmap);
                ImagePreviewActivity.this.bitmap = bitmap;
                imageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void saveImage() {
        String imageName = ObvivioUtils.getImageFileName();
        // Target folder is Download under the external storage root. The file name comes from
        // getImageFileName.
        File dir = new File(Environment.getExternalStorageDirectory() + "/Download");
        Single
                .defer(() -> saveImageSingle(dir, imageName))
                .compose(app.media.workout.RxSchedulers.mainThread())
                .subscribe(new ErrorAwareObserver<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull Boolean success) {
                        super.onSuccess(success);
                        // true only when writeImageToFile finished both the write and the media
                        // registration.
                        if (success) {
                            ToastUtils.showMessage(getString(R.string.stringSavedToPath, dir.getPath()));
                        } else {
                            ToastUtils.showMessage(getString(R.string.stringSaveFailed));
                        }
                    }
                });
    }

    private boolean writeImageToFile(File dir, String imageName) {
        try {
            // The mkdirs result is not checked; if the folder is still missing, FileOutputStream
            // throws and the outer catch returns false.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir.getPath(), imageName);
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                // Written as JPEG at quality 85.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                // Removes the partial file, then rethrows so the outer catch logs the error and
                // returns false.
                file.delete();
                throw e;
            }

            // Registers the saved file with the system image gallery, using the file name as both
            // title and description.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());

            return true;
        } catch (Exception e) {
            CrashReporter.logError(e);
            return false;
        }
    }

    private void showContent() {
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

    }

    @SuppressWarnings("unused")
    public static void startPreview(Context context, String imageUrl, String detailsText, String groupName) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("arg_img_url", imageUrl);
        intent.putExtra("arg_msg_details_text", detailsText);
        intent.putExtra("arg_group_name", groupName);
        context.startActivity(intent);
    }

    @Override
    protected void onContentViewReady() {
        imageView = findViewById(R.id.resIdPreviewImage);
        contentLayout = findViewById(R.id.resIdContentLayout);
        bottomBar = findViewById(R.id.resIdBottomBar);
        progressBar = findViewById(R.id.resIdProgressBar);
        detailsView = findViewById(R.id.resIdDetails);
        groupNameView = findViewById(R.id.resIdGroupName);
        imageView.setOnClickListener(this);
        findViewById(R.id.resIdRetry).setOnClickListener(this);
    }

    @Override
    protected void extractArguments(Bundle arguments) {
        imageUrl = arguments.getString("arg_img_url");
        detailsText = arguments.getString("arg_msg_details_text");
        groupName = arguments.getString("arg_group_name");
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.layoutImagePreview;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.resIdRetry) {
            // Retry restarts the whole load, bringing back the progress bar.
            loadImage();
        } else if (id == R.id.resIdPreviewImage) {
            // Toggles between immersive and normal mode. The bottom bar fades out with the system
            // bars and fades back in with them.
            if (systemUiHidden) {
                UIUtils.showSystemUI(getWindow().getDecorView());
                systemUiHidden = false;
                bottomBar.setAnimation(fadeInAnimation);
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                UIUtils.hideSystemUI(getWindow().getDecorView());
                systemUiHidden = true;
                bottomBar.setAnimation(fadeOutAnimation);
                bottomBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With on-screen navigation keys, the image gets top and bottom margins and the bottom bar
        // a bottom margin, so neither sits under the keys.
        if (DeviceUtils.isSoftKeysPresent()) {
            Resources resources = getResources();

            RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            mlp.setMargins(0, resources.getDimensionPixelOffset(R.dimen.dimenSoftKeysMargin), 0, resources.getDimensionPixelOffset(R.dimen.dimenSoftKeysMargin));
            imageView.setLayoutParams(mlp);

            RelativeLayout.LayoutParams mlp1 = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
            mlp1.setMargins(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.dimenBottomBarMargin));
            bottomBar.setLayoutParams(mlp1);
        }

        // Starts with the system bars visible, consistent with systemUiHidden being false.
        UIUtils.showSystemUI(getWindow().getDecorView());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        // Null extras leave the layout's own text in place.
        if (detailsText != null) {
            detailsView.setText(detailsText);
        }

        if (groupName != null) {
            groupNameView.setText(groupName);
        }


        loadImage();

        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menuImagePreview, menu);

        // Returns super's result rather than forcing true.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Disposes a save that may still be pending before the activity goes away.
        RxSchedulers.dispose(disposable);
        bitmap = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        int id = item.getItemId();

        if (id == R.id.resIdShare) {

            // With no bitmap loaded yet, Share does nothing beyond the default handling.
            if (bitmap == null) return super.onOptionsItemSelected(item);

            ShareUtils.shareBitmapWithText(this, bitmap, "", null, null, null, null, false);
        } else if (id == R.id.resIdSave) {
            saveImage();
        } else if (id == android.R.id.home) {
            finish();
        }

        // Every branch, handled or not, ends with super's return value.
        return super.onOptionsItemSelected(item);
    }
}
