/*
 * Keeps a generated install identifier, a first-identifier timestamp and a launched flag in the
 * private "Taldemex" preferences. getUniqueId creates the identifier and timestamp lazily on first
 * call.
 */
package com.taldemex.gpt3.ai.chat.bot.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Wraps the private "Taldemex" preferences file. Every write uses commit, so it is stored before
 * the method returns.
 */
public class Bickster {

    private static final String uniqueID = "BicksterId";
    private static final String hasLaunchedPreviously = "hasLaunchedPreviously";
    private static final String firstLaunch = "firstLaunch";
    private static final String dateTime = "DateTime";
    private static final String subscriptionStatus = "freeUser";
    private static final String APP_PREFS_NAME = "Taldemex";
    private final SharedPreferences mPreference;
    private final SharedPreferences.Editor mPrefEditor;
    private final Context context;

    public Bickster(Context context) {

        // One editor is created here and reused by every write method, so calls share pending
        // edits.
        mPreference = context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE);
        mPrefEditor = mPreference.edit();
        this.context = context;
    }


    public void saveUniqueId() {
        String uniqueId = UUID.randomUUID().toString();
        // Stores "BI_" plus a 36-character random UUID, 39 characters in all, replacing any
        // earlier value.
        mPrefEditor.putString(uniqueID, "BI_" + uniqueId);
        mPrefEditor.commit();
    }

    public String getUniqueId() {
        String uniqueid;
        // On first call, both the identifier and the current time are saved, so getDateTime then
        // reflects this moment.
        if (!mPreference.contains(uniqueID)) {
            saveUniqueId();
            saveDateTime();
        }

        // The key name is the fallback, but the check above ensures a stored value exists.
        uniqueid = mPreference.getString(uniqueID, uniqueID);
        return uniqueid;

    }

    public Boolean hasLaunchedPreviously() {
        return mPreference.contains(hasLaunchedPreviously);
    }

    public void setLaunchedPreviously(Boolean bool) {
        mPrefEditor.putBoolean(hasLaunchedPreviously, bool);
        mPrefEditor.commit();
    }


    public void saveDateTime() {
        // Milliseconds since the epoch, stored as a decimal string.
        mPrefEditor.putString(dateTime, String.valueOf(System.currentTimeMillis()));
        mPrefEditor.commit();
    }

    public String getDateTime() {
        // Returns the text "DateTime" when no timestamp has been saved yet.
        String date = mPreference.getString(dateTime, dateTime);
        return date;
    }

}
