package app.model;

/**
 * This is a mutable text holder with no null check on the text.
 */
public class Label {

	private String text;

	public Label(String text) {
		this.text = text;
	}

	public String getUrl() {

		return text;
	}

	public void setText(String text) {

		this.text = text;
	}
}
