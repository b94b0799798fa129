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

    public String getMassarUserRegion() {
        return EduCareerApplication.getAppState().getMassarUserRegion();
    }

    public String getUserImageName() {
        return EduCareerApplication.getAppState().getUserImageName();
    }

    public long getFirstUseTimestamp() {
        return EduCareerApplication.getAppState().getFirstUseTimestamp();
    }

    public String getUserAbout() {
        return EduCareerApplication.getAppState().getUserAbout();
    }

    public int getUserBirthYear() {
        return EduCareerApplication.getAppState().getUserBirthYear();
    }

    public String getUserCoverName() {
        return EduCareerApplication.getAppState().getUserCoverName();
    }

    public String getUsername() {
        return EduCareerApplication.getAppState().getUsername();
    }

    public int getBadReputation() {
        return EduCareerApplication.getAppState().getBadReputation();
    }

    public String getSavedUserId() {
        return EduCareerApplication.getAppState().getUserId();
    }

    public int getUserInterest() {
        return EduCareerApplication.getAppState().getUserInterestInt();
    }

    public String getLocation() {
        return EduCareerApplication.getAppState().getUserCity();
    }

    /**
     * Returns the profile image name from the app state, the same value as getUserImageName.
     */
    public String getProfileImageName() {
        return EduCareerApplication.getAppState().getUserImageName();
    }

    public String getUserCity() {
        return EduCareerApplication.getAppState().getUserCity();
    }

    public int getMassarUserGender() {
        return EduCareerApplication.getAppState().getMassarUserGender();
    }

    public String getUserType() {
        return EduCareerApplication.getAppState().getUserType();
    }

    public boolean isAgeVisible() {
        return EduCareerApplication.getAppState().isAgeVisible();
    }

    /**
     * Reading the username, image name and city calls isEmpty on each, so any of them being null
     * throws here.
     */
    public boolean isProfileIncomplete() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String username = getUsername();
        String imageName = getUserImageName();
        String city = getUserCity();

        // True when no user is signed in or any of the username, image name or city is empty; the
        // user check comes first in the expression.
        return currentUser == null || username.isEmpty() || imageName.isEmpty() || city.isEmpty();
    }
}
