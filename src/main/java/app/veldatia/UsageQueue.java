package app.veldatia;

import java.util.function.Consumer;

/**
 * Callbacks of queued usage operations that free the queue slot first. post stands in for the
 * operation when the usage is already in the wanted state; it settles the caller itself or fails.
 */
final class UsageQueue {
  private UsageQueue() {
  }

  static void runPost(final Runnable post, final Runnable release, final Consumer onError) {
    try {
      if (post != null) post.run();
    } catch (Throwable t) {
      release.run();
      if (onError != null) onError.accept(t);
      return;
    }
    release.run();
  }

  static Runnable releasing(final Runnable release, final Runnable onComplete) {
    return () -> {
      release.run();
      if (onComplete != null) onComplete.run();
    };
  }

  static Consumer<Throwable> releasingError(final Runnable release, final Consumer onError) {
    return t -> {
      release.run();
      if (onError != null) onError.accept(t);
    };
  }
}
