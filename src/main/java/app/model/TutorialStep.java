/*
 * Gson maps a tutorial step onto this class: an optional image, _ar and _fr title and subtitle
 * strings, and imaged, titled and subtitled flags that tell which parts are present. The steps
 * list under the "EduCareerTutorial" key lets the same type hold the whole tutorial, so a root
 * object carries the list while each element is a single step. All access is read-only through
 * getters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TutorialStep {

    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("isImaged")
    @Expose
    private boolean imaged;
    @SerializedName("isSubtitled")
    @Expose
    private boolean subtitled;
    @SerializedName("isTitled")
    @Expose
    private boolean titled;
    /**
     * This stays null when the key is absent, as in each individual step, so callers must
     * null-check the result of getSteps.
     */
    @SerializedName("EduCareerTutorial")
    @Expose
    private List<TutorialStep> steps = null;
    @SerializedName("subtitle_ar")
    @Expose
    private String subtitleAr;
    @SerializedName("subtitle_fr")
    @Expose
    private String subtitleFr;
    @SerializedName("title_ar")
    @Expose
    private String titleAr;
    @SerializedName("title_fr")
    @Expose
    private String titleFr;

    public String getImage() {
        return image;
    }

    public boolean isImaged() {
        return imaged;
    }

    public boolean isSubtitled() {
        return subtitled;
    }

    public boolean isTitled() {
        return titled;
    }

    public List<TutorialStep> getSteps() {
        return steps;
    }

    public String getSubtitleAr() {
        return subtitleAr;
    }

    public String getSubtitleFr() {
        return subtitleFr;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public String getTitleFr() {
        return titleFr;
    }
}
