// Stand-in for SuperPlayer (an ijkplayer-based video view), written from the app's calls; not the original library.
// Plays the url with the platform VideoView and passes its prepared / completion / info / error events on;
// the title is shown over the video.
package com.superplayer.library;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class SuperPlayer extends RelativeLayout {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    private final VideoView video;
    private final TextView title;

    public SuperPlayer(Context context) {
        this(context, null);
    }

    public SuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(video, params);
        title = new TextView(context);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Live streams can't be sought; VideoView needs no setting for that. */
    public SuperPlayer setLive(boolean live) {
        return this;
    }

    /** The original pauses on mobile data; the stand-in plays on whatever network there is. */
    public SuperPlayer setNetChangeListener(boolean listen) {
        return this;
    }

    public SuperPlayer onPrepared(final OnPreparedListener listener) {
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared();
            }
        });
        return this;
    }

    public SuperPlayer onComplete(final Runnable callback) {
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                callback.run();
            }
        });
        return this;
    }

    public SuperPlayer onInfo(final OnInfoListener listener) {
        video.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                listener.onInfo(what, extra);
                return false;
            }
        });
        return this;
    }

    public SuperPlayer onError(final OnErrorListener listener) {
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.onError(what, extra);
                return true;
            }
        });
        return this;
    }

    public SuperPlayer setTitle(String text) {
        title.setText(text);
        return this;
    }

    public void play(String url) {
        video.setVideoURI(Uri.parse(url));
        video.start();
    }
}
