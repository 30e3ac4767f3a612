// Stand-in for the maker's NGKP2 socket library WaSoc, which no registry serves: only the members the Cuby driver calls.
package com.raltaro.wasoc.api.exception;

public class SendTelegramException extends Exception {

    public SendTelegramException(String message) {
        super(message);
    }

    public SendTelegramException(String message, Throwable cause) {
        super(message, cause);
    }
}
