/*
 * Runtime field annotation that ties an Activity or Fragment view field to a layout id, an
 * optional binding name, a click handler target and a tag; every member defaults to 0 or an empty
 * string.
 */
package com.welrito.messageplay.core.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <pre>
 * com.welrito.messageplay.core.view
 *   |_ DeclareView.java
 * 
 * 1. 개요 : 
 *     Activity / Fragment 의 UI객체를 바로 참조 할 수 있도록.. 지원.
 * </pre>
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DeclareView {

	
	/** 
	* 선언됨 view 의 id. R.id.etUserName
	*/
	int id() default 0;
	
	/**
	 * data field binding value
	 */
	String name() default  "";
   
	
	/**
	 * view에 대한 handler 정의. ClickListner
	 * it: click listener. this : listener(handler) [Activity | Fragment]
	 */
	String click() default "";
	

	String tag() default "";
	   
	
}
