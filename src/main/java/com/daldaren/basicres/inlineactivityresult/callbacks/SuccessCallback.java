/*
 * Called with the Result when the launched activity returns RESULT_OK.
 */
package com.daldaren.basicres.inlineactivityresult.callbacks;

import com.daldaren.basicres.inlineactivityresult.Result;

public interface SuccessCallback {
    void onResult(Result result);
}
