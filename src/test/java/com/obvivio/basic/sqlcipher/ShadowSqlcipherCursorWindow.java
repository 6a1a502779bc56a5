package com.obvivio.basic.sqlcipher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only shadow: SQLCipher's (net.zetetic sqlcipher-android) CursorWindow natives carried onto Robolectric's
 * native CursorWindow, so the rows SQLCipher queries fill (see ShadowSqlcipherConnection) can be read.
 */
@Implements(className = "net.zetetic.database.CursorWindow", isInAndroidSdk = false)
public class ShadowSqlcipherCursorWindow {

  @Implementation
  protected static long nativeCreate(String name, int cursorWindowSize) {
    return (long) AndroidSqliteNatives.window("nativeCreate", name, cursorWindowSize);
  }

  @Implementation
  protected static void nativeDispose(long windowPtr) {
    AndroidSqliteNatives.window("nativeDispose", windowPtr);
  }

  @Implementation
  protected static void nativeClear(long windowPtr) {
    AndroidSqliteNatives.window("nativeClear", windowPtr);
  }

  @Implementation
  protected static int nativeGetNumRows(long windowPtr) {
    return (int) AndroidSqliteNatives.window("nativeGetNumRows", windowPtr);
  }

  @Implementation
  protected static boolean nativeSetNumColumns(long windowPtr, int columnNum) {
    return (boolean) AndroidSqliteNatives.window("nativeSetNumColumns", windowPtr, columnNum);
  }

  @Implementation
  protected static boolean nativeAllocRow(long windowPtr) {
    return (boolean) AndroidSqliteNatives.window("nativeAllocRow", windowPtr);
  }

  @Implementation
  protected static void nativeFreeLastRow(long windowPtr) {
    AndroidSqliteNatives.window("nativeFreeLastRow", windowPtr);
  }

  @Implementation
  protected static int nativeGetType(long windowPtr, int row, int column) {
    return (int) AndroidSqliteNatives.window("nativeGetType", windowPtr, row, column);
  }

  @Implementation
  protected static byte[] nativeGetBlob(long windowPtr, int row, int column) {
    return (byte[]) AndroidSqliteNatives.window("nativeGetBlob", windowPtr, row, column);
  }

  @Implementation
  protected static String nativeGetString(long windowPtr, int row, int column) {
    return (String) AndroidSqliteNatives.window("nativeGetString", windowPtr, row, column);
  }

  @Implementation
  protected static long nativeGetLong(long windowPtr, int row, int column) {
    return (long) AndroidSqliteNatives.window("nativeGetLong", windowPtr, row, column);
  }

  @Implementation
  protected static double nativeGetDouble(long windowPtr, int row, int column) {
    return (double) AndroidSqliteNatives.window("nativeGetDouble", windowPtr, row, column);
  }

  @Implementation
  protected static boolean nativePutBlob(long windowPtr, byte[] value, int row, int column) {
    return (boolean) AndroidSqliteNatives.window("nativePutBlob", windowPtr, value, row, column);
  }

  @Implementation
  protected static boolean nativePutString(long windowPtr, String value, int row, int column) {
    return (boolean) AndroidSqliteNatives.window("nativePutString", windowPtr, value, row, column);
  }

  @Implementation
  protected static boolean nativePutLong(long windowPtr, long value, int row, int column) {
    return (boolean) AndroidSqliteNatives.window("nativePutLong", windowPtr, value, row, column);
  }

  @Implementation
  protected static boolean nativePutDouble(long windowPtr, double value, int row, int column) {
    return (boolean) AndroidSqliteNatives.window("nativePutDouble", windowPtr, value, row, column);
  }

  @Implementation
  protected static boolean nativePutNull(long windowPtr, int row, int column) {
    return (boolean) AndroidSqliteNatives.window("nativePutNull", windowPtr, row, column);
  }

  @Implementation
  protected static String nativeGetName(long windowPtr) {
    return (String) AndroidSqliteNatives.window("nativeGetName", windowPtr);
  }
}
