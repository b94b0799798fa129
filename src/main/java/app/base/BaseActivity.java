package app.base;

import app.util3.LocaleBaseActivity;

/**
 * The base of the app's screens: each one is shown in the saved app language.
 */
public class BaseActivity extends LocaleBaseActivity {
}
