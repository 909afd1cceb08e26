/*
 * Runtime-retained field annotation with optional name and path strings and a required cls giving
 * the element class.
 */
package com.welrito.messageplay.core.connector;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DataSet {
	
	String name() default "";
	
	String path() default "";

	/**
	 * class for defining elements.
	 */
	Class<?> cls();
	
}
