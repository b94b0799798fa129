package app.model;

/**
 * This is a mutable holder of a picked sticker url, with no null check on the url.
 */
public class Label {

	private String url;

	public Label(String url) {
		this.url = url;
	}

	public String getUrl() {

		return url;
	}

	public void setUrl(String url) {

		this.url = url;
	}
}
