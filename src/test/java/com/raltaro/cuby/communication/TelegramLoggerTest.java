/*
 * Checks that TelegramLogger writes a received lifter order acknowledgement as exactly one line
 * with fixed-width columns. The telegram is encoded by a processor set up as the PLC and decoded
 * by a driver-side processor with one proxied lifter, while System.err is captured. Only lines
 * naming the logger class are kept, and they are compared from TELEGRAM onward.
 */
package com.raltaro.cuby.communication;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raltaro.cuby.Side;
import com.raltaro.cuby.communication.messageprocessor.aisle.AisleLifterMessageProcessor;
import com.raltaro.cuby.communication.messages.aisle.AckType;
import com.raltaro.cuby.communication.messages.aisle.LifterOrder;
import com.raltaro.cuby.communication.messages.aisle.LifterOrderMessage;
import com.raltaro.cuby.communication.messages.aisle.LifterOrderType;
import com.raltaro.cuby.communication.messages.aisle.TuAckOrder;
import com.raltaro.cuby.lifter.CubyLifterModule;
import com.raltaro.cuby.lifter.ILifterMessageReceiver;
import com.raltaro.cuby.lifter.LifterAddress;
import com.raltaro.cuby.lifter.LifterTransportLocation;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class TelegramLoggerTest {

    @Test
    void receivedLifterOrderAcknowledgementIsLoggedInOneLine() {
        LifterOrder<TuAckOrder> order = new LifterOrder.Builder<TuAckOrder>(2).lhdAssociatedWithY(1, 5)
                .addTuOrder(1, new TuAckOrder.Builder().location(new LifterTransportLocation(5, Side.ONE))
                        .orderType(LifterOrderType.GET).tuId("TU-7").ackType(AckType.BUSY))
                .build();
        // Encodes as the PLC with protocol 1, with node 101 sending to node 201.
        byte[] telegram = new AisleLifterMessageProcessor(1, CubyLifterModule.buildAisleMessageProcessors(1, 101, 201),
                CubyLifterModule.buildLifterMessageProcessors(1, 101, 201))
                .handle(LifterOrderMessage.getBuilder().aisleId(1).lifterId(1).orderId(42).lifterOrder(order).build());
        AisleLifterMessageProcessor driver = new AisleLifterMessageProcessor(201, 101);
        // A proxy acts as lifter 1 of aisle 1: it answers getAddress and returns null for every
        // other call, which is enough for void callbacks.
        driver.addLifter((ILifterMessageReceiver) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ILifterMessageReceiver.class}, (proxy, method, args) -> method.getName().equals("getAddress")
                        ? new LifterAddress(1, 1) : null));

        PrintStream original = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The test reads the log from System.err, which is restored in finally even if handle
        // throws.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            driver.handle(telegram, new Metadata(null));
        } finally {
            System.setErr(original);
        }

        // \\R splits on any line break, and lines that do not name the logger class are dropped.
        List<String> lines = Arrays.stream(log.toString(StandardCharsets.UTF_8).split("\\R"))
                .filter(line -> line.contains(TelegramLogger.class.getName())).collect(Collectors.toList());
        assertEquals(1, lines.size(), lines.toString());
        String line = lines.get(0);
        // The message name is padded to 31 characters and the lifter address to 50, both
        // left-aligned, and the payload fields follow.
        assertEquals("TELEGRAM recv|" + String.format("%-31s", "LifterOrderMessage") + "|" + String.format("%-50s", "lifter=(aisle=1, lifter=1)")
                + "|lifterId=1|orderId=42|y=5|lhdAssociatedWithY=1|order_lhd1=[(lhd1@y=5,side=ONE,tuId=TU-7,orderType=GET,ackType=BUSY)]",
                line.substring(line.indexOf("TELEGRAM ")));
    }
}
