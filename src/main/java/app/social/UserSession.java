package app.social;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pririnex.educational.career.EduCareerApplication;

public class UserSession {
    /**
     * Reads the signed-in id straight from FirebaseAuth rather than the app state, so it can
     * differ from the cached profile.
     */
    public String getUserId () {
        return FirebaseAuth.getInstance().getUid();
    }

    public String getFullName() {
        return EduCareerApplication.getAppState().getFullName();
    }

    public String getEmail () {
        return EduCareerApplication.getAppState().getEmail();
    }

    public long getLastSyncTime () {
        return EduCareerApplication.getAppState().getLastSyncTime();
    }

    public String getCity () {
        return EduCareerApplication.getAppState().getCity();
    }

    public int getAge () {
        return EduCareerApplication.getAppState().getAge();
    }

    public String getPhone () {
        return EduCareerApplication.getAppState().getPhone();
    }

    /**
     * The token comes from the app state; the true argument is passed on as given.
     */
    public String getAuthToken () {
        return EduCareerApplication.getAppState().getAuthToken(true);
    }

    public int getRank () {
        return EduCareerApplication.getAppState().getRank();
    }

    public String getSchool () {
        return EduCareerApplication.getAppState().getSchool();
    }

    public int getGrade () {
        return EduCareerApplication.getAppState().getGrade();
    }

    public String getAddress () {
        return EduCareerApplication.getAppState().getAddress();
    }

    /**
     * Returns the email from the app state, the same value as getEmail.
     */
    public String getCompany () {
        return EduCareerApplication.getAppState().getEmail();
    }

    public String getDegree () {
        return EduCareerApplication.getAppState().getDegree();
    }

    public int getLevel () {
        return EduCareerApplication.getAppState().getLevel();
    }

    public String getJobTitle () {
        return EduCareerApplication.getAppState().getJobTitle();
    }

    public boolean isPremium() {
        return EduCareerApplication.getAppState().isPremium();
    }

    /**
     * Reading the token, email and degree calls isEmpty on each, so any of them being null throws
     * here.
     */
    public boolean isProfileIncomplete() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String authToken = getAuthToken();
        String email = getEmail();
        String degree = getDegree();

        // True when no user is signed in or any of the token, email or degree is empty; the user
        // check comes first in the expression.
        return currentUser == null || authToken.isEmpty() || email.isEmpty() || degree.isEmpty();
    }
}
