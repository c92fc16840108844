package com.daldaren.component.commonlib.db.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.daldaren.component.commonlib.db.room.utils.ExpressionEM;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.io.File;
import java.io.Serializable;

@Entity
public class ExpressionItem implements Serializable , IGsonEntity{

    @PrimaryKey(autoGenerate = true)
    public long _id;
    @ColumnInfo
    public String url;
    public String coverUrl;
    @Ignore
    public String pkName;
    @ColumnInfo
    public String tag;
    @ColumnInfo
    public String name;
    @Ignore
    public String pkDesc;
    public String zipUrl;

    public ExpressionItem(){

    }
    public ExpressionItem(String baseUrl, String tag, String name){
        this.tag = tag;
        this.name = name;
        this.url = baseUrl + name;
    }

    public String getLocalPath(){
        // The directory comes from ExpressionEM for this tag, and name is appended after the
        // platform separator.
        return ExpressionEM.getInstance().getExpressionPath(tag)+ File.separator +name;
    }

}
