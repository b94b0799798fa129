/*
 * Tracks which screen of a web portal flow is showing and maps logical portal pages to
 * role-specific URLs. The space LiveData starts at LOGIN and is changed through setSpace; isOneOf
 * lets callers test a screen against several at once. PortalUrl lists separate student, parent and
 * teacher addresses, and its SET_ constants choose among them once, using the user role read when
 * the class initializes. Callers can therefore use the SET_ entries without knowing the role.
 * Because the role is static, a change of user type later in the same process is not reflected in
 * these URLs.
 */
package app.chat;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pririnex.educational.career.EduCareerApplication;

public class NavigationViewModel extends ViewModel {

    // Role of the current user, read once when the class is loaded.
    private static final String role = EduCareerApplication.getAppState().getUserType();

    /**
     * Starts at LOGIN. getSpace returns the value rather than the LiveData, so observers cannot
     * attach through this class.
     */
    private final MutableLiveData<Space> space = new MutableLiveData<>(Space.LOGIN);

    /**
     * Compares by identity, which is exact for enum constants. With no spaces given it returns
     * false; isOneOf(MARKS, DASHBOARD, MARKS) returns true at the second element.
     */
    public static boolean isOneOf(Space current, Space... spaces) {
        for (Space space : spaces) {
            if (space == current)
                return true;
        }

        return false;
    }

    public Space getSpace() {
        return space.getValue();
    }

    /**
     * Uses setValue, so it must be called on the main thread; the new space is logged before it is
     * stored.
     */
    public void setSpace(Space space) {
        Log.d("NavigationViewModel", "Current space: " + space);
        this.space.setValue(space);
    }

    /**
     * Each constant carries one address in url; the role-specific groups come first and the SET_
     * group comes last.
     */
    @SuppressWarnings("unused")
    public enum PortalUrl {
        STUDENT_SET_LANG_AR("https://moutamadris.men.gov.ma/moutamadris/General/SetCulture?culture=ar"),

        STUDENT_SET_LANG_FR("https://moutamadris.men.gov.ma/moutamadris/General/SetCulture?culture=fr"),

        STUDENT_LOGIN("https://moutamadris.men.gov.ma/moutamadris/Account"),

        STUDENT_FORGOT_PASSWORD("https://moutamadris.men.gov.ma/moutamadris/MotPassOublieEleve"),
        STUDENT_CHANGE_PASSWORD("https://moutamadris.men.gov.ma/moutamadris/Account/ChangePassword"),

        STUDENT_DASHBOARD("https://moutamadris.men.gov.ma/moutamadris/Dashboard"),

        STUDENT_ABSENCE("https://moutamadris.men.gov.ma/moutamadris/TuteurEleves/GetAbsence"),
        STUDENT_NOTES("https://moutamadris.men.gov.ma/moutamadris/TuteurEleves/GetNotesEleve"),
        STUDENT_EDU_LIFE("https://moutamadris.men.gov.ma/moutamadris/TuteurEleves/GetScolariteEleve"),
        STUDENT_USER_INFO("https://moutamadris.men.gov.ma/moutamadris/TuteurEleves/GetInfoEleve"),

        STUDENT_INFO_CORRECTION("https://moutamadris.men.gov.ma/moutamadris/Tadkik"),
        STUDENT_ORIENTATION_PREPARATORY("https://moutamadris.men.gov.ma/moutamadris/DemandeOrientation/Index?Etape=2"),
        STUDENT_ORIENTATION_SECONDARY("https://moutamadris.men.gov.ma/moutamadris/AideOrientation/RenderOrientationFormulaireDomaine?Etape=2"),
        STUDENT_REORIENTATION("https://moutamadris.men.gov.ma/moutamadris/DemandeReOrientation"),

        STUDENT_POST_BAC_BTS("https://moutamadris.men.gov.ma/moutamadris/CandidatureBTS"),

        STUDENT_ERROR_PAGE("https://moutamadris.men.gov.ma/moutamadris/General/error"),
        STUDENT_LOGOUT("https://moutamadris.men.gov.ma/moutamadris/Account/LogOff"),

        STUDENT_PERSONAL_DATA("https://app-backend.example/apps/educationalcareer/scripts/get_student_info.php"),

        PARENT_SET_LANG_AR("https://moutamadris.men.gov.ma/waliye/General/SetCulture?culture=ar"),

        PARENT_SET_LANG_FR("https://moutamadris.men.gov.ma/waliye/General/SetCulture?culture=fr"),

        PARENT_LOGIN("https://moutamadris.men.gov.ma/waliye/Account"),

        PARENT_FORGOT_PASSWORD("https://moutamadris.men.gov.ma/waliye/MotPassOublie"),
        PARENT_CHANGE_PASSWORD("https://moutamadris.men.gov.ma/waliye/Account/ChangePasswordTuteur"),

        PARENT_DASHBOARD("https://moutamadris.men.gov.ma/waliye/Dashboard"),

        PARENT_USER_INFO("https://moutamadris.men.gov.ma/waliye/InfoPerso"),

        PARENT_ORIENTATION_PREPARATORY("https://moutamadris.men.gov.ma/waliye/DemandeOrientation/Index?Etape=2"),
        PARENT_ORIENTATION_SECONDARY("https://moutamadris.men.gov.ma/waliye/AideOrientation/RenderOrientationFormulaireDomaine?Etape=2"),
        PARENT_REORIENTATION("https://moutamadris.men.gov.ma/waliye/DemandeReOrientation/"),

