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
        return EduCareerApplication.getAppState().getMassarUserRegion();
    }

    public String getEmail () {
        return EduCareerApplication.getAppState().getUserImageName();
    }

    public long getLastSyncTime () {
        return EduCareerApplication.getAppState().getFirstUseTimestamp();
    }

    public String getCity () {
        return EduCareerApplication.getAppState().getUserAbout();
    }

    public int getAge () {
        return EduCareerApplication.getAppState().getUserBirthYear();
    }

    public String getPhone () {
        return EduCareerApplication.getAppState().getUserCoverName();
    }

    public String getAuthToken () {
        return EduCareerApplication.getAppState().getUsername();
    }

    public int getRank () {
        return EduCareerApplication.getAppState().getBadReputation();
    }

    public String getSchool () {
        return EduCareerApplication.getAppState().getUserId();
    }

    public int getGrade () {
        return EduCareerApplication.getAppState().getUserInterestInt();
    }

    public String getAddress () {
        return EduCareerApplication.getAppState().getUserCity();
    }

    /**
     * Returns the profile image name from the app state, the same value as getEmail.
     */
    public String getCompany () {
        return EduCareerApplication.getAppState().getUserImageName();
    }

    public String getDegree () {
        return EduCareerApplication.getAppState().getUserCity();
    }

    public int getLevel () {
        return EduCareerApplication.getAppState().getMassarUserGender();
    }

    public String getJobTitle () {
        return EduCareerApplication.getAppState().getUserType();
    }

    public boolean isPremium() {
        return EduCareerApplication.getAppState().isAgeVisible();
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
