/*
 * Parses a JSON menu of buttons, each with optional sub-buttons, and persists the raw JSON per id
 * in the `action_menu` table. Only `id`, `menu` and `last_sync_time` are stored; `key`, `url`,
 * `name`, `type` and `subMenus` are marked `@Ignore` and are filled only by `make`, `makeAll` and
 * `makeSimple` from the parsed JSON. `loadActionMenu` reads a stored row through the database DAO.
 * `updateMenu` writes one through `AsyncTaskMgr`: it inserts the row, or deletes it when `menu` is
 * empty.
 */
package com.daldaren.component.commonlib.db.room.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Entity(tableName = "action_menu")
public class ActionMenu implements IGsonEntity {
    /**
     * JSON key of the top-level array that `makeAll` requires.
     */
    public static final String BUTTON = "button";
    public static final String TYPE_CLICK = "click";
    public static final String TYPE_VIEW = "view";
    public static final String SUB_BUTTON = "sub_button";
    public static final String KEY = "key";
    public static final String URL = "url";
    public static final String NAME = "name";
    public static final String TYPE = "type";

    /**
     * Primary key under which `updateMenu` stores and deletes the row, and which `loadActionMenu`
     * looks up with the passed user id.
     */
    @NonNull
    @PrimaryKey
    public String id;
    /**
     * Raw menu JSON in the form `makeAll` parses. When null or empty, `updateMenu` deletes the row
     * instead of saving it.
     */
    public String menu;
    public long last_sync_time;

    @Ignore
    public String key;
    @Ignore
    public String url;
    @Ignore
    public String name;
    @Ignore
    public String type;
    /**
     * Pre-initialized so that `addSubButton` can append without a null check.
     */
    @Ignore
    public List<ActionMenu> subMenus = new ArrayList<>();

    /**
     * Each field uses `optString`, which yields an empty string rather than throwing when a key is
     * missing. Sub-buttons are built with `makeSimple`, so only one level of nesting is read and
     * any deeper `sub_button` arrays are dropped.
     */
    public static ActionMenu make(JSONObject button) throws JSONException {
        ActionMenu menu = new ActionMenu();
        menu.setKey(button.optString(KEY));
        menu.setName(button.optString(NAME));
        menu.setType(button.optString(TYPE));
        menu.setUrl(button.optString(URL));
        JSONArray subButton = button.optJSONArray("sub_button");
        if (subButton != null && subButton.length() > 0) {
            int sum = subButton.length();
            for (int i = 0; i < sum; i++) {
                menu.addSubButton(makeSimple(subButton.getJSONObject(i)));
            }
        }
        return menu;
    }

    /**
     * Throws `JSONException` if the text is not a JSON object or lacks a `button` array. For
     * example, `{"button":[{"name":"A"},{"name":"B"}]}` yields two menus in array order.
     */
    public static ArrayList<ActionMenu> makeAll(String menu) throws JSONException {
        ArrayList<ActionMenu> menuList =  new ArrayList<>();
        JSONObject jo = new JSONObject(menu);
        JSONArray button = jo.getJSONArray(BUTTON);
        for (int i = 0; i < button.length(); i++) {
            menuList.add(make(button.getJSONObject(i)));
        }
        return menuList;
    }

    /**
     * Copies only the four scalar fields and never reads `sub_button`.
     */
    public static ActionMenu makeSimple(JSONObject button) throws JSONException {
        ActionMenu menu = new ActionMenu();
        menu.setKey(button.optString(KEY));
        menu.setName(button.optString(NAME));
        menu.setType(button.optString(TYPE));
        menu.setUrl(button.optString(URL));
        return menu;
    }

    public void addSubButton(ActionMenu menu) {
        subMenus.add(menu);
    }

    /**
     * Queries the database directly on the calling thread. The result is whatever the DAO's
     * `findById` returns for that id.
     */
    public static ActionMenu loadActionMenu(String userId) {
        return MyApplication.getApplication().getRoomDatabase()
                .getActionMenuDao().findById(userId);
    }

    /**
     * The write is not done here: the menu is passed to `AsyncTaskMgr`, and the DAO call happens
     * in the callback after `observeOnIo`.
     */
    public static void updateMenu(ActionMenu menu) {
        AsyncTaskMgr.just(menu)
                .observeOnIo()
                .subscribe(new AsyncTaskMgr.ConsumerCallback<ActionMenu>() {
                    @Override
                    public void onReceived(ActionMenu menu) {
                        // an empty menu removes the stored entry
                        if (TextUtils.isEmpty(menu.menu)) {
                            // `TextUtils.isEmpty` is true for both null and the empty string.
                            MyApplication.getApplication().getRoomDatabase()
                                    .getActionMenuDao().deleteById(menu.getId());
                        } else {
                            MyApplication.getApplication().getRoomDatabase()
                                    .getActionMenuDao().insert(menu);
                        }
                    }
                });
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public long getLast_sync_time() {
        return last_sync_time;
    }

    public void setLast_sync_time(long last_sync_time) {
        this.last_sync_time = last_sync_time;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ActionMenu> getSubMenus() {
        return subMenus;
    }

    public void setSubMenus(List<ActionMenu> subMenus) {
        this.subMenus = subMenus;
    }
}
