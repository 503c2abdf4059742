/*
 * Looks up a phone number's display name through the contacts provider's phone lookup and returns
 * the first match, or null.
 */
package lib.device.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

/**
 * 联系人工具类
 * 在通讯录中查找电话号码对应的联系人
 */
public class ContactUtils {

    /**
     * 获取联系人名称
     * 返回号码对应的联系人显示名称，没有匹配的联系人或号码为空时返回null
     */
    public static String getContactName(Context context, String number) {
        // An empty number returns null without a query.
        if (number.isEmpty()) {
            return null;
        }
        // Uri.encode escapes the number, so characters such as '+' or '#' stay inside the path
        // segment.
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // Try-with-resources closes the cursor, and a null cursor is allowed and simply gives
        // null.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
