package com.welrito.messageplay.core.transfer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <pre>
 * com.welrito.messageplay.core.transfer
 *   |_ BundleField.java
 * 
 * 1. 개요 : 
 *     엑티비티 간 전송하려는 값을.. 넘길떄 사용.
 * </pre>
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BundleField {
	
	/**
	 * data field binding value
	 */
	String name() default  "";

}
