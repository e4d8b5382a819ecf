/*
 * A ContentProvider for tests that keeps contacts in an in-memory SQLite database. It maps contact
 * URIs onto a raw_contacts table, a data table, and two views derived from data. Inserts go to
 * raw_contacts first, then to data rows that inherit the raw row's contact_id. Queries use the
 * views, so names, phone flags and the last-update value are computed rather than stored.
 */
package com.fentetec

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract

/** Test-only ContactsContract provider on SQLite: raw_contacts, data, and the phones / contacts / phone_lookup views the app queries (a contact's last update = its newest data row). */
class FakeContactsProvider : ContentProvider() {
    lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // Passing null creates an in-memory database, so each registration starts empty.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_type TEXT, account_name TEXT)")
        db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT, is_super_primary INTEGER, data1 TEXT, data2 TEXT, data3 TEXT, data5 TEXT, data15 BLOB)")
        // Correlated subquery reused by both views, and it relies on the outer alias d. It takes
        // data1 when set, otherwise joins given, middle and family name, replaces double spaces
        // once and trims. For example, given Ann, no middle and family Lee, the join is Ann plus
        // two spaces plus Lee, which becomes Ann Lee.
        val name = "(SELECT COALESCE(n.data1, TRIM(REPLACE(COALESCE(n.data2,'')||' '||COALESCE(n.data5,'')||' '||COALESCE(n.data3,''),'  ',' '))) FROM data n WHERE n.contact_id = d.contact_id AND n.mimetype='vnd.android.cursor.item/name' LIMIT 1)"
        db.execSQL("CREATE VIEW phones AS SELECT d._id AS _id, d.contact_id AS contact_id, d.raw_contact_id AS raw_contact_id, d.data1 AS data1, d.data2 AS data2, $name AS display_name, 1 AS has_phone_number, NULL AS photo_thumb_uri, NULL AS photo_uri, d.mimetype AS mimetype FROM data d WHERE d.mimetype='vnd.android.cursor.item/phone_v2'")
        // One row per contact_id. The last-update column is the contact's highest data _id, which
        // rises with each insert but is not a time; a name row 1 and phone rows 2 and 3 give 3.
        db.execSQL("CREATE VIEW contacts AS SELECT DISTINCT d.contact_id AS _id, $name AS display_name, (SELECT COUNT(*) FROM data p WHERE p.contact_id=d.contact_id AND p.mimetype='vnd.android.cursor.item/phone_v2')>0 AS has_phone_number, NULL AS photo_uri, NULL AS photo_thumb_uri, (SELECT MAX(u._id) FROM data u WHERE u.contact_id=d.contact_id) AS contact_last_updated_timestamp FROM data d")
        return true
    }

    /** A contact with a name and its numbers, inserted as the app inserts them; returns its raw contact id. */
    fun seed(name: String, vararg numbers: String): String {
        // The returned id is the raw contact id, which equals the contact id because insert copies
        // _id into contact_id.
        val raw = insert(ContactsContract.RawContacts.CONTENT_URI, ContentValues().apply { putNull("account_type") }).lastPathSegment!!
        insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put("raw_contact_id", raw); put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE); put("data1", name)
        })
        for (n in numbers) insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put("raw_contact_id", raw); put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE); put("data1", n); put("data2", 2)
        })
        return raw
    }

    private fun table(uri: Uri) = when (uri.pathSegments.firstOrNull()) {
        "raw_contacts" -> "raw_contacts"
        "data" -> if (uri.pathSegments.getOrNull(1) == "phones") "phones" else "data"
        "contacts" -> "contacts"
        else -> throw IllegalArgumentException("$uri")
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        if (uri.pathSegments.firstOrNull() == "phone_lookup") // PhoneLookup.CONTENT_FILTER_URI/<number>: exact number match
            /**
             * Lookup matches the number exactly and ignores the given projection, selection and
             * sort order.
             */
            db.rawQuery("SELECT contact_id AS _id, data1 AS number, display_name FROM phones WHERE data1 = ?", arrayOf(uri.lastPathSegment))
        else db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val v = ContentValues(values)
        val t = table(uri)
        if (t == "raw_contacts") {
            val id = db.insert(t, null, v)
            // Each raw contact becomes its own contact, because contact_id is set to the new _id.
            db.execSQL("UPDATE raw_contacts SET contact_id=_id WHERE _id=?", arrayOf(id))
            return Uri.withAppendedPath(uri, "$id")
        }
        val raw = v.getAsLong("raw_contact_id")
        // The data row takes its contact_id from its raw contact; an unknown raw id leaves it
        // unset. Every non-raw insert writes to the data table.
        val c = db.rawQuery("SELECT contact_id FROM raw_contacts WHERE _id=?", arrayOf("$raw"))
        if (c.moveToFirst()) v.put("contact_id", c.getLong(0)); c.close()
        return Uri.withAppendedPath(uri, "${db.insert("data", null, v)}")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        db.update(table(uri), values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val t = table(uri)
        if (t == "raw_contacts") {
            val c = db.query(t, arrayOf("_id"), selection, selectionArgs, null, null, null)
            // The data rows of each matched raw contact are deleted first, so they stop showing up
            // in the views.
            while (c.moveToNext()) db.delete("data", "raw_contact_id=?", arrayOf(c.getString(0)))
            c.close()
        }
        return db.delete(t, selection, selectionArgs)
    }

    override fun getType(uri: Uri): String? = null
}
