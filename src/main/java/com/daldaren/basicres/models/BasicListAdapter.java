/*
 * Base list adapter that holds a List of items and builds each row from a layout resource, with an
 * optional separate drop-down layout for spinners. getView inflates a row only when no recycled
 * view is given, calls initView once for each new row, then calls bindView on every call with the
 * item at that position. Helper methods bind text, images, avatars and visibility into children
 * looked up by id, mostly from tags that cacheChildView stores on the row. initView is where those
 * tags get set, since it runs once for each inflated row.
 */
package com.daldaren.basicres.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.daldaren.basicres.R;
import com.daldaren.basicres.utils.NetDiskUtils;
import com.daldaren.basicres.utils.RssImageHelper;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.FileUtils;

import java.util.List;

public abstract class BasicListAdapter<T> extends BaseAdapter {

	public final Context context;
	public final int itemLayoutRes;
	public final int dropDownLayoutRes;
	public final LayoutInflater inflater;
	/**
	 * May be null: the count is then 0, getItem and getLastItem return null and removeItem returns
	 * false. The list is kept by reference, not copied.
	 */
	public List<T> items;
	/**
	 * Last position passed to getView or getDropDownView, so bindView code can read the row being
	 * bound through getCurrentPosition.
	 */
	public int currentPosition;

	public BasicListAdapter(Context context, List<T> items, int itemLayoutRes) {
		// A drop-down layout of 0 means getDropDownView inflates nothing of its own.
		this(context, items, itemLayoutRes, 0);
	}

	public BasicListAdapter(Context context, List<T> items, int itemLayoutRes, int dropDownLayoutRes) {
		this.items = items;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemLayoutRes = itemLayoutRes;
		this.dropDownLayoutRes = dropDownLayoutRes;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		// A negative or out-of-range position gives null instead of throwing, so bindView can
		// receive a null item.
		return items != null && (position >= 0 && position < items.size()) ? items.get(position) : null;
	}

	/**
	 * Returns null for a null or empty list.
	 */
	public T getLastItem() {
		T t = null;
		if (items != null) {
			int size = items.size();
			if (size > 0) {
            	t = items.get(size - 1);
			}
		}
		return t;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentPosition = position;

		if (convertView == null) {

			// With no item layout (0) and no recycled view, nothing is inflated: bindView gets a
			// null view and null is returned.
			if (itemLayoutRes > 0) {
				convertView = inflater.inflate(itemLayoutRes, null);
				initView(convertView);
			}

		}

		// Runs for recycled and new views alike, so bindView must reset every child it may have
		// changed for an earlier item.
		bindView(convertView, getItem(position));

		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		currentPosition = position;

		if (convertView == null) {

			if (dropDownLayoutRes > 0) {
				convertView = inflater.inflate(dropDownLayoutRes, null);
				initDropDownView(convertView);
			}

		}

		bindDropDownView(convertView, getItem(position));

		return convertView;
	}

	public final int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * Appends in place to the current list, which is the caller's own list when it came through
	 * the constructor or setItems. Example: 3 items plus 2 new ones gives 5 rows. With no list
	 * yet, the given list is adopted by reference.
	 */
	public void addItems(List<T> items) {
		if (this.items != null) {
			this.items.addAll(items);
		} else {
			this.items = items;
		}

		notifyDataSetChanged();
	}

	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public boolean removeItem(int pos) {
		boolean result = false;
		// An out-of-range position returns false and skips notifyDataSetChanged.
		if (items != null && pos >= 0 && pos < items.size()) {
			items.remove(pos);
			notifyDataSetChanged();
			result = true;
		}
		return result;
	
	}

	/**
	 * Called once for each inflated row, before its first bindView. Cache children here with
	 * cacheChildView so the tag-based helpers can find them.
	 */
	public abstract void initView(View rootView);

	/**
	 * Drop-down counterpart of initView, empty by default so that only spinner subclasses need to
	 * override it.
	 */
	public void initDropDownView(View rootView) {

	}

	public abstract void bindView(View rootView, T item);

	public void bindDropDownView(View rootView, T item) {

	}

	public final void loadContactAvatar(final View rootView, int resId, String phoneNumber, String defaultAvatar) {
		if(rootView != null && phoneNumber != null && resId > 0) {
			// Reads the child stored by cacheChildView, and the instanceof check leaves views of
			// any other type untouched.
			final View avatarIv = (View) rootView.getTag(resId);
			if (avatarIv != null && (avatarIv instanceof ImageView)) {
				ContactsAsyncHelper.loadContactPhoto(context, phoneNumber, (ImageView)avatarIv, defaultAvatar);
			}
		}
	}

	public final void loadNetImage(View rootView, int resId, String url,String imgPath, String imgBucketName) {
		// Nothing loads without imgPath or a bucket, but url may be null, as loadThumbnail and
		// loadImage pass it.
		if (rootView != null && imgPath != null && imgBucketName != null && resId > 0) {
			final ImageView iconIv = (ImageView) rootView.getTag(resId);
			if (iconIv != null) {
				FileUtils.makeDirs(imgBucketName);
				RssImageHelper.loadUrlImage(context, iconIv, url, imgPath, -1, imgBucketName, false);
			}
		}
	}

