/*
 * Builds a cache Key from the app's versionCode and keeps one per package name in a concurrent
 * map. get checks the map, builds a key through create on a miss, and then keeps whichever key
 * reached the map first.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cache.Key;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.UUID;
import java.util.concurrent.ConcurrentMap;

/**
 * Produces a signature based on the app's versionCode as defined in the AndroidManifest.
 */
public final class AppVersionSignature {
  private static final ConcurrentMap<String, Key> versionSignatureCache =
      new ConcurrentHashMap<String, Key>();

  @Nullable
  private static PackageInfo loadPackageInfo(@NonNull Context context) {
    try {
      // Flags 0 asks for the basic package info only.
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
    }
    return null;
  }

  @NonNull
  private static String versionOf(@Nullable PackageInfo packageInfo) {
    // Without package info, a random UUID is used. The result is cached, so it stays the same for
    // that package name until the process ends.
    return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
  }

  @NonNull
  public static Key get(@NonNull Context context) {
    String packageName = context.getPackageName();

    Key result = versionSignatureCache.get(packageName);
    if (result == null) {
      result = create(context);
      // putIfAbsent settles races. If another thread stored a key first, that key is returned, so
      // all callers share one instance.
      Key toPutResult = versionSignatureCache.putIfAbsent(packageName, result);
      if (toPutResult != null) {
        result = toPutResult;
      }
    }
    return result;
  }

  @NonNull
  private static Key create(@NonNull Context context) {
    PackageInfo packageInfo = loadPackageInfo(context);
    String versionCode = versionOf(packageInfo);
    return new ObjectKey(versionCode);
  }
}
