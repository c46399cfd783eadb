/*
 * Singleton holder whose ioToMain returns a new IoMainScheduler on each call.
 */
package app.rx;

import org.jetbrains.annotations.NotNull;

public final class SchedulerUtils {
    public static final SchedulerUtils INSTANCE = new SchedulerUtils();

    private SchedulerUtils() {
    }

    @NotNull
    public final <T> IoMainScheduler<T> ioToMain() {
        return new IoMainScheduler<>();
    }
}
