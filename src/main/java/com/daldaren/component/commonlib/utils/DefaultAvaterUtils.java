/*
 * Supplies the drawable resource id for a default contact or group avatar. getDefaultAvatar first
 * asks IMPluginManager for a configured resource. When that returns zero or less, it falls back to
 * bundled drawables whose round or rectangular shape follows the manager's isCircleAvatar setting.
 * A single instance is created lazily through getInstance.
 */
package com.daldaren.component.commonlib.utils;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.manager.IMPluginManager;

/**
 * 设置默认头像资源
 */
public class DefaultAvaterUtils {
    public static final int TYPE_CONTACT = 1;
    public static final int TYPE_GROUP = 2;

    public volatile static DefaultAvaterUtils instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check stops two threads from each creating one.
     */
    public static DefaultAvaterUtils getInstance() {
        if (instance == null) {
            synchronized (DefaultAvaterUtils.class) {
                if (instance == null) {
                    instance = new DefaultAvaterUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 获取默认头像资源
     * @return -1 表示未有相应的头像，可以自行拓展
     */

    public int getDefaultAvatar(int type) {
        // Any type other than TYPE_CONTACT or TYPE_GROUP returns this -1 unchanged.
        int iconId = -1;
        if (type == TYPE_CONTACT) {
            iconId = IMPluginManager.getManager(MyApplication.getInstance().getContext()).getContactAvatarRes();
            // A configured id of zero or below counts as unset, so the bundled icon is used
            // instead.
            if (iconId <= 0) {
                iconId = getContactIcon();
            }
        } else if (type == TYPE_GROUP) {
            iconId = IMPluginManager.getManager(MyApplication.getInstance().getContext()).getGroupAvatarRes();
            if (iconId <= 0) {
                iconId = getGroupIcon();
            }

        }
        return iconId;
    }

    private int getGroupIcon() {
        if (IMPluginManager.getManager(MyApplication.getInstance().getContext()).isCircleAvatar()) {
            return R.drawable.icon_group;
        } else {
            return R.drawable.icon_group_rect;
        }
    }

    private int getContactIcon() {
        if (IMPluginManager.getManager(MyApplication.getInstance().getContext()).isCircleAvatar()) {
            return R.drawable.ic_contact_picture_holo_dark;
        } else {
            return R.drawable.ic_contact_picture_holo_rect;
        }
    }
}
