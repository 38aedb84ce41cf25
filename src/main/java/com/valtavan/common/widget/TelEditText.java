/*
 * Reformats typed text in place into space-separated groups of three, then four, characters while
 * isBankCard is true, all from onTextChanged of a watcher that every constructor attaches. Calling
 * setText there re-enters the same callback, so the isRun flag makes that nested call return at
 * once. oldContent, the last formatted string, tells deletions from insertions so the cursor can
 * stay put after a deletion in the middle.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

/**
 * Formats input live as groups of 3, then 4, separated by addString, only while isBankCard is
 * true; every constructor attaches the formatting watcher.
 */
public class TelEditText extends EditText {
    public TelEditText(Context context) {
        super(context);
        init();
    }

    public TelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public boolean isBankCard = true;            //是否是银行卡：true：银行卡:false:手机号
    private String addString = " ";                //默认银行卡可以添加空格
    /**
     * Null until the first formatting pass, which makes the deletion test fail and sends the
     * cursor to the end.
     */
    private CharSequence oldContent;
    /**
     * Set just before the watcher's own setText so the nested onTextChanged it triggers clears it
     * and returns.
     */
    private boolean isRun = false;

    private void init() {

        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //默认不调用，避免下面函数的重复调用造成栈异常
                if (isRun) {
                    isRun = false;
                    return;
                }
                int selection = getSelectionStart();        //当前光标位置
                isRun = true;
                Log.i("tag", "onTextChanged()");
                String finalString = "";
                int index = 0;
                if (isBankCard) {
                    // Existing spaces are stripped so grouping starts from the raw characters;
                    // e.g. "12345678901" becomes "123 4567 8901", "1234" becomes "123 4", and
                    // "123" stays unsplit because a separator is only added when characters
                    // follow.
                    String telString = s.toString().replace(" ", "");
                    if (index + 3 < telString.length()) {
                        finalString += telString.substring(index, index + 3) + addString;
                        index += 3;
                    }
                    while (index + 4 < telString.length()) {
                        finalString += telString.substring(index, index + 4) + addString;
                        index += 4;
                    }

                    finalString += telString.substring(index, telString.length());
                    setText(finalString);
                    try {
                        //解决下面的问题
                        //1、删除的时候，光标一直固定在最后，没法修改中间的数字
                        //2、添加数字的时候，如果光标不在最后，可能输入错误。所以必须设置在最后
                        if (!TextUtils.isEmpty(oldContent) && oldContent.length() > s.length() && selection < s.length()) {
                            // Text shrank and the cursor was not at the end, so the old position
                            // is reused; any exception from setSelection is only printed.
                            setSelection(selection);
                        } else {
                            setSelection(finalString.length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Kept after setText so the next call compares against what was displayed.
                    oldContent = finalString;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
