package app.portal;

import java.util.function.Consumer;

/**
 * Turns the String body result into the Boolean callback. The mapping lives in
 * PortalClient.notifyParentPasswordResult.
 */
public final class ParentPasswordResultConsumer implements Consumer<String> {
    // Reports to the callback whether the parent password change returned a body.
    public final Consumer<Boolean> delegate;

    public ParentPasswordResultConsumer(Consumer<Boolean> delegate) { this.delegate = delegate; }

    /**
     * True only when the request produced a body, meaning a success status with a readable
     * response.
     */
    @Override public void accept(String body) { PortalClient.notifyParentPasswordResult(delegate, body); }
}
