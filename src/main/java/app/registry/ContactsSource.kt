/*
 * Searches the device's contact postal addresses for a piece of text and returns each matching
 * name and address as a Contact, reading the rows through a cursor that is closed afterwards.
 */
package app.registry

import android.content.Context
import android.provider.BaseColumns
import android.provider.ContactsContract
import app.contact.Contact
import logging.Logger
import java.util.Locale

class ContactsSource(
    private val context: Context,
) : Provider {
    companion object {
        const val MAX_ITEMS = 8

        private val PROJECTION = arrayOf(
            BaseColumns._ID,
            ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
        )
    }

    override fun find(query: String): List<Contact> {
        val result = ArrayList<Contact>()

        // Keeps only rows with a non-empty formatted address where either the address or the
        // display name matches; both placeholders receive the same pattern.
        val selectionClause = String.format(
            Locale.US,
            "%s != '' AND (%s LIKE ? OR %s LIKE ?)",
            ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
            ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
            ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME,
        )
        // Wrapping the query in % makes a substring match, so "main" matches any address
        // containing it; % or _ inside the query keep their LIKE meaning.
        val selectionArgs = arrayOf("%$query%", "%$query%")

        // A null cursor skips reading entirely and the empty list is returned; otherwise use
        // closes the cursor when reading ends.
        context.contentResolver.query(
            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
            PROJECTION,
            selectionClause,
            selectionArgs,
            null,
        )?.use {
            try {
                if (it.moveToFirst()) {
                    do {
                        // If a column is missing, return@use stops reading, and the contacts added
                        // so far are kept.
                        val displayName: String? = it.getString(
                            it.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME)
                                .takeIf { i -> i >= 0 }
                                ?: return@use
                        )

                        val address: String = it.getString(
                            it.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS)
                                .takeIf { i -> i >= 0 }
                                ?: return@use
                        ).replace("\n", " ")

                        // A null display name throws here; the catch below logs it, and the rows
                        // collected before it are still returned.
                        result.add(Contact(displayName!!, address))
                    } while (it.moveToNext())
                }
            } catch (ex: Exception) {
                // Read errors are logged rather than rethrown, so the caller gets whatever list
                // was built before the failure.
                Logger.error(ex, "Cannot read contacts")
            }
        }

        return result
    }
}
