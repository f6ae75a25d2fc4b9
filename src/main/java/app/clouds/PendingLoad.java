/*
 * Cancellation handle for one requestSegment load, carrying the owner's generation at request
 * time. close hands it to the owner's releaseSegment, which cancels the future and clears callback
 * and owner. The volatile fields are written and read from different threads.
 */
package app.clouds;

import app.dispatch.ConsentCallback;

import java.util.concurrent.Future;

public final class PendingLoad implements AutoCloseable {
   public final long sequence;
   public volatile WallpaperCache owner;
   public volatile Future future;
   public volatile boolean cancelled;

   public PendingLoad(WallpaperCache owner, long sequence, ConsentCallback callback)
   {
      this.owner = owner;
      this.sequence = sequence;
      this.callback = callback;
   }

   public ConsentCallback callback;

   @Override
   public final void close() {
      WallpaperCache owner;
      // releaseSegment sets owner to null, so a second close does nothing.
      if ((owner = this.owner) != null) {
         owner.releaseSegment(this);
      }
   }
}
