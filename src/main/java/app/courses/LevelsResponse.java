package app.courses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The course list of one level, sub-level and subject, as get_courses.php answers it:
 * {"count":2,"items":[{"title":"...","videoId":"..."}]}. count stays null when the server leaves
 * it out.
 */
public class LevelsResponse {

    /**
     * Boxed Integer so an absent count stays null. Nothing here ties it to the size of items.
     */
    @SerializedName("count")
    private Integer count;

    /**
     * Stays null when the JSON has no items key, so check before iterating.
     */
    @SerializedName("items")
    private List<Level> items;

    public Integer getCount() {
        return count;
    }

    /** The same field as getCount. */
    public Integer getCoursesCount() {
        return count;
    }

    public List<Level> getItems() {
        return items;
    }

    /** One course: its title and the id of its video on the video host. */
    public static class Level {

        @SerializedName("title")
        private String title;

        @SerializedName("videoId")
        private String videoId;

        public String getTitle() {
            return title;
        }

        public String getVideoId() {
            return videoId;
        }
    }
}
