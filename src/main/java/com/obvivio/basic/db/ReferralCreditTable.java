package com.obvivio.basic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obvivio.basic.models.ReferralCredit;

/**
 * SQLite helper for referralcredits.db: the referral credits the server awarded the user, one row a
 * credit (its server id unique), read and written through LogProvider.REFERRAL_CREDITS_URI.
 */
public class ReferralCreditTable extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "referral_credit";

    private static ReferralCreditTable instance;

    private ReferralCreditTable(Context context) {
        super(context, "referralcredits.db", null, 1);
    }

    public static synchronized ReferralCreditTable getInstance(Context context) {
        if (instance == null) {
            instance = new ReferralCreditTable(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + "("
                + ReferralCreditColumns.ID + " INTEGER NOT NULL primary key autoincrement"
                + ", " + ReferralCreditColumns.CREDIT_ID + " INTEGER NOT NULL UNIQUE"
                + ", " + ReferralCreditColumns.REFEREE_USERNAME + " TEXT"
                + ", " + ReferralCreditColumns.CREDITS + " DOUBLE DEFAULT 0"
                + ", " + ReferralCreditColumns.DATE_AWARDED + " TEXT"
                + ", " + ReferralCreditColumns.DESCRIPTION + " TEXT"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** A credit's row (without its local id). */
    public ContentValues toContentValues(ReferralCredit credit) {
        ContentValues values = new ContentValues();
        values.put(ReferralCreditColumns.CREDIT_ID, credit.getCreditId());
        values.put(ReferralCreditColumns.REFEREE_USERNAME, credit.getRefereeUsername());
        values.put(ReferralCreditColumns.CREDITS, credit.getCredits());
        values.put(ReferralCreditColumns.DATE_AWARDED, credit.getDateCreditsAwarded());
        values.put(ReferralCreditColumns.DESCRIPTION, credit.getDescription());
        return values;
    }
}
