/*
 * Reads the device contacts through ContentResolver queries and turns them into phone lists and
 * into searchable, sortable entries. One path builds a CallRecords for each phone number,
 * optionally filtered by display name. The other reads every phone row in sort_key order, gives
 * each SortModel a first-letter group and a SortToken of spellings, and can then filter them with
 * search. Before Lollipop the sort_key is split around CJK runs; from Lollipop on it is split into
 * words or single characters and spelled through PinyinUtil.
 */
package com.valtavan.erp.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import com.valtavan.erp.model.SortModel;
import com.valtavan.erp.model.SortToken;
import com.valtavan.erp.util.ABCSort.PinyinComparator;
import com.valtavan.erp.util.ABCSort.PinyinUtil;
import com.valtavan.port.model.CallRecords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ContactsUtils {

	/**
	 * Matches one or more characters in the CJK range U+4E00 to U+9FA5; used both as a split
	 * pattern and as a whole-string test.
	 */
	static String chReg = "[\\u4E00-\\u9FA5]+";

	/**
	 * 获取手机通讯录联系人信息
	 * 
	 * @param context
	 * @return
	 */
	public static ArrayList<CallRecords> getContactsInfo(Context context, String searchKey) {
		ArrayList<CallRecords> contacts = new ArrayList<CallRecords>();
		// 得到ContentResolver对象
		ContentResolver cr = context.getContentResolver();
		// 按名字模糊查询的条件
		String selecttion = null;
		String[] selectionArgs = null;
		// The key is passed as a bound LIKE argument wrapped in %, so any name containing it
		// matches; an empty key queries every contact.
		if (!TextUtils.isEmpty(searchKey)) {
			selecttion = Contacts.DISPLAY_NAME + " like ?";
			selectionArgs = new String[] {"%" + searchKey + "%"};
		}
		Cursor cursor = cr.query(Contacts.CONTENT_URI, null, selecttion, selectionArgs, null);

		while (cursor.moveToNext()) {
			// 取得联系人名字
			int nameIndex = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
			String name = cursor.getString(nameIndex);
			// 取得联系人ID
			String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
			// One phone query per contact, selected by its id; each number becomes its own record
			// with the contact's name, with dashes and spaces removed.
			Cursor phone = cr.query(Phone.CONTENT_URI, null,
					Phone.CONTACT_ID + " = " + contactId, null, null);
			while (phone.moveToNext()) {
				// 取得电话号码
				String phoneNumber = phone.getString(phone
						.getColumnIndex(Phone.NUMBER)).replace("-", "").replace(" ", "");
				CallRecords contact = new CallRecords();
				contact.setName(name);
				contact.setPhoneNumber(phoneNumber);
				contacts.add(contact);
			}
			phone.close();
		}
		cursor.close();
		return contacts;
	}

	private static boolean validExsit(ArrayList<CallRecords> contacts, String phone) {
		boolean result = false;
		for (CallRecords model : contacts) {
			if (model.getPhoneNumber().equals(phone)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 获取通讯录电话
	 * @param contacts
	 * @return
	 */
	public static String getContactsPhone(List<CallRecords> contacts) {
		// Joins the non-empty numbers with "|" and no leading or trailing separator, e.g. "123",
		// "", "456" give "123|456".
		StringBuilder buffer = new StringBuilder();
		for (CallRecords bean : contacts) {
			if(!TextUtils.isEmpty(bean.getPhoneNumber())){
				if (TextUtils.isEmpty(buffer.toString())) {
					buffer.append(bean.getPhoneNumber());
				} else {
					buffer.append("|" + bean.getPhoneNumber());
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * 获取通讯录电话
	 * @param contacts
	 * @return
	 */
	public static String getContactsPhones(List<SortModel> contacts) {
		StringBuilder buffer = new StringBuilder();
		for (SortModel bean : contacts) {
			if(!TextUtils.isEmpty(bean.getPhoneNumber())){
				if (TextUtils.isEmpty(buffer.toString())) {
					buffer.append(bean.getPhoneNumber());
				} else {
					buffer.append("|" + bean.getPhoneNumber());
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * 获取排序后的通信人信息
	 *
	 * @param context
	 * @param searchKey 查询关键字
	 * @return
	 */
	public static List<SortModel> getSortContactsInfo(Context context, String searchKey) {
		ArrayList<SortModel> contacts = new ArrayList<SortModel>();
		PinyinComparator pinyinComparator = new PinyinComparator();
		Collections.sort(contacts, pinyinComparator);

		Context appContext = context.getApplicationContext();
		// 得到ContentResolver对象
		ContentResolver cr = appContext.getContentResolver();

		// One row per phone number, already ordered by sort_key with localized collation; the list
		// keeps that order, and a contact with several numbers gives several entries.
		Cursor phoneCursor = cr.query(Phone.CONTENT_URI,new String[] {"display_name",Phone.NUMBER,"sort_key"}, null,
				null, "sort_key COLLATE LOCALIZED ASC");

		//索引
		final int PHONES_NUMBER_INDEX = phoneCursor.getColumnIndex(Phone.NUMBER);
		//名字
		final int PHONES_DISPLAY_NAME_INDEX = phoneCursor.getColumnIndex("display_name");
		//拼接后的名字
		final int SORT_KEY_INDEX = phoneCursor.getColumnIndex("sort_key");

		String contactName;
		String phoneNumber;

		if (phoneCursor.getCount() > 0) {
			while (phoneCursor.moveToNext()) {
				phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
				if (TextUtils.isEmpty(phoneNumber)) {
					continue;
				}
				contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
				String sortKey = phoneCursor.getString(SORT_KEY_INDEX);
				SortModel sortModel = new SortModel(contactName, phoneNumber, sortKey);

				String sortLetter = null;
				if (sortLetter == null) {
					sortLetter = getSortLetter(contactName);
				}
				sortModel.sortLetters = sortLetter;
				// The raw sort_key format depends on the platform version, so the matching parser
				// builds the spelling token.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					sortModel.sortToken = ContactsUtils.parseSortKey(sortKey);
				} else {
					sortModel.sortToken = ContactsUtils.parseSortKeyLollipop(sortKey);
				}
				contacts.add(sortModel);
			}
		}
		phoneCursor.close();
		if (!TextUtils.isEmpty(searchKey)) {
			return search(searchKey, contacts);
		}
		return contacts;
	}


	public static List<SortModel> search(String str, List<SortModel> searchList) {
		List<SortModel> filterList = new ArrayList<SortModel>();
		// A query that starts with a digit, "/" or "+" counts as a number: dashes and whitespace
		// are removed and the result is matched against simpleNumber, while the raw query is still
		// tried against the name. Other queries are lowercased and matched against the name, the
		// space-free sortKey and both token spellings. Entries with a null number or name never
		// match, and the contains check stops equal entries from being added twice.
		if (str.matches("^([0-9]|[/+]).*")) {
			String simpleStr = str.replaceAll("\\-|\\s", "");
			for (SortModel sortModel : searchList) {
				if (sortModel.phoneNumber != null && sortModel.name != null
						&& (sortModel.simpleNumber.contains(simpleStr)
						|| sortModel.name.contains(str))) {
					if (!filterList.contains(sortModel)) {
						filterList.add(sortModel);
					}
				}
			}
		} else {
			for (SortModel sortModel : searchList) {
				if (sortModel.phoneNumber != null && sortModel.name != null
						&& (sortModel.name.toLowerCase(Locale.CHINESE).contains(
						str.toLowerCase(Locale.CHINESE))
						|| sortModel.sortKey
						.toLowerCase(Locale.CHINESE)
						.replace(" ", "").contains(str.toLowerCase(Locale.CHINESE))
						|| sortModel.sortToken.simpleSpell
						.toLowerCase(Locale.CHINESE).contains(
								str.toLowerCase(Locale.CHINESE))
						|| sortModel.sortToken.wholeSpell.toLowerCase(
						Locale.CHINESE)
						.contains(str.toLowerCase(Locale.CHINESE)))) {
					if (!filterList.contains(sortModel)) {
						filterList.add(sortModel);
					}
				}
			}
		}
		return filterList;
	}


	// 汉字转换为汉语拼音首字母，英文字符不变
	private static String getSortLetter(String char16) {
		// Returns the uppercased first character of the name's pinyin when it is A to Z, otherwise
		// "#"; a null name gives "#" without calling PinyinUtil.
		String letter = "#";
		if (null == char16) {
			return letter;
		}

		String pingyin = PinyinUtil.getPingYin(char16);
		// A null name gives "#"; getPingYin never returns an empty string, an empty name gives "#".
		String sortString = pingyin.substring(0, 1).toUpperCase(Locale.CHINESE);

		// 正则表达式，判断首字母是否是英文字母
		if (sortString.matches("[A-Z]")) {
			letter = sortString.toUpperCase(Locale.CHINESE);
		}
		return letter;
	}

	/**
	 * 根据sortKey获取首字母
	 * @param sortKey
	 * @return
	 */
	private static String getSortLetterBySortKey(String sortKey) {
		// A null or blank key returns null, not "#". Otherwise the trimmed key's first character
		// is used if it is A to Z, a CJK first character goes through getSortLetter only before
		// Lollipop, and anything else gives "#".
		if (sortKey == null || "".equals(sortKey.trim()))
			return null;

		String letter = "#";

		// 正则表达式，判断首字母是否是英文字母
		String sortString = sortKey.trim().substring(0, 1)
				.toUpperCase(Locale.CHINESE);
		if (sortString.matches("[A-Z]")) {
			letter = sortString.toUpperCase(Locale.CHINESE);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
				&& sortString.matches("^[\u4e00-\u9fff]+$")) {
			letter = getSortLetter(sortString.toUpperCase(Locale.CHINESE));
		}

		return letter;

	}

	/**
	 * 解析联系人sort_key
	 * 
	 * @param sortKey
	 */
	public static SortToken parseSortKey(String sortKey) {
		SortToken token = new SortToken();
		if (sortKey != null && sortKey.length() > 0) {
			// Spaces are removed and the key is split at every CJK run, which leaves the Latin
			// spellings: "LI 李 SI 四" becomes "LI李SI四" and splits into "LI" and "SI", adding "LS"
			// to simpleSpell and "LISI" to wholeSpell.
			String[] enStrs = sortKey.replace(" ", "").split(chReg);

			for (String str : enStrs) {
				if (str.length() > 0) {
					token.simpleSpell += str.charAt(0);
					token.wholeSpell += str;
				}
			}
		}
		return token;
	}


	public static SortToken parseSortKeyLollipop(String sortKey) {
		SortToken token = new SortToken();
		if (sortKey != null && sortKey.length() > 0) {
			// A key made only of CJK characters is split on the empty pattern into single
			// characters. Any other key is split before each capital letter and at whitespace, so
			// "Zhang San" gives "Zhang", an empty piece that the length check skips, and "San".
			// Each piece adds its sort letter to simpleSpell and its pinyin to wholeSpell.
			boolean isChinese = sortKey.matches(chReg);
			String regularExpression = isChinese ? "" : "(?=[A-Z])|\\s";
			String[] enStrs = sortKey.split(regularExpression);
			for (String str : enStrs) {
				if (str.length() > 0) {
					token.simpleSpell += getSortLetter(String.valueOf(str
							.charAt(0)));
					token.wholeSpell += PinyinUtil.getPingYin(str);
				}
			}
		}
		return token;
	}
}
