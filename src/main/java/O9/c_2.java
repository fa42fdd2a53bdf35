package O9;

/** A collector's slot in a shared flow; a takes it for the given flow while it is free. */
public abstract class c_2<F> {
    public abstract boolean a(F flow);
}