	public final void bindImageCached(View rootView, int resId, String imgPath) {
		if (rootView != null && imgPath != null && resId > 0) {
			final View imageView = (View) rootView.getTag(resId);
			if (imageView instanceof ImageView) {
				FileUtils.makeDirs(CustomDistribution.IMAGE_DIR);
				RssImageHelper.loadImage(context,(ImageView)imageView,imgPath,-1,CustomDistribution.IMAGE_DIR,false);
			}
		}
	}

    public final void setTagImageResource(View rootView, int resId, int imageRes) {
        // An imageRes of 0 is skipped, so this cannot be used to clear the image.
        if (rootView != null && resId > 0 && imageRes > 0) {
            final ImageView imageView = (ImageView) rootView.getTag(resId);
            if (imageView != null) {
                imageView.setImageResource(imageRes);
            }
        }
    }
	public void setChildVisibility(View rootView, @IdRes int resId, int visibility){
		// Tries the cached child first and falls back to findViewById, so this also works on rows
		// that never called cacheChildView.
		if(rootView != null && resId > 0){
			final View child = (View)rootView.getTag(resId);
			if(child != null){
				child.setVisibility(visibility);
			} else {
				View targetChild = rootView.findViewById(resId);
				if(targetChild != null){
					targetChild.setVisibility(visibility);
				}
			}
		}
	}
	/**
	 * Unlike the Cached variant, this looks the child up with findViewById and loads images into
	 * the inline image directory.
	 */
	public final void bindTextOrImage(View rootView, int resId, String value) {
		if (rootView != null && value != null && resId > 0) {
			final View TextOrImageView = rootView.findViewById(resId);
			// A TextView gets value as its text, an ImageView treats value as an image path, and
			// any other view type is ignored.
			if (TextOrImageView instanceof TextView) {
				((TextView) TextOrImageView).setText(value);
			} else if (TextOrImageView instanceof ImageView) {
				RssImageHelper.loadImage(context, (ImageView) TextOrImageView, value, -1,CustomDistribution.INLINE_IMAGE_DIR, false);
			}
		}
	}
	public final void bindTextOrImageCached(View rootView, int resId, String value) {
		if (rootView != null && value != null && resId > 0) {
			final View TextOrImageView = (View) rootView.getTag(resId);
			if (TextOrImageView instanceof TextView) {
				((TextView) TextOrImageView).setText(value);
			} else if (TextOrImageView instanceof ImageView) {
				FileUtils.makeDirs(CustomDistribution.IMAGE_DIR);
				RssImageHelper.loadImage(context, (ImageView) TextOrImageView, value, -1,CustomDistribution.IMAGE_DIR, false);
			}
		}
	}
	/**
	 * Stores the child on the row, using its own id as the tag key, and the tag-based helpers read
	 * it back with getTag(resId). An id of 0 or less, or an id not found in the row, stores
	 * nothing.
	 */
	public final void cacheChildView(View rootView, int resId) {
		if (rootView != null && resId > 0) {
			final View childView = rootView.findViewById(resId);

			if (childView != null) {
				rootView.setTag(resId, childView);
			}
		}
	}

	public final void loadThumbnail(View rootView, int resId, String thumbnail) {
		// Passes a path only, with url null, and saves under the thumbnail directory.
		this.loadNetImage(rootView, resId, null, thumbnail, CustomDistribution.THUMBNAIL_DIR);

	}
	public final void loadImage(View rootView, int resId, String image) {
		this .loadNetImage(rootView, resId, null, image, CustomDistribution.IMAGE_DIR);

	}
	public final void loadImageWithPlaceholder(View itemView, int resId, String url, String placeholder) {
		// Here url is the remote address and placeholder is passed as the image path.
		this.loadNetImage(itemView, resId, url, placeholder, CustomDistribution.IMAGE_DIR);
	}

	// always loads into the R.id.icon view, resId is not used
	public final void loadImageWithListener(View itemView, int resId, String url, String placeholder, ContactsAsyncHelper.OnImageLoadCompleteListener listener) {
		// The address comes from NetDiskUtils.getFileUrl, built from placeholder and url.
		final ImageView imageView = (ImageView) itemView.getTag(R.id.icon);
		RssImageHelper.loadImageWithListener(context,
				listener,
				imageView,
				NetDiskUtils.getFileUrl(placeholder, url),
				placeholder,
				R.color.light_grey,
				CustomDistribution.IMAGE_DIR, false, 90000);
	}


	public final void loadCallerAvatar(View rootView, int resId, CallerInfo callerInfo) {
		// Requires callerInfo, and leaves the choice of photo to
		// ContactsAsyncHelper.loadCallerPhoto.
		if (rootView != null && callerInfo != null) {
			final ImageView iconIv = (ImageView) rootView.getTag(resId);
			if (iconIv != null) {
				ContactsAsyncHelper.loadCallerPhoto(context, iconIv, callerInfo);
			}
		}
	}
}
