package com.daldaren.yuntongxun.sdk.jsbridge;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.util.ArrayList;

/**
 * Description of one bridge added to a MyeWebView, as told to the page: the JavaScript object
 * name, the short name the page uses, and the handler method names.
 */
public class JsBridgeBean implements IGsonEntity {

    public String name;
    public String about;
    public ArrayList<String> methods = new ArrayList<>();

    public JsBridgeBean(String name, String about) {
        this.name = name;
        this.about = about;
    }

    public void setMethods(ArrayList<String> methods) {
        this.methods = methods;
    }
}
