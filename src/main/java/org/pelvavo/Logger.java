package org.pelvavo;

import android.util.Log;

public final class Logger {
  /**
   * The default logging tag used by the app.
   */
  private static String defaultTag = "pelvavo";

  /**
   * The prefix used for all messages.
   */
  private static String prefix = " >>> ";

  /**
   * The flag determining whether messages are logged at all.
   */
  private static boolean enabled = false;

  /**
   * Send an error message.
   */
  public static void logError(String message) {
    // The prefix is concatenated here, so a null message arrives as " >>> null" rather than null.
    logMessage(LogLevel.ERROR, prefix + message, defaultTag);
  }

  private static void logMessage(LogLevel logLevel, String message, String tag) {
    if (enabled) {
      // Only callers that skip the prefix can reach this with null.
      if (message == null) {
        message = "MESSAGE IS NULL";
      }
      switch (logLevel) {
      case VERBOSE:
        Log.v(tag, message);
        break;
      case DEBUG:
        Log.d(tag, message);
        break;
      case INFO:
        Log.i(tag, message);
        break;
      case WARN:
        Log.w(tag, message);
        break;
      case ERROR:
        Log.e(tag, message);
        break;
      default:
        // Reached only by LogLevel values not listed above.
        Log.i(tag, "??? > " + message);
        break;
      }
    }
  }

  /**
   * Send an information message.
   */
  public static void logInfo(String message) {
    logMessage(LogLevel.INFO, prefix + message, defaultTag);
  }

}
