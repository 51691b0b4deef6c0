/*
 * Reads the identifier from a content provider at NAME_URI_OAID. getOAID runs one query and passes
 * the cursor to parseMeizuOAID, which takes the "value" column of the first row, then closes the
 * cursor in finally. Any Throwable, including one from a missing provider or an unset context, is
 * caught and gives "".
 */
package com.lanrato.gamessdk.modules.oaid.impl;

import android.database.Cursor;
import android.net.Uri;

import com.lanrato.gamessdk.modules.Logger;

public class MeizuOAIDImpl extends BaseOAIDImpl {

    public static final String NAME_URI_OAID = "content://com.meizu.flyme.openidsdk/";

    @Override
    public String getOAID() {
        String oaid = "";

        Cursor cursor = null;
        try {
            try {
                Uri uri = Uri.parse(NAME_URI_OAID);
                // The string "oaid" goes in as selection arguments, with no selection, projection
                // or sort order.
                cursor = mContext.getContentResolver().query(uri, null, null, new String[]{"oaid"}, null);
                oaid = parseMeizuOAID(cursor);
                Logger.i("MeizuDeviceIDHelper=> getOAID oaid:" + oaid);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Close failures are swallowed, so they can't replace an identifier that was
                // already read.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            Logger.i("MeizuDeviceIDHelper=> getOAID service not found;");
            e.printStackTrace();
        }
        return oaid;
    }

    private String parseMeizuOAID(Cursor cursor) {
        String oaid = "";

        // A null cursor, which the query returns when the provider is absent, or a closed one,
        // leaves the result "".
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToFirst();

            int valueIndex = cursor.getColumnIndex("value");
            if (valueIndex >= 0) {
                oaid = cursor.getString(valueIndex);
            }

            int codeIndex = cursor.getColumnIndex("code");
            if (codeIndex > 0) {
                cursor.getInt(codeIndex);
            }

            int expiredIndex = cursor.getColumnIndex("expired");
            if (expiredIndex > 0) {
                cursor.getLong(expiredIndex);
            }
        }

        return oaid;
    }
}
