/*
 * Shows a dialog with a message's sender, send time and receive time, taken from fields set before
 * the content is ready. onContentContainerReady finds the three text views and writes the values,
 * formatting each time relative to the current date.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.content.Context;
import android.text.format.Time;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.component.commonlib.utils.DateUtils;
import com.daldaren.yuntongxun.sdk.R;

public class MsgDetailDialog extends BasicDialog {

    public TextView senderView;
    public TextView sendTimeView;
    public TextView receiveTimeView;

    public String sender = "";
    /**
     * Minus one means unset; the send time is formatted even then, while the receive time is left
     * blank unless it is positive.
     */
    public long sendTime = -1;
    public long receiveTime = -1;

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    @Override
    public MsgDetailDialog create(Context context, FragmentManager fm) {
        // Returns the dialog itself, narrowed to this type, after the base class builds it from
        // the detail layout.
        super.createWithLayout(context, fm, R.layout.msg_detail_layout);
        return this;
    }

    @Override
    public void onContentContainerReady(RelativeLayout layout) {
        super.onContentContainerReady(layout);
        senderView = (TextView) layout.findViewById(R.id.txt_sender);
        sendTimeView = (TextView) layout.findViewById(R.id.txt_send_time);
        receiveTimeView = (TextView) layout.findViewById(R.id.txt_receive_time);

        senderView.setText(sender);

        sendTimeView.setText(formatTime(sendTime) + "");
        setTimeText(receiveTime, receiveTimeView);
    }

    private String formatTime(long time) {
        String result = "";
        // Picks a format by comparing the time with now: a different year gives the full date, the
        // same year but another day of the year gives month, day and time, and the same day gives
        // only the time.
        Time logTime = new Time();
        logTime.set(time);
        Time nowTime = new Time();
        nowTime.setToNow();
        //跨年
        if (logTime.year != nowTime.year) {
            result = DateUtils.formatChineseDateTime(time);
        } else if (logTime.yearDay != nowTime.yearDay) {
            //跨天
            result = DateUtils.formatMonthDayTime(time);
        } else {
            //当天
            result = DateUtils.formatTime(time);
        }
        return result;
    }

    private void setTimeText(long time, TextView timeView) {
        if (time > 0) {
            timeView.setText(formatTime(time) + "");
        }
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }
}
