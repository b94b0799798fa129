/*
 * Runs a login form inside a dashboard's ViewPager2. It fills in stored credentials and checks the
 * entered values locally; if they pass, it saves them in AppPreferences and asks
 * PersonalSpaceFragment to reload. onCreateView inflates the binding, then setupViews gathers the
 * activity, pager, vibrator and session object and wires the listeners. initFields must follow
 * setupViews, because it reads that session. Invalid input only sets field errors and vibrates for
 * 100 ms, and showLoginError, which other code can call, counts failures while the pager shows
 * page 1.
 */
package com.pririnex.educational.career.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.LoginFragmentBinding;
import app.community.PersonalSpaceFragment;
import app.dialog.LoginAttemptDialog;
import app.shared.UiUtils;
import app.util.AppPreferences;

import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.DashboardActivity;

import app.anim.AnimUtils;

import java.util.Objects;

import app.base.BaseActivity;

public class AccountLoginFragment extends Fragment {

    private Activity activity;
    private ViewPager2 viewPager;
    private Vibrator vibrator;
    private SharedPreferences preferences;
    private AppPreferences session;
    private LoginFragmentBinding binding;

    private String email;
    private String password;
    private int failedAttempts = 0;

    /** fills the fields with the saved credentials */
    private void fillSavedCredentials() {
        // One non-empty value is enough; both fields are then set, so one of them may be filled
        // with an empty string.
        boolean doesCredentialsExists = !session.getMassarUsername().isEmpty() ||
                !session.getMassarPassword().isEmpty();
        if (doesCredentialsExists) {
            binding.usernameInput.setText(session.getMassarUsername());
            binding.passwordInput.setText(session.getMassarPassword());
        }
    }

    private void applyLoginHints() {
        // For the "parent" user type only the username label changes here, and validateInputs
        // checks just the length of that username.
        boolean isParent = session.getUserType().equals("parent");
        if (isParent) {
            binding.usernameTitle.setText(getString(R.string.login_user_cin));
        }
        // A stored auto-login failure reason makes the form open already showing the error. This
        // also counts as an attempt if the pager is on page 1.
        if(!session.getAutoLoginFailReason().isEmpty())
            this.showLoginError();
    }

    private DashboardActivity getDashboardActivity() {
        return (DashboardActivity) requireActivity();
    }

    /**
     * Returns null until setupViews has set activity. Otherwise it looks up the fragment tagged
     * "f1", which is also null when no fragment has that tag.
     */
    private PersonalSpaceFragment getPersonalSpaceFragment() {
        if (activity == null) {
            return null;
        }
        FragmentManager fragmentManager = ((BaseActivity) activity).getSupportFragmentManager();
        return (PersonalSpaceFragment) fragmentManager.findFragmentByTag("f1");
    }

    /**
     * Must run before initFields and before any click, since session, vibrator and viewPager are
     * set only here. The cast in getDashboardActivity throws if another activity hosts this
     * fragment.
     */
    private void setupViews() {
        activity = requireActivity();
        viewPager = activity.findViewById(R.id.viewpager);
        preferences = activity.getSharedPreferences("AppFiles", Context.MODE_PRIVATE);
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        session = getDashboardActivity().appPreferences;
        UiUtils.addTextWatcher(binding.usernameInput, this::clearUserError);
        UiUtils.addTextWatcher(binding.passwordInput, this::clearPasswordError);
        binding.continueButton.setOnClickListener(this::onLoginClick);
        binding.forgotPassword.setOnClickListener(this::onForgotPasswordClick);
    }

    private void initFields() {
        fillSavedCredentials();
        applyLoginHints();
    }

    private void onLoginSuccess() {
        binding.usernameLayout.setError(null);
        binding.passwordLayout.setError(null);
        UiUtils.toggleKeyboard(activity);
        binding.title.setText(getString(R.string.login_enter_account_title));
        binding.description.setText(getString(R.string.login_enter_account_desc));
        finishLogin(true);
    }

    private boolean validateInputs() {
        String userType = session.getUserType();
        boolean validEmail;
        boolean validPwd;
        if (!email.isEmpty()) {
            if (userType.equals("parent")) {
                if (email.length() < 5) {
                    binding.usernameLayout.setError(getString(R.string.login_msg_error_cin_required));
                    validEmail = false;
                }
                else {
                    validEmail = true;
                }
            }
            else {
                if (!email.endsWith("@taalim.ma")) {
                    binding.usernameLayout.setError(getString(R.string.login_msg_hint_1));
                    validEmail = false;
                }
                else if (email.length() < 18 || email.indexOf("@") < 7) {
                    binding.usernameLayout.setError(getString(R.string.login_msg_error_user_is_correct));
                    validEmail = false;
                }
                else {
                    validEmail = true;
                }
            }
        }
        else {
            binding.usernameLayout.setError(getString(R.string.login_msg_error_user_required));
            validEmail = false;
        }
        if (password.length() < 8) {
            binding.passwordLayout.setError(getString(R.string.login_msg_error_password_required));
            validPwd = false;
        } else {
            validPwd = true;
        }
        return validEmail && validPwd;
    }

    private void clearUserError(String s) {
        binding.usernameLayout.setError(null);
    }

    private void clearPasswordError(String s) {
        binding.passwordLayout.setError(null);
    }

    private void onLoginClick(View v) {
        // The username is trimmed but the password is kept as typed, so spaces count towards its 8
        // characters. requireNonNull throws if a field returns no text.
        email = Objects.requireNonNull(binding.usernameInput.getText()).toString().trim();
        password = Objects.requireNonNull(binding.passwordInput.getText()).toString();
        if (validateInputs()) {
            onLoginSuccess();
        }
        else {
            vibrator.vibrate(100);
        }
    }

    private void onForgotPasswordClick(View view) {
        if (getPersonalSpaceFragment() != null) {
            getPersonalSpaceFragment().forgotPassword();
        }
    }

    private void finishLogin(boolean success) {
        // Does nothing once the host is gone or finishing, or the fragment is detached, so a late
        // call neither writes settings nor touches views.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || isDetached()) return;
        if (success) {
            session.setAutoLoginFailReason(null);
            session.setAutoLoginEnabled(true);
            session.setMassarUsername(email);
            session.setMassarPassword(password);
            if (getPersonalSpaceFragment() != null) {
                getPersonalSpaceFragment().reloadAndHideToolbar();
            }
        } else {
            vibrator.vibrate(200);
            showLoginError();
        }
    }

    public void showLoginError() {
        AnimUtils.shake(binding.title);
        // A one-space error marks both layouts as failed without a readable message.
        binding.usernameLayout.setError(" ");
        binding.passwordLayout.setError(" ");
        binding.title.setText(getString(R.string.login_incorrect_credentials_title));
        binding.description.setText(getString(R.string.login_incorrect_credentials_description_2));
        // Only failures seen while the pager is on page 1 are counted. Nothing here resets the
        // counter, so the dialog appears on the fourth counted failure and not after it.
        if (viewPager.getCurrentItem() != 1) {
            return;
        }
        failedAttempts++;
        if (failedAttempts == 4) {
            new LoginAttemptDialog(activity).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = LoginFragmentBinding.inflate(inflater, container, false);
        setupViews();
        initFields();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view hierarchy be freed while the fragment instance itself
        // may be kept.
        binding = null;
    }
}
