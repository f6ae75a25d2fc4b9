/*
 * Immutable snapshot of a decoded CloudFrame that copies the frame's startX, endX, startTime and
 * etag into final fields and keeps a reference to the frame.
 */
package app.clouds;

public final class CachedField
{
   public final int width;
   public final int height;
   public final long timestamp;
   public final String label;

   public final CloudFrame source;

   public CachedField(CloudFrame frame)
   {
      source = frame;
      width = frame.startX;
      height = frame.endX;
      timestamp = frame.startTime;
      label = frame.etag;
   }
}
