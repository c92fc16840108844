/*
 * Describes one expression image and the pack it belongs to. An instance is parsed from JSON or
 * copied field by field from an ExpressionItem. exists asks ExpressionEM for the local path and
 * checks the file. getExpression and getPkIndexUrl derive pack data by cutting pieces off the
 * image url, so they rely on how that url is laid out.
 */
package com.daldaren.component.commonlib.api.message;

import com.daldaren.component.commonlib.db.room.entity.Expression;
import com.daldaren.component.commonlib.db.room.entity.ExpressionItem;
import com.daldaren.component.commonlib.db.room.utils.ExpressionEM;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.io.File;
import java.io.Serializable;

/**
 * 自定义表情消息内容
 */
public class ExpressionMessage implements IGsonEntity, Serializable {

    public static final String THIS_FILE = "ExpressionMessage";

    //表情单个图片的地址
    public String url;
    //表情名
    public String name;
    //表情包码
    public String tag;
    //表情包名称
    public String pkName;
    //表情包描述
    public String pkDesc;
    //表情包列表封面图
    public String coverUrl;
    //表情包zip地址
    public String zipUrl;

    public static ExpressionMessage parseJsonString(String body) {
        return JsonHelper.fromJson(body, ExpressionMessage.class);
    }

    public ExpressionMessage() {
    }

    /**
     * A null item leaves every field null, the same as the no-argument constructor.
     */
    public ExpressionMessage(ExpressionItem item) {
        if (item != null) {
            this.url = item.url;
            this.name = item.name;
            this.tag = item.tag;
            this.pkName = item.pkName;
            this.pkDesc = item.pkDesc;
            this.coverUrl = item.coverUrl;
            this.zipUrl = item.zipUrl;
        }
    }

    public boolean exists() {
        // The local path is built from tag, name and url together, so all three must be set for
        // the check to find the right file.
        String filePath = ExpressionEM.getInstance().resolveExpressionPath(tag, name, url);
        return FileUtils.fileExists(filePath);
    }

    public Expression getExpression() {
        Expression expression = new Expression();
        expression.tag = tag;
        // The downloaded flag comes from ExpressionEM for the whole pack tag, not from this single
        // image.
        expression.downloaded = ExpressionEM.getInstance().isDownloaded(tag);
        expression.pkName = pkName;
        expression.pkDesc = pkDesc;
        //该处截取方法依赖图片的路径规则,http://xxxxxxx/{tag}_data/{name}
        expression.url = url.substring(0, url.indexOf("_data/"));
        return expression;
    }

    public String getPkIndexUrl() {
        String url = this.url;
        String fileName = url.substring(0, url.lastIndexOf(File.separator));
        return fileName + File.separator + "coverImg";
    }

    public String getPkUrl() {
        return this.zipUrl;
    }
}
