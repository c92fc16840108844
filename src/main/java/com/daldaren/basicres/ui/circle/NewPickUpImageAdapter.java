/*
 * Fills a grid of square image cells, five across, with local images or an add icon. A cell whose
 * entry has a local path loads that file through the universal image loader. A cell whose entry
 * has no path shows the add drawable. getView sizes each cell and gives it two click listeners
 * that hold this adapter, so taps come back through pickUpListener (the cell) and
 * deleteImgListener (the delete icon), read through the static accessors. The caller's list is
 * used directly, and setImages replaces it and refreshes the grid.
 */
package com.daldaren.basicres.ui.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.component.commonlib.utils.circle.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewPickUpImageAdapter extends BaseAdapter {
    /**
     * Side of every square cell in pixels, fixed once in the constructor: the screen width, less
     * 8dp and the padding on both sides, split five ways.
     */
    public final int itemSize;
    public List<ImageUtil> imageList = new ArrayList<ImageUtil>();
    public LayoutInflater inflater = null;
    public Context context;
    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public interface OnPickUpImageAction {
        public void onItemClick(int pos);
        public void onAddClick();
    }

    public OnPickUpImageAction pickUpListener = null;

    public interface DeleteImgListener {
        public void onImageDeleted(ImageUtil img);
    }
    public DeleteImgListener deleteImgListener = null;

    // Accessors used by the click listener classes
    public static OnPickUpImageAction getPickUpListener(NewPickUpImageAdapter adapter) {
        return adapter.pickUpListener;
    }

    public static DeleteImgListener getDeleteImgListener(NewPickUpImageAdapter adapter) {
        return adapter.deleteImgListener;
    }

    public NewPickUpImageAdapter(Context context, List<ImageUtil> imageList) {
        this.inflater = LayoutInflater.from(context);
        this.imageList = imageList;
        this.context = context;
        int screenWidth = Utils.getScreenWidth();
        int padding = (int) this.context.getResources().getDimension(R.dimen.write_share_padding);
        // Integer division drops the remainder. For example, a 1080px screen, 8dp = 24px and
        // padding 30px give (1080 - 24 - 60) / 5 = 199px.
        this.itemSize = (screenWidth - Utils.dpToPx(context, 8) - padding * 2) / 5;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh cell is inflated on each call, so no image or
        // listener from an earlier cell carries over.
        convertView = inflater.inflate(R.layout.pick_up_image_new_layout, null);
        ImageView imageView = (ImageView)convertView.findViewById(R.id.pick_up_image);
        ImageView deleteImg = (ImageView)convertView.findViewById(R.id.delete_img_image);

        // The cast needs the image to sit directly in a RelativeLayout in
        // pick_up_image_new_layout.
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imgParams.width = itemSize;
        imgParams.height = itemSize;
        imageView.setLayoutParams(imgParams);

        final ImageUtil imageUtil = (ImageUtil)getItem(position);
        final String path = imageUtil.getLocalImagePath();
        // The position is fixed when the cell is built, and notifyDataSetChanged rebuilds the
        // cells, so positions follow the current list.
        imageView.setOnClickListener(new NewPickUpImageCellClickListener(this, position));
        if (path != null) {
            ImageLoader.getInstance().displayImage("file://" + path, imageView);
        } else {
            // A null path marks the add slot. Tapping it still reaches onItemClick with its
            // position.
            imageView.setImageResource(R.drawable.emotionstore_custom_add);
        }

        // The delete handler calls deleteImgListener with no null check, so setDeleteImgListener
        // must be called before a delete icon can be tapped.
        deleteImg.setOnClickListener(new NewPickUpImageDeleteClickListener(this, imageUtil));
        return convertView;
    }

    public void setDeleteImgListener(DeleteImgListener listener) {
        deleteImgListener = listener;
    }

    public void setPickUpListener(OnPickUpImageAction listener) {
        pickUpListener = listener;
    }

    public void setImages(List<ImageUtil> list) {
        // The adapter holds the caller's list itself, so later edits to that list show after the
        // next notifyDataSetChanged.
        imageList = list;
        notifyDataSetChanged();
    }
}
