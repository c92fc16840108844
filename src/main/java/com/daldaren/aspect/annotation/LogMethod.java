/*
 * Marks methods only, with class retention, so the mark is stored in the class file but reflection
 * cannot read it at runtime.
 */
package com.daldaren.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface LogMethod {
}
