/*
 * Runnable that writes a preset boolean into a MovieWebFragment's modalOpen field when run, so the
 * assignment can be deferred to whatever executes it.
 */
package app.listeners;

public final class SetFlagTask implements Runnable {
   public final MovieWebFragment owner;
   public final boolean value;

   public SetFlagTask(MovieWebFragment owner, boolean value) {
      this.owner = owner;
      this.value = value;
   }

   @Override
   public final void run() {
      this.owner.modalOpen = this.value;
   }
}
