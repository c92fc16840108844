/*
 * Empty marker interface; it declares no methods and only tags implementing types.
 */
package com.daldaren.component.commonlib.interfaces;

public interface IGsonEntity {
}
