/*
 * A HashMap from String keys to Object values, with no added behavior.
 */
package app.player;

import java.util.HashMap;

public final class ParamMap extends HashMap<String, Object> {
}
