/*
 * Describes one media file by name, MIME type, path and Uri, all fixed at construction, plus a
 * download url that starts null and can be set later. MediaItemBuilder gathers the four fixed
 * values in any order, and build() passes them to the public constructor; any it was not given
 * stay null.
 */
package app.model;

import android.net.Uri;

public class MediaItem {
    private final String name;
    private final Uri uri;
    private final String path;
    private final String mimeType;
    private String downloadUrl;

    public MediaItem(String name, String mimeType, String path, Uri uri) {
        this.name = name;
        this.mimeType = mimeType;
        this.path = path;
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Uri getUri() {
        return uri;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public static class MediaItemBuilder {
        private String name;
        private Uri uri;
        private String path;
        private String mimeType;

        public MediaItemBuilder() {
        }

        public MediaItem build() {
            // The constructor takes name, mimeType, path and uri in that order, which is not the
            // field declaration order, and a swap among the three String arguments would still
            // compile.
            return new MediaItem(name, mimeType, path, uri);
        }

        public MediaItemBuilder withMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public MediaItemBuilder withPath(String path) {
            this.path = path;
            return this;
        }

        public MediaItemBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public MediaItemBuilder withUri(Uri uri) {
            this.uri = uri;
            return this;
        }
    }
}
