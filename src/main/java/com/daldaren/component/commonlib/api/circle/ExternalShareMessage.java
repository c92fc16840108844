/*
 * Carries one piece of content shared in from outside: its kind, subject, text, user comment, file
 * paths, link and a single file path. The full constructor only assigns its arguments, and
 * toString writes every field on one line.
 */
package com.daldaren.component.commonlib.api.circle;

import java.io.Serializable;

public class ExternalShareMessage implements Serializable {
    public ExternalShareContentType contentType;
    public String               subject;            //标题
    public String               text;               //文本
    public String               comment;            //用户评论
    public String[]             files;              //文件路径集合
    public String               link;               //连接，用于分享url等
    public String 				filePath;//文件路径

    public ExternalShareMessage(){

    }

    public ExternalShareMessage(ExternalShareContentType type, String subject, String text, String comment, String[] files, String link, String filepath){
        this.contentType    = type;
        this.subject        = subject;
        this.text           = text;
        this.comment        = comment;
        // Keeps the caller's array itself, not a copy.
        this.files          = files;
        this.link           = link;
        this.filePath       = filepath;
    }

    @Override
    public String toString() {
        // Each file is appended as " file[i]=path", so files {"a","b"} gives " file[0]=a
        // file[1]=b". A null or empty array adds nothing, and "files:" is then followed directly
        // by " link:".
        StringBuilder stringBuilder = new StringBuilder();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                stringBuilder.append( " file[" + i + "]="+files[i]);
            }
        }
        return "type:"+contentType + "  subject:"+subject+"  text:"+text+"  comment:"+comment+" files:"+stringBuilder.toString()+" link:"+link+"  filepath:"+filePath;
    }
}
