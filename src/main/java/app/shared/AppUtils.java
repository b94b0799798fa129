package app.shared;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pririnex.educational.career.EduCareerApplication;

import app.util.AppPreferences;

import java.util.Objects;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class AppUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Launches the system uninstall dialog for the companion package.
     *
     * @param activity The activity used to start the uninstall intent.
     */
    public static void uninstallApp(Activity activity) {
        Uri packageUri = Uri.parse("package:com.example.companion");
        Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
        activity.startActivity(intent);
    }

    /**
     * Posts the provided runnable to the main thread after the requested delay.
     *
     * @param delayInMillis  Delay before the action is executed.
     * @param action         Work that should run on the main thread.
     */
    public static void postDelayed(long delayInMillis, Runnable action) {
        mainHandler.postDelayed(action, delayInMillis);
    }

    /**
     * Performs a case-insensitive containment check.
     *
     * @param source The primary string to inspect.
     * @param target The substring to look for.
     * @return {@code true} when {@code source} contains {@code target}.
     */
    public static boolean containsText(String source, String target) {
        return containsIgnoreCase(source, target);
    }

    /**
     * Removes any previous registration of the source from the mediator and adds it
     * again with the supplied observer.
     *
     * @param liveData  Mediator that receives the source.
     * @param source    Source whose values are forwarded.
     * @param observer  Observer that receives the source's values.
     */
    public static <S> void observeOnce(MediatorLiveData<?> liveData, LiveData<S> source, Observer<? super S> observer) {
        liveData.removeSource(source);
        liveData.addSource(source, observer);
    }

    /**
     * Evaluates whether the provided list contains an element that matches the text
     * through {@link StringMatchPredicate}.
     *
     * @param text Text to evaluate.
     * @param list Collection of reference strings.
     * @return {@code true} when any element satisfies the predicate.
     */
    public static boolean listContainsMatch(String text, List<String> list) {
        return list.stream().anyMatch(new StringMatchPredicate(text));
    }

    /**
     * Converts the screen width into a value expressed in density-independent pixels
     * and divides it by the supplied coefficient.
     *
     * @param context     Context used to read display metrics.
     * @param coefficient Factor applied to the computed dp value.
     * @return Truncated dp value divided by {@code coefficient}.
     */
    public static int screenWidthDp(Context context, float coefficient) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Pixels divided by density gives dp, then the coefficient divides that. For example, 1080
        // px at density 2.625 is about 411.4 dp, and a coefficient of 2 gives 205 after
        // truncation.
        return (int) (displayMetrics.widthPixels / displayMetrics.density / coefficient);
    }

    /**
     * Checks whether a string contains both Latin and Arabic characters.
     *
     * @param source The string to analyze.
     * @return {@code true} when the string is bilingual.
     */
    public static boolean hasLatinAndArabic(String source) {
        String latinRegEx = ".*[a-zA-Z].*";
        String arabicRegex = ".*\\p{InArabic}.*";
        // Both checks use matches(), which tests the whole string, so each pattern is wrapped in
        // ".*" to accept the character anywhere. An empty string fails both and returns false.
        return source.matches(latinRegEx) && source.matches(arabicRegex);
    }

    /**
     * create formatted time string, using the default locale
     *
     * @param unixSeconds like 1234567889
     * @return time in h:mm a (like 12:30 PM, 6:30 AM, ..)
     */
    public static String formatTime(long unixSeconds) {
        // The pattern uses the default locale and time zone, so the AM/PM marker and the hour
        // depend on the device.
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");

        Date resultDate;
        try {
            // Seconds are scaled to milliseconds for Date. For example, 1234567889 becomes
            // 1234567889000 ms.
            resultDate = new Date(unixSeconds * 1000);
        } catch (Exception e) {
            resultDate = new Date((System.currentTimeMillis() / 1000) * 1000);
        }

        return sdf.format(resultDate);
    }

    /**
     * Add text to the clipboard
     *
     * @param context : context of view launching this method
     * @param text    : String to copy into the clipboard
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("clipboard", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Counts how many times one char appears in source, comparing UTF-16 units one by one.
     */
    public static int countChar(String source, String character) {
        int count = 0;
        try {
            // Only the first char of character is counted, so "ab" counts occurrences of 'a'. An
            // empty or null character, or a null source, throws here and the method returns 0.
            char ch = character.charAt(0);
            for (int i = 0; i < source.length(); i++) {
                if (source.charAt(i) == ch) count++;
            }
        } catch (Exception e) {
            count = 0;
        }
        return count;
    }

    //get package signing sha
    public static String getSigningSha(Context context) {
        String packageName = context.getPackageName();
        try {
            byte[] sha = null;
            // From API 28 (P) the certificate comes from signingInfo. Older versions use the
            // GET_SIGNATURES flag below. Both branches produce the same text format.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                if (packageInfo.signingInfo != null) {
                    // Only the first entry of the signing history is hashed.
                    Signature[] signatures = packageInfo.signingInfo.getSigningCertificateHistory();
                    if (signatures.length > 0) {
                        Signature signature = signatures[0];
                        MessageDigest md;
                        // "SHA" resolves to SHA-1, which gives 20 bytes and so 20 colon-separated
                        // hex pairs.
                        md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        sha = md.digest();
                        final StringBuilder hexString = new StringBuilder();
                        for (final byte b : sha) {
                            // Each byte becomes two upper-case hex digits plus a colon, such as
                            // "0A:". This also handles negative bytes, because %02X formats the
                            // byte's unsigned value.
                            hexString.append(String.format("%02X:", b));
                        }
                        String result = hexString.toString();
                        // Drops the trailing colon left by the loop, so the result looks like
                        // "AB:CD:...".
                        return result.substring(0, result.length() - 1);
                    }
                }
            } else {
                Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
                if (signatures.length > 0) {
                    Signature signature = signatures[0];
                    MessageDigest md;
                    md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    sha = md.digest();
                    final StringBuilder hexString = new StringBuilder();
                    for (final byte b : sha) {
                        hexString.append(String.format("%02X:", b));
                    }
                    String result = hexString.toString();
                    return result.substring(0, result.length() - 1);
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // Failure is reported as the literal text "null", not a null reference. Callers
            // compare against that string.
            return "null";
        }
        // Reached when signingInfo is null or no signature is present.
        return "null";
    }

    public static long getVersionCode(Context context) {
        try {
            // Reads the int versionCode and widens it to long. Any failure returns 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static Number getNumber(HashMap<String, Object> map, String key) {
        // A missing key or a null value yields 0. A non-Number value throws ClassCastException.
        return Objects.requireNonNullElse((Number) map.get(key), 0);
    }

    public static int randomInt(int lowerRange, int upperRange) {
        try {
            // Both bounds are inclusive. For example, (3, 5) draws nextInt(3) + 3, giving 3, 4 or
            // 5. When upperRange is less than lowerRange, nextInt throws IllegalArgumentException,
            // which this catch does not handle.
            return new Random().nextInt((upperRange - lowerRange) + 1) + lowerRange;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * Returns the screen width in dp, or 600 before the application instance exists.
     */
    public static float getDefaultWidthDp() {
        if (EduCareerApplication.getInstance() == null) {
            return 600;
        }
        DisplayMetrics displayMetrics = EduCareerApplication.getInstance().getResources().getDisplayMetrics();
        return displayMetrics.widthPixels / displayMetrics.density;
    }

    public static boolean isValidIndex(List<?> list, int index) {
        // Rejects negative indices as well as those at or past the end, so it can guard get()
        // calls.
        return index >= 0 && index < list.size();
    }

    public static void recordDeviceId(Context context) {
        AppPreferences appPreferences = new AppPreferences();
        try {
            // The lint suppression covers reading ANDROID_ID. Failures are sent to Crashlytics
            // instead of being thrown.
            @SuppressLint("HardwareIds") String deviceId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
            appPreferences.setUserDeviceId(deviceId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * check the length of the application files path once the package directory is removed from it
     *
     * @param context application context
     * @return false if the remaining path is longer than 25 characters, true otherwise
     */
    public static boolean isShortFilesPath(Context context) {
        // The default is true, so if reading the files directory throws, the path counts as short.
        boolean toShort = true;
        try {
            String directoryPath = context.getFilesDir().getAbsolutePath();
            // This app's own package directory is removed before measuring, so only a cloner's
            // extra folders count.
            String basicLengthPath = directoryPath.replace("/" + context.getPackageName(), "");
            if (basicLengthPath.length() > 25) {
                toShort = false;
            }
        } catch (Exception ignored) {
        }
        return toShort;
    }

    public static boolean isDarkTheme() {
        String themeStatus = EduCareerApplication.getPreferences().getString("isDarkThemeEnabled", "auto");

        // "auto" follows the system night mode. Any other stored value is dark only when it equals
        // "true".
        if (themeStatus.equals("auto")) {
            int nightModeFlags = EduCareerApplication.getInstance().getResources()
                    .getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_YES:
                    return true;
                case Configuration.UI_MODE_NIGHT_NO:
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    return false;
                default:
                    new StringBuilder().append("Is dark theme enabled: ").append(themeStatus);
                    return false;
            }
        }

        return themeStatus.equals("true");
    }

    public static boolean isNetworkAvailable() {
        // With no application instance yet, the method reports the network as available so that
        // startup is not blocked.
        if (EduCareerApplication.getInstance() == null) {
            //application is still starting up, so we assume that network is available
            return true;
        }

        ConnectivityManager cm = (ConnectivityManager) EduCareerApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        // From API 23 the capabilities of the active network are checked by transport type. Older
        // versions fall back to the deprecated NetworkInfo.isConnected().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            if (network == null) return false;

            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            // Only the listed transports count as connected. A network with some other transport
            // returns false even if it is up.
            return capabilities != null
                    && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN));

        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }

    public static boolean isAppInstalled(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        try {
            // Looks up the companion package named in uninstallApp. Flag 0 asks for no extra
            // package data.
            pm.getPackageInfo("com.example.companion", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWebViewAvailable() {
        try {
            // CookieManager.getInstance() throws when no WebView implementation can be loaded, and
            // that exception is what this check relies on.
            CookieManager.getInstance();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean containsIgnoreCase(String source, String target) {
        // Both strings are upper-cased with the default locale before the comparison. A null
        // argument throws NullPointerException.
        source = source.toUpperCase();
        target = target.toUpperCase();
        return source.contains(target);
    }

    public static String normalizeSearchText(String text) {
        try {
            // Normalize Unicode characters to their compatibility equivalents (e.g., Arabic presentation forms),
            // decomposed so that accented letters keep their base letter through the filter below
            text = Normalizer.normalize(text, Normalizer.Form.NFKD);

            // Keep only letters, digits, and Arabic characters
            text = text.toUpperCase().replaceAll("[^a-zA-Z0-9\\p{InArabic}]", "");

            // Buffer for the filtered characters
            char[] temp = new char[text.length()];

            // NFD = decompose characters into base characters and combining marks
            text = Normalizer.normalize(text, Normalizer.Form.NFD);

            int index = 0;
            for (int i = 0, length = text.length(); i < length; i++) {
                char currentChar = text.charAt(i);
                String inArabic = String.valueOf(text.charAt(i));
                // Each char is tested on its own against the Arabic block. Combining marks from
                // outside that block fall through to the ASCII check and are removed.
                if (inArabic.matches("\\p{InArabic}+")) {
                    //keep Arabic characters
                    temp[index++] = currentChar;
                } else if (currentChar <= 127) {
                    //Keep only ASCII
                    temp[index++] = currentChar;
                }
            }
            return new String(temp);
        } catch (Exception e) {
            // On any failure, the text is returned in whatever state it had reached when the
            // exception was thrown.
            return text;
        }
    }

    public static <T> MediatorLiveData<T> liveDataOf(T data) {
        MediatorLiveData<T> liveData = new MediatorLiveData<>();
        liveData.setValue(data);
        return liveData;
    }

    /**
     * Triples the touch slop of the pager's inner RecyclerView through reflection
     */
    public static void setSwipeSensitivity(ViewPager2 viewPager) {
        try {
            // Find the inner RecyclerView (field "mRecyclerView" in ViewPager2)
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            // The field is looked up by its name. If the name does not exist, the exception is
            // caught and the pager keeps its default touch slop.
            RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(viewPager);

            // Find the touchSlop field ("mTouchSlop" in RecyclerView)
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop = (int) touchSlopField.get(recyclerView);

            // Make swipe less sensitive (triple the value)
            touchSlopField.set(recyclerView, touchSlop * 3);

        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            // Reflection failed - ViewPager2 will remain default
        }
    }

    public static void runOnMainThread(Runnable task) {
        // Posts to the main looper even when called from the main thread, so the task always runs
        // later and never inline.
        mainHandler.post(task);
    }

    public static void showToast(String message) {
        // Toasts are dropped without any message before the application instance exists.
        if (EduCareerApplication.getInstance() != null)
            Toast.makeText(EduCareerApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
