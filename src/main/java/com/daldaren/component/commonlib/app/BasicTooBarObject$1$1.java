package com.daldaren.component.commonlib.app;

public class BasicTooBarObject$1$1 implements Runnable {
    public final BasicTooBarObject$1 listener;

    public BasicTooBarObject$1$1(BasicTooBarObject$1 basicTooBarObject$1) {
        this.listener = basicTooBarObject$1;
    }

    @Override
    public void run() {
        this.listener.outer.activity.finish();
    }
}
