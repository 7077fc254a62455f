/*
 * Marks the boolean field that TreeHelper copies into a node's checked flag through reflection.
 */
package com.evnono.publicresourcetrading.tree.tree.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeIsCheck {
}
