package com.google.crypto.tink;

public interface r {
}
