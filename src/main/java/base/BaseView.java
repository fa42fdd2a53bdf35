package base;

/** Marker for every view a presenter can be attached to. */
public interface BaseView {
}
