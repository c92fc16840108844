/*
 * Describes toolbar buttons that open either a web page or a React Native screen, and wires them
 * into an Android options menu. A caller first gets one random id per button from getBtnCode,
 * passes the same list and ids to addButtonsToMenu, and later hands each tapped MenuItem to
 * onButtonsClick with that same ids array. Position i in the ids array belongs to button i in the
 * list, so the list must not be reordered between the calls. Instances also travel through
 * Parcels.
 */
package com.daldaren.basicres.api.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.basicres.arouter.ReactNativeModuleUtils;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class HomeButtons implements Parcelable, IGsonEntity {
    public static final String TYPE_H5 ="H5";
    public static final String TYPE_RN ="RN";
    /**
     * MAX_BTN_SIZE is the icon edge before conversion to pixels for zoomImage; MAX_BTN_COUNTS is
     * not read here.
     */
    public static final int    MAX_BTN_COUNTS=2;
    public static final int    MAX_BTN_SIZE=64;
    /**
     * Title given to every menu item added for a button.
     */
    public static final String BUTTONS="buttons";

    public String icon;
    public String type;
    public String url;
    public String rnAccess;

    public static final Parcelable.Creator<HomeButtons> CREATOR = new Parcelable.Creator<HomeButtons>() {
        @Override
        public HomeButtons createFromParcel(Parcel source) {
            return new HomeButtons(source);
        }

        @Override
        public HomeButtons[] newArray(int size) {
            return new HomeButtons[size];
        }
    };

    /**
     * Returns a number with exactly length digits for the sizes used here. Math.random gives
     * [0,1), and values below 0.1 are moved into [0.1,0.2), so num lies in [0.1,1). With length 8,
     * randNum is 100000000, so 0.1234 gives 12340000 and the result falls between 10000000 and
     * 99999999.
     */
    public static int buildRandom(int length) {
        double num = Math.random();
        if (num < 0.1) {
            num = num + 0.1;
        }
        int randNum = 1;
        for (int i = 0; i < length; i++) {
            randNum *= 10;
        }
        return (int) (num * randNum);
    }

    /**
     * Returns null for a null or empty list; otherwise one 8-digit id per button, in list order.
     */
    public static int[] getBtnCode(ArrayList<HomeButtons> buttons){
        int[] btnCode=null;
        if(buttons!=null&&buttons.size()>0){
            btnCode=new int[buttons.size()];
            for (int i =0;i<buttons.size();i++){
                btnCode[i]=buildRandom(8);
            }
        }
        return btnCode;
    }
    /**
     * Icons load asynchronously, so items are added only when each image finishes and may appear
     * in any order. A failed or cancelled load adds nothing. code needs at least buttons.size()
     * entries, because code[index] becomes the item id that onButtonsClick matches.
     */
    public static void addButtonsToMenu(final Context context, final ArrayList<HomeButtons> buttons, final Menu menu, final int []code){
        for (int i = 0; i < buttons.size(); i++) {
            // Copies i into a final local so the callback sees this button's position and not the
            // loop counter.
            final int index=i;
            ImageLoader.getInstance().loadImage(buttons.get(index).icon, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage!=null&&!"null".equals(loadedImage)){
                        // Scales the bitmap to a square of the pixel size DensityUtil returns for
                        // MAX_BTN_SIZE.
                        loadedImage=zoomImage(loadedImage,DensityUtil.dip2px(context,MAX_BTN_SIZE),DensityUtil.dip2px(context,MAX_BTN_SIZE));
                        BitmapDrawable icon=new BitmapDrawable(loadedImage);
                        // Adding the menu item with SHOW_AS_ACTION_ALWAYS puts it on the bar
                        // rather than in the overflow.
                        menu.add(Menu.NONE,code[index], Menu.NONE, BUTTONS).setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }
    /**
     * Compares the tapped item's id with every code[i] and acts for each button whose id matches.
     * The type is compared ignoring case, so "h5" opens its url in the web screen and "rn" opens
     * its rnAccess route; any other type does nothing.
     */
    public static void onButtonsClick(ArrayList<HomeButtons> buttons, MenuItem item, int []code, Context mActivity){
        if(buttons!=null&&buttons.size()>0){
            for (int i = 0; i < buttons.size(); i++) {
                if(item.getItemId()==code[i]){
                    String type = buttons.get(i).type;

                    if (TYPE_H5.equalsIgnoreCase(type)) {
                        EduWebUtils.startWeb(mActivity, buttons.get(i).url);
                    } else if (TYPE_RN.equalsIgnoreCase(type)) {
                        ReactNativeModuleUtils.openReactNative(mActivity, buttons.get(i).rnAccess);
                    }

                }
            }
        }
    }

    /**
     * Stretches to the target size without keeping the aspect ratio. For a 100x50 source and a
     * 128x128 target, the scales are 1.28 and 2.56, and the result is 128x128. The final true
     * turns on bitmap filtering.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    /**
     * Reads the four strings in the order writeToParcel writes them.
     */
    public HomeButtons(Parcel in) {
        this.icon = in.readString();
        this.type = in.readString();
        this.url = in.readString();
        this.rnAccess = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.rnAccess);
    }
}
