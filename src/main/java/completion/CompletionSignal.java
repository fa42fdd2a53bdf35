package completion;

/**
 * The end of a traced piece of work: it completed or it failed.
 */
public interface CompletionSignal {
    void complete();

    void fail(Throwable error);
}