        PARENT_ABSENCE("https://moutamadris.men.gov.ma/waliye/TuteurEleves/GetAbsence"),
        PARENT_NOTES("https://moutamadris.men.gov.ma/waliye/TuteurEleves/GetNotesEleve"),
        PARENT_EDU_LIFE("https://moutamadris.men.gov.ma/waliye/TuteurEleves/GetScolariteEleve"),
        PARENT_CHILD_INFO("https://moutamadris.men.gov.ma/waliye/TuteurEleves/GetInfoEleve"),

        PARENT_POST_BAC_BTS("https://moutamadris.men.gov.ma/waliye/CandidatureBTS"),

        PARENT_INFO_CORRECTION("https://moutamadris.men.gov.ma/waliye/Tadkik"),

        PARENT_CHILDREN_LIST("https://moutamadris.men.gov.ma/waliye/TuteurEleves/Parentchoixsection"),

        PARENT_TAYSIR("https://play.google.com/store/apps/details?id=ma.cdg.tayssir"),

        PARENT_ERROR_PAGE("https://moutamadris.men.gov.ma/waliye/General/error"),
        PARENT_LOGOUT("https://moutamadris.men.gov.ma/waliye/Account/LogOff"),

        TEACHER_SET_LANG_AR("https://massar.men.gov.ma/General/SetCulture?culture=ar"),

        TEACHER_SET_LANG_FR("https://massar.men.gov.ma/General/SetCulture?culture=fr"),

        TEACHER_LOGIN("https://massar.men.gov.ma/Account"),

        COURSES_PAGE("https://soutiensco.men.gov.ma/"),

        END(""),

        /**
         * The SET_ constants must stay after the ones they read, because they refer to them by
         * simple name inside constant initializers, where a forward reference does not compile.
         * Language and login choose among three roles: "student", "teacher", and anything else,
         * which falls to parent. For role "teacher", SET_LOGIN gets TEACHER_LOGIN.url.
         */
        SET_LANG_AR(role.equals("student") ? STUDENT_SET_LANG_AR.url : role.equals("teacher") ? TEACHER_SET_LANG_AR.url : PARENT_SET_LANG_AR.url),

        SET_LANG_FR(role.equals("student") ? STUDENT_SET_LANG_FR.url : role.equals("teacher") ? TEACHER_SET_LANG_FR.url : PARENT_SET_LANG_FR.url),

        SET_LOGIN(role.equals("student") ? STUDENT_LOGIN.url : role.equals("teacher") ? TEACHER_LOGIN.url : PARENT_LOGIN.url),

        /**
         * From here on the choice has only two branches, so any role other than "student",
         * "teacher" included, resolves to the parent address; with role "teacher", SET_DASHBOARD
         * is PARENT_DASHBOARD.url.
         */
        SET_FORGOT_PASSWORD(role.equals("student") ? STUDENT_FORGOT_PASSWORD.url : PARENT_FORGOT_PASSWORD.url),

        SET_CHANGE_PASSWORD(role.equals("student") ? STUDENT_CHANGE_PASSWORD.url : PARENT_CHANGE_PASSWORD.url),

        SET_DASHBOARD(role.equals("student") ? STUDENT_DASHBOARD.url : PARENT_DASHBOARD.url),

        SET_ABSENCE(role.equals("student") ? STUDENT_ABSENCE.url : PARENT_ABSENCE.url),

        SET_NOTES(role.equals("student") ? STUDENT_NOTES.url : PARENT_NOTES.url),

        SET_EDU_LIFE(role.equals("student") ? STUDENT_EDU_LIFE.url : PARENT_EDU_LIFE.url),

        SET_USER_INFO(role.equals("student") ? STUDENT_USER_INFO.url : PARENT_USER_INFO.url),

        SET_INFO_CORRECTION(role.equals("student") ? STUDENT_INFO_CORRECTION.url : PARENT_INFO_CORRECTION.url),

        SET_ORIENTATION_PREPARATORY(role.equals("student") ? STUDENT_ORIENTATION_PREPARATORY.url : PARENT_ORIENTATION_PREPARATORY.url),

        SET_ORIENTATION_SECONDARY(role.equals("student") ? STUDENT_ORIENTATION_SECONDARY.url : PARENT_ORIENTATION_SECONDARY.url),

        SET_REORIENTATION(role.equals("student") ? STUDENT_REORIENTATION.url : PARENT_REORIENTATION.url),

        SET_POST_BAC_BTS(role.equals("student") ? STUDENT_POST_BAC_BTS.url : PARENT_POST_BAC_BTS.url),

        SET_ERROR_PAGE(role.equals("student") ? STUDENT_ERROR_PAGE.url : PARENT_ERROR_PAGE.url),

        SET_LOGOUT(role.equals("student") ? STUDENT_LOGOUT.url : PARENT_LOGOUT.url);

        /**
         * Set once by the constructor; each SET_ entry copies the string from another constant at
         * initialization rather than referring to that constant later.
         */
        public final String url;

        PortalUrl(String url) {
            this.url = url;
        }
    }

    /**
     * These are the values held by the space LiveData, which callers test in groups through
     * isOneOf.
     */
    public enum Space {
        LOGIN,

        CHANGE_PASSWORD,
        FORGOT_PASSWORD,

        DASHBOARD,
        MARKS,

        CHILDREN_SELECTOR,

        ERROR_STUDENT,
        ERROR_PARENT
    }
}
