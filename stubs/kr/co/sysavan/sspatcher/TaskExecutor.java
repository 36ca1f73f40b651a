/*
 * Replacement for the maker's sspatcher library (not available): the executor background tasks
 * run on.
 */
package kr.co.sysavan.sspatcher;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static final Executor executor = Executors.newCachedThreadPool();

    public static Executor getExecutor() {
        return executor;
    }
}
