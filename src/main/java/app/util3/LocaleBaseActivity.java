/*
 * Base activity that rebuilds its base context in the language saved under "app_locale", so
 * resources and layout direction follow that setting.
 */
package app.util3;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

import com.pririnex.educational.career.EduCareerApplication;

import java.util.Locale;

public class LocaleBaseActivity extends AppCompatActivity {

    /**
     * The stored code defaults to "ar", and any unrecognised code also resolves to Arabic through
     * fromCode.
     */
    @Override
    protected void attachBaseContext(Context base) {
        // Applies the saved app language; affects every activity extending this class.
        super.attachBaseContext(createLocaleContext(base,
                AppLanguage.fromCode(EduCareerApplication.getPreferences().getString("app_locale", "ar"))));
    }

    public Context createLocaleContext(Context context, AppLanguage language) {
        String code = language.getCode();
        Locale locale;
        if (language == AppLanguage.ARABIC) {
            // Arabic is created together with its country code
            locale = new Locale(language.getCode(), language.getCountry());
        } else {
            locale = new Locale(code);
        }

        // Also changes the process-wide default Locale, which affects formatting outside this
        // activity too.
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        // Copies the configuration so the configuration of the original resources is not changed
        // in place.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Derives the layout direction from the locale, so Arabic yields a right-to-left layout.
        configuration.setLayoutDirection(locale);

        return context.createConfigurationContext(configuration);
    }
}
