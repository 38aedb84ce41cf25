/*
 * Reformats an EditText's text as it changes: it strips the spaces, puts them back at the group
 * boundaries chosen by the SpaceType, and then places the cursor after the same count of non-space
 * characters as before. The constructor sets the length filter and registers the watcher itself.
 * setSpaceType runs the formatting again on the current text. The isFormatting flag stops the
 * watcher's own write-back from being formatted a second time.
 */
package com.valtavan.common.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入时自动插入空格分组，如手机号 138 1234 5678，并限制总长度（含空格）。
 */
public class AddSpaceTextWatcher implements TextWatcher {
    private final EditText editText;
    private SpaceType spaceType = SpaceType.defaultType;
    /**
     * True only while afterTextChanged writes its result back, because that replace fires
     * afterTextChanged again synchronously.
     */
    private boolean isFormatting;

    public enum SpaceType {
        /** 每 4 位一组 */
        defaultType,
        /** 3-4-4 */
        mobilePhoneNumberType
    }

    public AddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        // Replaces any filters already on the field, and the limit counts the inserted spaces too,
        // so a limit of 13 allows an 11-digit mobile number plus its two spaces.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public void setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
        // Applies the new grouping to the existing text right away.
        afterTextChanged(editText.getText());
    }

    /**
     * Tells whether a space goes before the character at this zero-based index: the mobile type
     * gives 3, 7, 11 and so on, and the default gives 4, 8, 12 and so on.
     */
    private boolean isSpacePosition(int digitCount) {
        if (spaceType == SpaceType.mobilePhoneNumberType) {
            return digitCount == 3 || (digitCount > 3 && (digitCount - 3) % 4 == 0);
        }
        return digitCount > 0 && digitCount % 4 == 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isFormatting || s == null) return;
        String raw = s.toString();
        int selection = editText.getSelectionEnd();
        int digitsBeforeCursor = 0;
        // Counts the non-space characters left of the cursor, so the cursor can be put back after
        // the same character once the spaces have moved.
        for (int i = 0; i < Math.min(selection, raw.length()); i++) {
            if (raw.charAt(i) != ' ') digitsBeforeCursor++;
        }
        String digits = raw.replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        int newSelection = 0;
        for (int i = 0; i < digits.length(); i++) {
            if (isSpacePosition(i)) formatted.append(' ');
            formatted.append(digits.charAt(i));
            // E.g. typing a fourth digit after 138 gives raw text 1381 with 4 characters before
            // the cursor; a space is added before index 3, so the cursor lands at 5, after "138
            // 1". With nothing before the cursor it stays at 0.
            if (i + 1 == digitsBeforeCursor) newSelection = formatted.length();
        }
        if (formatted.toString().equals(raw)) return;
        isFormatting = true;
        s.replace(0, s.length(), formatted.toString());
        editText.setSelection(Math.min(newSelection, s.length()));
        isFormatting = false;
    }
}
