// Stand-in for the maker's NGKP2 socket library WaSoc, which no registry serves: only the members the Cuby driver calls.
package com.raltaro.wasoc.api;

import com.raltaro.wasoc.api.cfg.NgkpConnectionCfg;
import com.raltaro.wasoc.api.executor.WaSocExecutorFactory;
import com.raltaro.wasoc.api.executor.WaSocThreadPoolExecutorFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WaSocConnectionRegistry {

    private final WaSocThreadPoolExecutorFactory executorFactory = new WaSocThreadPoolExecutorFactory();
    private final Map<String, WaSocConnection> connections = new ConcurrentHashMap<>();

    public WaSocExecutorFactory getExecutorFactory() {
        return executorFactory;
    }

    /** The connection starts to connect when its execution group is started on the executor factory. */
    public void configureConnection(NgkpConnectionCfg cfg, WaSocTelegramHandler handler, WaSocConnectionObserver observer) {
        WaSocConnection connection = new WaSocConnection(cfg, handler, observer);
        connections.put(cfg.getName(), connection);
        executorFactory.add(cfg.getExecutionGroup(), connection);
    }

    public WaSocConnection getConnection(String name) {
        return connections.get(name);
    }

    public void destroyConnection(String name) {
        WaSocConnection connection = connections.remove(name);
        if (connection != null) {
            connection.destroy();
        }
    }

    public void destroyConnection(String name, boolean waitForTermination) {
        destroyConnection(name);
    }
}
