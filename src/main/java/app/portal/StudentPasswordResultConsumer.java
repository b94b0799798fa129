package app.portal;

import java.util.function.Consumer;

/**
 * Turns the String body result into the Boolean callback. The mapping lives in
 * PortalClient.notifyStudentPasswordResult.
 */
public final class StudentPasswordResultConsumer implements Consumer<String> {
    // Reports to the callback whether the student password change returned a body.
    public final Consumer<Boolean> delegate;

    public StudentPasswordResultConsumer(Consumer<Boolean> delegate) { this.delegate = delegate; }

    /**
     * Any success-status body counts as success; the response content is not inspected.
     */
    @Override public void accept(String body) { PortalClient.notifyStudentPasswordResult(delegate, body); }
}
