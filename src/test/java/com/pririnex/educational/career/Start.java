package com.pririnex.educational.career;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririnex.educational.career.activities.MainActivity;
import com.pririnex.educational.career.activities.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/**
 * Starts the app the way its host does: the stand-in server, then MainActivity (with the
 * manifest's EduCareerApplication), following each activity the app starts. Each screen's visible
 * texts are printed and a PNG of it is saved under target/screens/.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Start {

    @Test
    public void run() throws Exception {
        StandIn.start();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At most 10 screens are followed, so activities that start each other cannot loop
        // forever. next() returns null when nothing starts within 20 s.
        for (int screen = 1; activity != null && screen <= 10; screen++) {
            show(screen, activity);
            // SettingsActivity is the onboarding. It is driven through before the run moves on.
            if (activity instanceof SettingsActivity) onboard(screen, activity);
            activity = next(activity);
        }
    }

    /**
     * Onboarding as a first user goes through it: language and user type kept, the secondary level
     * chosen, theme kept, storage access not now; then the first-use sheet's OK.
     */
    private static void onboard(int screen, Activity settings) throws Exception {
        for (int page = 1; page <= 4; page++) {
            // On page 3 the secondary-level card is tapped instead of the continue button.
            View button = page == 3 ? settings.findViewById(R.id.layout3).findViewById(R.id.card3) : settings.findViewById(R.id.btn_continue);
            button.performClick();
            // The 600 ms lets each page's transition finish before its capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            show(screen + "." + page, settings.getWindow().getDecorView());
        }
        settings.findViewById(R.id.btn_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // This is the first-use sheet opened by the disagree button. If no dialog opened, it is
        // null and the next lines throw.
        Dialog sheet = ShadowDialog.getLatestDialog();
        show(screen + ".5-first-use", sheet.getWindow().getDecorView());
        sheet.findViewById(R.id.positiveButton).performClick();
    }

    /** Waits up to 20 s for the app to start another activity, then starts it. */
    private static Activity next(Activity current) throws Exception {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Taking the intent removes it, so each started activity is built only once.
            Intent intent = shadowOf(current.getApplication()).getNextStartedActivity();
            if (intent != null) {
                // The class comes from the explicit component. An intent without a component makes
                // getComponent() null and this throws.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, intent).setup().get();
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void show(int screen, Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(screen + "-" + activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private static void show(String name, View root) throws Exception {
        // drawn first: drawing finishes a pager's scroll, so the texts are those of the page shown
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + name + ": " + String.join(" | ", texts));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Views that are hidden or entirely clipped, such as a pager's off-screen pages,
        // contribute no texts.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
