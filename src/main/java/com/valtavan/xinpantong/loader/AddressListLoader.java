/*
 * Builds a letter-indexed phone contact list for a background loader. loadInBackground runs
 * loadContacts, which reads one row per phone number from the contacts provider, skips rows with
 * no number and wraps each one in a SortModel. Each model gets an index letter from the provider's
 * sort key, or from the name's pinyin through CharacterParser when there is no key. It also gets a
 * SortToken of initials and full spelling from parseSortKey. Other helpers build CustomerInfo
 * lists from the contacts provider and from the call log, where entries are grouped by number in a
 * LinkedHashMap.
 */
package com.valtavan.xinpantong.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.util.Log;

import com.valtavan.erp.model.SortModel;
import com.valtavan.erp.model.SortToken;
import com.valtavan.xinpantong.core.CharacterParser;
import com.valtavan.xinpantong.kfragment.BaseLoader;
import com.valtavan.xinpantong.pojo.CustomerInfo;
import com.valtavan.xinpantong.util.TextHelper;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 客户通讯录列表
 */
public class AddressListLoader extends BaseLoader<ArrayList<SortModel>> {
    /**
     * Matches one or more consecutive CJK ideographs from U+4E00 to U+9FA5. parseSortKey splits on
     * these runs, so only the Latin spelling pieces between them remain.
     */
    String chReg = "[\\u4E00-\\u9FA5]+";
    /**
     * Taken once in the constructor; getSortLetter needs it to turn a display name into pinyin.
     */
    private CharacterParser characterParser;

    public AddressListLoader(Context context) {
        super(context);
        characterParser = CharacterParser.getInstance();
    }

    /**
     * Runs on the loader's background thread and passes on whatever loadContacts returns,
     * including null.
     */
    @Override
    public ArrayList<SortModel> loadInBackground() {
        return loadContacts();
    }

    /**
     * Gives one SortModel per phone row in sort-key order, so a contact with two numbers gives two
     * entries. It returns null, not an empty list, when the cursor is null, has no rows, or an
     * exception is thrown while reading. A cursor whose rows all lack a number gives an empty
     * list.
     */
    public ArrayList<SortModel> loadContacts() {
        ArrayList<SortModel> mAllContactsList;
        // 读取通讯录的全部联系人
        ContentResolver resolver = getContext().getContentResolver();
        // Only the three needed columns are projected. COLLATE LOCALIZED has the provider order
        // rows by the device locale's collation, so entries arrive already grouped by sort key.
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY}, null, null,
                Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED ASC");
        try {
            if (phoneCursor != null) {
                // This return is inside the try, so the finally block still closes the cursor on
                // this path.
                if (phoneCursor.getCount() == 0) {
                    return null;
                }
                // 索引
                int PHONES_NUMBER_INDEX = phoneCursor.getColumnIndex(Phone.NUMBER);
                // The column indices are looked up once before the loop and match the projection
                // above.
                int PHONES_DISPLAY_NAME_INDEX = phoneCursor.getColumnIndex(Phone.DISPLAY_NAME);
                int SORT_KEY_INDEX = phoneCursor.getColumnIndex(Phone.SORT_KEY_PRIMARY);

                if (phoneCursor.getCount() > 0) {
                    mAllContactsList = new ArrayList<>();
                    while (phoneCursor.moveToNext()) {
                        // 得到手机号码
                        String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                        // 当手机号码为空的或者为空字段 跳过当前循环
                        if (TextUtils.isEmpty(phoneNumber))
                            continue;

                        // 得到联系人名称
                        String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

                        // 得到排序键
                        String sortKey = phoneCursor.getString(SORT_KEY_INDEX);
                        SortModel sortModel = new SortModel(contactName, phoneNumber, sortKey);
                        // The sort key is tried first; a key such as "li si" gives "L". Only a
                        // null or blank key gives null, and only then is the display name sent
                        // through the pinyin parser.
                        String sortLetters = getSortLetterBySortKey(sortKey);
                        if (sortLetters == null) {
                            sortLetters = getSortLetter(contactName);
                        }
                        sortModel.sortLetters = sortLetters;
                        sortModel.sortToken = parseSortKey(sortKey);

                        mAllContactsList.add(sortModel);
                    }
                    return mAllContactsList;
                }
            }
        } catch (Exception e) {
            // After the exception is logged under the "xbc" tag, control runs through finally and
            // reaches the final return null.
            Log.e("xbc", e.getLocalizedMessage());
        } finally {
            if (phoneCursor != null && !phoneCursor.isClosed()) {
                phoneCursor.close();
            }
        }

