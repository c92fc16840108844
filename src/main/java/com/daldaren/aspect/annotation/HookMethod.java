/*
 * Declares a marker that is kept at runtime, so reflection can read it from methods and
 * constructors, naming code to run before and after them.
 */
package com.daldaren.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface HookMethod {

	// Name of the code to run before the marked member; the empty string when not given.
	public String beforeMethod() default "";
	// Name of the code to run after the marked member; the empty string when not given.
	public String afterMethod() default "";
	
}
