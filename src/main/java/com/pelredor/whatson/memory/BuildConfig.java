package com.pelredor.whatson.memory;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
