package app.courses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The sub-levels and subjects of one level, as get_subjects.php answers it:
 * {"sublevels":[{"id":"sm","title":"..."}],"subjects":[{"id":"math","title":"..."}]}.
 * sublevels is null when the level has none. Numeric ids arrive as strings.
 */
public class SessionModel {

    /**
     * Gson leaves this null, not empty, when the key is absent, so check for null before
     * iterating.
     */
    @SerializedName("sublevels")
    private List<Sublevel> sublevels;

    /**
     * Same rule: an absent subjects key gives null.
     */
    @SerializedName("subjects")
    private List<Subject> subjects;

    public List<Sublevel> getSublevels() {
        return sublevels;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }

    public static class Sublevel {

        /**
         * Ids are strings even when numeric, so compare them with equals(), not as numbers.
         */
        @SerializedName("id")
        private String id;

        @SerializedName("title")
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class Subject {

        @SerializedName("id")
        private String id;

        @SerializedName("title")
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
