package app.veldatia;

/**
 * The make-ready transitioner of a veldatia (kind 1): its onMakeReady does the work.
 */
public final class ActionRunnableHolder implements Veldatia.BaseVeldatia.Transitioner {
  public final Veldatia.BaseVeldatia veldatia;
  public final int kind;

  public ActionRunnableHolder(final Veldatia.BaseVeldatia veldatia, final int kind) {
    this.veldatia = veldatia;
    this.kind = kind;
  }

  @Override
  public void apply(final TransitionCallback onComplete, final TransitionCompletion onError) {
    veldatia.onMakeReady(onComplete, onError);
  }
}
