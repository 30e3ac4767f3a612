// Stand-in for the maker's NGKP2 socket library WaSoc, which no registry serves: only the members the Cuby driver calls.
package com.raltaro.wasoc.api.executor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the connections of an execution group, each on a thread of its own, once the group is started. */
public class WaSocThreadPoolExecutorFactory implements WaSocExecutorFactory {

    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "wasoc");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, List<Runnable>> waitingByGroup = new ConcurrentHashMap<>();

    public void add(String executionGroup, Runnable connection) {
        waitingByGroup.computeIfAbsent(executionGroup, group -> new ArrayList<>()).add(connection);
    }

    public synchronized void start(String executionGroup) {
        List<Runnable> waiting = waitingByGroup.remove(executionGroup);
        if (waiting != null) {
            waiting.forEach(pool::submit);
        }
    }
}
