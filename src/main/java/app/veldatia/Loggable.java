/*
 * Mixin that gives an object a logger from Loggers and the simple name of its runtime class.
 */
package app.veldatia;

import android.annotation.SuppressLint;

@SuppressLint("DefaultLocale")
public interface Loggable
{
  default Logger2 logger() {
    return Loggers.loggerFor(this);
  }
  default String simpleName() {
    final Class<? extends Loggable> clazz=this.getClass();
    return clazz.getSimpleName();
  }
}
