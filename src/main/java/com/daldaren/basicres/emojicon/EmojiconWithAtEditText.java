/*
 * Keeps @mentions in an emoji-capable EditText tied to member numbers. insertAtMention sets the
 * pending number and name, then inserts the mention text. That fires onTextChanged, which shifts
 * or drops stored members, and highlightAtMentions, which matches the pattern and records the
 * pending member through addAtMember before rebuilding ranges from addedMembers.
 * onSelectionChanged moves the cursor out of mention ranges, and AtInputConnection makes the first
 * backspace select a whole mention and the second delete it. Text, members, ranges and the
 * number-to-name map are saved and restored as one JSON draft.
 */
package com.daldaren.basicres.emojicon;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.daldaren.component.commonlib.api.at.AtNumber;
import com.daldaren.component.commonlib.api.at.DraftBean;
import com.daldaren.component.commonlib.api.at.Range;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.MD5;
import com.daldaren.component.commonlib.utils.app.InputMethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 带At功能的EditText(支持@用户)
 */

public class EmojiconWithAtEditText extends EmojiconEditText {
    public static final String AT_SYMBOL = "@";
    public static final String AT_PATTERN = AT_SYMBOL + "[\\u4e00-\\u9fa5\\w\\-]+";

    public static final String TAG = "EmojiconWithAtEditText";

    /**
     * Maps a trigger string to its compiled regex. setPattern clears the map, so normally only one
     * entry is active.
     */
    public Map<String, Pattern> patterns = new HashMap<String, Pattern>();

    /**
     * 记录光标一次删除是否删除了一个范围
     */
    public boolean selectingRange = false;

    /**
     * 光标所在的范围
     */
    public Range selectedRange;
    /**
     * Mention spans rebuilt from addedMembers on every text change. They hold the positions from
     * before an edit until highlightAtMentions runs.
     */
    public List<Range> ranges;

    public OnAtInputListener atInputListener;

    /**
     * 被@成员的号码与名字映射
     */
    public Map<String, String> atMap = new HashMap<>();

    /**
     * 实时记录编辑框中输入的@成员
     */
    public HashMap<String, AtNumber> addedMembers = new HashMap<>();

    /**
     * 记录待插入的@成员
     */
    public String pendingNumber;

    /**
     * 记录待插入的成员对象的名字
     */
    public String pendingName;

    /**
     * Unlike the other constructors, this one does not call initDefaults. Ranges stays null and no
     * pattern is registered, a path the null checks on ranges allow for.
     */
    public EmojiconWithAtEditText(Context context) {
        super(context);
    }

