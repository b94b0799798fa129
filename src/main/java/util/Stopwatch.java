package util;

import com.google.common.base.Preconditions;
import com.google.common.base.Ticker;

import java.util.concurrent.TimeUnit;

/**
 * An object that measures elapsed time in nanoseconds, using a {@link Ticker}
 * as its time source. It exposes only relative elapsed values, not absolute
 * timestamps.
 *
 * <p>
 * Basic usage:
 *
 * <pre>
 * Stopwatch stopwatch = Stopwatch.create().start();
 * doSomething();
 *
 * long millis = stopwatch.elapsed(MILLISECONDS);
 *
 * log.info("that took: " + stopwatch); // formatted value followed by a unit suffix
 * </pre>
 *
 * It is an error to start a stopwatch that is already running.
 *
 * <p>
 * <b>Note:</b> This class is not thread-safe.
 */
public final class Stopwatch {
    private final Ticker ticker;
    private boolean running;
    private long elapsedBase;
    private long startTick;

    /**
     * Creates (but does not start) a new stopwatch using the default ticker
     * as its time source.
     */
    Stopwatch() { this.ticker = Ticker.systemTicker(); }

    /**
     * Returns the abbreviation of the unit.
     *
     * @param unit the unit to map.
     * @return The short string representation of the unit.
     */
    private static String unitSuffix(TimeUnit unit) {
        switch (unit) {
            case NANOSECONDS:  return "ns";
            case MICROSECONDS: return "\u03bcs";
            case MILLISECONDS: return "ms";
            case SECONDS:      return "s";
            case MINUTES:      return "min";
            case HOURS:        return "h";
            case DAYS:         return "d";
            // Reached only by a TimeUnit constant missing from the cases above. All seven standard
            // units are listed.
            default: throw new AssertionError();
        }
    }

    /**
     * Returns the most appropriate time unit for displaying durations of timing intervals.
     *
     * @param duration - The duration we are checking.
     * @return The appropriate time unit to display for the duration supplied.
     */
    private static TimeUnit pickUnit(long duration) {
        // The largest unit with at least one whole unit wins. For example, 90 s gives MINUTES and
        // 59 s gives SECONDS. Zero or negative durations fall through to NANOSECONDS.
        if (TimeUnit.DAYS.convert(duration, TimeUnit.NANOSECONDS) > 0) {
            return TimeUnit.DAYS;
        } else {
            if (TimeUnit.HOURS.convert(duration, TimeUnit.NANOSECONDS) > 0) {
                return TimeUnit.HOURS;
            } else {
                if (TimeUnit.MINUTES.convert(duration, TimeUnit.NANOSECONDS) > 0) {
                    return TimeUnit.MINUTES;
                } else {
                    if (TimeUnit.SECONDS.convert(duration, TimeUnit.NANOSECONDS) > 0) {
                        return TimeUnit.SECONDS;
                    } else {
                        if (TimeUnit.MILLISECONDS.convert(duration, TimeUnit.NANOSECONDS) > 0) {
                            return TimeUnit.MILLISECONDS;
                        } else {
                            if (TimeUnit.MICROSECONDS.convert(duration, TimeUnit.NANOSECONDS) > 0) {
                                return TimeUnit.MICROSECONDS;
                            }
                        }
                    }
                }
            }
        }
        return TimeUnit.NANOSECONDS;
    }

    /**
     * Creates (but does not start) a new stopwatch.
     */
    public static Stopwatch create() { return new Stopwatch();}

    /**
     * Returns an accurate time elapsed in nanoseconds.
     *
     * @return an accurate time elapsed in nanoseconds.
     */
    private long elapsedNanos() {
        // While running, the elapsed time is the span since the last start plus the accumulated
        // base. While stopped, only the base counts, so startTick is ignored.
        return running ? ticker.read() - startTick + elapsedBase : elapsedBase;
    }

    /**
     * Returns an accurate time elapsed in the unit specified.
     *
     * @param desiredUnit - The desired unit for the returned elapsed time.
     * @return the elapsed time in the desired unit.
     */
    public long elapsed(TimeUnit desiredUnit) {
        // TimeUnit.convert truncates, so 1_999_999 ns read in MILLISECONDS gives 1.
        return desiredUnit.convert(elapsedNanos(), TimeUnit.NANOSECONDS);
    }

    /**
     * Sets timers to zero and stops the stopwatch.
     *
     * @return the stopwatch for further use.
     */
    public Stopwatch reset() {
        // startTick is left as is. It is unused while stopped and is overwritten by the next
        // start.
        elapsedBase = 0;
        running = false;
        return this;
    }

    /**
     * Starts the stopwatch.
     *
     * @return the stopwatch for further use.
     */
    public Stopwatch start() {
        // A second start while running is rejected. startTick is set only here, and elapsedNanos
        // depends on it whenever running is true.
        Preconditions.checkState(!running, "This stopwatch is already running.");
        running = true;
        startTick = ticker.read();
        return this;
    }

    /**
     * Returns a String representation of the current elapsed time in terms of
     * appropriate units.
     *
     * @return a String representation of the current elapsed time in terms of
     * appropriate units.
     */
    @Override public String toString() {
        long nanos = elapsedNanos();
        TimeUnit unit = pickUnit(nanos);
        // Example: 1_500_000_000 ns picks SECONDS, the divisor is 1_000_000_000, and the value is
        // 1.5 before formatting.
        double value = (double) nanos / TimeUnit.NANOSECONDS.convert(1, unit);
        return NumberFormatter.formatCompact(value) + " " + unitSuffix(unit);
    }
}
