/*
 * Shaped like a Map.compute remapping function: it pushes a preview binding onto the stack for an
 * activity key, creating a LinkedList when there is none. Before the push it records the binding
 * that was on top in lastRef.
 */
package camera.analysis;

import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

public final class StackPushFunction implements BiFunction {
    public final CameraRuntime.CameraSession.PreviewBinding binding;
    public final AtomicReference lastRef;

    public StackPushFunction(CameraRuntime.CameraSession.PreviewBinding binding, AtomicReference lastRef) {
        this.binding = binding;
        this.lastRef = lastRef;
    }

    @Override
    public Object apply(Object activity, Object current) {
        CameraRuntime.CameraSession.PreviewBinding b = this.binding;
        b.getClass();
        Deque stack = (Deque) current;
        if (current == null) {
            stack = new LinkedList();
        }
        // peek on an empty stack returns null, so lastRef gets null for the first binding pushed
        // for an activity.
        CameraRuntime.CameraSession.PreviewBinding top = (CameraRuntime.CameraSession.PreviewBinding) stack.peek();
        this.lastRef.set(top);
        stack.push(b);
        return stack;
    }
}
