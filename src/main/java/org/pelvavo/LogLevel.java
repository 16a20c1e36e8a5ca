/*
 * Lists five log severities, whose ordinals follow this declaration order.
 */
package org.pelvavo;

public enum LogLevel
{
  VERBOSE,
  ERROR,
  INFO,
  DEBUG,
  WARN
}
