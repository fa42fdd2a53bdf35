package app.coroutines;

public final class DisposeOnCancel implements CancelHandler {
    public final DisposableHandle handle;

    public DisposeOnCancel(DisposableHandle handle) {
        super();
        this.handle = handle;
    }

    @Override
    public void cancel(Throwable cause) {
        handle.dispose();
    }

    @Override
    public String toString() {
        return "DisposeOnCancel[" + handle + ']';
    }
}
