/*
 * Runtime-retained annotation for fields, holding name, path and attr strings, each empty by
 * default, which code can read through reflection.
 */
package com.welrito.messageplay.core.connector;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DataField {

	/**
	 * name of the variable.
	 */
	String name() default "";
	
	/**
	 * path for extracting value.
	 */
	String path() default "";
	
	String attr() default "";
}
