/*
 * Supplies rows for a list of InternalApps items, and nightMode, fixed at construction, picks one
 * of two layouts. getView builds or reuses a ViewHolder, hides the badge and the cloud text, then
 * sets name, divider, free-space text, unread badge and icon by the item's type string. The
 * setters store a value and call notifyDataSetChanged so that visible rows rebind. An icon comes
 * from iconUrl when one is present; otherwise a drawable is chosen by type and mode.
 */
package com.daldaren.yuntongxun.sdk.ui.mine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaren.basicres.utils.CircleImageHelper;
import com.daldaren.basicres.widgets.BadgeView;
import com.daldaren.component.commonlib.api.InternalApps;
import com.daldaren.component.commonlib.utils.Constants;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.yuntongxun.sdk.R;

import java.util.List;

public class MyFragmentAdapter extends BaseAdapter {
	public List<InternalApps.ItemResponse> items;
	public Context context;
	public static final long KILOBYTE =1024;
	public int selectedIndex;
	//true 为纯色方块，false为带图片的列表
	public boolean nightMode = false;
	public long badgeCount;
	/**
	 * Holds the free space in bytes; a negative value hides the free-space text for type "3".
	 */
	public long freeSpace;

	public MyFragmentAdapter(Context context, List<InternalApps.ItemResponse> items, boolean nightMode) {
		this.context = context;
		this.items = items;
		this.nightMode = nightMode;
	}

	public void setBadgeCount(long count) {
		this.badgeCount = count;
		this.notifyDataSetChanged();

	}

	public void setFreeSpace(long freeSpace){
		this.freeSpace=freeSpace;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return items != null ? items.get(index) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		if (v == null) {
			if(nightMode){
				v = LayoutInflater.from(context).inflate(R.layout.my_fragment_night_item, null, false);
			}else{
				v = LayoutInflater.from(context).inflate(R.layout.my_fragment_list_item, null, false);
			}
			// 新建一个“View持有者”对象
			holder = new ViewHolder();
			// Only the list layout's divider is looked up. In night mode holder.divider stays null
			// and is never touched.
			if(!nightMode){
				holder.divider=v.findViewById(R.id.view_divide);
				holder.divider.setVisibility(View.GONE);
			}
			holder.icon = (ImageView) v.findViewById(R.id.item_img);
			holder.nameText = (TextView) v.findViewById(R.id.item_name_tv);
			holder.cloudBadgeText=(TextView) v.findViewById(R.id.cloud_badg);
			holder.badge = (BadgeView) v.findViewById(R.id.badge_view);
			// Badges grow with the user's text scale. For example, a ratio of 1.2 on a 20px
			// dimension gives a 24px square.
			float mRatio = PreferencesWrapper.getInstance(context).getTextScale();
			if (mRatio > Constants.DEFAULT_TEXT_SCALE) {
				int width = (int) (context.getResources().getDimension(R.dimen.badge_width_size) *
						mRatio);
				ViewGroup.LayoutParams layoutParams = holder.badge.getLayoutParams();
				layoutParams.width = width;
				layoutParams.height = width;
				holder.badge.setLayoutParams(layoutParams);
			}
			v.setTag(holder);
		} else {
			// 获取现有的
			holder = (ViewHolder) v.getTag();
		}
		// Views are recycled, so the badge and cloud text are hidden before the per-type logic
		// shows them again.
		if (holder.badge != null) {
			holder.badge.hide();
		}
		holder.cloudBadgeText.setVisibility(View.GONE);

		InternalApps.ItemResponse app = items.get(position);

		// name
		holder.nameText.setText(app.name);
		if(!nightMode){
             // Only type "7" shows its divider in the list layout.
             if(!TextUtils.isEmpty(app.type)&&app.type.equals("7")){
				 holder.divider.setVisibility(View.VISIBLE);
			 }else{
				 holder.divider.setVisibility(View.GONE);
			 }
		}

		//如果是个人云，则显示剩余空间
		if(!TextUtils.isEmpty(app.type)&&app.type.equals("3")){
			if(freeSpace>=0){
				// The formatted size comes back as a value and a unit, which fill the two
				// placeholders of the free-space string.
				Pair pair = FileUtils.formatSizeWithUnit(freeSpace);
				String remain= String.format(context.getString(R.string.net_disk_free_space), pair.first, pair.second);
				holder.cloudBadgeText.setText(remain);
				holder.cloudBadgeText.setVisibility(View.VISIBLE);
			}
		}

		// Only type "1" shows the badge, and a count of zero or less keeps it hidden.
		if (!TextUtils.isEmpty(app.type)&&holder.badge != null && app.type.equals("1") ) {
			if (badgeCount > 0) {
				holder.badge.setText(""+badgeCount);
				holder.badge.show();
			} else {
				holder.badge.hide();
			}
		}
		// -1 means no drawable was chosen. An unknown type leaves the icon as a recycled view last
		// had it.
		int resouce =  -1;
		if(TextUtils.isEmpty(app.iconUrl)){
		if (!TextUtils.isEmpty(app.type)) {
			switch (app.type) {
				case "0":
					if(nightMode) {
						resouce = R.drawable.me_icon_space;
					}else{
						resouce=R.drawable.me_listicon_space;
					}
					break;
				case "1":
					if(nightMode) {
						resouce = R.drawable.me_icon_work;
					}else{
						resouce=R.drawable.me_listicon_work;
					}

					break;
				case "3":
					if(nightMode)   {
						resouce = R.drawable.me_icono_cloud;
					}else{
						resouce=R.drawable.me_listicon_cloud;
					}
					break;
				case "4":
					if(nightMode)   {
						resouce = R.drawable.me_icon_mass;
					}else{
						resouce=R.drawable.me_listicon_mass;
					}
					break;
				case "6":
					if(nightMode)   {
						resouce = R.drawable.me_icon_collect;
					}else{
						resouce=R.drawable.me_listicon_collect;
					}
					break;
				case "7":
					if(nightMode)   {
						resouce = R.drawable.me_icon_set;
					}else{
						resouce=R.drawable.me_listicon_set;
					}
					break;
				case "8":
					// Type "8" uses one drawable in both modes.
					resouce = R.drawable.icon_reimburse;
					break;
				default:
					break;
			}
		}
		if (resouce != -1) {
			holder.icon.setImageResource(resouce);
		}
		}else{
			// Loads the remote icon, with CustomDistribution.DEFAULT_APP_ICON as the fallback.
			CircleImageHelper.displayImage(context,holder.icon,app.iconUrl,-1,CustomDistribution.DEFAULT_APP_ICON,90000);
		}
		return v;
	}

	public void setItems(List<InternalApps.ItemResponse> items) {
		this.items = items;

		notifyDataSetChanged();
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		public ImageView icon;
		public TextView nameText;
		public TextView cloudBadgeText;
		public BadgeView badge;
		public View divider;
	}

}
