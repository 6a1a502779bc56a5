/*
 * Maps content URIs onto tables of a SQLite database that a subclass supplies through
 * getDatabaseHelper. Every entry point first builds a ParsedUri: the first path segment names the
 * table, and an optional second segment becomes an _id filter. Row-changing writes then call
 * notifyChange3, and queries register the same URI on their cursor so they refresh on those
 * broadcasts. Batch and bulk writes each run inside one transaction.
 */
package app.provider2;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public abstract class BaseContentProvider extends ContentProvider {
   /**
    * Appends notify=true or notify=false, and notifyChange3 skips the broadcast for false. Calling
    * it twice leaves two notify parameters, and getQueryParameter reads only the first.
    */
   public static Uri withNotify(Uri uri, boolean shouldNotify) {
      return uri.buildUpon().appendQueryParameter("notify", String.valueOf(shouldNotify)).build();
   }

   public static Uri withRawQuery(Uri uri) {
      return uri.buildUpon().appendQueryParameter("rawQuery", String.valueOf(true)).build();
   }

   public static boolean isRawQuery(Uri uri) {
      String queryValue = uri.getQueryParameter("rawQuery");
      return queryValue != null && "true".equals(queryValue);
   }

   public abstract SQLiteOpenHelper getDatabaseHelper();

   @Override
   public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
      // super.applyBatch dispatches each operation back to this provider's insert, update and
      // delete, so they all share this transaction. If any of them throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back.
      SQLiteDatabase db = this.getDatabaseHelper().getWritableDatabase();
      db.beginTransaction();

      ContentProviderResult[] batchResults;
      try {
         ContentProviderResult[] results = super.applyBatch(operations);
         db.setTransactionSuccessful();
         batchResults = results;
      } finally {
         db.endTransaction();
      }

      return batchResults;
   }

   @Override
   public int bulkInsert(Uri uri, ContentValues[] allValues) {
      ParsedUri parsedUri = new ParsedUri(uri);
      SQLiteDatabase db = this.getDatabaseHelper().getWritableDatabase();
      db.beginTransaction();

      try {
         int length = allValues.length;

         for(int i = 0; i < length; ++i) {
            ContentValues row = allValues[i];
            // The first failed insert returns 0 from inside the try, and finally ends the
            // transaction unmarked, so earlier rows roll back and nothing is notified. With five
            // rows and a failure on the third, the table is unchanged.
            if (db.insert(parsedUri.table, null, row) < 0L) {
               return 0;
            }
         }

         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

      // Runs once per batch after commit; an empty array commits nothing, returns 0 and still
      // notifies.
      this.notifyChange3(uri);
      return allValues.length;
   }

   @Override
   public int delete(Uri uri, String selection, String[] whereArgs) {
      ParsedUri parsedUri = new ParsedUri(uri, selection, whereArgs);
      int count = this.getDatabaseHelper().getWritableDatabase().delete(parsedUri.table, parsedUri.where, parsedUri.whereArgs);
      if (count > 0) {
         this.notifyChange3(uri);
      }

      return count;
   }

   public void notifyChange3(Uri uri) {
      String shouldNotify = uri.getQueryParameter("notify");
      // A missing notify parameter counts as true; any value other than exactly "true" suppresses
      // the broadcast.
      if (shouldNotify == null || "true".equals(shouldNotify)) {
         this.getContext().getContentResolver().notifyChange(uri, null);
      }
   }

   @Override
   @Nullable
   public String getType(Uri uri) {
      ParsedUri parsedUri = new ParsedUri(uri, null, null);
      // A one-segment path leaves where null and gives a dir type, while a two-segment path gets
      // an _id filter and an item type: notes gives vnd.android.cursor.dir/notes, notes/7 gives
      // vnd.android.cursor.item/notes.
      return TextUtils.isEmpty(parsedUri.where) ? "vnd.android.cursor.dir/" + parsedUri.table : "vnd.android.cursor.item/" + parsedUri.table;
   }

   @Override
   @Nullable
   public Uri insert(Uri uri, ContentValues values) {
      ParsedUri parsedUri = new ParsedUri(uri);
      long id = this.getDatabaseHelper().getWritableDatabase().insert(parsedUri.table, null, values);
      if (id < 0L) {
         return null;
      } else {
         this.notifyChange3(uri);
         return ContentUris.withAppendedId(uri, id);
      }
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] whereArgs, String sortOrder) {
      ParsedUri parsedUri = new ParsedUri(uri, selection, whereArgs);
      SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
      builder.setTables(parsedUri.table);
      SQLiteDatabase db = this.getDatabaseHelper().getWritableDatabase();
      Cursor cursor;
      // In raw mode the selection holds the whole SQL statement, and projection and sortOrder are
      // ignored. The URI needs one segment, because ParsedUri rejects a non-empty selection on a
      // two-segment URI.
      if (parsedUri.raw) {
         cursor = db.rawQuery(parsedUri.rawSql, parsedUri.whereArgs);
      } else {
         cursor = builder.query(db, projection, parsedUri.where, parsedUri.whereArgs, null, null, sortOrder);
      }

      cursor.setNotificationUri(this.getContext().getContentResolver(), uri);
      return cursor;
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] whereArgs) {
      ParsedUri parsedUri = new ParsedUri(uri, selection, whereArgs);
      int count = this.getDatabaseHelper().getWritableDatabase().update(parsedUri.table, values, parsedUri.where, parsedUri.whereArgs);
      if (count > 0) {
         this.notifyChange3(uri);
      }

      return count;
   }

   protected class ParsedUri {
      public final String table;
      public final String where;
      public final String[] whereArgs;
      public final boolean raw;
      public final String rawSql;

      ParsedUri(Uri uri) {
         this.raw = BaseContentProvider.isRawQuery(uri);
         this.rawSql = null;
         if (uri.getPathSegments().size() == 1) {
            this.table = uri.getPathSegments().get(0);
            this.where = null;
            this.whereArgs = null;
         } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
         }
      }

      public ParsedUri(Uri uri, String selection, String[] whereArgs) {
         this.raw = BaseContentProvider.isRawQuery(uri);
         // in raw mode the selection carries the whole SQL statement
         if (this.raw) {
            this.rawSql = selection;
         } else {
            this.rawSql = null;
         }

         if (uri.getPathSegments().size() == 1) {
            this.table = uri.getPathSegments().get(0);
            this.where = selection;
            this.whereArgs = whereArgs;
         } else {
            // Two segments mean table plus row id: notes/42 gives table notes and where _id=42,
            // and any caller whereArgs are dropped. A non-numeric last segment makes parseId throw
            // NumberFormatException.
            if (uri.getPathSegments().size() != 2) {
               throw new IllegalArgumentException("Invalid URI: " + uri);
            }

            // An id URI already fixes the filter, so an extra selection is refused instead of
            // being combined with it.
            if (!TextUtils.isEmpty(selection)) {
               throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            }

            this.table = uri.getPathSegments().get(0);
            this.where = "_id=" + ContentUris.parseId(uri);
            this.whereArgs = null;
         }

      }
   }
}
