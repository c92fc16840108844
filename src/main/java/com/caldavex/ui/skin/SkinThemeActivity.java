package com.caldavex.ui.skin;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.skinlibrary.config.SkinConfig;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.skinlibrary.utils.SkinFileUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.yuntongxun.sdk.remote.users.SkinList;
import com.caldavex.utils.ConstantConfig;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Theme picker. Offers the default theme and the skins named in the meta-data themeOther whose
 * package is in the skin folder; titles and colours come from the server's theme list
 * (SkinList) when it has the skin. Picking one loads it through SkinManager.
 */
public class SkinThemeActivity extends BasicToolBarAppComapctActivity implements ProcessNotifyInterface {

    public static final String TAG = "SkinThemeActivity";

    /**
     * One theme of the server's list (a JSON array of these): name is the skin package's file
     * name, color its main colour as "#RRGGBB".
     */
    public static class SkinTheme implements IGsonEntity {
        public String name;
        public String title;
        public String color;
    }

    public final List<SkinTheme> themes = new ArrayList<SkinTheme>();
    public ThemeAdapter adapter;

    @Override
    public int getLayoutId() {
        // the content is built in onCreate
        return 0;
    }

    @Override
    public int getTitleStringId() {
        return 0;
    }

    @Override
    public String getTitleString() {
        return "主题皮肤";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLocalThemes();

        ListView listView = new ListView(this);
        adapter = new ThemeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                applyTheme(themes.get(position));
            }
        });
        basicTooBarObject.rootLayout.addView(listView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        SkinList.loadSkinList(this, this);
    }

    /**
     * The default theme, then each skin of themeOther that is in the skin folder.
     */
    private void loadLocalThemes() {
        themes.clear();
        SkinTheme builtIn = new SkinTheme();
        builtIn.name = SkinConfig.BUILT_IN_SKIN;
        builtIn.title = "默认主题";
        themes.add(builtIn);
        if (TextUtils.isEmpty(ConstantConfig.themeOther)) {
            return;
        }
        String skinDir = SkinFileUtils.getSkinDir(this);
        for (String name : ConstantConfig.themeOther.split(",")) {
            name = name.trim();
            if (name.length() == 0 || SkinConfig.BUILT_IN_SKIN.equals(name)) {
                continue;
            }
            if (!new File(skinDir, name).isFile()) {
                Log.warn(TAG, "skin package missing: " + name);
                continue;
            }
            SkinTheme theme = new SkinTheme();
            theme.name = name;
            themes.add(theme);
        }
    }

    private void applyTheme(SkinTheme theme) {
        if (theme.name.equals(currentSkinName())) {
            return;
        }
        if (!SkinManager.getInstance().loadSkin(theme.name)) {
            ToastHelper.show(this, "主题加载失败", Toast.LENGTH_SHORT);
        }
        adapter.notifyDataSetChanged();
    }

    private String currentSkinName() {
        return SkinConfig.isDefaultSkin(this) ? SkinConfig.BUILT_IN_SKIN : SkinConfig.getSkinName(this);
    }

    /**
     * The server's list: its titles and colours are taken for the skins offered here.
     */
    @Override
    public void onSuccess(String content) {
        List<SkinTheme> remote = null;
        try {
            Type type = new TypeToken<ArrayList<SkinTheme>>() {}.getType();
            remote = JsonHelper.fromJsonByType(content, type);
        } catch (RuntimeException e) {
            Log.logException(TAG, "theme list unreadable", e);
        }
        if (remote == null) {
            return;
        }
        for (SkinTheme theme : themes) {
            for (SkinTheme item : remote) {
                if (item != null && theme.name.equals(item.name)) {
                    if (!TextUtils.isEmpty(item.title)) {
                        theme.title = item.title;
                    }
                    theme.color = item.color;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode) {
        Log.warn(TAG, "theme list failed: " + statusCode);
    }

    @Override
    public void onComplete(int statusCode, String content) {
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Rows: colour swatch (when known), title, and a check mark on the theme in use.
     */
    public class ThemeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return themes.size();
        }

        @Override
        public SkinTheme getItem(int position) {
            return themes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SkinTheme theme = getItem(position);
            int padding = dp(16);
            LinearLayout row = new LinearLayout(SkinThemeActivity.this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);

            View swatch = new View(SkinThemeActivity.this);
            int swatchColor = parseColor(theme.color);
            if (swatchColor != 0) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(swatchColor);
                swatch.setBackground(circle);
            }
            LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(dp(24), dp(24));
            swatchParams.rightMargin = padding;
            row.addView(swatch, swatchParams);

            TextView titleView = new TextView(SkinThemeActivity.this);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setText(TextUtils.isEmpty(theme.title) ? stripExtension(theme.name) : theme.title);
            row.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            TextView checkView = new TextView(SkinThemeActivity.this);
            checkView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            checkView.setTextColor(SkinManager.getInstance().getThemeColor());
            checkView.setText(theme.name.equals(currentSkinName()) ? "\u2713" : "");
            row.addView(checkView);
            return row;
        }

        private int parseColor(String color) {
            if (TextUtils.isEmpty(color)) {
                return 0;
            }
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                return 0;
            }
        }

        private String stripExtension(String name) {
            int dot = name.lastIndexOf('.');
            return dot > 0 ? name.substring(0, dot) : name;
        }
    }
}
