/*
 * Declares CustomTypeface as a CancelHandler subclass adding no members.
 */
package app.font;

import handler.CancelHandler;

public final class CustomTypeface extends CancelHandler {
}
