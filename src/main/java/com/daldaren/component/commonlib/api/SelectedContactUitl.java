package com.daldaren.component.commonlib.api;

/**
 * One contact picked in a contact chooser: its id, name, number, avatar url / photo id and the
 * row position it was picked from.
 */
public class SelectedContactUitl {
    public String id;
    public String name;
    public String number;
    public String headUrl;
    public String photo;
    public int position;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhotoId() {
        return photo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
