/*
 * Callback for a left or right choice, given as LEFT (0) or RIGHT (1), plus a provider interface
 * that registers it.
 */
package com.daldaren.yuntongxun.sdk.widgets;

/**
 * 左滑右滑
 */
public interface IOnLeftRightChoice {

    int LEFT = 0;
    int RIGHT = 1;

    void onChoice(int flag);


    interface IOnLeftRightProvider {
        void setOnLeftRightListener(IOnLeftRightChoice listener);
    }

}
