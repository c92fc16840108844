/*
 * Lists cloud disk attachments passed in through an intent and opens a detail page for the one
 * tapped. The two overrides supply the title and layout resource ids.
 */
package com.daldaren.basicres.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;

import java.util.ArrayList;

public class DiskAttachmentsActivity extends BasicToolBarAppComapctActivity {
    public static final String EXTRA_DISK_ATTACHMENTS = "KEY_DISK_ATTACHMENTS";

    @Override
    public int getTitleStringId() {
        return R.string.txt_disk_Attachments;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_disk_attachments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // Without this extra the list stays empty and gets no click listener.
        ArrayList fileInformations = intent.getParcelableArrayListExtra(EXTRA_DISK_ATTACHMENTS);

        ListView listView = findViewById(R.id.list_diskattachements);
        if (fileInformations !=null) {
            ShareFileAdapter shareFileAdapter = new ShareFileAdapter(this,fileInformations);
            listView.setAdapter(shareFileAdapter);

            // The adapter and the click listener share one list instance, so row positions match
            // elements.
            final ArrayList attachments = fileInformations;
            listView.setOnItemClickListener(new DiskAttachmentItemClickListener(this, attachments));
        }
    }
}
