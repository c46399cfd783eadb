package app.rx;

import iv.d_2;

/**
 * Stateless singleton with a private constructor.
 */
public final class SchedulerUtils {
    public static final SchedulerUtils INSTANCE = new SchedulerUtils();

    private SchedulerUtils() {
    }

    /**
     * Returns a new IoMainScheduler on every call.
     */
    @d_2
    public final <T> IoMainScheduler<T> ioToMain() {
        return new IoMainScheduler<>();
    }
}
