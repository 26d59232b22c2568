/*
 * Shows one image, loaded by Glide from a URL, in a zoomable PhotoView. The URL constructor also
 * stores it in the arguments bundle. onCreate reads it back from there, so a fragment the system
 * rebuilds with the no-argument constructor still gets its URL.
 */
package app.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import com.github.chrisbanes.photoview.PhotoView;
import com.sm.chinese.poetry.child.R;

public class PhotoPreviewFragment extends Fragment {

    public String imageUrl;

    /**
     * For the system, which rebuilds the fragment from its arguments.
     */
    public PhotoPreviewFragment() {
    }

    /**
     * The URL is kept in this field and in the arguments bundle, which outlives a recreation.
     */
    public PhotoPreviewFragment(String url) {
        imageUrl = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no arguments bundle was set, as when the no-argument
        // constructor is used directly without setArguments.
        imageUrl = requireArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PhotoView photoView = view.findViewById(R.id.photo_view);

        // The broken-image drawable is shown as the placeholder while the load is pending.
        Glide.with(getActivity()).load(imageUrl).placeholder(R.drawable.ic_broken_image).into(photoView);
    }
}