        return null;
    }

    // 解析sortkey
    public SortToken parseSortKey(String sortKey) {
        // Keeps the Latin pieces between ideograph runs. For "ZHANG 张 SAN 三", spaces are removed
        // to give "ZHANG张SAN三" and the split gives ["ZHANG", "SAN"]. "Z" and "S" are then appended
        // to simpleSpell, and "ZHANG" and "SAN" to wholeSpell. A null or empty key leaves the
        // token as constructed.
        SortToken token = new SortToken();
        if (sortKey != null && sortKey.length() > 0) {
            // Because spaces go first, adjacent Latin words merge: "LI SI" with no ideographs
            // becomes the single piece "LISI", which adds only "L" to simpleSpell. String.split
            // drops trailing empty pieces but keeps a leading one.
            String[] enStrs = sortKey.replace(" ", "").split(chReg);
            for (String str : enStrs) {
                // This skips the empty leading piece that appears when the key starts with an
                // ideograph, so charAt(0) never sees an empty string.
                if (str.length() > 0) {
                    token.simpleSpell += str.charAt(0);
                    token.wholeSpell += str;
                }
            }
        }
        return token;
    }

    /**
     * 获取sortKey 的拼音首字母
     */
    private String getSortLetterBySortKey(String sortKeyString) {
        // A null or blank key returns null rather than "#", which tells loadContacts to fall back
        // to the name. Otherwise only the first non-blank character counts: "  wang" gives "W",
        // and a key starting with a digit or an ideograph gives "#".
        if (sortKeyString == null || "".equals(sortKeyString.trim()))
            return null;

        String sortLetters = "#";
        String sortString = sortKeyString.trim().substring(0, 1)
                .toUpperCase(Locale.CHINESE);
        if (sortString.matches("[A-Z]")) {
            sortLetters = sortString.toUpperCase(Locale.CHINESE);
        }
        return sortLetters;
    }

    /**
     * 获取名字 的拼音首字母
     */
    private String getSortLetter(String name) {
        // A null name goes straight to "#". Otherwise the first pinyin character decides, and
        // anything outside A to Z also becomes "#".
        if (name == null)
            return "#";
        String sortLetters = "#";
        String pinyin = characterParser.getSelling(name);
        // getSelling never returns an empty string (an empty name gives "#"), so substring(0, 1)
        // always has a character to take.
        String sortString = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);
        if (sortString.matches("[A-Z]")) {
            sortLetters = sortString.toUpperCase(Locale.CHINESE);
        }
        return sortLetters;
    }

    /**
     * Walks every contact and runs a phones query per contact id. A contact with no numbers gets
     * "" as mobile, and a contact whose phones cursor is null is left out. The method returns null
     * only when the contacts query itself gives a null cursor.
     */
    private ArrayList<CustomerInfo> GetContactInfo(Context context) {
        Cursor cursor = context.getContentResolver().query(
                Contacts.CONTENT_URI, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        ArrayList<CustomerInfo> contactInfo = new ArrayList<CustomerInfo>();
        while (cursor.moveToNext()) {

            CustomerInfo info = new CustomerInfo();
            // 获得联系人名字
            String tel = "";
            String name = cursor.getString(cursor
                    .getColumnIndex(Contacts.DISPLAY_NAME));
            // 获取联系人id
            String contactId = cursor.getString(cursor
                    .getColumnIndex(Contacts._ID));
            // 根据id查询联系人信息
            Cursor phones = context.getContentResolver().query(
                    Phone.CONTENT_URI, null,
                    Phone.CONTACT_ID + " = " + contactId, null, null);
            if (phones == null) {
                continue;
            }
            // Each pass overwrites tel, so a contact with several numbers keeps only the last
            // row's number, with its spaces removed.
            while (phones.moveToNext()) {
                // 获得联系人电话
                tel = phones.getString(phones.getColumnIndex(Phone.NUMBER))
                        .replace(" ", "");
            }
            phones.close();
            info.setName(name);
            info.setMobile(tel);
            contactInfo.add(info);
        }
        cursor.close();
        return contactInfo;
    }

    /**
     * 获取通话记录
     **/
    public ArrayList<CustomerInfo> getCallLogs(Context context) {
        ContentResolver cr = context.getContentResolver();
        // The positions read below follow this projection: 0 number, 1 cached name, 2 type, 3
        // date. Rows come newest first.
        Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE,},
                null, null, CallLog.Calls.DATE + " DESC");
        // Keys are numbers with "+86" removed. Putting an existing key again keeps its first
        // position but replaces the value. So a number seen at rows 0 and 5 stays where row 0 put
        // it but holds row 5's older entry.
        Map<String, CustomerInfo> persons = new LinkedHashMap<>();
        int count = cursor.getCount();
        for (int i = 0; i < count; i++) {
            CustomerInfo person = new CustomerInfo();
            cursor.moveToPosition(i);
            String name = cursor.getString(1);
            // Calls with no cached name are dropped, so numbers that were never matched to a
            // contact do not reach the result.
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            person.setName(cursor.getString(1));
            // replace removes every "+86", not only a leading one, so the same number with and
            // without the prefix ends up under one key.
            String phoneTmp = cursor.getString(0).replace("+86", "");
            person.setMobile(phoneTmp);
            int typeint = cursor.getInt(2);
            SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date date = new Date(Long.parseLong(cursor.getString(3)));
            String time = sfd.format(date);
            if (!TextHelper.isEmpty(phoneTmp))
                persons.put(phoneTmp, person);
        }
        cursor.close();
        return covertMapToArrayList(persons);
    }

    /**
     * Copies the values into a new list in the map's iteration order. For the LinkedHashMap from
     * getCallLogs that order is first sighting, which means newest call first. An empty map gives
     * an empty list.
     */
    public ArrayList<CustomerInfo> covertMapToArrayList(
            Map<String, CustomerInfo> map) {

        ArrayList<CustomerInfo> list = new ArrayList<CustomerInfo>();
        Iterator<Map.Entry<String, CustomerInfo>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, CustomerInfo> entry_date = it
                    .next();
            CustomerInfo item = entry_date.getValue();
            list.add(item);
        }
        return list;
    }

    /**
     * 获取所有联系人信息
     *
     * @return 联系人信息
     */
    public static ArrayList<CustomerInfo> getMyPhoneContacts(Context context) {
        // 结果list
        ArrayList<CustomerInfo> persons = new ArrayList<CustomerInfo>();
        // Gives one CustomerInfo per contact in locale-collated display-name order, with only the
        // name and mobile set. Each contact costs up to seven further queries: phones, email, IM,
        // postal, organization, note and nickname.
        Cursor cur = context.getContentResolver().query(
                Contacts.CONTENT_URI, null, null, null,
                Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        // moveToFirst is false on an empty result, so a device with no contacts gives an empty
        // list, not null.
        if (cur.moveToFirst()) {
            // id索引
            int idColumn = cur.getColumnIndex(Contacts._ID);
            // 姓名索引
            int displayNameColumn = cur
                    .getColumnIndex(Contacts.DISPLAY_NAME);
            // 排序键索引
            int sortKeyColumn = cur
                    .getColumnIndex(Contacts.SORT_KEY_PRIMARY);

            do {
                // 存放联系人信息
                CustomerInfo person = new CustomerInfo();
                // 通讯录联系人id
                String contactId = cur.getString(idColumn);
                // 获取姓名
                String disPlayName = cur.getString(displayNameColumn);
                person.setName(disPlayName);

                // 是否有电话
                int phoneCount = cur
                        .getInt(cur
                                .getColumnIndex(Contacts.HAS_PHONE_NUMBER));
                // The phones query runs only when HAS_PHONE_NUMBER is positive. A contact without
                // a number keeps whatever mobile a new CustomerInfo starts with.
                if (phoneCount > 0) {
                    // 查询该联系人的电话
                    Cursor phones = context.getContentResolver().query(
                            Phone.CONTENT_URI, null,
                            Phone.CONTACT_ID + " = " + contactId, null,
                            null);
                    if (phones.moveToFirst()) {
                        do {
                            // 获取号码
                            String phoneNumber = phones.getString(phones
                                    .getColumnIndex(Phone.NUMBER));
                            // 获取电话类型
                            String phoneType = phones.getString(phones
                                    .getColumnIndex(Phone.TYPE));

                            // setMobile runs for every phone row, so the contact ends up with its
                            // last listed number.
                            person.setMobile(phoneNumber);
                        } while (phones.moveToNext());
                    }

                    phones.close();
                }

                // 查看该联系人的email
                Cursor emails = context.getContentResolver().query(
                        CommonDataKinds.Email.CONTENT_URI, null,
                        CommonDataKinds.Email.CONTACT_ID + " = " + contactId,
                        null, null);
                if (emails.moveToFirst()) {
                    do {
                        // 电子邮件地址
                        String emailAddress = emails
                                .getString(emails
                                        .getColumnIndex(CommonDataKinds.Email.DATA));
                        // 电子邮件类型
                        String emailType = emails
                                .getString(emails
                                        .getColumnIndex(CommonDataKinds.Email.TYPE));
                    } while (emails.moveToNext());
                }
                // Each detail cursor is closed before the next query opens, so at most the outer
                // cursor and one detail cursor are open at once.
                emails.close();

                // 查看该联系人im
                Cursor IMs = context
                        .getContentResolver()
                        .query(Data.CONTENT_URI,
                                new String[]{Data._ID,
                                        CommonDataKinds.Im.PROTOCOL,
                                        CommonDataKinds.Im.DATA,},
                                Data.CONTACT_ID + "=?" + " AND "
                                        + Data.MIMETYPE + "='"
                                        + CommonDataKinds.Im.CONTENT_ITEM_TYPE
                                        + "'", new String[]{contactId}, null);
                // The Data-table queries bind the contact id through the ? placeholder and filter
                // on a fixed MIME type. This cursor therefore holds only this contact's IM rows,
                // and the organization, note and nickname queries work the same way.
                if (IMs.moveToFirst()) {
                    do {
                        String imType = IMs
                                .getString(IMs
                                        .getColumnIndex(CommonDataKinds.Im.PROTOCOL));
                        String imName = IMs.getString(IMs
                                .getColumnIndex(CommonDataKinds.Im.DATA));
                    } while (IMs.moveToNext());
                }
                IMs.close();

                // 查看该联系人地址
                Cursor address = context
                        .getContentResolver()
                        .query(CommonDataKinds.StructuredPostal.CONTENT_URI,
                                null,
                                StructuredPostal.CONTACT_ID + " = "
                                        + contactId, null, null);
                if (address.moveToFirst()) {
                    do {

                        String addressStreet = address
                                .getString(address
                                        .getColumnIndex(CommonDataKinds.StructuredPostal.STREET));
                        String addressCity = address
                                .getString(address
                                        .getColumnIndex(CommonDataKinds.StructuredPostal.CITY));
                        String addressRegion = address
                                .getString(address
                                        .getColumnIndex(CommonDataKinds.StructuredPostal.REGION));
                        String addressZip = address
                                .getString(address
                                        .getColumnIndex(CommonDataKinds.StructuredPostal.POSTCODE));
                        String addressFormatted = address
                                .getString(address
                                        .getColumnIndex(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
                    } while (address.moveToNext());
                }
                address.close();

                // 查看该联系人组织
                Cursor organizations = context
                        .getContentResolver()
                        .query(Data.CONTENT_URI,
                                new String[]{
                                        Data._ID,
                                        CommonDataKinds.Organization.COMPANY,
                                        CommonDataKinds.Organization.TITLE,},
                                Data.CONTACT_ID + "=?"
                                        + " AND "
                                        + Data.MIMETYPE
                                        + "='"
                                        + CommonDataKinds.Organization.CONTENT_ITEM_TYPE
                                        + "'", new String[]{contactId}, null);
                if (organizations.moveToFirst()) {
                    do {
                        String company = organizations
                                .getString(organizations
                                        .getColumnIndex(CommonDataKinds.Organization.COMPANY));
                        String organizationTitle = organizations
                                .getString(organizations
                                        .getColumnIndex(CommonDataKinds.Organization.TITLE));
                    } while (organizations.moveToNext());
                }
                organizations.close();

                // 查看该联系人note
                Cursor notes = context
                        .getContentResolver()
                        .query(Data.CONTENT_URI,
                                new String[]{Data._ID,
                                        CommonDataKinds.Note.NOTE},
                                Data.CONTACT_ID + "=?" + " AND "
                                        + Data.MIMETYPE + "='"
                                        + CommonDataKinds.Note.CONTENT_ITEM_TYPE
                                        + "'", new String[]{contactId}, null);
                if (notes.moveToFirst()) {
                    do {
                        String noteinfo = notes.getString(notes
                                .getColumnIndex(CommonDataKinds.Note.NOTE));
                    } while (notes.moveToNext());
                }
                notes.close();

                // 查看该联系人 nickname
                Cursor nicknames = context
                        .getContentResolver()
                        .query(Data.CONTENT_URI,
                                new String[]{
                                        Data._ID,
                                        CommonDataKinds.Nickname.NAME},
                                Data.CONTACT_ID + "=?" + " AND "
                                        + Data.MIMETYPE + "='"
                                        + CommonDataKinds.Nickname.CONTENT_ITEM_TYPE
                                        + "'", new String[]{contactId}, null);
                if (nicknames.moveToFirst()) {
                    do {
                        String nicknamestr = nicknames
                                .getString(nicknames
                                        .getColumnIndex(CommonDataKinds.Nickname.NAME));
                    } while (nicknames.moveToNext());
                }
                nicknames.close();

                persons.add(person);
            } while (cur.moveToNext());
        }
        cur.close();
        return persons;
    }
}
