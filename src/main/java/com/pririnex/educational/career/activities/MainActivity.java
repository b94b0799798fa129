/*
 * Startup screen that stores device and signing details in preferences and starts an asynchronous
 * domain check. Whether the check succeeds or fails, it then forwards to settings or the
 * dashboard, depending on whether a locale and a user level are saved, and closes itself.
 */
package com.pririnex.educational.career.activities;

import android.content.Intent;
import android.os.Bundle;

import com.pririnex.educational.career.R;

import app.anim.AnimUtils;
import app.base.BaseActivity;
import app.util3.AppLanguage;
import app.portal.PinnedCertificateChecker;
import app.util.AppPreferences;
import app.shared.AppUtils;

public class MainActivity extends BaseActivity {

    private AppPreferences session;
    private PinnedCertificateChecker keyGenerator;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initServices();
        generateKeys();
        AnimUtils.applyEntryAnimation(this);
    }

    private void initServices() {
        session = new AppPreferences();
        keyGenerator = new PinnedCertificateChecker();
    }

    /**
     * The signing digest is stored with its colons removed, so "AB:CD" becomes "ABCD". The version
     * code is stored too, and both happen before the async check starts.
     */
    private void generateKeys() {
        AppUtils.recordDeviceId(this);
        String sha1 = AppUtils.getSigningSha(this);
        session.setSha1(sha1.replaceAll(":", ""));
        session.setAppVersionCode(AppUtils.getVersionCode(this));

        keyGenerator.checkDomainsAsync(new PinnedCertificateChecker.ResultCallback() {
            // Only the success path stores the returned keys. Both paths then choose the next
            // screen the same way and call finish so that back does not return here.
            @Override public void onSuccess(String[] keys) {
                session.setServerPublicKeys(keys);
                startActivity(new Intent().setClass(getApplicationContext(), isSetupIncomplete() ? SettingsActivity.class : DashboardActivity.class));
                finish();
            }
            @Override public void onError(Exception e) {
                startActivity(new Intent().setClass(getApplicationContext(), isSetupIncomplete() ? SettingsActivity.class : DashboardActivity.class));
                finish();
            }
        });

        // Falls back to Arabic when no locale code has been saved yet.
        if (session.getLocaleCode().isEmpty()) {
            AppLanguage lang = AppLanguage.ARABIC;
            session.saveLocale(lang.getCode(), lang.getCountry());
        }
    }

    /**
     * True when either the locale code or the user level is empty, which sends the user to
     * SettingsActivity instead of DashboardActivity.
     */
    private boolean isSetupIncomplete() {
        return session.getLocaleCode().isEmpty() || session.getUserLevel().isEmpty();
    }
}
