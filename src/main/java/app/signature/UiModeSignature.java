/*
 * A Key that joins the app-version key with the night-mode bits of the current configuration. Its
 * digest input, equality and hash change when either part changes.
 */
package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import cache.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import util.HashUtils;

/**
 * A signature that provides invalidation based on the application version code and also the
 * UI mode.
 */
public final class UiModeSignature implements Key {
  private final int uiMode;
  private final Key wrappedKey;

  private UiModeSignature(int uiMode, Key wrappedKey) {
    this.uiMode = uiMode;
    this.wrappedKey = wrappedKey;
  }

  @NonNull
  public static Key create(@NonNull Context context) {
    // Only the bits under UI_MODE_NIGHT_MASK are kept, so other uiMode bits do not change the key.
    final int uiMode =
        context.getResources().getConfiguration().uiMode
            & Configuration.UI_MODE_NIGHT_MASK;  // Mask out other nuisance UI mode values.
    return new UiModeSignature(uiMode, AppVersionSignature.get(context));
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The wrapped key is written first, then uiMode as 4 big-endian bytes.
    wrappedKey.updateDiskCacheKey(messageDigest);
    messageDigest.update(
        ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(uiMode).array());
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof UiModeSignature) {
      UiModeSignature other = (UiModeSignature) o;
      // Both the night bits and the wrapped key must match.
      return (uiMode == other.uiMode) && wrappedKey.equals(other.wrappedKey);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return HashUtils.hash(wrappedKey, uiMode);
  }
}