    public EmojiconWithAtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public EmojiconWithAtEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
    }

    private void initDefaults() {
        // Field initializers run only after the super constructor, which may already raise text
        // callbacks. This is why ranges, patterns and empty text are checked before use.
        this.ranges = new ArrayList<Range>(5);
        this.setPattern(AT_SYMBOL, AT_PATTERN);
    }

    /**
     * 添加@模式
     */
    public void addPattern(String content, String pattern) {
        // A second call with the same content string replaces the earlier regex.
        this.patterns.put(content, Pattern.compile(pattern));
    }

    /**
     * 添加@成员
     */
    private void addAtMember(int start, int end) {
        // Skips the one-character trigger, so a match "@Bob" at 4..8 gives "Bob".
        String subText = getText().toString().substring(start + 1, end);
        if (!TextUtils.isEmpty(pendingNumber) && !TextUtils.isEmpty(pendingName)) {
            // Only a match equal to the pending name is recorded. For text "@Bob hi @Bob" where
            // 0..4 is already stored, the first match is skipped as a known key and the new one at
            // 8..12 takes the pending number.
            if (subText.equals(pendingName)) {
                String key = rangeKey(start, end);
                AtNumber at = new AtNumber();
                at.start = start;
                at.end = end;
                at.number = pendingNumber;
                //判断是否已添加
                if (addedMembers == null) {
                    addedMembers.put(key, at);
                    Log.warn(TAG, "addAtMembers" + at.start + "," + at.end);
                    // Clearing the number means later equal matches in the same pass are not
                    // claimed as well; pendingName is kept.
                    pendingNumber = null;
                } else if (addedMembers != null) {
                    if (!addedMembers.containsKey(key)) {
                        addedMembers.put(key, at);
                        Log.warn(TAG, "addAtMembers" + at.start + "," + at.end);
                        pendingNumber = null;
                    }
                }
            }
        }
    }

    /**
     * 重新计算成员位置
     */
    private void rebuildRanges() {
        String[] keys = getMemberKeys(addedMembers);
        // getMemberKeys returns null for an empty map, but the size of zero then keeps the loop
        // from indexing it.
        int size = addedMembers.size();
        for (int i = 0; i < size; i++) {
            if (addedMembers.get(keys[i]) != null) {
                Range range = new Range(addedMembers.get(keys[i]).start, addedMembers.get(keys[i]).end);
                // Appends to the list; highlightAtMentions has already cleared it in this pass.
                ranges.add(range);
            }
        }
    }

    /**
     * 设置成员正则匹配模式
     */
    public void setPattern(String content, String pattern) {
        this.patterns.clear();
        this.addPattern(content, pattern);
    }

    /**
     * 清除文字颜色并重新计算@范围
     */
    private void highlightAtMentions() {
        // Any text change ends a pending select-then-delete of a mention.
        selectingRange = false;
        if (ranges != null) {
            ranges.clear();
        }
        Editable text = getText();
        if (text == null || TextUtils.isEmpty(text.toString()) || patterns == null) {
            return;
        }
        // Removes every ForegroundColorSpan in the text, including ones set elsewhere.
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan span : spans) {
            text.removeSpan(span);
        }

        String content = text.toString();

        for (Map.Entry<String, Pattern> e : this.patterns.entrySet()) {
            Matcher m = e.getValue().matcher(content);
            int startIndex = -1;
            while (m.find()) {
                // Searching from the previous match end finds the right occurrence of repeated
                // text. In "@a x @a", the second search starts at 2 and gives 5..7.
                int spanStart = startIndex != -1 ? content.indexOf(m.group(), startIndex) : content.indexOf(m.group());
                int spanEnd = spanStart + m.group().length();
                startIndex = spanEnd;
                //计算@划分区域
                addAtMember(spanStart, spanEnd);
            }
        }
        // Ranges are rebuilt only after every match has had a chance to claim the pending member.
        rebuildRanges();
    }

    /**
     * 计算@成员起始和结束位置
     */
    private Range findContainingRange(int selectionStart, int selectionEnd) {
        if (ranges == null) {
            return null;
        }
        for (Range r : this.ranges) {
            // Returns the first range in list order that accepts the selection, or null.
            if (r.contains(selectionStart, selectionEnd)) {
                return r;
            }
        }
        return null;
    }

    /**
     * 游标选择固定区域
     */
    private Range findWrappingRange(int selectionStart, int selectionEnd) {
        if (ranges == null) {
            return null;
        }
        for (Range r : this.ranges) {
            if (r.isWrappedBy(selectionStart, selectionEnd)) {
                return r;
            }
        }
        return null;
    }

    /**
     * 寻找@范围
     */
    public static Range findRangeAt(EmojiconWithAtEditText editText, int selectionStart, int selectionEnd) {
        // Static bridge so the inner input connection can reach the private lookup.
        return editText.findContainingRange(selectionStart, selectionEnd);
    }

    /**
     * 删除@范围
     */
    private void removeAddedMember(int selectionStart, int selectionEnd) {
        String key = rangeKey(selectionStart, selectionEnd);
        if (addedMembers != null) {
            if (addedMembers.containsKey(key)) {
                // 同时也在ranges里面删除需要range
                if (ranges != null) {
                    AtNumber at = addedMembers.get(key);
                    Range removedRange = null;
                    for (Range r : ranges) {
                        // The range is matched on the member's stored start and end, so both
                        // collections drop the same mention.
                        if (r.isEqual(at.start, at.end)) {
                            removedRange = r;
                            break;
                        }
                    }
                    if (removedRange != null) {
                        ranges.remove(removedRange);
                    }
                }
                //删除@成员
                addedMembers.remove(key);
            }
        }
    }

    /**
     * 删除@成员范围
     */
    public static void removeRangeAt(EmojiconWithAtEditText editText, int selectionStart, int selectionEnd) {
        editText.removeAddedMember(selectionStart, selectionEnd);
    }

    /**
     * 获取@键值(起始位置与结束位置拼接后的MD5)
     */
    private String rangeKey(int selectionStart, int selectionEnd) {
        int start = selectionStart;
        int end = selectionEnd;
        // Keys are built from the two positions as a string, so start 3 and end 9 hash "39". Every
        // position change needs a key rebuild.
        String key = MD5.md5Hex("" + start + end);
        return key;
    }

    /**
     * 获取@成员key
     */
    public String[] getMemberKeys(HashMap<String, AtNumber> addedMembers) {
        if (addedMembers != null) {
            if (addedMembers.size() > 0) {
                // The key order follows HashMap iteration, not position in the text.
                String[] keys = new String[addedMembers.size()];
                Iterator iter = addedMembers.keySet().iterator();
                int i = 0;
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    keys[i] = key;
                    i++;
                }
                return keys;
            }
        }
        return null;
    }

    /**
     * 获取@用户名字
     */
    public List<String> getAtNames(boolean withoutSymbol) {
        List<String> names = new ArrayList<>();
        // Reads the current text directly rather than addedMembers, so typed mentions with no
        // recorded number are also returned, each name once.
        if (TextUtils.isEmpty(getText().toString())) {
            return names;
        }
        for (Map.Entry<String, Pattern> e : this.patterns.entrySet()) {
            Matcher m = e.getValue().matcher(getText().toString());
            while (m.find()) {
                String nameStr = m.group();
                if (withoutSymbol) {
                    nameStr = nameStr.substring(1);
                }
                if (!names.contains(nameStr)) {
                    names.add(nameStr);
                }
            }
        }
        return names;
    }

    /**
     * 获取所有@的成员数字化ID
     */
    public List<String> getAddNums() {
        String[] keys = getMemberKeys(addedMembers);
        // Passes keys built from the same map, so the size check in getNumbers holds unless the
        // map is empty, in which case it returns null.
        List<String> numbers = getNumbers(addedMembers, keys);
        return numbers;
    }

    /**
     * 获取@成员号码(最多10个)
     */
    public List<String> getNumbers(HashMap<String, AtNumber> allHasAddMap, String[] keys) {
        if (allHasAddMap != null && allHasAddMap.size() > 0) {
            if (keys != null && keys.length > 0) {
                if (allHasAddMap.size() == keys.length) {
                    int size = allHasAddMap.size();
                    // Caps the result at the first ten keys in array order. Which members are kept
                    // therefore depends on hash order, and duplicate numbers are then skipped.
                    if (size > 10) {
                        size = 10;
                    }
                    List<String> numbers = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        if (allHasAddMap.get(keys[i]) != null) {
                            if (!numbers.contains(allHasAddMap.get(keys[i]).number)) {
                                numbers.add(allHasAddMap.get(keys[i]).number);
                            }
                        }
                    }
                    return numbers;
                }
            }
        }
        return null;
    }

    /**
     * 获取被@成员的号码
     */
    public ArrayList<String> getAtNumList() {
        List<String> nums = getAddNums();
        List<String> names = getAtNames(true);
        ArrayList<String> atNameList = new ArrayList<String>();
        // Keeps a number only if its name from atMap still appears in the text. A member whose
        // @name was edited away is dropped even if its record survives.
        if (nums != null && names != null) {
            int size = nums.size();
            int nameSize = names.size();
            for (int i = 0; i < size; i++) {
                String number = nums.get(i);
                String name = atMap.get(number);
                for (int j = 0; j < nameSize; j++) {
                    if (name.equals(names.get(j))) {
                        atNameList.add(number);
                        break;
                    }
                }
            }
        }

        return atNameList;

    }

    /**
     * 清理@缓存
     */
    public void clearAddMembers() {
        // Leaves ranges and atMap as they are; the ranges are rebuilt at the next text change.
        if (addedMembers != null) {
            if (addedMembers.size() > 0) {
                addedMembers.clear();
            }
        }
    }

    /**
     * 插入@成员
     *
     * @param number   用户唯一标识
     * @param subText  被@成员的名字
     * @param sendType 为true时不插入@符号
     */
    public void insertAtMention(String number, String subText, boolean sendType) {
        // The pending values must be set before the insert, because the insert triggers
        // onTextChanged at once and addAtMember consumes them there.
        this.pendingNumber = number;
        this.pendingName = subText;
        if (!TextUtils.isEmpty(pendingNumber) && !TextUtils.isEmpty(pendingName)) {
            if (!atMap.containsValue(number)) {
                atMap.put(number, subText);
            }
            String append;
            if (!sendType) {
                append = AT_SYMBOL + subText + " ";
            } else {
                // Without the @, the inserted name only forms a pattern match when an @ already
                // stands just before the cursor.
                append = subText + " ";
            }
            int curPosition = getSelectionStart();

            Editable editable = getText();
            // Inserts at the selection start and leaves any selected text in place.
            editable.insert(curPosition, append);
            this.requestFocus();
            // Shows the keyboard after a 100 ms delay, once focus has been requested.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodUtils.showSoftInput(getContext(), EmojiconWithAtEditText.this);
                }
            }, 100);
        }

    }

    /**
     * 完成文本转化草稿功能操作(数据源转化)
     */
    public void setDarft(DraftBean draftBean) {
        // setText runs the text-change pass against the current maps first. The draft's maps and
        // ranges then overwrite whatever that pass produced.
        setText(draftBean.getDraft());
        if (draftBean.getX_hasAddMap() != null) {
            addedMembers = draftBean.getX_hasAddMap();
        }
        if (draftBean.getX_atMap() != null) {
            atMap = draftBean.getX_atMap();
        }
        if (draftBean.getRangeArrayList() != null) {
            ranges = draftBean.getRangeArrayList();
        }

    }

    /**
     * 存储草稿功能数据(数据转化)
     */
    public String getDraftStr() {
        DraftBean draftBean = new DraftBean();
        String text = getText().toString();
        draftBean.setDraft(text);
        draftBean.setX_hasAddMap(addedMembers);
        // A null ranges list leaves the draft's range field unset.
        if (ranges != null) {
            draftBean.setRangeArrayList(ranges);
        }
        draftBean.setX_atMap(atMap);
        return JsonHelper.toJson(draftBean);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Log.warn(TAG, "onSelectionChanged,selStart:" + selStart + ",selEnd:" + selEnd);
        // Skips the adjustment when the selection is the range just selected by the first
        // backspace; otherwise that selection would be moved again.
        if (this.selectedRange != null && this.selectedRange.isEqual(selStart, selEnd)) {
            return;
        }

        // 寻找光标所在的@范围
        Range closestRange = findContainingRange(selStart, selEnd);
        if (closestRange != null) {
            Log.warn(TAG, "onSelectionChanged,closestRange from:" + closestRange.from + ",to:" + closestRange.to);
        }
        // A selection ending at a range's end cancels the pending select-then-delete.
        if (closestRange != null && closestRange.to == selEnd) {
            selectingRange = false;
        }

        final Range nearbyRange = findWrappingRange(selStart, selEnd);
        if (nearbyRange == null) {
            return;
        }
        Log.warn(TAG, "onSelectionChanged,nearbyRange from:" + nearbyRange.from + ",to:" + nearbyRange.to);

        // 对光标位置进行调整，调整到@范围的锚点
        if (selStart == selEnd) {
            Log.warn(TAG, "onSelectionChanged,AnchorPosition:" + nearbyRange.getAnchorPosition(selStart));
            int adjust = nearbyRange.getAnchorPosition(selStart);
            int startlen = getText().toString().length();
            // Clamps the anchor to the text length so setSelection is never given a position past
            // the end.
            if (adjust > startlen) {
                adjust = startlen;
            }
            setSelection(adjust);
        } else {
            // 对于一次选择范围的，进行调整
            if (selEnd < nearbyRange.to) {
                // A selection that cuts into a mention is widened to include all of it.
                setSelection(selStart, nearbyRange.to);
            }
            if (selStart > nearbyRange.from) {
                setSelection(nearbyRange.from, selEnd);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // 调整范围信息
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (ranges != null) {
            //@范围往后偏移，所以要重置了
            HashMap<String, AtNumber> changeAddedMap = new HashMap<>();
            for (Range r : this.ranges) {
                Log.warn(TAG, "onTextChanged,from:" + r.from + ",to:" + r.to);
                if (lengthAfter > lengthBefore) {
                    // Typing directly at a mention's end drops its record. With "@Bob" at 0..4,
                    // inserting at 4 removes it, and the next highlight pass no longer finds it in
                    // addedMembers.
                    if (r.to == start) {
                        Log.warn(TAG, "onTextChanged,rmove from:" + r.from + ",to:" + r.to);
                        addedMembers.remove(rangeKey(r.from, r.to));
                    }
                }
                //移除删除的@成员
                int count = lengthAfter - lengthBefore;
                if (count < 0) {
                    // Drops a member whose whole span was deleted. For example, deleting 6
                    // characters at 2 (count -6) covers a range 3..7 because 2 <= 3 and 8 >= 7.
                    if (start <= r.from && start - count >= r.to) {
                        addedMembers.remove(rangeKey(r.from, r.to));
                        Log.warn(TAG, "onTextChanged,remove  x_hasAddMap from:" + r.from + ",to:" + r.to);
                    }
                }

                Log.warn(TAG, "onTextChanged, count:" + count);
                // Members at or after the edit move by count. Inserting 3 characters at 2 moves
                // 10..15 to 13..18 under a newly hashed key.
                if (r.from >= start) {
                    String key = rangeKey(r.from, r.to);
                    //执行更新数据源
                    AtNumber at = addedMembers.get(key);
                    if (at != null) {
                        at.start += count;
                        at.end += count;
                        addedMembers.remove(key);
                        String newKey = rangeKey(at.start, at.end);
                        changeAddedMap.put(newKey, at);
                        Log.warn(TAG, "onTextChanged, changeAfter from:" + at.start + ",to:" + at.end);
                    }
                }
            }
            //重置@范围数据源
            if (changeAddedMap.size() > 0) {
                addedMembers.putAll(changeAddedMap);
            }
        }
        Log.warn(TAG, "onTextChanged,start:" + start + ",lengthBefore:" + lengthBefore
                + ",lengthAfter:" + lengthAfter);
        // Runs last so ranges are rebuilt from the shifted positions.
        this.highlightAtMentions();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // 删除的时候，区分有没有选中一个具体的对象
        // 如果删除的时候，具体选中了一个对象，则删除它，否则只是移动光标到对象所在边界
        return new AtInputConnection(super.onCreateInputConnection(outAttrs), true, this);
    }

    /**
     * 组件范围删除输出状态
     */
    public class AtInputConnection extends InputConnectionWrapper {
        public EditText editText;

        public AtInputConnection(InputConnection target, boolean mutable, EmojiconWithAtEditText editText) {
            super(target, mutable);
            this.editText = editText;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Many soft keyboards send a one-character backspace this way; turning it into DEL key
            // events routes it through sendKeyEvent.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                Log.warn(TAG, "sendKeyEvent,selectionStart\uff1a" + selectionStart + ",selectionEnd:" + selectionEnd);
                Range range = EmojiconWithAtEditText.findRangeAt(EmojiconWithAtEditText.this, selectionStart, selectionEnd);
                // Outside any mention, or with the cursor collapsed at a mention's start, the key
                // deletes normally.
                if (range == null || (selectionStart == range.from && selectionEnd == range.from)) {
                    EmojiconWithAtEditText.setSelectingRange(EmojiconWithAtEditText.this, false);
                    return super.sendKeyEvent(event);
                }
                // When a selection starts at range.from, the member record is dropped at once and
                // the key passes through without selecting the mention first.
                if (EmojiconWithAtEditText.isSelectingRange(EmojiconWithAtEditText.this) || selectionStart == range.from) {
                    // The record is removed before the key is passed on, so the text change that
                    // follows finds no member to shift.
                    EmojiconWithAtEditText.removeRangeAt(EmojiconWithAtEditText.this, range.from, range.to);
                    EmojiconWithAtEditText.setSelectingRange(EmojiconWithAtEditText.this, false);
                    return super.sendKeyEvent(event);
                }
                // The first backspace inside a mention only selects it and consumes the key; the
                // next one deletes it through the branch above.
                EmojiconWithAtEditText.setSelectingRange(EmojiconWithAtEditText.this, true);
                EmojiconWithAtEditText.setSelectedRange(EmojiconWithAtEditText.this, range);
                // Uses the connection's setSelection to select the whole mention, with the
                // arguments given as to, from.
                this.setSelection(range.to, range.from);
                return true;
            }
            return super.sendKeyEvent(event);
        }
    }

    /**
     * Static accessors used by the inner input connection to read and set the delete state.
     */
    public static boolean isSelectingRange(EmojiconWithAtEditText editText) {
        return editText.selectingRange;
    }

    public static boolean setSelectingRange(EmojiconWithAtEditText editText, boolean selectingRange) {
        editText.selectingRange = selectingRange;
        return selectingRange;
    }

    public static Range setSelectedRange(EmojiconWithAtEditText editText, Range selectedRange) {
        editText.selectedRange = selectedRange;
        return selectedRange;
    }

    public void setOnAtInputListener(OnAtInputListener listener) {
        this.atInputListener = listener;
    }

    /**
     * Callback taking a content string, registered through setOnAtInputListener.
     */
    public interface OnAtInputListener {
        void onAtInput(String content);
    }
}
