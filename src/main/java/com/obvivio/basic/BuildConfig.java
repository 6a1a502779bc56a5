package com.obvivio.basic;

public final class BuildConfig {
}
