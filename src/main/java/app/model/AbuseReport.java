/*
 * Models one abuse report as an immutable value that Gson serializes under the key given on each
 * field. A caller creates an AbuseReportBuilder, calls any of its with... setters in any order,
 * and then calls build(), which passes every builder field to the private constructor in one step.
 * Any field never set on the builder reaches the report as null for strings and false for the two
 * attachment flags. The report exposes only getters, so changing a report means building a new
 * one.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * This is an immutable report. It can only be built through AbuseReportBuilder because the
 * constructor is private. Each field carries a @SerializedName string equal to its Java name, except
 * reportedUid and reporterUid, whose strings end in "UID".
 */
public class AbuseReport {

    /**
     * Renaming a field must keep its @SerializedName string unchanged, since that string, not the field name,
     * is the key listed for it.
     */
    @SerializedName("reportedUsername")
    private final String reportedUsername;

    @SerializedName("reportedMessage")
    private final String reportedMessage;

    @SerializedName("reportedDeviceId")
    private final String reportedDeviceId;

    @SerializedName("reportedUID")
    private final String reportedUid;

    @SerializedName("reporterUsername")
    private final String reporterUsername;

    @SerializedName("reporterDeviceId")
    private final String reporterDeviceId;

    @SerializedName("reporterUID")
    private final String reporterUid;

    /**
     * The two attachment flags are plain booleans set independently of reportedImage,
     * reportedAudio and attachment. Nothing here checks that a true flag comes with a non-null
     * url, so the caller has to keep flag and url consistent.
     */
    @SerializedName("isImageAttached")
    private final boolean isImageAttached;

    @SerializedName("isAudioAttached")
    private final boolean isAudioAttached;

    @SerializedName("reportedImage")
    private final String reportedImage;

    @SerializedName("reportedAudio")
    private final String reportedAudio;

    @SerializedName("attachment")
    private final String attachment;

    @SerializedName("group")
    private final String group;

    @SerializedName("reason")
    private final String reason;


    public String getAttachment() {
        return attachment;
    }

    public String getGroup() {
        return group;
    }

    public String getReason() {
        return reason;
    }

    public String getReportedAudio() {
        return reportedAudio;
    }

    public String getReportedDeviceId() {
        return reportedDeviceId;
    }

    public String getReportedImage() {
        return reportedImage;
    }

    public String getReportedMessage() {
        return reportedMessage;
    }

    public String getReportedUid() {
        return reportedUid;
    }

    public String getReportedUsername() {
        return reportedUsername;
    }

    public String getReporterDeviceId() {
        return reporterDeviceId;
    }

    public String getReporterUid() {
        return reporterUid;
    }

    public String getReporterUsername() {
        return reporterUsername;
    }

    public boolean isAudioAttached() {
        return isAudioAttached;
    }

    public boolean isImageAttached() {
        return isImageAttached;
    }


    /**
     * Takes all fourteen values by position, and twelve of them are Strings, so swapping two
     * String arguments still compiles. build() calls it with the values in field declaration
     * order.
     */
    private AbuseReport(String reportedUsername, String reportedMessage, String reportedDeviceId, String reportedUid, String reporterUsername, String reporterDeviceId, String reporterUid, boolean isImageAttached, boolean isAudioAttached, String reportedImage, String reportedAudio, String attachment, String group, String reason) {
        this.reportedUsername = reportedUsername;
        this.reportedMessage = reportedMessage;
        this.reportedDeviceId = reportedDeviceId;
        this.reportedUid = reportedUid;
        this.reporterUsername = reporterUsername;
        this.reporterDeviceId = reporterDeviceId;
        this.reporterUid = reporterUid;
        this.isImageAttached = isImageAttached;
        this.isAudioAttached = isAudioAttached;
        this.reportedImage = reportedImage;
        this.reportedAudio = reportedAudio;
        this.attachment = attachment;
        this.group = group;
        this.reason = reason;
    }

    /**
     * Mutable accumulator for one report. Each with... setter overwrites one field and returns
     * this, so calls can be chained, and setting the same field twice keeps the last value.
     */
    public static class AbuseReportBuilder {

        private String reportedUsername;
        private String reportedMessage;
        private String reportedDeviceId;
        private String reportedUid;
        private String reporterUsername;
        private String reporterDeviceId;
        private String reporterUid;
        /**
         * The primitive flags start false, so a report built without withImageAttached or
         * withAudioAttached records no attachment of that kind.
         */
        private boolean isImageAttached;
        private boolean isAudioAttached;
        private String reportedImage;
        private String reportedAudio;
        private String attachment;
        private String group;
        private String reason;

        public AbuseReportBuilder() {
        }

        /**
         * attachment is a separate field from reportedImage and reportedAudio, and setting it
         * leaves both attachment flags unchanged.
         */
        public AbuseReportBuilder withAttachment(String attachment) {
            this.attachment = attachment;
            return this;
        }

        /**
         * Reads the builder's field values at the moment of the call, so setter calls made later
         * do not change a report already built. Calling build() again after more setters gives a
         * second, independent report.
         */
        public AbuseReport build() {
            return new AbuseReport(reportedUsername, reportedMessage, reportedDeviceId, reportedUid, reporterUsername, reporterDeviceId, reporterUid, isImageAttached, isAudioAttached, reportedImage, reportedAudio, attachment, group, reason);
        }

        public AbuseReportBuilder withGroup(String group) {
            this.group = group;
            return this;
        }

        /**
         * Sets only the flag; the audio url itself goes through withReportedAudio.
         */
        public AbuseReportBuilder withAudioAttached(boolean audioAttached) {
            isAudioAttached = audioAttached;
            return this;
        }

        public AbuseReportBuilder withImageAttached(boolean imageAttached) {
            isImageAttached = imageAttached;
            return this;
        }

        public AbuseReportBuilder withReason(String reason) {
            this.reason = reason;
            return this;
        }

        public AbuseReportBuilder withReportedAudio(String reportedAudio) {
            this.reportedAudio = reportedAudio;
            return this;
        }

        public AbuseReportBuilder withReportedDeviceId(String reportedDeviceId) {
            this.reportedDeviceId = reportedDeviceId;
            return this;
        }

        public AbuseReportBuilder withReportedImage(String reportedImage) {
            this.reportedImage = reportedImage;
            return this;
        }

        public AbuseReportBuilder withReportedMessage(String reportedMessage) {
            this.reportedMessage = reportedMessage;
            return this;
        }

        public AbuseReportBuilder withReportedUid(String reportedUid) {
            this.reportedUid = reportedUid;
            return this;
        }

        public AbuseReportBuilder withReportedUsername(String reportedUsername) {
            this.reportedUsername = reportedUsername;
            return this;
        }

        public AbuseReportBuilder withReporterDeviceId(String reporterDeviceId) {
            this.reporterDeviceId = reporterDeviceId;
            return this;
        }

        public AbuseReportBuilder withReporterUid(String reporterUid) {
            this.reporterUid = reporterUid;
            return this;
        }

        public AbuseReportBuilder withReporterUsername(String reporterUsername) {
            this.reporterUsername = reporterUsername;
            return this;
        }
    }
}
