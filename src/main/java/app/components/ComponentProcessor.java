package app.components;

import app.auth.TracedTask;

import com.google.firebase.components.ComponentRegistrar;

import d5.Component;
import d5.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a new list with the same order and size as the registrar's component list.
 */
public final class ComponentProcessor implements f_2 {
    @Override
    public final List<Component<?>> b(final ComponentRegistrar container) {
        final ArrayList<Component<?>> list = new ArrayList<Component<?>>();
        for (final Component component : container.getComponents()) {
            Component<?> intercept = component;
            // Only named components are rebuilt. A null name keeps the original component, factory
            // included.
            final String name = intercept.a;
            if (name != null) {
                // Rebuild the component with the same settings but a traced factory.
                final TracedTask factory = new TracedTask(name, intercept);
                intercept = new Component<>(name, intercept.b, intercept.c, intercept.d, intercept.e, factory, intercept.g);
            }
            list.add(intercept);
        }
        return list;
    }
}
