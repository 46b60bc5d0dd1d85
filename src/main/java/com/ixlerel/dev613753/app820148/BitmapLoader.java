/*
 * Loads bitmaps from app assets on one background worker and delivers them through a Handler bound
 * to the thread that built the loader. load returns a drawable at once when the soft-reference
 * cache still holds the bitmap; otherwise it queues a request and makes sure a worker is running.
 * The worker drains the queue under the loader's lock, decodes each asset within a size limit,
 * caches it and posts the callback. When the queue is empty it leaves a fresh unstarted thread and
 * exits, so load can start that thread the next time.
 */
package com.ixlerel.dev613753.app820148;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class BitmapLoader {

    private static final String TAG = "com.ixlerel.dev613753.app820148.BitmapLoader";

    /**
     * Pending requests, oldest first; guarded by the loader's monitor, which both load and the
     * worker take.
     */
    private final ArrayList<LoadRequest> requests;
    private final Handler handler;
    private final LoadTask loadTask;
    final BitmapCache cache;
    /**
     * Weak so the loader does not keep the context alive; once it is collected, uncached requests
     * are dropped.
     */
    private WeakReference<Context> contextRef;
    /**
     * Current worker; the exiting worker replaces it with an unstarted thread, and load replaces
     * it if it is found TERMINATED.
     */
    private Thread thread;

    public interface LoadCallback {
        void onBitmapLoaded(BitmapDrawable bitmapDrawable);
    }

    final class LoadRequest {
        final LoadCallback callback;
        final String path;

        public LoadRequest(String path, LoadCallback callback) {
            this.path = path;
            this.callback = callback;
        }
    }

    final class LoadTask implements Runnable {
        private LoadTask() {
        }

        @Override
        public final void run() {
            // The task's own monitor serialises runs, so a replacement worker started while the
            // previous one is still returning waits for it.
            synchronized (this) {
                while (true) {
                    final LoadRequest loadRequest;
                    synchronized (BitmapLoader.this) {
                        // load queues under the same lock, so a worker that leaves puts a fresh
                        // thread in place for load to start.
                        if (BitmapLoader.this.requests.size() == 0) {
                            BitmapLoader.this.thread = new Thread(this);
                            return;
                        }
                        // Taking index 0 serves requests in the order load queued them.
                        loadRequest = BitmapLoader.this.requests.remove(0);
                    }
                    if (loadRequest == null) {
                        return;
                    }
                    // An earlier request for the same path may have filled the cache since this
                    // one was queued. The bitmap is read again on the handler thread because the
                    // soft reference can be cleared in between; in that case no callback fires.
                    if (BitmapLoader.this.cache.contains(loadRequest.path) && BitmapLoader.this.cache.get(loadRequest.path) != null) {
                        BitmapLoader.this.handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (loadRequest.callback != null) {
                                    Bitmap bitmap = BitmapLoader.this.cache.get(loadRequest.path);
                                    if (bitmap != null) {
                                        loadRequest.callback.onBitmapLoaded(new BitmapDrawable(bitmap));
                                    }
                                }
                            }
                        });
                    } else {
                        Context context = null;
                        if (BitmapLoader.this.contextRef != null) {
                            context = BitmapLoader.this.contextRef.get();
                        }
                        // Without a context the request is discarded and its callback is never
                        // called.
                        if (context != null) {
                            try {
                                InputStream in = context.getResources().getAssets().open(loadRequest.path);
                                try {
                                    Bitmap bitmap;
                                    // Use the display-derived size limit when no size has been configured
                                    if (!BitmapDecoder.hasMaxSize()) {
                                        int size = DisplayHelper.getMaxImageSize();
                                        if (size > 0) {
                                            BitmapDecoder.maxWidth = size;
                                            BitmapDecoder.maxHeight = size;
                                        }
                                    }
                                    bitmap = BitmapDecoder.decode(in, BitmapDecoder.getMaxWidth(), BitmapDecoder.getMaxHeight());
                                    // A null decode leaves the cache untouched and the callback
                                    // uncalled.
                                    if (bitmap != null) {
                                        BitmapLoader.this.cache.put(loadRequest.path, bitmap);
                                        // Passing the resources gives the drawable the display
                                        // density, unlike the cache-hit paths, which use the
                                        // constructor without resources.
                                        final BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                                        BitmapLoader.this.handler.post(new Runnable() {
                                            @Override
                                            public final void run() {
                                                if (loadRequest.callback != null) {
                                                    loadRequest.callback.onBitmapLoaded(bitmapDrawable);
                                                }
                                            }
                                        });
                                    }
                                } finally {
                                    // Closed in finally so the stream is released even if decoding
                                    // throws; a failing close lands in the IOException handler
                                    // below.
                                    in.close();
                                }
                            } catch (IOException e) {
                                // The asset could not be read; skip this request.
                            }
                        }
                    }
                }
            }
        }
    }

    protected interface BitmapCache {
        Bitmap get(String path);

        void put(String path, Bitmap bitmap);

        boolean contains(String path);
    }

    /**
     * Soft references let the garbage collector clear bitmaps under memory pressure while their
     * keys remain. contains can therefore be true while get returns null, which is why callers
     * check both.
     */
    protected static final class SoftBitmapCache implements BitmapCache {
        private final HashMap<String, SoftReference<Bitmap>> bitmaps;

        public SoftBitmapCache() {
            this.bitmaps = new HashMap<>();
        }

        @Override
        public final synchronized Bitmap get(String path) {
            // Precondition: the path must be present, so callers check contains first.
            return this.bitmaps.get(path).get();
        }

        @Override
        public final synchronized void put(String path, Bitmap bitmap) {
            this.bitmaps.put(path, new SoftReference<>(bitmap));
        }

        @Override
        public final synchronized boolean contains(String path) {
            return this.bitmaps.containsKey(path);
        }
    }

    /**
     * The first worker is only created here; the first uncached load starts it.
     */
    private BitmapLoader(BitmapCache bitmapCache, Context context) {
        this.handler = new Handler();
        this.loadTask = new LoadTask();
        this.thread = new Thread(this.loadTask);
        this.cache = bitmapCache;
        this.requests = new ArrayList<>();
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Must be called on a thread with a Looper, since the no-argument Handler binds to the calling
     * thread's looper and callbacks run there.
     */
    public static BitmapLoader create(Context context) {
        return new BitmapLoader(new SoftBitmapCache(), context);
    }

    /**
     * On a cache hit this returns the drawable with no callback. Otherwise it returns null and the
     * callback comes later on the handler thread. Sharing the lock with the worker's dequeue means
     * a request added here is seen before the worker can decide the queue is empty.
     */
    public final synchronized BitmapDrawable load(String path, LoadCallback callback) {
        if (this.cache.contains(path)) {
            Bitmap bitmap = this.cache.get(path);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }
        LoadRequest loadRequest = new LoadRequest(path, callback);
        this.requests.add(loadRequest);
        // NEW covers the initial thread and the one a worker leaves behind on exit. TERMINATED
        // covers a worker that ended another way, such as an exception. A running or blocked
        // worker picks the request up itself.
        if (this.thread.getState() == Thread.State.NEW) {
            this.thread.start();
        } else if (this.thread.getState() == Thread.State.TERMINATED) {
            this.thread = new Thread(this.loadTask);
            this.thread.start();
        }
        return null;
    }
}
