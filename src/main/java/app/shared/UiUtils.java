package app.shared;

import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Build.VERSION.SDK_INT;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.functions.customs.CustomViewPager;

import app.model.AppConfig;
import app.anim.AnimUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UiUtils {

    /**
     * Loads a video thumbnail into the given 'imageView', if its context is still valid
     *
     * @param imageView The target view
     * @param url       The thumbnail url
     */
    public static void loadVideoThumbnail(ImageView imageView, String url) {
        if (imageView.getContext() == null) {
            return;
        }

        // Option objects are built per call with the same flag, so each load gets its own
        // instance.
        DrawableCrossFadeFactory imageOptions = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true).build();

        Glide
                .with(imageView.getContext())
                .load(url)
                .centerCrop()
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                .error(R.drawable.img_video)
                .transition(DrawableTransitionOptions.withCrossFade(imageOptions))
                .into(imageView);
    }

    /**
     * Loads a sticker into the given 'imageView', if its context is still valid
     *
     * @param imageView The target view
     * @param sticker   The sticker file name
     */
    public static void loadSticker(ImageView imageView, String sticker) {
        if (imageView.getContext() == null) {
            return;
        }

        DrawableCrossFadeFactory imageOptions = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true).build();

        Glide
                .with(imageView.getContext())
                .load("https://app.example/apps/educationalcareer/community/media/allstickers/" + sticker)
                .transition(DrawableTransitionOptions.withCrossFade(imageOptions))
                .placeholder(R.drawable.ic_sticker)
                .into(imageView);
    }

    public static void toggleKeyboard(Activity activity) {
        if(activity == null) {
            return;
        }

        try {
            // Only toggles when the keyboard looks visible, so in practice this hides it; the
            // toggle is ignored otherwise.
            if (isKeyboardVisible(activity)) {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }

        } catch (Exception ignored) {
        }
    }

    public static boolean isKeyboardVisible(Activity activity) {
        if(activity == null) {
            return false;
        }

        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        // Visible-frame height is subtracted from the root height; for a 2000px root with the
        // frame ending at 1200, the gap is 800.
        int heightDiff = activity.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        // Over 15% of root height counts as keyboard, e.g. 800 > 300 for a 2000px root, which
        // keeps small gaps from bars out of the test.
        return heightDiff > activity.getWindow().getDecorView().getRootView().getHeight() * 0.15;
    }

    /**
     * Switches the given view's visibility between 'VISIBLE' and 'GONE' according to the given 'visible'
     * @param view The view which visibility will be changed
     * @param visible 'True' for 'VISIBLE' and false for 'GONE'
     */
    public static void setVisibleIf(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Set the visibility of the given {@link View}
     * according to the specified visibility while disabling the
     * matching appearing or disappearing animation
     *
     * @param view       The {@link View} to show/hide
     * @param visibility The visibility to set to the view
     */
    public static void setVisibilityAnimated(View view, int visibility) {
        // The view's parent must be a ViewGroup; a view without a parent throws here.
        LayoutTransition layoutTransition = ((ViewGroup) view.getParent()).getLayoutTransition();
        if (layoutTransition == null) {
            view.setVisibility(visibility);
            return;
        }
        if (visibility == View.VISIBLE) {
            // Only the transition for this direction is disabled, and it is re-enabled right after
            // so later changes still animate.
            layoutTransition.disableTransitionType(LayoutTransition.APPEARING);
            view.setVisibility(visibility);
            layoutTransition.enableTransitionType(LayoutTransition.APPEARING);
        } else {
            layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
            view.setVisibility(visibility);
            layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING);
        }
    }

    /**
     * Focus the {@link EditText} and shows the keyboard
     *
     * @param editText The {@link EditText} component to focus and inflate the keyboard
     * @param activity The {@link Activity} to get the {@link InputMethodManager}  from
     */
    public static void focusAndShowKeyboard(EditText editText,
                                            Activity activity) {
        editText.requestFocus();
        // Focusable in touch mode is set after requestFocus, so on a view not yet touch-focusable
        // the first request may not take focus.
        editText.setFocusableInTouchMode(true);
        try {
            // Virtual keyboard
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        } catch (Exception ignored) {
        }
    }

    /**
     * Register a callback to be called back whenever a page is
     * selected in the {@link CustomViewPager}
     *
     * @param viewPager  The concerned {@link ViewPager}
     * @param onSelected The callback to be called
     */
    public static void addOnPageSelectedListener(CustomViewPager viewPager, IntCallback onSelected) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                onSelected.onInt(position);
            }
        });
    }

    /**
     * Register a callback to be called back whenever the text
     * in the {@link EditText} component is changed
     *
     * @param editText The concerned {@link EditText}
     * @param callback The callback to be called
     */
    public static void addTextWatcher(EditText editText, StringCallback callback) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Called on every change with the full current text, not the changed part.
                callback.onString(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Gets the API color from its resource identifier, or white if there is no context
     *
     * @param id      The color resource identifier
     * @param context The calling object
     */
    public static int getColorCompat(int id, Context context) {
        // With no context the fallback is opaque white.
        return context == null ? Color.parseColor("#FFFFFF") :
                ResourcesCompat.getColor(context.getResources(), id, null);
    }

    /**
     * Gets the current time in seconds
     *
     * @return The time in seconds
     */
    public static long getCurrentTimeSeconds() {
        // Integer division truncates, so 1999 ms gives 1 second.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Fetches a user's profile picture by its file name
     *
     * @param photo    The profile picture's file name
     * @param callback The {@link BitmapCallback} to be called when the bitmap is fetched
     */
    public static void downloadBitmapAsync(String photo, BitmapCallback callback) {
        // Each call creates a new single-thread executor, shut down once its one task is queued.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() ->
                downloadBitmap(photo, callback));
        executor.shutdown();
    }

    /**
     * Fetches a user's profile picture by its file name
     *
     * @param photo    The profile picture's file name
     * @param callback The {@link BitmapCallback} to be called when the bitmap is fetched
     */
    private static void downloadBitmap(String photo, BitmapCallback callback) {
        Bitmap image = null;
        try {
            HttpURLConnection connection =
                    (HttpURLConnection) new URL("https://app.example/apps/educationalcareer/community/media/users_pfps/"
                            + photo).openConnection();
            connection.setDoInput(true);
            connection.connect();

            // Any non-200 response leaves the bitmap null, as do IO errors and undecodable data.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream input = connection.getInputStream()) {
                    image = BitmapFactory.decodeStream(input);
                }
            }
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Send image to main thread
        Bitmap finalImage = image;
        // The callback always runs on the main thread, and always runs, with null on any failure.
        new Handler(Looper.getMainLooper())
                .post(() -> deliverBitmap(callback, finalImage));
    }

    /**
     * Sends the bitmap to main thread to the given {@link BitmapCallback}
     *
     * @param callback The {@link BitmapCallback} to be called
     * @param bitmap   The sent {@link android.graphics.Bitmap}
     */
    private static void deliverBitmap(BitmapCallback callback, Bitmap bitmap) {
        callback.onBitmap(bitmap);
    }

    /**
     * Gets the required permissions for notifications
     *
     * @return The required permissions
     */
    public static String[] getNotificationPermissions() {
        String[] permissions;
        if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{POST_NOTIFICATIONS};
        } else {
            // Below API 33 there is no runtime notification permission, so a permission always
            // granted at install is returned to keep the array non-empty.
            permissions = new String[]{INTERNET};
        }
        return permissions;
    }

    /**
     * Gets the required permissions to record audio
     *
     * @return The required permissions
     */
    public static String[] getAudioPermissions() {
        return new String[]{RECORD_AUDIO};
    }

    /**
     * Check for 'POST_NOTIFICATIONS' permission
     *
     * @param context The context of the view to check from
     * @return True if permission granted
     */
    public static boolean hasNotificationPermission(Context context) {
        // Below API 33 notifications need no runtime grant, so this returns true.
        return SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(context,
                        POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check for 'RECORD_AUDIO' permission
     *
     * @param context The context of the view to check from
     * @return True if permission granted
     */
    public static boolean hasRecordAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check for the permissions needed to access user's media
     *
     * @param context The context of the view to check from
     * @return True if all permissions granted
     */
    public static boolean hasMediaPermission(Context context) {
        boolean readGranted;
        boolean writeGranted;
        // From API 33 image reading uses READ_MEDIA_IMAGES and no write permission is checked;
        // older versions need both storage permissions.
        if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            readGranted = ContextCompat.checkSelfPermission(context,
                    READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            writeGranted = true;
        } else {
            readGranted = ContextCompat.checkSelfPermission(context,
                    READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            writeGranted = ContextCompat.checkSelfPermission(context,
                    WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return readGranted && writeGranted;
    }

    /**
     * Gets the required permissions to access user's media
     *
     * @return The required permissions
     */
    public static String[] getMediaPermissions() {
        String[] permissions;
        if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{READ_MEDIA_IMAGES};
        } else {
            permissions = new String[]{READ_EXTERNAL_STORAGE,
                    WRITE_EXTERNAL_STORAGE};
        }
        return permissions;
    }

    public static void openActivityByName(String activityName, Context context) {
        try {
            // The name must be fully qualified; unknown classes or unregistered activities are
            // silently ignored.
            Class<?> clazz = Class.forName(activityName);
            Intent intent = new Intent();
            intent.setClass(context, clazz);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | ClassNotFoundException ignored) {
        }
    }

    public static void openUrl(String url, Context context) {
        if (context == null) {
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));

            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(context.getString(R.string.msg_browser_not_installed));
            String error = "Error opening url, no activity found to handle intent. " + e.getMessage();
        }
    }

    public static void loadAvatar(ImageView imageView, String url, Context context) {
        // A null url throws here; an empty one loads the default cover image instead.
        if (url.isEmpty()) {
            Glide.with(context)
                    .load("https://app.example/apps/educationalcareer/media/default_cover_image.png")
                    .transition(DrawableTransitionOptions.withCrossFade()).centerCrop()
                    .into(imageView);
            return;
        }

        Glide.with(context)
                .load("https://app.example/apps/educationalcareer/community/media/users_pfps/" + url)
                .transition(DrawableTransitionOptions.withCrossFade()).centerCrop()
                .thumbnail(Glide.with(context)
                        .load("https://app.example/apps/educationalcareer/media/default_cover_image.png"))
                .into(imageView);
    }

    public static void loadLocalImage(ImageView imageView, Uri imageUri) {
        if (imageView.getContext() == null) {
            return;
        }

        DrawableCrossFadeFactory imageOptions = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true).build();

        Glide.with(imageView.getContext())
                .load(imageUri)
                .centerCrop()
                .override(200, 200)
                .transition(DrawableTransitionOptions.withCrossFade(imageOptions))
                .into(imageView);
    }

    public static void loadImage(ImageView imageView, String url) {
        if (imageView.getContext() == null) {
            return;
        }

        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }

    public static void loadImageWithCrossFade(ImageView imageView, String url) {
        if (imageView.getContext() == null) {
            return;
        }

        Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public static void loadAvatarWithFallback(ImageView imageView, String url, Context context) {
        Glide.with(context)
                .load("https://app.example/apps/educationalcareer/community/media/users_pfps/" + url)
                .centerCrop()
                .error(AnimUtils.getAvatarPlaceholder())
                .override(200, 200)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(AnimUtils.getAvatarPlaceholder())
                .into(imageView);
    }

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    public interface IntCallback {
        void onInt(int value);
    }

    public interface StringCallback {
        void onString(String value);
    }

    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        // Returns 0 when the platform dimension is not found.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static long getServerTimeSeconds() {
        // Server time from the app config wins when available; otherwise device time in seconds is
        // used.
        AppConfig appConfig = EduCareerApplication.getAppConfig();
        long time = getCurrentTimeSeconds();

        if (appConfig != null) {
            time = appConfig.getServerTimestamp();
        }

        return time;
    }
}
