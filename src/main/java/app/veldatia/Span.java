package app.veldatia;

import completion.CompletionSignal;
import reporting.ErrorReporter;
import resources.Resource;

/**
 * A traced piece of work of a veldatia: it begins, and ends once by completing, failing or being
 * released. Its start, end and duration go to the owning logger.
 */
public final class Span implements CompletionSignal, ErrorReporter, Resource {
  public final LogSink sink;
  public final String name;
  public volatile long beganAtMillis = -1;
  public volatile boolean ended;
  public volatile Throwable error;

  public Span(final LogSink sink, final String name) {
    this.sink = sink;
    this.name = name;
  }

  public void begin() {
    beganAtMillis = System.currentTimeMillis();
    sink.log("span(" + name + ") begins");
  }

  private synchronized boolean end() {
    if (ended) return false;
    ended = true;
    return true;
  }

  private long elapsedMillis() {
    return beganAtMillis < 0 ? 0 : System.currentTimeMillis() - beganAtMillis;
  }

  @Override
  public void complete() {
    if (end()) sink.log("span(" + name + ") completed in " + elapsedMillis() + "ms");
  }

  @Override
  public void fail(final Throwable error) {
    this.error = error;
    if (end()) sink.logError("span(" + name + ") failed in " + elapsedMillis() + "ms: " + error);
  }

  @Override
  public void report(final Throwable error) {
    fail(error);
  }

  @Override
  public void release() {
    complete();
  }

  @Override
  public String toString() {
    return "Span(" + name + (ended ? ", ended" : "") + ")";
  }
}
