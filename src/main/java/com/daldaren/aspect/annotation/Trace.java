/*
 * Marks methods and constructors with a flag that stays readable at runtime through reflection.
 */
package com.daldaren.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Trace {
	
	// Defaults to true, so a bare annotation counts as switched on.
	boolean enable() default true;
}
