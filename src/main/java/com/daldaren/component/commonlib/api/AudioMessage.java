/*
 * Gson-mapped audio payload holding an integer data value and a string body. The setters return
 * this, so several calls can be chained while building one message.
 */
package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class AudioMessage implements IGsonEntity{

    public int data;

    public String body;

    public String getBody(){
        return body;
    }
    
    public int getData(){
        return data;
    }
    
    public AudioMessage setBody(String body){
        this.body = body;
        return this;
    }
    
    public AudioMessage setData(int data){
        this.data = data;
        return this;
    }
}
