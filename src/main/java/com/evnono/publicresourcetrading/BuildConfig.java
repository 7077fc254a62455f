package com.evnono.publicresourcetrading;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
}
