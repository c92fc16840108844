/*
 * Called with the Result when the launched activity returns RESULT_CANCELED.
 */
package com.daldaren.basicres.inlineactivityresult.callbacks;

import com.daldaren.basicres.inlineactivityresult.Result;

public interface FailCallback {
    void onResult(Result result);
}
