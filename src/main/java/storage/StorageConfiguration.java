/*
 * Holds the fixed settings that AppStorage.init reads: thread count, cache file naming, how many
 * files to keep and the queue order. A Builder supplies defaults of 3 threads, hash-code file
 * names, 100 files and FIFO.
 */
package storage;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Settings of AppStorage: download threads, cache file names, how many files the cache keeps and
 * the order queued downloads run in.
 */
public class StorageConfiguration {
    /**
     * These fields are package-private, so AppStorage reads them directly; they cannot change once
     * the configuration is built.
     */
    final Context context;
    final int threadPoolSize;
    final FileNameGenerator fileNameGenerator;
    final int cacheSize;
    final QueueProcessingType tasksProcessingOrder;

    private StorageConfiguration(Builder builder) {
        context = builder.context;
        threadPoolSize = builder.threadPoolSize;
        fileNameGenerator = builder.fileNameGenerator;
        cacheSize = builder.cacheSize;
        tasksProcessingOrder = builder.tasksProcessingOrder;
    }

    public static class Builder {
        private final Context context;
        private int threadPoolSize = 3;
        private FileNameGenerator fileNameGenerator = new HashCodeFileNameGenerator();
        private int cacheSize = 100;
        private QueueProcessingType tasksProcessingOrder = QueueProcessingType.FIFO;

        public Builder(Context context) {
            // Keeps the application context, so a configuration built from an Activity does not
            // hold that Activity for as long as AppStorage keeps the configuration.
            this.context = context.getApplicationContext();
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        /** The number of files the cache keeps; the oldest go first. */
        public Builder cacheSize(int cacheSize) {
            // After each download this is compared with the number of files in the cache
            // directory, not with their total size.
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType tasksProcessingOrder) {
            this.tasksProcessingOrder = tasksProcessingOrder;
            return this;
        }

        /**
         * Values are copied at build time, so changing the builder afterwards does not affect a
         * configuration already built.
         */
        public StorageConfiguration build() {
            return new StorageConfiguration(this);
        }
    }
}
