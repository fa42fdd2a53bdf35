/*
 * Declares the query surface over the model's Item, Node, Group, Record and Source values,
 * covering their specs, link states, owners, slots and rendering data. Implementers must also
 * supply the matches test inherited from EntryMatcher. attachTo is the only method that returns
 * nothing; every other method yields a value or a boolean flag.
 */
package app.collect;

import app.graph.Path;
import app.model.Filter;
import app.model.Handler;
import app.model.LinkState;
import app.model.Policy;
import app.model.Slot;
import app.model.Spec;
import app.model.Status;
import app.render.Metrics;
import app.render.Renderer;
import app.request.Request;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public interface ModelAccess extends EntryMatcher {
    /**
     * Cursor, Owner, Link, Node and Record are used without imports, so they belong to this same
     * package.
     */
    Cursor getCursor(final Source source);

    Slot getTimer(final Item item);

    /**
     * The Set is raw, so callers receive its elements as Object and must cast them.
     */
    Set getKeys(final Item item);

    Item getRoot(final Item item);

    Source getKind(final Item item);

    Sequence getList(final Item item);

    Record getItemAt(final Item item, final int index);

    Status getStatus(final Item item);

    /**
     * Takes a Group; getChildCount further down takes a Node, so the argument type decides which
     * one applies.
     */
    int countChildren(final Group group);

    Owner getOwner(final Record record);

    Metrics getMetrics(final Source source);

    Collection<Node> getChildren(final Group group);

    Record getChildAt(final Node node, final int index);

    LinkState getLinkedStateOf(final Record record);

    boolean isEmpty(final Group group);

    boolean sameChain(final Group first, final Group second);

    boolean isVisible(final Item item);

    Link getEntryAt(final Group group, final int index);

    /**
     * The one void method here, so its result can only be seen through the other queries.
     */
    void attachTo(final Item item, final Group group);

    Slot getSlot(final Node node);

    boolean isNested(final Item item);

    boolean isLeaf(final Group group);

    boolean canAttach(final Link link, final Group group);

    boolean isSealed(final Source source);

    boolean isWritable(final Group group);

    boolean isDirty(final Item item);

    boolean isBlank(final Item item);

    boolean isTarget(final Node node);

    Renderer getRenderer(final Item item);

    boolean isMarked(final Group group);

    LinkState getLinkedState(final Node node);

    Path resolveTarget(final FilteredSelector selector);

    boolean isRemovable(final Record record);

    boolean isReadable(final Source source);

    boolean isOpen(final Group group);

    boolean isConnected(final Item item);

    boolean isExpanded(final Node node);

    boolean isActive(final Node node);

    boolean isSelected(final Item item);

    boolean isQueued(final Group group);

    boolean isHidden(final Item item);

    boolean isReady(final Node node);

    Policy getPolicy(final Request request);

    boolean isFrozen(final Group group);

    Node getParentNode(final Node node);

    Filter getFilter(final Node node);

    /**
     * The parameter is a raw ArrayList, so the compiler checks no element type and callers must
     * pass whatever the implementation expects.
     */
    LinkState buildLinks(final ArrayList list);

    LinkState getLinkedPeer(final Source source);

    boolean isLocked(final Item item);

    Owner getOwnerOfLink(final Link link);

    Spec toSpec(final Node node);

    Spec getItemSpec(final Item item);

    Spec getSpec(final Item item, final boolean flag);

    Spec getBaseSpec(final Node node);

    Spec unwrap(final Wrapper wrapper);

    Spec getLower(final Bounds bounds);

    Spec getUpper(final Bounds bounds);

    Spec getNodeSpec(final Node node);

    Handler getHandler(final Node node);

    /**
     * sizeOf and getRecordAt read any Sequence through this interface rather than through
     * ItemList's own methods, so other Sequence implementations work with them as well.
     */
    int sizeOf(final Sequence list);

    Record getRecordAt(final Sequence list, final int index);

    int getChildCount(final Node node);
}
