package app.portal;

import java.util.function.Consumer;

public final class ProfileConsumer implements Consumer<String> {
    // Hands the GetInfoEleve response body to the profile parser.
    public final PortalClient client;

    public ProfileConsumer(PortalClient client) { this.client = client; }

    /**
     * A null body, from failure or a non-success status, is ignored by the parser, so no profile
     * field is written.
     */
    @Override public void accept(String body) { client.fillProfileFromHtml(body); }
}
