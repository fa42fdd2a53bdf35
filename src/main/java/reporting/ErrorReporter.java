package reporting;

/**
 * Takes note of an error of a traced piece of work before the error is passed on.
 */
public interface ErrorReporter {
    void report(Throwable error);
}
