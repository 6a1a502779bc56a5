package com.obvivio.basic.sqlcipher;

import net.zetetic.database.sqlcipher.SQLiteCustomFunction;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only shadow: SQLCipher's (net.zetetic sqlcipher-android) connection natives carried onto the SQLite that
 * Robolectric's native runtime runs (SQLiteMode.NATIVE). libsqlcipher.so is built for Android only, so without
 * this no SQLCipher database opens on the test JVM. The key is ignored: the file is plain SQLite.
 */
@Implements(className = "net.zetetic.database.sqlcipher.SQLiteConnection", isInAndroidSdk = false)
public class ShadowSqlcipherConnection {

  @Implementation
  protected static int nativeKey(long connectionPtr, byte[] key) {
    return 0;
  }

  @Implementation
  protected static int nativeReKey(long connectionPtr, byte[] key) {
    return 0;
  }

  @Implementation
  protected static boolean nativeHasCodec() {
    return false;
  }

  @Implementation
  protected static long nativeOpen(String path, int openFlags, String label, boolean enableTrace, boolean enableProfile) {
    return (long) AndroidSqliteNatives.connection("nativeOpen", path, openFlags, label, enableTrace, enableProfile, 0, 0);
  }

  @Implementation
  protected static void nativeClose(long connectionPtr) {
    AndroidSqliteNatives.connection("nativeClose", connectionPtr);
  }

  @Implementation
  protected static void nativeRegisterCustomFunction(long connectionPtr, SQLiteCustomFunction function) {
  }

  @Implementation
  protected static void nativeRegisterLocalizedCollators(long connectionPtr, String locale) {
    AndroidSqliteNatives.connection("nativeRegisterLocalizedCollators", connectionPtr, locale);
  }

  @Implementation
  protected static long nativePrepareStatement(long connectionPtr, String sql) {
    return (long) AndroidSqliteNatives.connection("nativePrepareStatement", connectionPtr, sql);
  }

  @Implementation
  protected static void nativeFinalizeStatement(long connectionPtr, long statementPtr) {
    AndroidSqliteNatives.connection("nativeFinalizeStatement", connectionPtr, statementPtr);
  }

  @Implementation
  protected static int nativeGetParameterCount(long connectionPtr, long statementPtr) {
    return (int) AndroidSqliteNatives.connection("nativeGetParameterCount", connectionPtr, statementPtr);
  }

  @Implementation
  protected static boolean nativeIsReadOnly(long connectionPtr, long statementPtr) {
    return (boolean) AndroidSqliteNatives.connection("nativeIsReadOnly", connectionPtr, statementPtr);
  }

  @Implementation
  protected static int nativeGetColumnCount(long connectionPtr, long statementPtr) {
    return (int) AndroidSqliteNatives.connection("nativeGetColumnCount", connectionPtr, statementPtr);
  }

  @Implementation
  protected static String nativeGetColumnName(long connectionPtr, long statementPtr, int index) {
    return (String) AndroidSqliteNatives.connection("nativeGetColumnName", connectionPtr, statementPtr, index);
  }

  @Implementation
  protected static void nativeBindNull(long connectionPtr, long statementPtr, int index) {
    AndroidSqliteNatives.connection("nativeBindNull", connectionPtr, statementPtr, index);
  }

  @Implementation
  protected static void nativeBindLong(long connectionPtr, long statementPtr, int index, long value) {
    AndroidSqliteNatives.connection("nativeBindLong", connectionPtr, statementPtr, index, value);
  }

  @Implementation
  protected static void nativeBindDouble(long connectionPtr, long statementPtr, int index, double value) {
    AndroidSqliteNatives.connection("nativeBindDouble", connectionPtr, statementPtr, index, value);
  }

  @Implementation
  protected static void nativeBindString(long connectionPtr, long statementPtr, int index, String value) {
    AndroidSqliteNatives.connection("nativeBindString", connectionPtr, statementPtr, index, value);
  }

  @Implementation
  protected static void nativeBindBlob(long connectionPtr, long statementPtr, int index, byte[] value) {
    AndroidSqliteNatives.connection("nativeBindBlob", connectionPtr, statementPtr, index, value);
  }

  @Implementation
  protected static void nativeResetStatementAndClearBindings(long connectionPtr, long statementPtr) {
    AndroidSqliteNatives.connection("nativeResetStatementAndClearBindings", connectionPtr, statementPtr);
  }

  @Implementation
  protected static void nativeExecute(long connectionPtr, long statementPtr) {
    AndroidSqliteNatives.connection("nativeExecute", connectionPtr, statementPtr, false);
  }

  // executeRaw runs statements that may hand back a row (PRAGMAs): the pragma form of Android's execute.
  @Implementation
  protected static void nativeExecuteRaw(long connectionPtr, long statementPtr) {
    AndroidSqliteNatives.connection("nativeExecute", connectionPtr, statementPtr, true);
  }

  @Implementation
  protected static long nativeExecuteForLong(long connectionPtr, long statementPtr) {
    return (long) AndroidSqliteNatives.connection("nativeExecuteForLong", connectionPtr, statementPtr);
  }

  @Implementation
  protected static String nativeExecuteForString(long connectionPtr, long statementPtr) {
    return (String) AndroidSqliteNatives.connection("nativeExecuteForString", connectionPtr, statementPtr);
  }

  @Implementation
  protected static int nativeExecuteForBlobFileDescriptor(long connectionPtr, long statementPtr) {
    return (int) AndroidSqliteNatives.connection("nativeExecuteForBlobFileDescriptor", connectionPtr, statementPtr);
  }

  @Implementation
  protected static int nativeExecuteForChangedRowCount(long connectionPtr, long statementPtr) {
    return (int) AndroidSqliteNatives.connection("nativeExecuteForChangedRowCount", connectionPtr, statementPtr);
  }

  @Implementation
  protected static long nativeExecuteForLastInsertedRowId(long connectionPtr, long statementPtr) {
    return (long) AndroidSqliteNatives.connection("nativeExecuteForLastInsertedRowId", connectionPtr, statementPtr);
  }

  @Implementation
  protected static long nativeExecuteForCursorWindow(long connectionPtr, long statementPtr, long windowPtr,
      int startPos, int requiredPos, boolean countAllRows) {
    return (long) AndroidSqliteNatives.connection("nativeExecuteForCursorWindow", 
        connectionPtr, statementPtr, windowPtr, startPos, requiredPos, countAllRows);
  }

  @Implementation
  protected static int nativeGetDbLookaside(long connectionPtr) {
    return (int) AndroidSqliteNatives.connection("nativeGetDbLookaside", connectionPtr);
  }

  @Implementation
  protected static void nativeCancel(long connectionPtr) {
    AndroidSqliteNatives.connection("nativeCancel", connectionPtr);
  }

  @Implementation
  protected static void nativeResetCancel(long connectionPtr, boolean cancelable) {
    AndroidSqliteNatives.connection("nativeResetCancel", connectionPtr, cancelable);
  }
}
