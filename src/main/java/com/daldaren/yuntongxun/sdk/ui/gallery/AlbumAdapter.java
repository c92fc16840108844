/*
 * Grid adapter that shows LocalAlbum media items as thumbnails with an optional selection check
 * box, and passes selection changes to an ActionCallback. getView binds each recycled cell through
 * a ViewHolder. It sets the check state with the listener detached, then attaches a fresh listener
 * that checks the size limit and the callback's capacity before marking the item. Thumbnail taps
 * go to AlbumThumbnailClickListener and check-area taps to AlbumCheckBoxClickListener. The albums
 * list is shared state: setAlbums replaces it, and updateSelection rewrites each item's checked
 * flag from a list of ids.
 */
package com.daldaren.yuntongxun.sdk.ui.gallery;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaren.basicres.utils.ImageLoadUtils;
import com.daldaren.component.commonlib.utils.Compatibility;
import com.daldaren.component.commonlib.utils.DateUtils;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.ImageUtils;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.yuntongxun.sdk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * 图片适配器
 */
public class AlbumAdapter extends BaseAdapter {

	/**
	 * Brightness offsets for ImageUtils.setBrightness: a selected thumbnail stays at
	 * PRESSED_OFFSET, while an unselected one drops to it only while a finger is down.
	 */
	public static final int NORMAL_OFFSET = 0;
	public static final int PRESSED_OFFSET = -80;

	public Context context;
	public DisplayImageOptions displayOptions;
	public ImageLoader imageLoader;
	public ImageLoadingListener loadingListener;

	/**
	 * Backing list read by getView and handed whole to onItemClick; setAlbums swaps a null
	 * argument for an empty list, so getCount then returns 0 rather than failing.
	 */
	public ArrayList<LocalAlbum> albums;

	/**
	 * Controls whether the check box is visible and whether the check-area click listener is
	 * attached when a cell is first inflated.
	 */
	public boolean showCheckBox;

	public ActionCallback callback;

	public AlbumAdapter(Context context, DisplayImageOptions displayOptions, ImageLoadingListener loadingListener, boolean showCheckBox, ActionCallback callback) {
		super();
		this.context = context;
		this.displayOptions = displayOptions;
		this.loadingListener = loadingListener;
		this.showCheckBox = showCheckBox;
		this.callback = callback;

		imageLoader = ImageLoader.getInstance();
		albums = new ArrayList<LocalAlbum>();
	}

	/**
	 * Static accessors that AlbumThumbnailClickListener uses to reach the callback and the live album
	 * list.
	 */
	public static ActionCallback getCallback(AlbumAdapter adapter) {
		return adapter.callback;
	}

	public static ArrayList<LocalAlbum> getAlbums(AlbumAdapter adapter) {
		return adapter.albums;
	}

