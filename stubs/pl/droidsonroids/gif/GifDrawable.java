/*
 * Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose served AAR needs native libraries
 * that do not load under Robolectric. The frames come from the framework's decoders:
 * android.graphics.Movie plays an animated GIF; an image Movie can't read is drawn as the still
 * BitmapFactory decodes.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class GifDrawable extends Drawable implements Animatable {

    /** Milliseconds between redraws while playing. */
    private static final long FRAME_INTERVAL = 16;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Movie movie;
    private final Bitmap still;
    private final int width;
    private final int height;
    private boolean running = true;
    private long startTime = -1;
    private final Runnable invalidateTask = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };

    /**
     * Reads the whole file. IOException when it can't be read or holds no image.
     */
    public GifDrawable(File file) throws IOException {
        byte[] data = Files.readAllBytes(file.toPath());
        Movie decoded = Movie.decodeByteArray(data, 0, data.length);
        if (decoded != null && decoded.width() > 0 && decoded.height() > 0) {
            movie = decoded;
            still = null;
            width = decoded.width();
            height = decoded.height();
        } else {
            movie = null;
            // Data that Movie cannot play is shown here as a still bitmap, whereas the library
            // decodes only GIF data and throws GifIOException for anything else.
            still = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (still == null) {
                throw new IOException("Not a decodable image: " + file);
            }
            width = still.getWidth();
            height = still.getHeight();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        if (movie == null) {
            canvas.drawBitmap(still, null, bounds, paint);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime < 0) {
            startTime = now;
        }
        int duration = movie.duration();
        // The animation loops without end whatever the GIF's loop count says, whereas the library
        // stops after the last loop.
        movie.setTime(duration > 0 ? (int) ((now - startTime) % duration) : 0);
        int saved = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale((float) bounds.width() / width, (float) bounds.height() / height);
        movie.draw(canvas, 0, 0, paint);
        canvas.restoreToCount(saved);
        if (running && duration > 0) {
            // A redraw comes every 16 ms, rather than after each frame's own delay as in the
            // library.
            scheduleSelf(invalidateTask, now + FRAME_INTERVAL);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(invalidateTask);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Stops playing and frees the still's pixels; the drawable is not drawn again after. */
    public void recycle() {
        stop();
        if (still != null) {
            still.recycle();
        }
    }
}
