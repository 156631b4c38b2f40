/*
 * Acts on every raw contact flagged deleted: update clears the flag so the contacts reappear,
 * while del removes the flagged rows from the provider.
 */
package cn.eltalix.recovery.engine;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;

public class DeletedRawContacts {
    private Context context;
    private ContentResolver resolver;
		
	public DeletedRawContacts(Context context) {
		this.context = context;
	}
	
	/**
	 * Sets deleted to 0 on all flagged raw contacts at once.
	 */
	public void update(){
	    resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("deleted", 0);
		resolver.update(ContactsContract.RawContacts.CONTENT_URI, values, "deleted=1", null);
	}

	
	public void del(){
		
		resolver = context.getContentResolver();
		// Deleting as a sync adapter removes the flagged rows for good
		Uri uri = Uri.parse(ContactsContract.RawContacts.CONTENT_URI.toString() + "?"
				+ ContactsContract.CALLER_IS_SYNCADAPTER + "=true");
		// Only rows still flagged deleted match, so undeleted contacts are left in place.
		resolver.delete(uri, "deleted=1", null);

	}

}
