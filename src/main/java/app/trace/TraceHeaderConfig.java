package app.trace;

import app.common.GenericContainer;
import app.tracing.ChildList;

import java.util.Collections;
import java.util.List;

public final class TraceHeaderConfig extends GenericContainer {
    /**
     * Fixed one-element list; add or remove throw UnsupportedOperationException.
     */
    public static final List<String> traceHeaders = Collections.singletonList("X-Cloud-Trace-Context");

    static {
        // built only for its side effects; the instance is not kept
        new ChildList.ChildListNode(ChildList.ChildListNode.EMPTY);
    }

}
