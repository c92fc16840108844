/*
 * Abstract base fragment for a post or work detail screen: a two-tab pager of likes and comments,
 * a comment input bar with a keyboard/emoji panel, avatar loading, copy/collect context menus and
 * image grids sized from attachment dimensions. onCreate prepares the profile, clipboard, display
 * metrics, preferences and keyBoardHelper, then calls initData. onViewCreated finds the views,
 * attaches keyboard handling, builds the pager and binds listeners. onActivityCreated then calls
 * readArguments and loadData. keyBoardHelper is the shared state: most views, the comment fragment
 * and the comment RecyclerView are handed to it so it can place the input bar. Subclasses fill in
 * the abstract hooks.
 */
package com.daldaren.basicres.ui.circle;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.daldaren.basicres.R;
import com.daldaren.basicres.api.CircleContextData;
import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.basicres.http.msgCollect.MsgCollectUtils;
import com.daldaren.basicres.ui.circle.inter.OnCircleAction;
import com.daldaren.basicres.ui.circle.inter.OnCommentLayoutInflated;
import com.daldaren.basicres.ui.circle.inter.OnUpdateInterface;
import com.daldaren.basicres.ui.circle.utils.CirCleKeyBoardHelper;
import com.daldaren.basicres.ui.circle.utils.CircleGoodUtils;
import com.daldaren.basicres.utils.clipboard.ClipboardWrapper;
import com.daldaren.basicres.widgets.animview.GoodLikeView;
import com.daldaren.basicres.widgets.viewpagerindicator.CommTabPageIndicator;
import com.daldaren.component.commonlib.api.circle.CircleImageAttachment;
import com.daldaren.component.commonlib.api.circle.NCircleNews;
import com.daldaren.component.commonlib.api.circle.NewWorkImageAttachment;
import com.daldaren.component.commonlib.app.BasicNoToolBarFragment;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.Disk;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.skinlibrary.config.SkinConfig;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.DensityUtil;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.ImageUtils;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.TopBarThemeColorUtils;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.component.commonlib.utils.app.AppModuleUtils;
import com.daldaren.component.commonlib.utils.app.InputMethodUtils;
import com.daldaren.component.commonlib.utils.app.TopBarLeftImageUtils;
import com.daldaren.component.commonlib.utils.app.TopBarTitleColorUtils;
import com.daldaren.component.commonlib.utils.circle.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class CircleAndWorkDetailFragment extends BasicNoToolBarFragment implements OnCircleAction,OnCommentLayoutInflated,OnUpdateInterface {
    /**
     * Fraction of the screen width used as the largest side of a single image in
     * configureImageGrid; half of the resulting width is the default square size.
     */
    public static final double HALF_WIDTH_RATIO = 0.5 ;

    /**
     * Active profile read in onCreate; its username is compared with like and comment repliers, so
     * it must be non-null before onCommentAction or updateLikeState run.
     */
    public SipProfile profile = null;
    /**
     * Latest context from onContextUpdated; the save-to-cloud menu item (id 8) acts only when this
     * is non-null and reports complete.
     */
    public CircleContextData contextData;

    /**
     * Set by onReplyText and passed to onReply when menu item 3 is chosen; it stays null until
     * onReplyText has been called.
     */
    public String targetName;

    public DisplayMetrics displayMetrics;

    public Toolbar toolbar;
    public RelativeLayout rootLayout;
    public CoordinatorLayout coordinatorLayout;
    public AppBarLayout appBarLayout;
    public RelativeLayout stickyNavIndicatorLayout;
    public CommTabPageIndicator tabIndicator;
    public ViewPager viewPager;
    public LinearLayout threeLayout;
    public LinearLayout commentSendLayout;
    public EditText editor;
    public Button sendButton;
    public KPSwitchPanelLinearLayout panelRoot;
    public ImageView smileButton,shadeView;
    public ClipboardWrapper clipboard;
    public CirCleKeyBoardHelper keyBoardHelper;
    public PreferencesWrapper preferences;
    public TextView emptyInfoText;
    /**
     * Returned by KeyboardUtil.attach in setupKeyboard and kept so onDestroyView can detach the
     * same listener.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public LikeFragment likeFragment;
    public CommentFragment commentFragment;
    public CirclePagerAdapter pagerAdapter;

    /**
     * Shared result callback for the cloud save in onContextItemSelected: a failure or success
     * toast is shown, and onComplete does nothing.
     */
    public ProcessNotifyInterface notifyCallback = new ProcessNotifyInterface() {

        @Override
        public void onFailure(int httpStatusCode) {
            Toast.makeText(getActivity(), R.string.failed, Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void onSuccess(String successMsg) {
            Toast.makeText(getActivity(), R.string.success, Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void onComplete(int result, String descMsg) {

        }
    };

    /**
     * Called with targetName when context menu item 3 is selected.
     */
    public abstract void onReply(String username);

    public abstract void onCommentSubmit(String message);

    /**
     * Called at the end of onCreate, after profile, clipboard, displayMetrics, preferences and
     * keyBoardHelper are assigned.
     */
    public abstract void initData();

    /**
     * Called from onActivityCreated right after readArguments, so subclasses can rely on the
     * arguments they have already read.
     */
    public abstract void loadData();

    /**
     * Called last in bindEvents, after the editor, shade and send button listeners are set, so a
     * subclass can add to them or replace them.
     */
    public abstract void bindListeners();

    public abstract void readArguments();
    /**
     * Builds the likes and comments tabs and opens the pager on index 1, the comment tab. It must
     * run after initViews, because it uses viewPager, tabIndicator and keyBoardHelper. The comment
     * fragment gets this fragment as its action callback, which routes comment taps to
     * onCommentAction.
     */
    private void setupPager() {
        likeFragment = LikeFragment.newInstance();
        commentFragment = CommentFragment.newInstance();
        keyBoardHelper.setCommentFragment(commentFragment);

        final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(likeFragment);
        fragments.add(commentFragment);
        pagerAdapter = new CirclePagerAdapter(getChildFragmentManager(), fragments, getActivity());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        commentFragment.setCircleAction(this);
        viewPager.setCurrentItem(1);
    }
    private void bindEvents() {
        keyBoardHelper.addOffsetListener();
        editor.setOnClickListener(new CircleCommentEditorClickListener(this));

        // Touching the shade closes the comment input. Returning true consumes the touch so it
        // does not reach the views beneath.
        shadeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideCommentInput();
                return true;
            }
        });

        sendButton.setOnClickListener(new CircleCommentSendClickListener(this));

        bindListeners();
    }

    /**
     * Links the soft keyboard and the emoji panel. When the keyboard hides while the panel is also
     * gone, the comment bar is hidden. Every keyboard change is passed to keyBoardHelper so it can
     * adjust the layout.
     */
    private void setupKeyboard() {
        globalLayoutListener = KeyboardUtil.attach(getActivity(), panelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                if( !isShowing && panelRoot.getVisibility()==View.GONE){
                    setEditorVisible(CircleAndWorkDetailFragment.this, false);
                }
                keyBoardHelper.adjustForKeyboard(isShowing);
            }
        });
        KPSwitchConflictUtil.attach(panelRoot, smileButton, editor, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View view, boolean isSwitchNow) {
                // On a keyboard/panel switch the editor keeps focus, and keyBoardHelper gets the
                // inverse of isSwitchNow.
                editor.requestFocus();
                keyBoardHelper.adjustForKeyboard(!isSwitchNow);
            }
        });
    }

    // Accessor used by the click listener classes to toggle the comment input.
    public static void setEditorVisible(CircleAndWorkDetailFragment fragment, boolean isEditorVisible) {
        // Delegates to the private setter: true shows the shade and input bar, false hides them
        // and restores the three-button bar after a delay.
        fragment.setCommentLayoutVisible(isEditorVisible);
    }

    /**
     * Sets the inflated toolbar as the support action bar. The cast requires the host activity to
     * be an AppCompatActivity. The navigation click goes to CircleDetailBackClickListener, which
     * hides the keyboard and panel and finishes the activity.
     */
    private void initToolbar(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitleTextAppearance(getContext(), R.style.Toolbar_TitleText);
        TopBarTitleColorUtils.getInstance().applyTitleColor(getActivity(), toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        TopBarThemeColorUtils.getInstance().applyThemeColor(getActivity(), toolbar);
        TopBarLeftImageUtils.getInstance().setDefaultNavigationIcon(toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setNavigationOnClickListener(new CircleDetailBackClickListener(this));
    }

    /**
     * Looks up the layout's views and hands the coordinator, app bar, pager, editor and emoji
     * button to keyBoardHelper, so keyBoardHelper must already exist from onCreate.
     * initCustomViews runs last, so a subclass sees every base view already assigned.
     */
    private void initViews(View view) {
        initToolbar(view);
        rootLayout = view.findViewById(R.id.kpswitchrootrelativelayout);
        coordinatorLayout = view.findViewById(R.id.main_content);
        keyBoardHelper.setCoordinatorLayout(coordinatorLayout);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        keyBoardHelper.setAppBarLayout(appBarLayout);
        stickyNavIndicatorLayout = view.findViewById(R.id.id_stickynavlayout_indicator);
        tabIndicator = view.findViewById(R.id.tab_indicator);
        // Tab text colours come from the skin manager only when a non-default skin is active;
        // otherwise the indicator keeps its own colours.
        if (!SkinConfig.isDefaultSkin(getActivity())) {
            ColorStateList csl = SkinManager.getInstance().getColorStateList(R.color.actionbar_title_text_selector_color);
            tabIndicator.setCsl(csl);
        }
        viewPager = view.findViewById(R.id.id_stickynavlayout_viewpager);
        keyBoardHelper.setViewPager(viewPager);
        threeLayout = view.findViewById(R.id.llyt_three_layout);
        commentSendLayout = view.findViewById(R.id.comment_send_layout);
        editor =  view.findViewById(R.id.embedded_text_editor);
        sendButton = view.findViewById(R.id.send_button);
        smileButton = view.findViewById(R.id.smile_button);
        keyBoardHelper.setEditText(editor);
        keyBoardHelper.setEmojiIcon(smileButton);
        panelRoot =  view.findViewById(R.id.panel_root);
        shadeView = (ImageView)view.findViewById(R.id.iv_shade);
        emptyInfoText = view.findViewById(R.id.empty_share_info_layout);
        this.initCustomViews(view);
    }

    public abstract void initCustomViews(View view);

    /**
     * Showing swaps the three-button bar for the input bar and shade at once. Hiding removes the
     * shade and input bar at once but brings the three-button bar back only after 100 ms. The show
     * path uses threeLayout without the null check that the hide path makes.
     */
    private void setCommentLayoutVisible(boolean is_visibility){
        if(is_visibility){
            shadeView.setVisibility(View.VISIBLE);
            commentSendLayout.setVisibility(View.VISIBLE);
            threeLayout.setVisibility(View.GONE);
        }else{
            shadeView.setVisibility(View.GONE);
            commentSendLayout.setVisibility(View.GONE);
            if(threeLayout !=null){
                threeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        threeLayout.setVisibility(View.VISIBLE);
                    }
                }, 100);
            }
        }
    }

    private void openChat(String userId) {
        // Opens the personal info screen for the given id through the message module.
        MessageModuleUtils.openUserPersonalInfo(userId);
    }

    // Accessor used by the avatar click listener class.
    public static void openChatWith(CircleAndWorkDetailFragment fragment, String userId) {
        fragment.openChat(userId);
    }

    /**
     * Hides the whole root layout, including the pager and input bar, and shows only the
     * empty-state text.
     */
    public void showEmptyView() {
        rootLayout.setVisibility(View.GONE);
        emptyInfoText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingStateChanged(boolean isLoading) {

    }

    /**
     * Runs after onViewCreated, so readArguments and then loadData see initialized views and an
     * attached pager.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();
        loadData();
    }


    /**
     * Items 1 and 11 are the ones added by bindCopyMenu. Item 1 copies the text that bindCopyMenu
     * stored in the clipboard wrapper when the menu was built. Item 3 calls onReply and then still
     * falls through to the superclass. Item 8 saves to the cloud only for a complete context,
     * otherwise it falls through. Any other id goes straight to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int mItemId = item.getItemId();

        switch( mItemId ) {
            case 1:
                //copy
                String text = clipboard.getText();
                clipboard.copyToClipboard("", text);
                return true;
            case 3:
                onReply(targetName);
                break;
            case 8:
                if(contextData != null && contextData.isComplete()){
                    Disk.saveFileToCloud(getActivity(), contextData.contextKey, FileUtils.getFolderSize(contextData.contextValue), notifyCallback);
                    return true;
                }
                break;
            case 11:
                //收藏
                MsgCollectUtils.getInstance().submitCollect(getActivity());
                return true;
        }
        return super.onContextItemSelected(item);
    }


    /**
     * Fields are assigned before initData so a subclass can use them there. keyBoardHelper must
     * exist before onViewCreated passes views to it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profile = SipProfile.getActiveProfile();
        clipboard = ClipboardWrapper.getInstance(getActivity());
        displayMetrics = getResources().getDisplayMetrics();
        preferences = PreferencesWrapper.getInstance(getActivity());
        keyBoardHelper = new CirCleKeyBoardHelper();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_and_work_detail,container,false);
    }

    /**
     * Detaches the layout listener attached in setupKeyboard so keyboard callbacks stop once the
     * view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyboardUtil.detach(getActivity(), globalLayoutListener);
    }

    /**
     * The order matters: initViews assigns views, setupKeyboard needs panelRoot, smileButton and
     * editor, setupPager needs viewPager and keyBoardHelper, and bindEvents wires listeners onto
     * all of them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupKeyboard();
        setupPager();
        bindEvents();
    }

    /**
     * Acts only while the editor is visible. It hides the keyboard, discards any typed text,
     * closes the emoji panel and hides the input bar.
     */
    public void hideCommentInput() {
        if (editor.getVisibility() == View.VISIBLE) {
            InputMethodUtils.hideSoftInput(getActivity(),sendButton);
            editor.getText().clear();
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
            setCommentLayoutVisible(false);
        }
    }

    /**
     * Checks the input bar container, not the editor itself.
     */
    public boolean isCommentVisible() {
        return commentSendLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Opens an empty input with no hint. keyBoardHelper's window height is first reset to 0, and
     * unlike onCommentAction nothing is positioned above a comment.
     */
    public void showCommentInput(){
        keyBoardHelper.setWindowHeight( 0 );
        setCommentLayoutVisible(true);
        editor.requestFocus();
        InputMethodUtils.showSoftInput(getActivity(),editor);
        editor.setHint("");
        editor.setText("");
    }

    /**
     * Only 404 is handled, by switching to the empty view with errInfo formatted into the message;
     * any other code leaves the screen unchanged.
     */
    public void showLoadError(int errCode, String errInfo) {
        if (errCode == 404) {
            showEmptyView();
            emptyInfoText.setText(getString(R.string.empty_work_info_desc, errInfo));
        }
    }

    /**
     * Loads the contact photo and makes it open the user's info on click. On press the image is
     * dimmed by -30 and brightness returns to 0 on release or cancel. The touch listener returns
     * false so the click listener still receives the gesture.
     */
    public void loadAvatar( final ImageView imageView, String name, String number, String icon, long date) {
        ContactsAsyncHelper.loadContactPhoto(getActivity(), imageView, number, name, icon, profile, true , false, date);
        imageView.setOnClickListener(new CircleDetailAvatarClickListener(this, number));
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        ImageUtils.setBrightness(imageView, 0);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        ImageUtils.setBrightness(imageView, 0);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        ImageUtils.setBrightness(imageView, -30);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onReplyText(String replyName) {
        targetName = replyName;
    }

    public void bindCopyMenu(TextView textView, final String text, final String contextKey, final String flag) {
        // The menu adds "copy" and, when a collect service exists, "collect". Building the menu
        // also stores the text in the shared clipboard wrapper and registers it for collection
        // under contextKey, which onContextItemSelected later relies on.
        textView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                menu.add(0, 1, 0, R.string.copy);
                if (AppModuleUtils.hasCollectService()) {
                    menu.add(0, 11, 0, R.string.collect_message_text);
                }
                ClipboardWrapper.getInstance(CircleAndWorkDetailFragment.this.getActivity()).setText(text);
                MsgCollectUtils.getInstance().collectByKey(contextKey, text, "text/plain", flag);
            }
        });

    }

    @Override
    public void onContextUpdated(CircleContextData circleContextData) {
        contextData = circleContextData;
    }

    /**
     * Places the input bar above the tapped comment and opens the keyboard. A null comment leaves
     * the reply name empty. A comment by the current user gets no hint, and any other comment gets
     * a hint of "@" followed by its cnname. profile must be non-null here.
     */
    @Override
    public void onCommentAction(int selectedPosition, View commentView, NCircleNews.Comments comment) {
        keyBoardHelper.positionAboveView(commentView, selectedPosition);
        String replyUserName = "";
        String replyContent = "";
        if(comment != null){
            replyUserName = comment.replier;
            replyContent = comment.cnname;
        }
        if (profile.username.equals(replyUserName)) {
            setCommentLayoutVisible(true);
            editor.requestFocus();
            InputMethodUtils.showSoftInput(getActivity(),editor);
            editor.setHint("");
            editor.setText("");
        }else{
            setCommentLayoutVisible(true);
            editor.requestFocus();
            InputMethodUtils.showSoftInput(getActivity(),editor);
            editor.setHint("@"+replyContent);
            editor.setText("");
        }

    }

    /**
     * Closes the keyboard and emoji panel and hides the input bar without clearing the typed text.
     */
    public void hideKeyboardAndPanel(boolean activityPausing) {
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        this.setCommentLayoutVisible(false);
    }

    /**
     * The post counts as liked if any entry's replier equals the current username; the search
     * stops at the first match, and a null list means not liked.
     */
    public void updateLikeState(List<NCircleNews.Goods> goods, GoodLikeView likeView) {
        boolean isLiked = false;
        if(goods != null){
            for(NCircleNews.Goods good : goods ){
                if(good.replier.equals(profile.username)){
                    isLiked = true;
                    break;
                }
            }
        }
        CircleGoodUtils.getInstance().applyLikeState(isLiked, likeView);
    }

    /**
     * Sizes the grid for its images. With one image, a missing width or height (0) gives the
     * default dimension. Type 3 fits the image into windowWidth keeping its aspect ratio and
     * enlarges small images to defaultSize. Type 4 always uses defaultSize, and other types use
     * the raw size. Example with widthPixels 1080: windowWidth 540, defaultSize 270. Type 3
     * 1200x800 gives 540x360, 600x900 gives 360x540, and 200x100 gives 270x270.
     */
    private void configureImageGrid(GridView imageGrid, String userId, String dateStr, int columnCount, int imageSpacing, int attachmentWidth, int attachmentHeight, LinearLayout.LayoutParams gridLayoutParams, ArrayList<ImageUtil> attachments, int imageCount, int imageViewType) {
        int windowWidth = (int) (displayMetrics.widthPixels * HALF_WIDTH_RATIO);
        int defaultSize = windowWidth / 2;

        ImageGridAdapter gridAdapter = new ImageGridAdapter(getActivity(), attachments, imageViewType);

        gridAdapter.setColumnSpacing(imageSpacing);
        imageGrid.setAdapter(gridAdapter);
        gridAdapter.setFragment(this);
        gridAdapter.setTargetId(String.valueOf(userId));
        gridAdapter.setSourceId(dateStr);
        imageGrid.setVisibility(View.VISIBLE);

        if (imageCount == 1) {
            imageGrid.setNumColumns(1);
            int attachment_width;
            int attachment_height;
            if (attachmentWidth == 0 || attachmentHeight == 0 ) {
                int defaultImageSize = getResources().getDimensionPixelSize(
                        R.dimen.circle_default_image_view_size);
                attachment_width = defaultImageSize;
                attachment_height = defaultImageSize;
            } else {
                if (imageViewType == 3){
                    if (attachmentWidth < defaultSize && attachmentHeight < defaultSize){
                        attachment_width = defaultSize;
                        attachment_height = defaultSize;
                    }else{
                        if (attachmentWidth > attachmentHeight){
                            if (attachmentWidth > windowWidth){
                                attachment_height = attachmentHeight*windowWidth/attachmentWidth;
                                attachment_width = windowWidth;
                            }else{
                                attachment_width = attachmentWidth;
                                attachment_height = attachmentHeight;
                            }
                        }else{
                            if (attachmentHeight > windowWidth){
                                attachment_width = attachmentWidth*windowWidth/attachmentHeight;
                                attachment_height = windowWidth;
                            }else{
                                attachment_width = attachmentWidth;
                                attachment_height = attachmentHeight;
                            }
                        }
                    }
                }else if(imageViewType == 4){
                    attachment_width = defaultSize;
                    attachment_height = defaultSize;
                }else{
                    attachment_width = attachmentWidth;
                    attachment_height = attachmentHeight;
                }
            }
            gridLayoutParams.width = attachment_width;
            gridLayoutParams.height = attachment_height;
        } else {
            gridLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int column = columnCount;
            if (imageViewType == 3 && imageCount == 4){
                column = 2;
                gridLayoutParams.width = (Utils.getScreenWidth() - imageSpacing)/3*2;
            }
            imageGrid.setNumColumns(column);
        }
        imageGrid.setLayoutParams(gridLayoutParams);
    }

    /**
     * Returns early on a null or empty list. Each attachment becomes an ImageUtil whose thumbnail
     * path is the original image path. The width and height passed on are those of the last
     * attachment, so they matter only in the single-image layout.
     */
    public void showWorkImages(GridView imageGrid, String userId, String dateStr, int columnCount, int imageSpacing, ArrayList<NewWorkImageAttachment> attachmentsList, int imageViewType) {
        if (attachmentsList == null || attachmentsList.size() <= 0) {
            return;
        }
        int imageCount = attachmentsList.size();
        int attachmentWidth = 0;
        int attachmentHeight = 0;
        LinearLayout.LayoutParams gridLayoutParams = (LinearLayout.LayoutParams) imageGrid.getLayoutParams();

        ArrayList<ImageUtil> attachments = new ArrayList<ImageUtil>();
        for (NewWorkImageAttachment workImg : attachmentsList) {
            ImageUtil imgUtil = new ImageUtil();
            imgUtil.setThumbnailsPath(workImg.getOriginalImagePath());
            imgUtil.setWidth(workImg.getOriginalImageWidth());
            imgUtil.setHeight(workImg.getOriginalImageHeight());
            attachmentWidth = imgUtil.getWidthInt();
            attachmentHeight = imgUtil.getHeightInt();
            attachments.add(imgUtil);
        }

        configureImageGrid(imageGrid, userId, dateStr, columnCount, imageSpacing, attachmentWidth, attachmentHeight, gridLayoutParams, attachments, imageCount, imageViewType);

    }

    /**
     * attachmentsList and its path list must be non-null. Sizes are copied only when the width
     * list has one entry per path, and the height list is then read at the same index. Otherwise
     * the sizes stay 0, so a single image falls back to the default size.
     */
    public void showCircleImages(GridView imageGrid, String userId, String dateStr, int columnCount, int imageSpacing, CircleImageAttachment attachmentsList, int imageViewType) {
        int imageCount = attachmentsList.getOriginalImagePath().size();
        if (imageCount > 0) {
            int attachmentWidth = 0;
            int attachmentHeight = 0;
            LinearLayout.LayoutParams gridLayoutParams = (LinearLayout.LayoutParams) imageGrid.getLayoutParams();
            ArrayList<ImageUtil> attachments = new ArrayList<ImageUtil>();
            for (int i = 0; i < imageCount; i++) {
                ImageUtil imgUtil = new ImageUtil();
                imgUtil.setThumbnailsPath(attachmentsList.getOriginalImagePath().get(i));
                if (attachmentsList.getOriginalImageWidth().size() == imageCount){
                    imgUtil.setWidth(attachmentsList.getOriginalImageWidth().get(i));
                    imgUtil.setHeight(attachmentsList.getOriginalImageHeight().get(i));
                    attachmentWidth = imgUtil.getWidthInt();
                    attachmentHeight = imgUtil.getHeightInt();
                }
                attachments.add(imgUtil);
            }
            configureImageGrid(imageGrid, userId, dateStr, columnCount, imageSpacing, attachmentWidth, attachmentHeight, gridLayoutParams, attachments, imageCount, imageViewType);
        }
    }

    /**
     * The comment list hands its RecyclerView to keyBoardHelper once it is inflated.
     */
    @Override
    public void onInflated(RecyclerView recyclerView) {
        keyBoardHelper.setRecyclerView(recyclerView);
    }
}
