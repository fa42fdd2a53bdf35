/*
 * newInstance packs the title, date and picture list into the fragment's arguments, and
 * onCreateView unpacks them. It fills the header and gives a ViewPager2 a PageAdapter that reads
 * the same images field. The page change callback shows the selected picture's caption, and both
 * read images by pager position. Without arguments the pager has no pages and the header keeps the
 * layout's text.
 */
package app.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.utils.ImageLoader;
import util.CalendarDateUtils;

/**
 * Full-screen viewer of a gallery entry's pictures, one page per picture, with the entry's title
 * and date and the caption of the picture shown. The close button goes back.
 */
public final class GalleryViewerFragment extends Fragment {
    private static final String ARG_TITLE = "gallery_title";
    private static final String ARG_DATE = "gallery_date";
    private static final String ARG_IMAGES = "gallery_images";

    /**
     * Starts empty, so the pager shows no pages when the argument is missing. PageAdapter and the
     * page callback both read this field.
     */
    public ArrayList<GalleryImage> images = new ArrayList<>();

    public static GalleryViewerFragment newInstance(String title, String startTime, ArrayList<GalleryImage> images) {
        GalleryViewerFragment fragment = new GalleryViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DATE, startTime);
        // The list goes into the Bundle as Serializable, which GalleryImage implements.
        args.putSerializable(ARG_IMAGES, images);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_viewer, container, false);
        Bundle args = getArguments();
        // Replaced only when the argument is present; otherwise the empty list stays.
        if (args != null && args.getSerializable(ARG_IMAGES) != null) {
            images = (ArrayList<GalleryImage>) args.getSerializable(ARG_IMAGES);
        }
        TextView titleText = view.findViewById(R.id.gallery_title);
        TextView dateText = view.findViewById(R.id.gallery_date);
        final TextView captionText = view.findViewById(R.id.gallery_caption);
        // Without arguments the title and date views keep what the layout gives them.
        if (args != null) {
            titleText.setText(args.getString(ARG_TITLE));
            CalendarDateUtils.setDate(dateText, args.getString(ARG_DATE));
        }
        ViewPager2 pager = view.findViewById(R.id.gallery_pager);
        pager.setAdapter(new PageAdapter());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // position is within images, since getItemCount is images.size().
                captionText.setText(images.get(position).title);
            }
        });
        view.findViewById(R.id.gallery_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing does what the back button does.
                requireActivity().onBackPressed();
            }
        });
        return view;
    }

    /** One page per picture. */
    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is a bare ImageView filling the pager. FIT_CENTER shows the whole picture
            // without cropping it.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each bind loads the picture for that position into the page's ImageView.
            ImageLoader.load((ImageView) holder.itemView, images.get(position).imageUrl, R.drawable.place_holder_01);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
