/*
 * Wraps each named component that the registrar supplies in a TracedTask factory, so that creating
 * the component goes through that wrapper. Unnamed components pass through unchanged, and the
 * returned list keeps the registrar's order.
 */
package app.components;

import app.auth.TracedTask;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public final class ComponentProcessor implements ComponentRegistrarProcessor {
    @Override
    public final List<Component<?>> processRegistrar(final ComponentRegistrar container) {
        // The results go into a new list, and the registrar's own component list is only read.
        final ArrayList<Component<?>> list = new ArrayList<Component<?>>();
        for (final Component component : container.getComponents()) {
            Component<?> intercept = component;
            final String name = intercept.getName();
            // Components with no name are added as they are, with no tracing factory.
            if (name != null) {
                // Rebuild the component with the same settings but a traced factory.
                final TracedTask factory = new TracedTask(name, intercept);
                intercept = component.withFactory(factory);
            }
            list.add(intercept);
        }
        return list;
    }
}
