/*
 * Extends InitWorkData with a location, a list of image attachments and a list of net disk entries
 * for one work item, each a public field with a getter and setter. NWorkNews.parseNewWorkDataList
 * builds lists of this class from JSON.
 */
package com.daldaren.component.commonlib.api.circle;

import com.daldaren.component.commonlib.api.LocationMessage;
import com.daldaren.component.commonlib.api.NetDiskMessage;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.work.api.InitWorkData;

import java.util.ArrayList;

public class NewWorkData extends InitWorkData implements IGsonEntity{
    public LocationMessage location;
    /**
     * Unlike the parallel lists in CircleImageAttachment, each image here is one
     * NewWorkImageAttachment carrying its own path, size and thumbnail.
     */
    public ArrayList<NewWorkImageAttachment> images;
    public ArrayList<NetDiskMessage> diskAttachments;


    public ArrayList<NetDiskMessage> getDiskAttachments() {
        return diskAttachments;
    }

    public ArrayList<NewWorkImageAttachment> getImages() {
        return images;
    }

    public LocationMessage getLocation() {
        return location;
    }

    public void setDiskAttachments(ArrayList<NetDiskMessage> diskAttachments) {
        this.diskAttachments = diskAttachments;
    }

    public void setImages(ArrayList<NewWorkImageAttachment> images) {
        this.images = images;
    }

    public void setLocation(LocationMessage location) {
        this.location = location;
    }
}
