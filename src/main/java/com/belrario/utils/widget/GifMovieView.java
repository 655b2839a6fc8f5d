/*
 * Looping GIF player. setMovieResource decodes a raw resource into a Movie, and onMeasure sizes
 * the view to the movie unless the parent constrains it. onDraw picks the frame from the time
 * elapsed since the first draw, scales it to fit in the centre, and schedules the next frame while
 * the view is visible.
 */
package com.belrario.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF resource in a loop with android.graphics.Movie.
 */
public class GifMovieView extends View {

    private Movie mMovie;
    /**
     * Uptime of the first draw after a movie is set; 0 means playback has not started.
     */
    private long mStart;

    public GifMovieView(Context context) {
        this(context, null);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie 只能画在软件画布上
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int movieResId) {
        // Replaces any previous movie. If decoding fails, mMovie is null and nothing is drawn.
        mMovie = Movie.decodeStream(getResources().openRawResource(movieResId));
        // Resetting mStart restarts playback from the first frame.
        mStart = 0;
        // Asks for a new layout because the measured size depends on the movie's size.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // resolveSize lets an exact or at-most spec override the movie's own size.
        setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
                resolveSize(mMovie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mStart == 0) {
            mStart = now;
        }
        // A zero duration falls back to 1000 ms, so the modulo never divides by zero.
        int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
        // For example, a duration of 800 with 2000 ms elapsed gives a frame time of 400.
        mMovie.setTime((int) ((now - mStart) % duration));
        // Fits the whole movie inside the view while keeping its aspect ratio, and Math.max guards
        // against a zero movie size. For example, a 100x50 movie in a 200x200 view gives a scale
        // of 2.
        float scale = Math.min((float) getWidth() / Math.max(1, mMovie.width()),
                (float) getHeight() / Math.max(1, mMovie.height()));
        canvas.save();
        // Centres the scaled frame; in the example above the offset is (0, 50).
        canvas.translate((getWidth() - mMovie.width() * scale) / 2f, (getHeight() - mMovie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (getVisibility() == VISIBLE) {
            // Stops scheduling frames once the view is no longer VISIBLE.
            postInvalidateOnAnimation();
        }
    }
}
