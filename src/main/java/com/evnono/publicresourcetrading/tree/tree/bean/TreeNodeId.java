/*
 * Marks the int field that TreeHelper reads as a node's id; runtime retention keeps it readable by
 * reflection.
 */
package com.evnono.publicresourcetrading.tree.tree.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeId {

}
