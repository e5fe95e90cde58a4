package com.mivorio.dev468896.app476465;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One gallery page: the asset photo in a PhotoView, with its title and caption shown while
 * captions are visible. The photo comes through the screen's ImageLoader.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_PATH = "photo_path";
    private static final String ARG_TITLE = "photo_title";
    private static final String ARG_CAPTION = "photo_caption";

    private ImageLoader imageLoader;
    private boolean captionsShown;
    private View captionLayout;

    /**
     * @param path asset path of the photo, e.g. "Gallery60338/gallery_3/photo_1.png"
     * @param loader the screen's loader; the page's photo is queued on it
     */
    public static PhotoViewerFragment newInstance(String path, String title, String caption,
            boolean captionsShown, ImageLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        fragment.setArguments(args);
        fragment.imageLoader = loader;
        fragment.captionsShown = captionsShown;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View root = inflater.inflate(R.layout.photo_viewer, container, false);
        ((TextView) root.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) root.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionLayout = root.findViewById(R.id.photo_caption_layout);
        captionLayout.setVisibility(captionsShown ? View.VISIBLE : View.GONE);

        PhotoView photo = (PhotoView) root.findViewById(R.id.photo);
        // A long press opens the screen's photo context menu.
        getActivity().registerForContextMenu(photo);
        load(imageLoader, photo, args.getString(ARG_PATH));
        return root;
    }

    /**
     * Shows or hides the title and caption; with animate they fade.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        boolean changed = visible != captionsShown;
        captionsShown = visible;
        if (captionLayout != null) {
            captionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (animate && changed) {
                AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
                fade.setDuration(200);
                captionLayout.startAnimation(fade);
            }
        }
    }

    /**
     * Tags the view with the path and queues the path on the loader; the PhotoViewTagLoader sets
     * the bitmap only while the tag still matches. The loader's thread ends once its queue is
     * empty, so a new one is started for each request; the queue lock keeps them in turn.
     */
    static void load(ImageLoader loader, PhotoView view, String path) {
        view.setTag(path);
        synchronized (loader.queueProcessor) {
            loader.pendingRequests.add(loader.new ImageRequest(path, new PhotoViewTagLoader(view, path)));
            if (loader.loaderThread.getState() != Thread.State.NEW) {
                loader.loaderThread = new Thread(loader.queueProcessor);
            }
            loader.loaderThread.start();
        }
    }
}
