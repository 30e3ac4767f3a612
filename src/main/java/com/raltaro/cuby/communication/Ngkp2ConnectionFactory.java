/*
 * Creates Ngkp2Connection objects by registering an outbound and an inbound NGKP2 channel in the
 * WaSoc registry, named from the optional system name and a base name. The alive rate, idle time
 * and acknowledge timeout set on the factory go into both channel configs. Each channel gets an
 * Ngkp2ConnectionMonitor bound to the new connection, and only the inbound one routes telegrams to
 * it. Static callbacks, one global and one per system name and shared by all factories, may then
 * adjust both configs.
 */
package com.raltaro.cuby.communication;

import com.google.common.collect.Maps;
import com.raltaro.wasoc.WaSoc;
import com.raltaro.wasoc.api.WaSocConnectionRegistry;
import com.raltaro.wasoc.api.cfg.NgkpConnectionCfg;
import com.raltaro.wasoc.api.cfg.WaSocConnectionCfg;
import com.raltaro.wasoc.api.executor.WaSocExecutorFactory;

import java.util.Map;
import java.util.function.Function;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;

public class Ngkp2ConnectionFactory implements IConnectionFactory {

    /**
     * With the default rate, the idle disconnect time starts at twice this value, 20000.
     */
    private static final long DEFAULT_ALIVE_TELEGRAM_RATE = 10_000L;
    private final WaSocExecutorFactory executorFactory;
    private final WaSocConnectionRegistry connectionRegistry;
    private final String systemName;
    private long aliveTelegramRate = DEFAULT_ALIVE_TELEGRAM_RATE;
    /**
     * Computed once from the default, so a later setAliveTelegramRate does not change it; set it
     * separately if needed.
     */
    private long disconnectIdleTime = 2 * DEFAULT_ALIVE_TELEGRAM_RATE;
    /**
     * -1 means no acknowledge timeout is set, so the channels keep the WaSoc default.
     */
    private long acknowledgeTimeOut = -1L;
    /**
     * Static, so one setCallBack call affects connections created by every factory instance
     * afterwards.
     */
    private static Function<WaSocConnectionCfg, Void> GLOBAL_CALLBACK = null;
    private static Map<String, Function<WaSocConnectionCfg, Void>> CALLBACK_BY_SYSTEM_NAME = Maps.newConcurrentMap();



    @Inject
    public Ngkp2ConnectionFactory(WaSocConnectionRegistry registry, @Named("systemName") String systemName) {
        this.executorFactory = registry.getExecutorFactory();
        this.connectionRegistry = registry;
        this.systemName = systemName;
    }

    /**
     * These setters affect only connections created after the call.
     */
    public void setAliveTelegramRate(long value) {
        aliveTelegramRate = value;
    }

    public void setDisconnectIdleTime(long value) {
        disconnectIdleTime = value;
    }

    public void setAcknowledgeTimeOut(long value) {
        acknowledgeTimeOut = value;
    }

    @Override
    public IConnection create(String baseName, String host, int inPort, int outPort, int nodeId, int partnerId, boolean server) {
        // With system name S and base name X the channels are named S-X_out and S-X_in; a blank
        // system name gives X_out and X_in.
        String extendedBaseName = baseName;

        if (StringUtils.isNotBlank(systemName)) {
            extendedBaseName = String.format("%s-%s", systemName, baseName);
        }
        String outName = String.format("%s_out", extendedBaseName);
        String inName = String.format("%s_in", extendedBaseName);

        NgkpConnectionCfg outConf = WaSoc.createNgkp2ConnectionCfg(outName, host, outPort, nodeId, partnerId, true);
        NgkpConnectionCfg inConf = WaSoc.createNgkp2ConnectionCfg(inName, host, inPort, nodeId, partnerId, false);

        outConf.setAliveTelegramRate(aliveTelegramRate);
        inConf.setAliveTelegramRate(aliveTelegramRate);

        outConf.setDisconnectIdleTime(disconnectIdleTime);
        inConf.setDisconnectIdleTime(disconnectIdleTime);

        if (acknowledgeTimeOut != -1L) {
            outConf.setAcknowledgeTimeout(acknowledgeTimeOut);
            inConf.setAcknowledgeTimeout(acknowledgeTimeOut);
        }

        // The execution group and the Ngkp2Connection work group both use the unprefixed base
        // name, so open starts the group these channels run in.
        outConf.setExecutionGroup(baseName);
        inConf.setExecutionGroup(baseName);

        if (server) {
            outConf.setServerSocket(true);
            inConf.setServerSocket(true);
        }

        // The connection is returned unopened; the caller must call open.
        Ngkp2Connection newConnection = new Ngkp2Connection(baseName, outName, inName, connectionRegistry, executorFactory, host, inPort, outPort);

        // The outbound channel gets no telegram handler, so inbound telegrams reach the connection
        // only through the inbound channel.
        connectionRegistry.configureConnection(outConf, null, new Ngkp2ConnectionMonitor(newConnection, Ngkp2ConnectionMonitor.ConnectionType.OUTGOING));
        connectionRegistry.configureConnection(inConf, newConnection, new Ngkp2ConnectionMonitor(newConnection, Ngkp2ConnectionMonitor.ConnectionType.INCOMING));

        // execute config callbacks on demand
        if (GLOBAL_CALLBACK != null) {
            // The callbacks run after configureConnection, on the same config objects; a global
            // callback takes precedence and makes any per-system callback be ignored.
            GLOBAL_CALLBACK.apply(outConf);
            GLOBAL_CALLBACK.apply(inConf);
        } else if (StringUtils.isNotBlank(systemName) && CALLBACK_BY_SYSTEM_NAME.containsKey(systemName)) {
            Function<WaSocConnectionCfg, Void> callBack = CALLBACK_BY_SYSTEM_NAME.get(systemName);
            callBack.apply(outConf);
            callBack.apply(inConf);
        }
        return newConnection;
    }

    public static void setCallBack(Function<WaSocConnectionCfg, Void> newCallBack) {
        GLOBAL_CALLBACK = newCallBack;
    }

    public static void setCallBack(String systemName, Function<WaSocConnectionCfg, Void> newCallBack) {
        // Passing null removes the entry for that system name, since ConcurrentMap does not accept
        // null values.
        if(newCallBack != null) {
            CALLBACK_BY_SYSTEM_NAME.put(systemName, newCallBack);
        } else {
            CALLBACK_BY_SYSTEM_NAME.remove(systemName);
        }
    }
}
