/*
 * An empty class that declares no fields, methods or supertype.
 */
package com.evnono.publicresourcetrading.ui.adapter;

public class LoginAdapter {
}
