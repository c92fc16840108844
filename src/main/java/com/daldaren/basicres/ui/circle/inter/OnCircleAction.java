/*
 * Callback contract for acting on a comment at a list position and for replying by id.
 */
package com.daldaren.basicres.ui.circle.inter;

import android.view.View;

import com.daldaren.component.commonlib.api.circle.NCircleNews;

public interface OnCircleAction {
    void onCommentAction(int position, View view, NCircleNews.Comments job);
    void onReplyText(String jobId);
}
