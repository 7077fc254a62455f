/*
 * Marks the int parent-id field; a node whose pid matches no id becomes a root.
 */
package com.evnono.publicresourcetrading.tree.tree.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodePid {
}
