/*
 * LruCache with a maximum of 20 entries keyed by Integer ids for one MediaQueue.
 */
package unnamed;

import android.util.LruCache;

import com.google.android.gms.cast.framework.media.MediaQueue;

public final class QueueItemCache extends LruCache {
  private final MediaQueue queue;

  public QueueItemCache(MediaQueue mediaQueue) {
    super(20);
    this.queue = mediaQueue;
  }

  @Override
  protected final void entryRemoved(boolean evicted, Object obj, Object obj2, Object obj3) {
    Integer itemId = (Integer) obj;
    MediaQueue queue;
    // Only size-driven evictions add the id to queue.g; explicit removals and replacements, where
    // evicted is false, add nothing.
    if (evicted) {
      queue = this.queue;
      queue.g.add(itemId);
    }
  }
}