	public static Context getContext(AlbumAdapter adapter) {
		return adapter.context;
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the cell's child views in the convertView tag so that recycled cells skip
	 * findViewById.
	 */
	public class ViewHolder {
		public ImageView image;
		public ImageView videoIcon;
		public TextView durationText;
		public SimpleCheckBox checkBox;

		private ViewHolder() {}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.fragment_image_chooser_images_grid_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image_chooser_image_grid_item);
			holder.checkBox = (SimpleCheckBox) convertView.findViewById(R.id.image_chooser_image_checkbox);
			holder.checkBox.setCheckImages(R.drawable.ic_photo_choose_pressed, R.drawable.ic_photo_choose_normal);
			// Each thumbnail is forced to a square with Utils.getGridItemSize() on both sides.
			holder.image.setLayoutParams(new RelativeLayout.LayoutParams(Utils.getGridItemSize(), Utils.getGridItemSize()));
			holder.durationText = (TextView) convertView.findViewById(R.id.tv_video_duration);
			holder.videoIcon = (ImageView) convertView.findViewById(R.id.iv_video);

			// 点击复选框所在区域时切换复选框
			if (this.showCheckBox) {
				// Bound once per inflated cell; the holder it captures stays with the view, so
				// recycled cells keep a working listener.
				convertView.findViewById(R.id.image_chooser_image_grid_item_check_parent).setOnClickListener(new AlbumCheckBoxClickListener(this, holder));
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final LocalAlbum album = albums.get(position);

		if ("video".equals(album.type)) {
			holder.durationText.setText(DateUtils.formatDurationHms(album.duration));
			holder.videoIcon.setVisibility(View.VISIBLE);
			holder.durationText.setVisibility(View.VISIBLE);
		} else {
			holder.videoIcon.setVisibility(View.GONE);
			holder.durationText.setVisibility(View.GONE);
		}
		// INVISIBLE rather than GONE keeps the box's space in the layout.
		holder.checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.INVISIBLE);
		// 先移除监听，避免复用时 setChecked 触发旧的回调
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(album.checked);
		setImageChecked(holder.image, album.checked);

		// A new listener is made on every bind because a recycled view now stands for a different
		// position.
		holder.image.setOnClickListener(new AlbumThumbnailClickListener(this, position));

		// The listener captures this position's album and holder, so it must be reattached on
		// every bind.
		holder.checkBox.setOnCheckedChangeListener(new SimpleCheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SimpleCheckBox checkBox, boolean isChecked) {
				if (isChecked) {
					// A check only takes effect when the size is allowed, a callback exists and
					// the selection is not full; otherwise the box is flipped back.
					if (FileUtils.isSizeAllowed(album.size)) {
						if (callback != null) {
							if (!callback.isSelectionFull()) {
								album.checked = isChecked;
								callback.onAlbumSelected(album);
								updateImageState(holder.image, isChecked);
							} else {
								callback.onSelectionFull();
								// Detaching before the revert stops setChecked from re-entering
								// this listener with false and firing onAlbumDeselected; this
								// listener is reattached afterward.
								checkBox.setOnCheckedChangeListener(null);
								checkBox.setChecked(!isChecked);
								checkBox.setOnCheckedChangeListener(this);
							}
						}
					} else {
						// Same silent revert as the full-selection case, followed by the size
						// warning.
						checkBox.setOnCheckedChangeListener(null);
						checkBox.setChecked(!isChecked);
						checkBox.setOnCheckedChangeListener(this);
						ToastHelper.showToast(context, R.string.txt_file_size_too_big);
					}
				} else {
					// Without a callback, unchecking leaves album.checked and the brightness
					// unchanged.
					if (callback != null) {
						album.checked = isChecked;
						callback.onAlbumDeselected(album);
						updateImageState(holder.image, isChecked);
					}
				}
			}
		});

		if (Compatibility.isCompatible(29) && "video".equals(album.type)) {
            ImageLoadUtils.loadSizedImage(context, Utils.dpToPx(context, 80),
                    holder.image, album.thumbnailUri);
        } else {
            imageLoader.displayImage("file://" + album.data, holder.image, displayOptions,
                    loadingListener);
        }
		return convertView;
	}

	public static void updateImageState(ImageView imageView, boolean isChecked) {
		setImageChecked(imageView, isChecked);
	}

	public static void setImageChecked(ImageView imageView, boolean isChecked) {
		if (isChecked) {
			ImageUtils.setBrightness(imageView, PRESSED_OFFSET);
			// When checked, a no-op touch listener replaces the press-feedback one, so a release
			// does not restore normal brightness; returning false still lets the click reach the
			// OnClickListener.
			imageView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
		} else {
			ImageUtils.setBrightness(imageView, NORMAL_OFFSET);
			imageView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A press darkens the image and a release or cancel restores it; returning
					// false leaves click handling to the view.
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							ImageUtils.setBrightness((ImageView) v, PRESSED_OFFSET);
							break;
						case MotionEvent.ACTION_UP:
							ImageUtils.setBrightness((ImageView) v, NORMAL_OFFSET);
							break;
						case MotionEvent.ACTION_CANCEL:
							ImageUtils.setBrightness((ImageView) v, NORMAL_OFFSET);
							break;
						default:
							break;
					}

					return false;
				}
			});
		}
	}

	/**
	 * Each item's flag becomes whether its id is in the list, so ids not listed are cleared; for
	 * example, ids ["a"] over items a and b gives a checked and b unchecked. A null list changes
	 * nothing and skips the refresh.
	 */
	public void updateSelection(ArrayList<String> checkedMediaIds) {
		if (checkedMediaIds != null) {
			for (LocalAlbum localAlbum : albums) {
				localAlbum.checked = checkedMediaIds.contains(localAlbum.id);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Passing the list already held skips notifyDataSetChanged, so in-place edits to that list
	 * need their own notify call.
	 */
	public void setAlbums(ArrayList<LocalAlbum> albums) {
		if (albums == null) {
			albums = new ArrayList<>();
		}

		if (this.albums != albums) {
			this.albums = albums;
			notifyDataSetChanged();
		}

	}

	/**
	 * isSelectionFull is asked before each selection; when it returns true, onSelectionFull is
	 * called instead of onAlbumSelected.
	 */
	public interface ActionCallback {
		void onAlbumSelected(LocalAlbum album);

		void onAlbumDeselected(LocalAlbum album);

		void onItemClick(int position, ArrayList<LocalAlbum> data, View view);

		void onSelectionFull();

		boolean isSelectionFull();
	}
}
