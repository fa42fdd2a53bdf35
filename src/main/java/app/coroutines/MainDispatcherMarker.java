/*
 * A marker interface with no members. MainDispatcherHolder accepts a loaded main dispatcher only
 * if it implements this.
 */
package app.coroutines;

public interface MainDispatcherMarker {

}
