/*
 * List adapter that shows each LocalAlbumSet folder as a row with its cover image, name and media
 * count. setAlbumSets replaces the backing list and refreshes the view. getView binds rows through
 * a ViewHolder kept in the view tag, and chooses between a URI-based sized load and a file-path
 * load for the cover.
 */
package com.daldaren.yuntongxun.sdk.ui.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaren.basicres.utils.ImageLoadUtils;
import com.daldaren.component.commonlib.utils.Compatibility;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.yuntongxun.sdk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class AlbumSetAdapter extends BaseAdapter {

	public Context context;
	public DisplayImageOptions displayOptions;
	public ImageLoader imageLoader;
	public ImageLoadingListener loadingListener;

	public ArrayList<LocalAlbumSet> albumSets;

	public AlbumSetAdapter(Context context, DisplayImageOptions displayOptions, ImageLoadingListener loadingListener) {
		super();
		this.context = context;
		this.displayOptions = displayOptions;
		this.loadingListener = loadingListener;

		albumSets = new ArrayList<>();
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * A null argument becomes an empty list, so getCount returns 0; passing the list already held
	 * skips notifyDataSetChanged, so in-place edits need their own notify call.
	 */
	public void setAlbumSets(ArrayList<LocalAlbumSet> albumSets) {
		if (albumSets == null) {
			albumSets = new ArrayList<>();
		}

		if (this.albumSets != albumSets) {
			this.albumSets = albumSets;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return albumSets.size();
	}

	@Override
	public Object getItem(int position) {
		return albumSets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the row's child views in the convertView tag so that reused rows skip findViewById.
	 */
	public class ViewHolder {
		public ImageView image;
		public TextView nameText;
		public TextView countText;

		private ViewHolder() {}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fragment_image_chooser_album_list_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image_chooser_album_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.image_chooser_album_name);
			holder.countText = (TextView) convertView.findViewById(R.id.image_chooser_album_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final LocalAlbumSet albumSet = albumSets.get(position);


		if (Compatibility.isCompatible(29) && albumSet.mediaType == 1) {
            ImageLoadUtils.loadSizedImage(context, Utils.dpToPx(context, 80),
                    holder.image, albumSet.coverUri);
        } else {
            imageLoader.displayImage("file://" + albumSet.coverPath, holder.image, displayOptions,
                    loadingListener);
        }

		holder.nameText.setText(albumSet.name);
		// The count is shown in parentheses, so 12 becomes (12).
		holder.countText.setText(String.format("(%d)", albumSet.count));

		return convertView;
	}
}
