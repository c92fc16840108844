/*
 * Message classes posted on an event bus. Because they are nested in an interface, they are
 * implicitly public and static. The empty classes signal an event by their type alone, while the
 * others carry a boolean flag or an unread count. ShowMineWorkUnread's setter returns this, so it
 * can be built in one expression.
 */
package com.daldaren.component.commonlib.api;

public interface EventBusEvents {

    class SetGroupAvatar {}

    class BusEventCircleHasUpdate {
        public boolean hasUpdate = false;

        public BusEventCircleHasUpdate(boolean hasUpdate) {
            this.hasUpdate = hasUpdate;
        }
    }

    class CloudRecentDataInvalid{}

    class ShowMineWorkUnread {
        public int unreadCount;

        public int getUnreadCount() {
            return unreadCount;
        }

        public ShowMineWorkUnread setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
            return this;
        }
    }

    class ControlTabHostVisible {
        public boolean visible;

        public boolean isVisible() {
            return visible;
        }

        public ControlTabHostVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
