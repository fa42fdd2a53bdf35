package app.components;

import java.lang.annotation.Annotation;

/** A component type, optionally told apart by a qualifier annotation. */
public final class QualifiedKey<T> {
    public final Class<? extends Annotation> qualifier;
    public final Class<T> type;

    public QualifiedKey(Class<? extends Annotation> qualifier, Class<T> type) {
        this.qualifier = qualifier;
        this.type = type;
    }
}
