/*
 * Shows one expression package that arrives as a serialized message: an animated preview (or a
 * not-supported notice), a cover image, a name, a description and a button that downloads or
 * removes the package. onCreate runs initViews, initData and initListeners in that order. initData
 * uses the views found in initViews and the gifUnsupported flag set there. setLoading and
 * updateButtonEnabled derive the button's label and state from whether the package is installed
 * locally and from a preference flag keyed by the package URL that marks it as deleted on the
 * server. onResume rebinds the progress bar to a transfer that is still recorded.
 */
package com.daldaren.yuntongxun.sdk.ui.gif;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldaren.aspect.SingleClick;
import com.daldaren.component.commonlib.api.message.ExpressionMessage;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.db.room.utils.ExpressionEM;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.http.FileTransfer;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.http.TransferCompleteListener;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.utils.GifUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class GifDetailActivity extends BasicToolBarAppComapctActivity {

    public static final String logTag = "GifDetailActivity";
    public static final String gifDetailKey = "gif_detail";
    /**
     * Key under which launch stores the serialized message and initData reads it back.
     */
    public static final String expressionMessageExtraKey = "expressionMessage";
    public GifImageView gifImageView;
    public ImageView indexImage;
    public TextView nameText, describText, notSupportText;
    public Button downloadButton;
    public ProgressBar progressBar;
    public LinearLayout bottomLayout;
    public LinearLayout gifContainer;
    public ExpressionMessage expressionMessage;
    /**
     * Set in initViews when creating the gif view throws. initData then shows the not-supported
     * text instead of the preview.
     */
    public boolean gifUnsupported = false;
    /**
     * Stores the per-package deleted flag, keyed by the package URL. It is obtained in initData.
     */
    public PreferencesWrapper preferences;


    @Override
    public int getLayoutId() {
        return R.layout.gif_detail_layout;
    }

    @Override
    public int getTitleStringId() {
        return R.string.txt_gif_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        initListeners();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The message is null when the intent carried none, and everything below needs it.
        if (expressionMessage == null) return;
        String gifUrl = expressionMessage.getPkUrl();
        FileTransfer ft = FileTransfer.getDefault();
        //重新增加进度条显示
        if (!TextUtils.isEmpty(gifUrl) && ft.hasProgressRecord(gifUrl)) {
            setLoading(true);
            // The shared FileTransfer still holds a progress record for this URL, so the bar is
            // rebound to it and the loading state ends when the transfer completes.
            ft.bindProgressBar(gifUrl, progressBar, new TransferCompleteListener() {
                @Override
                public void onTransferComplete(boolean telege) {
                    setLoading(false);
                }
            });
        } else {
            setLoading(false);
        }
    }

    private void initListeners() {
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (expressionMessage == null) return;

                final ExpressionEM em = ExpressionEM.getInstance();
                // The same button toggles. If the package tag is not installed it downloads the
                // package; otherwise it deletes it.
                if (!em.hasExpression(expressionMessage.tag)) {

                    setLoading(true);
                    final String gifUrl = expressionMessage.getPkUrl();
                    FileTransfer ft = FileTransfer.getDefault();

                    // Saves the archive into EXPRESSION_DIR as the tag plus ".zip", so tag "abc"
                    // gives "abc.zip", and the transfer drives progressBar.
                    ft.downloadNamedToBar(gifUrl,
                            gifUrl,
                            CustomDistribution.EXPRESSION_DIR,
                            expressionMessage.tag + ".zip",
                            new ProcessNotifyInterface() {
                                @Override
                                public void onSuccess(String content) {
                                    Log.d(logTag, "onSuccess content:" + content);

                                    // itemUrl rebuilds the local path from the same directory and
                                    // file name given to the download. baseUrl keeps the message
                                    // URL up to and including its last slash, so "a/b/c.gif" gives
                                    // "a/b/".
                                    String itemUrl = CustomDistribution.EXPRESSION_DIR + File.separator + expressionMessage.tag + ".zip";
                                    String baseUrl = expressionMessage.url.substring(0, expressionMessage.url.lastIndexOf("/")+1);
                                    em.installExpression(expressionMessage.pkName, expressionMessage.tag, gifUrl, itemUrl, expressionMessage.coverUrl, baseUrl);
                                }

                                @Override
                                public void onComplete(int statusCode, String content) {
                                    /**
                                     * 404 资源已删除
                                     */
                                    if (404 == statusCode) {
                                        // Instead of restoring the normal button, this shows the
                                        // disabled "deleted" state and stores the deleted flag.
                                        updateButtonEnabled(false);
                                    } else {
                                        setLoading(false);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode) {
                                    Log.e(logTag, "onFailure statusCode:" + statusCode);
                                }
                            },
                            progressBar,
                            null);
                } else {
                    // setLoading(false) then relabels the button from the install state, which has
                    // just changed.
                    em.deleteExpression(expressionMessage.tag);
                    setLoading(false);
                }

            }
        });
    }


    private void initViews() {

        indexImage = (ImageView) findViewById(R.id.gif_img_index);
        nameText = (TextView) findViewById(R.id.gif_name_tv);
        describText = (TextView) findViewById(R.id.gif_describ_tv);
        // Hidden by default. initData shows it only when the package has a description.
        describText.setVisibility(View.GONE);

        downloadButton = (Button) findViewById(R.id.down_load_gif_btn);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        bottomLayout = (LinearLayout) findViewById(R.id.gif_bottom_layout);

        gifContainer = (LinearLayout) findViewById(R.id.gifLayout);
        notSupportText = (TextView) findViewById(R.id.txt_gif_not_support);

        // Creating the gif view can throw. The flag records that, and the view is added as the
        // container's first child only on success.
        gifUnsupported = false;
        try {
            gifImageView = GifUtils.createGifView(this);
            gifImageView.setVisibility(View.GONE);
            gifContainer.addView(gifImageView, 0);
        } catch (Exception e) {
            gifUnsupported = true;
        }

        progressBar.setProgressDrawable(SkinManager.getInstance().getDrawable(R.drawable.progressbar_horizontal));

    }

    private void initData() {

        if (null == preferences) {
            preferences = PreferencesWrapper.getInstance(this);
        }

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // Reads the message that launch stored under expressionMessageExtraKey.
            expressionMessage = (ExpressionMessage) bundle.getSerializable(expressionMessageExtraKey);
        }

        if (expressionMessage == null) {
            Log.e(logTag, "expressionMessage is null");
            // Without a message, no view is filled in and checkExistence does not run.
            return;
        }

        if (!gifUnsupported) {
            notSupportText.setVisibility(View.GONE);
            gifImageView.setVisibility(View.VISIBLE);

            loadGif();

        } else {
            // the gif view may not have been created when it is unsupported
            if (gifImageView != null) {
                gifImageView.setVisibility(View.GONE);
            }
            notSupportText.setVisibility(View.VISIBLE);
        }

        // With no zip URL there is nothing to download, so the whole button area is hidden.
        if (TextUtils.isEmpty(expressionMessage.zipUrl)) {
            bottomLayout.setVisibility(View.GONE);
        }

        loadCoverImage();

        nameText.setText(expressionMessage.pkName);

        if (!TextUtils.isEmpty(expressionMessage.pkDesc)) {
            describText.setVisibility(View.VISIBLE);
            describText.setText(expressionMessage.pkDesc);
        }
        // Asks the server whether the package still exists and sets the button from the answer.
        checkExistence();

    }

    /**
     * 图片异步加载
     */
    public void loadGif() {

        // Runs on an IO thread. It first records the message as an item if it is absent, then
        // binds the image or gif to the view.
        AsyncTaskMgr.just(1).subscribeOnIo().subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
            @Override
            public void onReceived(Integer v) {
                saveExpression(expressionMessage);
                GifUtils.bindImageOrGif(gifImageView, expressionMessage);
            }
        });


    }

    private void checkExistence() {
        final String fileUrl = expressionMessage.tag;
        ExpressionEM.getInstance().requestExpressionList(this, fileUrl, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String content) {

                // An empty body or "[]" leaves the button as it is. Otherwise the package counts
                // as present unless the body holds an "exists" field that is false; a body that
                // fails to parse keeps check true. A local copy also keeps the button enabled, so
                // {"exists":false} with no local copy disables it and stores the deleted flag.
                if (!TextUtils.isEmpty(content) && !"[]".equals(content)) {
                    boolean check = true;
                    try {

                        JSONObject obj = new JSONObject(content);
                        if (obj.has("exists")) {
                            check = obj.optBoolean("exists");
                        }
                    } catch (JSONException e) {
                        Log.d("","",e);
                    }

                    boolean existDb = ExpressionEM.getInstance().hasExpression(expressionMessage.tag);
                    updateButtonEnabled(check || existDb);
                }
            }

            @Override
            public void onComplete(int statusCode, String content) {
            }

            @Override
            public void onFailure(int statusCode) {
            }
        });
    }


    private void loadCoverImage() {
        // 查询封面缓存图片
        final String coverPath = ExpressionEM.getInstance().getCoverImgPath(expressionMessage.tag);
        if (FileUtils.exists(coverPath)) {
            ImageLoader.getInstance().displayImage(Uri.fromFile(new File(coverPath)).toString(), indexImage);
        } else {
            String coverUrl = expressionMessage.coverUrl;
            ExpressionEM.getInstance().downloadExpressionItem(expressionMessage.tag, coverUrl, "coverImg", new ProcessNotifyInterface() {
                @Override
                public void onSuccess(String content) {
                }

                @Override
                public void onComplete(int statusCode, String content) {
                    if (FileUtils.exists(coverPath)) {
                        ImageLoader.getInstance().displayImage("file://" + coverPath, indexImage);
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                }
            });
        }
    }


    /**
     * 更新 按钮状态
     */
    private void updateButtonEnabled(boolean ok) {
        // When enabled, the label follows the local install state, the skin colours are applied
        // and the deleted flag is cleared. When disabled, the button is greyed and labelled as
        // deleted, the progress bar is hidden and the flag is set, so later setLoading calls keep
        // it disabled.
        if (ok) {
            downloadButton.setClickable(true);
            downloadButton.setEnabled(true);

            // 更新 按钮 文字
            boolean existDb = ExpressionEM.getInstance().hasExpression(expressionMessage.tag);
            downloadButton.setText(existDb ? R.string.expression_remove : R.string.expression_download);
            downloadButton.setTextColor(SkinManager.getInstance().getThemeColor());
            downloadButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btn_selector));

            preferences.putBoolean(expressionMessage.getPkUrl(), false);
        } else {

            downloadButton.setClickable(false);
            downloadButton.setEnabled(false);
            downloadButton.setText(R.string.expression_has_del);
            downloadButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            downloadButton.setTextColor(getResources().getColor(R.color.gray));
            preferences.putBoolean(expressionMessage.getPkUrl(), true);
            downloadButton.setBackgroundResource(R.drawable.btn_disable_bg);
        }
    }

    private void setLoading(boolean enabled) {
        if (enabled) {
            downloadButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {

            boolean existDb = ExpressionEM.getInstance().hasExpression(expressionMessage.tag);
            downloadButton.setText(existDb ? R.string.expression_remove : R.string.expression_download);
            downloadButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

        }
        // Every call ends by applying the stored deleted flag, so a package once marked deleted
        // stays disabled after loading ends. The default of false means enabled.
        updateButtonEnabled(!preferences.getBoolean(expressionMessage.getPkUrl(), false));
    }

    private void saveExpression(ExpressionMessage em) {
        if (em != null) {
            ExpressionEM db = ExpressionEM.getInstance();
            // Inserts the message as an item only when its package is not installed and no item
            // with the same tag, name and url exists, which avoids duplicate rows.
            if (!db.hasExpression(em.tag)) {
                if (!db.hasItem(em.tag, em.name, em.url)) {
                    db.insert(em);
                }
            }
        }
    }

    /**
     * Starts this activity with the message serialized into the extras under
     * expressionMessageExtraKey, where initData reads it.
     */
    public static void launch(Context context, ExpressionMessage expressionMessage) {

        Intent intent = new Intent(context, GifDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable(expressionMessageExtraKey, expressionMessage);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
