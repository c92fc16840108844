/*
 * Lists shared cloud files as rows that show a preview or an icon for the file's extension, the
 * display name and the formatted size. Rows are recycled through a ViewHolder kept in the view's
 * tag. viewMode picks the row layout: 3 (the default) uses item_share_file and 4 uses
 * item_work_file. Entries that are not NetDiskMessage get a delete icon, whose
 * ShareFileDeleteClickListener removes the entry from files and then reports the remaining count
 * to deleteListener.
 */
package com.daldaren.basicres.ui.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaren.basicres.R;
import com.daldaren.basicres.utils.CloudUtils;
import com.daldaren.component.commonlib.api.NetDiskMessage;
import com.daldaren.component.commonlib.api.disk.ICloudFileInformation;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShareFileAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * The caller's list, shared by reference. ShareFileDeleteClickListener removes entries from it
     * directly.
     */
    public ArrayList<? extends ICloudFileInformation> files;
    public int viewMode = -1;
    public DeleteFileListener deleteListener;
    public interface DeleteFileListener {
        public void onFileDeleted(int filesNum);
    }
    public void setDeleteListener(DeleteFileListener listener) {
        deleteListener = listener;
    }

    // Accessor used by the delete click listener class
    public static DeleteFileListener getDeleteListener(ShareFileAdapter adapter) {
        return adapter.deleteListener;
    }

    public ShareFileAdapter(Context context, ArrayList<? extends ICloudFileInformation> files) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.files = files;
        // Without a mode argument, rows use item_share_file.
        this.viewMode = 3;
    }

    public ShareFileAdapter(Context context, ArrayList<? extends ICloudFileInformation> files, int mode) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.files = files;
        this.viewMode = mode;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return files != null ? files.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows read files by position directly, so this returns null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A layout is inflated and its views are looked up once per row view. Recycled rows take
        // the holder back from the tag.
        if (convertView == null) {
            // Only modes 4 and 3 select a row layout.
            if (viewMode == 4) {
                convertView = inflater.inflate(R.layout.item_work_file, parent, false);
            } else if (viewMode == 3){
                convertView = inflater.inflate(R.layout.item_share_file, parent, false);
            }

            holder = new ViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.icon);
            holder.deleteView = (ImageView)convertView.findViewById(R.id.image_delete);
            holder.nameView = (TextView)convertView.findViewById(R.id.name);
            holder.sizeView = (TextView)convertView.findViewById(R.id.size);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Images show a preview, other files an icon for their extension
        if (files.get(position).getType() == 2) {
            ImageLoader.getInstance().displayImage(files.get(position).getUrl(context), holder.icon);
        } else {
            holder.icon.setImageResource(CloudUtils.getFileIconRes(FileUtils.getFileExtension(files.get(position).getDisplayName(context))));
        }
        holder.nameView.setText(files.get(position).getDisplayName(context));
        holder.sizeView.setText(FileUtils.formatFileSize(files.get(position).getSize()));

        // Visibility is set in both branches because a recycled row may have shown the icon for a
        // different entry.
        if (files.get(position) instanceof NetDiskMessage ) {
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            // A fresh listener is attached on each bind, so the index it removes is the row's
            // current position, even in a recycled row.
            holder.deleteView.setOnClickListener(new ShareFileDeleteClickListener(this, position));
        }

        return convertView;
    }

    public static class ViewHolder {
        public ImageView icon;
        public ImageView deleteView;
        public TextView nameView;
        public TextView sizeView;

        /**
         * The constructor is private, so only the enclosing adapter creates holders.
         */
        private ViewHolder() {}
    }
}
