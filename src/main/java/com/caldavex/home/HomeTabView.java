/*
 * One button in the home bottom bar: it inflates an icon, a name, a dot indicator and a count
 * badge, then keeps icon and name in step with the selected state. Icons come from configured URLs
 * through ImageLoader, or from skin resources, and a failed or cancelled load falls back to the
 * skin icon. The host context must be a HomeActivity, which registers the name colour and icon for
 * skin changes. updateIndicator shows unread dots or counts for the tab's type, and setSupportDrag
 * lets the badge be dragged away, which calls onDataChanged for subclasses to act on.
 */
package com.caldavex.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaren.basicres.widgets.BadgeView;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.skinlibrary.config.SkinConfig;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.widgets.messagedrag.reminder.GooViewListener;
import com.caldavex.R;
import com.caldavex.api.HomeTabData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class HomeTabView extends FrameLayout {

    public static final String TAG = "HomeTabView";

    public final HomeTabData tabData;
    /**
     * Clamped to at least 0 in the constructor.
     */
    public final int position;
    public Context context;
    public Resources resources;
    public ImageView iconView;
    public TextView nameView;
    public ImageView indicatorView;
    public BadgeView badgeView;
    /**
     * Holds the constructor's totalCount, which defaults to 4 when a value below 1 is passed.
     */
    public final int indicatorSize;

    public boolean selected = false;

    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    /**
     * Only failure and cancellation react; both re-apply the skin icon so the tab is not left
     * without an image.
     */
    public ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            reloadIcon(HomeTabView.this);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            reloadIcon(HomeTabView.this);
        }
    };

    public HomeTabView(Context ctx, HomeTabData data, int pos, int totalCount) {
        super(ctx);
        if (pos < 0) {
            pos = 0;
        }
        if (totalCount < 1) {
            totalCount = 4;
        }

        tabData = data;
        position = pos;
        indicatorSize = totalCount;

        context = ctx;
        resources = ctx.getResources();
        initViews();
    }

    private void initViews() {
        // Weight 1.0 inside a LinearLayout parent splits the bar width evenly among tabs.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

        LayoutInflater.from(context).inflate(R.layout.view_home_tab, this, true);

        nameView = (TextView) findViewById(R.id.name);
        iconView = (ImageView) findViewById(R.id.icon);
        indicatorView = (ImageView) findViewById(R.id.indicator);
        badgeView = (BadgeView) findViewById(R.id.indicator_with_count);

        // Both markers start hidden until updateIndicator receives a count.
        indicatorView.setVisibility(GONE);
        badgeView.setVisibility(GONE);

        // Cast fails unless the view was built with a HomeActivity context; skin registration
        // depends on it.
        HomeActivity activity = (HomeActivity) context;
        activity.dynamicAddView(nameView, "textColor", R.color.home_tab_text_selector);

        Log.debug(TAG, tabData.toString());
        activity.dynamicAddView(iconView, "src", tabData.getIcon());

        nameView.setText(tabData.name);
        updateIcon();
        updateName();
    }

    private void updateIcon() {
        iconView.setSelected(selected);
        if (tabData.hasCustomizedIcon()) {
            // Picks the URL by state, for example selIcon when selected and unselIcon otherwise,
            // so each focus change reloads the matching image.
            String currentUrl = selected ? tabData.selIcon : tabData.unselIcon;
            ImageLoader.getInstance().displayImage(currentUrl, iconView, imageOptions, imageLoadingListener);
        } else {
            applySkinIcon();
        }
    }

    public static void reloadIcon(HomeTabView view) {
        view.applySkinIcon();
    }

    public void onDataChanged() {

    }

    public static BadgeView getBadgeView(HomeTabView view) {
        return view.badgeView;
    }

    private void updateName() {
        nameView.setSelected(selected);
    }

    public int getPosition() {
        return position;
    }

    /**
     * No-op when the state is unchanged, which avoids reloading icons on repeated calls.
     */
    public void setHasFocus(boolean hasFocus) {
        if (hasFocus == selected) {
            return;
        }
        selected = hasFocus;
        updateIcon();
        updateName();
    }

    public void setSupportDrag(boolean status) {
        if (!status) {
            badgeView.setOnTouchListener(null);
        } else {
            //动画监听
            GooViewListener onTouchListener = new GooViewListener(context, badgeView) {
                @Override
                public void onReset(boolean isOutOfRange) {
                    super.onReset(isOutOfRange);
                    badgeView.setVisibility(View.VISIBLE);
                    Log.debug(TAG, "isOutOfRange:" + isOutOfRange);
                }

                @Override
                public void onDisappear(PointF mDragCenter) {
                    super.onDisappear(mDragCenter);
                    // The emitted value 1 is only a trigger; the callback ignores it and calls
                    // onDataChanged.
                    AsyncTaskMgr.just(1)
                            .subscribeOnIo()
                            .subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
                                @Override
                                public void onReceived(Integer integer) {
                                    HomeTabView.this.onDataChanged();
                                }
                            });
                    Log.debug(TAG, "mDragCenter:" + mDragCenter);
                }
            };
            badgeView.setOnTouchListener(onTouchListener);
        }
    }

    private void applySkinIcon() {
        // Changes the icon only while a skin is applied; otherwise the image already shown stays.
        if (SkinConfig.isSkinApplied(context)) {
            iconView.setSelected(selected);
            iconView.setImageResource(tabData.getIcon());
        }
    }

    /**
     * acts only when type matches this tab; a count of 0 or less hides the badge or dot. For
     * remote url tabs, NO_MESSAGE_NOTIFY hides both, SHOW_MESSAGE_NOTIFY_POINT shows the dot,
     * SHOW_MESSAGE_NOTIFY_COUNT the count, and any other value leaves them unchanged
     */
    public void updateIndicator(int type, int count) {
        Log.info(TAG, "updateIndicator count: " + count + " type: " + type);

        // Example: a conversation-list tab given count 3 shows badge "3"; count 0 sets the text
        // "0" but hides the badge. Other tab kinds not covered below ignore the call.
        if (tabData.type == type) {
            if (tabData.isConversationList()) {
                indicatorView.setVisibility(INVISIBLE);
                badgeView.setText(count + "");
                Log.info(TAG, "message count: " + count);
                badgeView.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
            } else if (tabData.isShare()) {
                badgeView.setVisibility(INVISIBLE);
                indicatorView.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
            } else if (tabData.isRemoteUrl()) {
                if (tabData.getShowMessageNotify() == HomeTabData.NO_MESSAGE_NOTIFY) {
                    indicatorView.setVisibility(INVISIBLE);
                    badgeView.setVisibility(INVISIBLE);
                } else if (tabData.getShowMessageNotify() == HomeTabData.SHOW_MESSAGE_NOTIFY_POINT) {
                    badgeView.setVisibility(INVISIBLE);
                    indicatorView.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
                } else if (tabData.getShowMessageNotify() == HomeTabData.SHOW_MESSAGE_NOTIFY_COUNT) {
                    indicatorView.setVisibility(INVISIBLE);
                    badgeView.setText(count + "");
                    badgeView.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
                }
            }
        }
    }
}
