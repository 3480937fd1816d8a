package com.belrezo.base.opus;

public class OpusException extends RuntimeException {

  /**
   * Constructs an {@link OpusException} with a detail message.
   * @param message Detail message.
   */
  public OpusException(String message) {
    super(message);
  }

  static int checkResult(int result) {
    // Negative codec return values become exceptions. Zero or positive values are returned
    // unchanged, so -1 throws "Error from codec: -1".
    if (result < 0) {
      throw new OpusException("Error from codec: " + result);
    }
    return result;
  }
}
