/*
 * Shows one what's-new page. newInstance puts the WhatsNew item into the arguments and
 * readArguments restores it. setupViews shows the image, GIF or video view according to the item's
 * type, compared without case, then fills in the title and description. Video pages restart in
 * onResume and stop in onPause, so only a resumed page plays.
 */
package com.obvivio.basic.whats_new;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.ViewUtils2;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.R;

public class WhatsNewFragment extends BaseFragment2 {

    private WhatsNew whatsNew;
    private TextView titleView;
    private TextView descriptionView;
    private ImageView imageView;
    private PlayGifView gifView;
    private VideoView videoView;

    public static WhatsNewFragment newInstance(WhatsNew whatsNew) {
        WhatsNewFragment fragment = new WhatsNewFragment();
        Bundle args = new Bundle();
        args.putParcelable("whats_new", whatsNew);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle args) {
        whatsNew = args.getParcelable("whats_new");
    }

    private void startVideo() {

        FragmentActivity activity = getActivity();

        // A detached or finishing activity gives no context to resolve the raw resource, so
        // nothing plays.
        if (activity == null || ObvivioUtils.isFinished(activity)) {
            return;
        }

        // The media value is taken as a raw resource name and turned into a URI.
        Uri uri = ObvivioUtils.getRawResourceUri(activity, whatsNew.getMedia());

        // An invalid asset URI leaves the video view empty instead of handing it a URI that cannot
        // be played.
        boolean isValid = ObvivioUtils.isAssetFileUriValid(activity, uri);

        if (isValid) {
            videoView.start();
        } else {
            return;
        }

        videoView.setVideoURI(uri);
        // Looping is switched on once the player is prepared, so the clip repeats for as long as
        // the page is shown.
        videoView.setOnPreparedListener(player -> player.setLooping(true));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_whats_new, container, false);
    }

    @Override
    protected void bindViews(View view) {
        imageView = (ImageView) view.findViewById(R.id.image_view);
        gifView = (PlayGifView) view.findViewById(R.id.gif_view);
        videoView = (VideoView) view.findViewById(R.id.video_view);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        descriptionView = (TextView) view.findViewById(R.id.txt_description);
    }

    @Override
    protected void setupViews(View view) {

        FragmentActivity activity = getActivity();

        // The type is lowercased so "Video" and "video" match alike; any other type makes no media
        // view visible here.
        switch (whatsNew.getType().toLowerCase()) {
            case "image":
                imageView.setVisibility(View.VISIBLE);
                // Remote URLs go through the image loader with rounded corners; other values are
                // looked up as local drawable names.
                if (WhatsNewHelper.isImageUrl(whatsNew)) {
                    BaseImageLoader.loadRoundedImage(activity, whatsNew.getMedia(), imageView);
                } else {
                    imageView.setImageResource(ViewUtils2.getDrawable(activity, whatsNew.getMedia()));
                }
                break;

            case "gif":
                gifView.setVisibility(View.VISIBLE);
                gifView.setImageResource(ViewUtils2.getDrawable(activity, whatsNew.getMedia()));

                break;

            case "video":
                videoView.setVisibility(View.VISIBLE);
                startVideo();
                break;
        }

        titleView.setText(whatsNew.getTitle());
        descriptionView.setText(whatsNew.getDescription());
    }

    @Override
    public void onPause() {
        super.onPause();
        // whatsNew stays null if no arguments were read, so the type check is skipped.
        if (whatsNew == null) {
            return;
        }

        if ("video".equalsIgnoreCase(whatsNew.getType())) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (whatsNew == null) {
            return;
        }

        if ("video".equalsIgnoreCase(whatsNew.getType())) {
            startVideo();
        }
    }
}
