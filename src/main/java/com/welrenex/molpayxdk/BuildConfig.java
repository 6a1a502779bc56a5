package com.welrenex.molpayxdk;

public final class BuildConfig {
}
