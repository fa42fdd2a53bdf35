/*
 * Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates
 * for each app (the data-binding runtime is not served). The app's bindings use no instance binding
 * adapters, so the component has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
