/*
 * Abstract holder whose only member is an empty generic nested class, Item.
 */
package app.common;

public abstract class GenericContainer {
   public static abstract class Item<C> {
   }
}
