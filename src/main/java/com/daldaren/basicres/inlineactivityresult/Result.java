/*
 * Immutable record of one delivered result: the request and result codes, the optional data Intent
 * and the InlineActivityResult that produced it, so a callback can reach the source object. The
 * fields are public final and the getters return the same values.
 */
package com.daldaren.basicres.inlineactivityresult;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Result {

    @NonNull
    public final InlineActivityResult activityResult;
    public final int requestCode;
    public final int resultCode;
    @Nullable
    public final Intent data;

    public Result(@NonNull InlineActivityResult activityResult, int requestCode, int resultCode, @Nullable Intent data) {
        this.activityResult = activityResult;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @NonNull
    public InlineActivityResult getInlineActivityResult() {
        return activityResult;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Nullable
    public Intent getData() {
        return data;
    }

}
