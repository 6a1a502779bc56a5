/*
 * Keeps the corporate referral point values and the corporate name in the private "corp_ref_pref"
 * preferences file through one lazily created instance. Each setter puts its value on the editor
 * from getEditor() and returns this for chaining. None of them calls apply or commit, so when the
 * values become readable depends on how the base class publishes that editor. Getters return 0, or
 * null for the name, when nothing is stored.
 */
package com.obvivio.basic.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;

public class CorporateReferralPreferences extends BaseSharedPreference {

    /**
     * Created on the first getInstance() call and reused after that.
     */
    static CorporateReferralPreferences instance;

    public CorporateReferralPreferences(SharedPreferences pref) {
        super(pref);
    }

    public static CorporateReferralPreferences getInstance() {
        if (instance == null) {
            instance = new CorporateReferralPreferences(ObvivioApp.getInstance().getSharedPreferences("corp_ref_pref", Context.MODE_PRIVATE));
        }
        return instance;
    }


    public CorporateReferralPreferences setRefPoint(int refPoints){
        getEditor().putInt("ref_point", refPoints);
        return this;
    }

    public int getRefPoint(){
        return getPrefs().getInt("ref_point", 0);
    }

    public CorporateReferralPreferences setEarnPoint(int earnPoints){
        getEditor().putInt("earn_point", earnPoints);
        return this;
    }

    public int getEarnPoint(){
        return getPrefs().getInt("earn_point", 0);
    }

    public CorporateReferralPreferences setMaxPoint(int maxPoints){
        getEditor().putInt("max_point", maxPoints);
        return this;
    }

    public int getMaxPoint(){
        return getPrefs().getInt("max_point", 0);
    }

    public CorporateReferralPreferences setCorpName(String corpName){
        getEditor().putString("corp_name", corpName);
        return this;
    }

    public String getCorpName(){
        return getPrefs().getString("corp_name", null);
    }



}
