/*
 * Marks a method with the permission names it needs; value has no default, so every use must list
 * them.
 */
package com.velbera.truckmarket.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * desc   : 权限申请
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Permissions {

    String[] value();
}
