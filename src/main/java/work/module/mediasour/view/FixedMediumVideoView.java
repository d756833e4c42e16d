/*
 * Plays a video on a TextureView through a MediaPlayer it builds itself. setVideoUri stores the
 * uri and calls openVideo. The surface is set by SurfaceTextureCallback, which gets this view.
 * openVideo builds a player wired to the package's listener classes, which update the fields here.
 * start and pause act on a prepared player and always record the requested state in targetState. A
 * seek before preparation is held in seekWhenPrepared. updateSize fits the texture to the video's
 * aspect ratio.
 */
package work.module.mediasour.view;

import android.content.Context;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

/**
 * Video view on a TextureView. States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing,
 * 4 paused, 5 completed. The player opens once both a uri and a surface exist; the uri is kept
 * across releases so a new surface opens it again.
 */
public class FixedMediumVideoView extends TextureView {
    static final String TAG = "FixedMediumVideoView";
    MediaPlayer mediaPlayer;
    int currentState;
    /**
     * Last state asked for by start or pause. It is set even when the player is not ready, and
     * kept across release(false).
     */
    int targetState;
    MediaController mediaController;
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnErrorListener errorListener;
    MediaPlayer.OnInfoListener infoListener;
    MediaPlayer.OnPreparedListener preparedListener;
    int bufferPercentage;
    boolean canPause, canSeekBack, canSeekForward;
    int videoWidth, videoHeight;
    /**
     * Seek position held until the player is prepared; 0 means none pending.
     */
    int seekWhenPrepared;
    Surface surface;
    private Uri uri;

    public FixedMediumVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(new SurfaceTextureCallback(this));
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setVideoUri(Uri uri) {
        this.uri = uri;
        // A new uri drops any seek left over from the previous video.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
    }

    void openVideo() {
        // If either part is missing, nothing changes here.
        if (uri == null || surface == null) return;
        // The old player is dropped, but targetState is kept, so a start requested earlier still
        // stands.
        release(false);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            mediaPlayer.setOnErrorListener(new ErrorListener(this));
            mediaPlayer.setOnInfoListener(new InfoListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
            // The state becomes preparing only after prepareAsync returns without throwing.
            currentState = 1;
        } catch (Exception e) {
            // A setup failure goes through the same ErrorListener path as playback errors.
            new ErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private boolean isPrepared() {
        // Prepared, playing, paused and completed accept commands; error and idle do not.
        return mediaPlayer != null && currentState >= 2;
    }

    public void start() {
        if (isPrepared()) {
            mediaPlayer.start();
            currentState = 3;
        }
        // Recorded even without a prepared player, so a start asked for during preparation is
        // remembered.
        targetState = 3;
    }

    public void pause() {
        // A prepared player that is not playing is left as it is; only the target changes.
        if (isPrepared() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    public void seekTo(int msec) {
        if (isPrepared()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            // The seek is stored and reset to 0 once applied to a prepared player.
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isPrepared() && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Scales the stretched texture back to the video's aspect ratio, centred in the view. */
    void updateSize(int width, int height) {
        if (getWidth() == 0 || getHeight() == 0) return;
        // Scale that fits the video inside the view. For a 1080x1920 view and a 1280x720 video, it
        // is min(0.84375, 2.667) = 0.84375, so the picture is 1080x607.5.
        float scale = Math.min((float) getWidth() / width, (float) getHeight() / height);
        Matrix matrix = new Matrix();
        // The texture is stretched to the view, so the scales are the fitted size over the view
        // size: 1.0 across and about 0.316 down in the example, around the centre.
        matrix.setScale(width * scale / getWidth(), height * scale / getHeight(), getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }

    public void stopPlay() {
        // Same as releasePlayer: both also clear the target state.
        release(true);
    }

    public void releasePlayer() {
        release(true);
    }

    void release(boolean clearTargetState) {
        // Without a player nothing changes, not even targetState.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (clearTargetState) targetState = 0;
        }
    }
}
