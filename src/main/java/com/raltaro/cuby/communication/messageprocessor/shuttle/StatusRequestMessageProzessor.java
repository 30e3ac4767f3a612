package com.raltaro.cuby.communication.messageprocessor.shuttle;

/**
 * This class only exists for backwards compatibility. All uses should be replaced with
 * the StatusRequestMessageProcessor class, and this class should be removed.
 */
@Deprecated(forRemoval = true, since = "5.2")
public class StatusRequestMessageProzessor extends StatusRequestMessageProcessor {
  /**
   * Only delegates to the parent constructor, so behaviour is identical to
   * StatusRequestMessageProcessor.
   */
  public StatusRequestMessageProzessor(final int version) {
    super(version);
  }


}
