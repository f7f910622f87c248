package talneren.misc;

/**
 * Used to indicate problems with a talneren simulation or evolution run.
 */
public class TalneRenException extends RuntimeException {

  /**
   * Unchecked, so methods throwing it need not declare it.
   */
  public TalneRenException() {
  }

  public TalneRenException(String message) {
    super(message);
  }

  public TalneRenException(Throwable cause) {
    super(cause);
  }

  public TalneRenException(String message, Throwable cause) {
    super(message, cause);
  }
}
