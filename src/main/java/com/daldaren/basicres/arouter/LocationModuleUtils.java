/*
 * Opens the map location screen through ARouter, either to show a given place or to pick one for a
 * result. Both paths use the same route string, and the for-result path builds its Postcard
 * through buildLocationPostcard.
 */
package com.daldaren.basicres.arouter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaren.component.commonlib.api.LocationMessage;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity;

public class LocationModuleUtils {

    /**
     * Needs a non-null message, since its getters are called without a check. The address, lat and
     * lon extra keys must match what the target screen reads.
     */
    public static void navigateToLocation(LocationMessage locationMessage) {
        ARouter.getInstance().build("/location/maplocationactivity")
            .withString("address", locationMessage.getAddress())
            .withDouble("lat", locationMessage.getLat())
            .withDouble("lon", locationMessage.getLon())
            .navigation();
    }

    /**
     * Sends no extras and passes requestCode, so the answer comes back to the given activity's
     * result callback.
     */
    public static void navigateToLocationForResult(BasicAppComapctActivity basicAppComapctActivity, int requestCode) {
        Postcard postcard = buildLocationPostcard();
        postcard.navigation(basicAppComapctActivity, requestCode);
    }

    public static Postcard buildLocationPostcard() {
        Postcard postcard = ARouter.getInstance().build("/location/maplocationactivity");
        return postcard;
    }
}
