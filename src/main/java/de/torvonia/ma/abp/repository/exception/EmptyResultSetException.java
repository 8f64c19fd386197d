package de.torvonia.ma.abp.repository.exception;

import java.io.IOException;

/** Exception which will be thrown, if a result set is empty */
@SuppressWarnings("CheckReturnValue")
public final class EmptyResultSetException extends IOException {

  /**
   * Being an IOException, this is checked and is caught by any handler for IOException.
   */
  public EmptyResultSetException(String message) {
    super(message);
  }
}
