/*
 * Downloads files by URL into a cache directory and reports each request through listener calls
 * posted to the main looper. init must run first: it builds the thread pool, picks the queue order
 * and sets up the cache and record directories. download answers at once when the file is cached;
 * otherwise it claims the URL in the shared loading set, and a worker fetches it into a temporary
 * file, renames it into place, trims the cache and releases the URL. A second request for a URL
 * already being fetched is cancelled, not queued.
 */
package storage;

import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import loader.ImageLoadingListener;
import util.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Downloads files (voice clips, GIFs, saved images) into the app's cache directory and hands them
 * out by URL. Listener calls run on the main thread.
 */
public class AppStorage {
    /**
     * Created lazily by getInstance; the one instance holds the executor and directories that init
     * sets.
     */
    private static AppStorage instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * URLs with a download queued or running; download and the worker threads both change it,
     * always while synchronized on the set itself.
     */
    private final Set<String> loading = new HashSet<String>();
    private StorageConfiguration configuration;
    private ExecutorService executor;
    private File cacheDir;
    private StorageDirs storageDirs;

    public static synchronized AppStorage getInstance() {
        if (instance == null) {
            instance = new AppStorage();
        }
        return instance;
    }

    private AppStorage() {
    }

    public synchronized void init(StorageConfiguration configuration) {
        this.configuration = configuration;
        // With LIFO the most recently requested download is taken first, so new requests overtake
        // an older backlog; FIFO keeps request order.
        BlockingQueue<Runnable> queue = configuration.tasksProcessingOrder == QueueProcessingType.LIFO
                ? new LIFOLinkedBlockingDeque<Runnable>() : new LinkedBlockingQueue<Runnable>();
        // Core and maximum size are equal, so at most threadPoolSize downloads run at once and
        // further tasks wait in the queue.
        executor = new ThreadPoolExecutor(configuration.threadPoolSize, configuration.threadPoolSize,
                0L, TimeUnit.MILLISECONDS, queue);
        File base = StorageUtils.getCacheDirectory(configuration.context);
        // Downloads go to a files subdirectory and recordings to a record sibling, so trim, which
        // counts only what is in cacheDir, never deletes recordings.
        cacheDir = new File(base, "files");
        cacheDir.mkdirs();
        storageDirs = new StorageDirs(new File(base, "record"));
    }

    public StorageDirs getStorageDirs() {
        return storageDirs;
    }

    /** The downloaded file of url, or null. */
    public File getCachedFile(String url) {
        if (cacheDir == null || url == null) {
            return null;
        }
        // fetch uses the same generator, so a URL maps to one file name; only a finished download
        // exists under that name, because fetch writes to a .tmp file first.
        File file = new File(cacheDir, configuration.fileNameGenerator.generate(url));
        return file.exists() ? file : null;
    }

    public File getFile(String url) {
        return getCachedFile(url);
    }

    public void loadFile(String url, ImageLoadingListener listener) {
        download(url, listener, null);
    }

    /**
     * Hands over the cached file of url, downloading it first when there is none.
     */
    public void download(final String url, final ImageLoadingListener listener,
                         final ImageLoadingProgressListener progressListener) {
        // Posted before any other callback of this call, so the main thread sees onLoadingStarted
        // first.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadingStarted(url);
                }
            }
        });
        File cached = getCachedFile(url);
        if (cached != null) {
            complete(url, cached, listener);
            return;
        }
        synchronized (loading) {
            // add returns false when the URL is already claimed; this caller then gets only
            // onLoadingCancelled, while the first caller's listener receives the file.
            if (!loading.add(url)) {
                cancel(url, listener);
                return;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    complete(url, fetch(url, progressListener), listener);
                } catch (IOException e) {
                    // The failure type depends on the connection state when the failure happens:
                    // offline gives NETWORK_DENIED, otherwise IO_ERROR, which also covers HTTP
                    // error statuses and a failed rename.
                    boolean offline = NetworkInfo.isDisconnected(configuration.context);
                    fail(url, new FailReason(offline ? FailReason.FailType.NETWORK_DENIED
                            : FailReason.FailType.IO_ERROR, e), listener);
                } catch (RuntimeException e) {
                    fail(url, new FailReason(FailReason.FailType.UNKNOWN, e), listener);
                } finally {
                    // Released whatever the outcome, so a later download of the same URL can try
                    // again after a failure.
                    synchronized (loading) {
                        loading.remove(url);
                    }
                }
            }
        });
    }

    private File fetch(final String url, final ImageLoadingProgressListener progressListener) throws IOException {
        File target = new File(cacheDir, configuration.fileNameGenerator.generate(url));
        File temp = new File(cacheDir, target.getName() + ".tmp");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(20000);
            int status = conn.getResponseCode();
            // Any status from 300 up ends the download with an IOException before the temp file is
            // created.
            if (status >= 300) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            // -1 when the server sends no length; it goes to the progress listener unchanged.
            final int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int current = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (progressListener != null) {
                        // current keeps growing, so each post captures its own copy; after reads
                        // of 8192 and 3000 bytes the posts report 8192 and then 11192.
                        final int loaded = current;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.onProgressUpdate(url, null, loaded, total);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
        // If the rename fails, the temp file is removed and the IOException is reported to the
        // listener as a failure.
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("Cannot store " + target);
        }
        trim();
        return target;
    }

    /** Deletes the oldest files beyond the configured cache size. */
    private void trim() {
        File[] files = cacheDir.listFiles();
        // cacheSize counts files, not bytes; a null listing deletes nothing.
        if (files == null || files.length <= configuration.cacheSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Files are sorted oldest first by modification time; with cacheSize 100 and 103 files,
        // indices 0 to 2 are deleted.
        for (int i = 0; i < files.length - configuration.cacheSize; i++) {
            files[i].delete();
        }
    }

    private void complete(final String url, final File file, final ImageLoadingListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadingComplete(url, file);
                }
            }
        });
    }

    private void fail(final String url, final FailReason reason, final ImageLoadingListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadingFailed(url, reason);
                }
            }
        });
    }

    private void cancel(final String url, final ImageLoadingListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadingCancelled(url);
                }
            }
        });
    }

    /** The directories AppStorage keeps files in. */
    public static class StorageDirs {
        private final File recordDir;

        StorageDirs(File recordDir) {
            this.recordDir = recordDir;
        }

        /** Where voice recordings are written; created when missing. */
        public File getRecordDir() {
            // Creation is attempted on every call, so callers need not create the directory
            // themselves.
            recordDir.mkdirs();
            return recordDir;
        }
    }
}
