/*
 * Wraps android.util.Log with a fixed tag, an optional bracketed prefix built from extra tags, and
 * printf-style formatting. The constructor finds the lowest priority that Log.isLoggable accepts
 * for the tag and stores it. d and v check that level before logging, while i, w, e, error and
 * both wtf methods log without checking it. Every message goes through format, which applies
 * arguments with Locale.US only when some are given, then prepends the prefix.
 */
package logging;

import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;

import java.util.Locale;

public class Logger {
    private final String tag;
    private final GmsLogger gmsLogger;
    private final int level;
    private final String prefix;

    public Logger(String tag, String... otherTags) {
        int length = otherTags.length;
        if (length == 0) {
            this.prefix = "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            for (int i = 0; i < length; i++) {
                String otherTag = otherTags[i];
                // Only the opening bracket is present before the first tag, so a comma is added
                // before each later tag. Example: tags a and b give "[a,b] ".
                if (sb.length() > 1) {
                    sb.append(",");
                }
                sb.append(otherTag);
            }
            sb.append("] ");
            this.prefix = sb.toString();
        }
        this.tag = tag;
        this.gmsLogger = new GmsLogger(tag);
        // lowest priority that is loggable for the tag, 8 when none is
        int level = Log.VERBOSE;
        // The loop checks VERBOSE (2) up through ASSERT (7). The value 8 lies above every standard
        // priority, so isLoggable then returns false for each of them.
        while (true) {
            if (level > Log.ASSERT) {
                level = 8;
                break;
            } else if (Log.isLoggable(this.tag, level)) {
                break;
            } else {
                level++;
            }
        }
        this.level = level;
    }

    public void d(String message, Object... args) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(this.tag, format(message, args));
        }
    }

    public void e(String message, Throwable throwable, Object... args) {
        Log.e(this.tag, format(message, args), throwable);
    }

    public void error(String message, Object... args) {
        Log.e(this.tag, format(message, args));
    }

    public void i(String message, Object... args) {
        Log.i(this.tag, format(message, args));
    }

    public boolean isLoggable(int priority) {
        return this.level <= priority;
    }

    public void v(String message, Object... args) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(this.tag, format(message, args));
        }
    }

    public void w(String message, Object... args) {
        Log.w(this.tag, format(message, args));
    }

    public void wtf(String message, Throwable throwable, Object... args) {
        Log.wtf(this.tag, format(message, args), throwable);
    }

    public void wtfThrowable(Throwable throwable) {
        Log.wtf(this.tag, throwable);
    }

    protected String format(String message, Object... args) {
        // With no arguments the message is not run through String.format, so a literal % in it is
        // kept as written.
        if (args != null && args.length > 0) {
            message = String.format(Locale.US, message, args);
        }
        return this.prefix.concat(message);
    }
}
