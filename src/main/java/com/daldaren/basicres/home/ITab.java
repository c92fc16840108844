/*
 * Getter and setter pair over a current-tab flag that each implementer stores.
 */
package com.daldaren.basicres.home;

/**
 * 判断设置当前是否为底部tab
 */
public interface ITab {
    boolean isCurrentTab();

    void markCurrentTab(boolean isCurrentTab);
}
