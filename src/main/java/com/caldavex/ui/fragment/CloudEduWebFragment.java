/*
 * Builds a web fragment for the education page and adds configurable home buttons to its options
 * menu. newInstance packs the title, URL, entrance 1, the home-page flag and any buttons into the
 * arguments. It also hides the toolbar when the current distribution domain is in cloudDomains.
 * onViewCreated reads the buttons, their codes and the title back into fields, and the menu
 * callbacks then use those fields, so they rely on onViewCreated having run first.
 */
package com.caldavex.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.daldaren.basicres.api.home.HomeButtons;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.yuntongxun.sdk.ui.edu.EduWebFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class CloudEduWebFragment extends EduWebFragment {
    /**
     * Compared by exact string equality with CustomDistribution.getDomain(). A domain outside this
     * list puts no needToolbar key at all, so the parent's default applies.
     */
    public static ArrayList<String> cloudDomains = new ArrayList<String>(Arrays.asList(
            "school.example", "school01.example", "school02.example", "school03.example",
            "school04.example", "school05.example", "school06.example", "school07.example",
            "partner.example"));
    public int[] buttonCodes;
    public String title;
    public ArrayList<HomeButtons> buttons = new ArrayList<>();

    public static CloudEduWebFragment newInstance(String url,String title,ArrayList<HomeButtons> buttons,boolean isHomePage){
      CloudEduWebFragment cloudEduWebFragment=new CloudEduWebFragment();
      Bundle bundle=new Bundle();
      bundle.putString("key_title",title);
      bundle.putString("key_url",url);
      // entrance 1: opened as the cloud education page
      bundle.putInt("entrance",1);
      String domain = CustomDistribution.getDomain();
      if (cloudDomains.contains(domain)) {
        bundle.putBoolean("needToolbar", false);
      }
      // Null or empty lists are not stored, so onViewCreated then reads null into buttons.
      if (buttons!=null && buttons.size()>0) {
        bundle.putParcelableArrayList("buttons", buttons);
      }
      bundle.putBoolean("is_home_page", isHomePage);
      cloudEduWebFragment.setArguments(bundle);
      return cloudEduWebFragment;

    }

    @Override
    public String getTitleString() {
      // An empty title is reported as null, and so is every call made before onViewCreated sets
      // the field.
      if (!TextUtils.isEmpty(title)) {
        return title;
      }else {
        return null;
      }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      if (getEntrance() == 1) {
        // Drops whatever the parent menu added, so an entrance-1 page with no buttons shows an
        // empty menu.
        menu.clear();
        if (buttons != null && buttons.size() > 0) {
          HomeButtons.addButtonsToMenu(getActivity(), buttons, menu, buttonCodes);
        }
      }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      HomeButtons.onButtonsClick(buttons, item, buttonCodes, getActivity());
      return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      buttons = getArguments().getParcelableArrayList("buttons");
      buttonCodes = HomeButtons.getBtnCode(buttons);
      title = getArguments().getString("key_title");
    }

}
