/*
 * Callback for a change in the loading flag and for delivery of new circle context data.
 */
package com.daldaren.basicres.ui.circle.inter;

import com.daldaren.basicres.api.CircleContextData;

public interface OnUpdateInterface {

    void onLoadingStateChanged(boolean isLoading);
    void onContextUpdated(CircleContextData contextData);
}
