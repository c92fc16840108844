/*
 * Runs the chat input bar: a text editor with @-mention support, a send button, a voice-record
 * toggle, and a bottom panel that holds an emoji picker, a GIF picker or a paged grid of action
 * menus. A second menus panel can be swapped in for the general bar with slide animations.
 * Everything the user produces leaves through a MessageInputCallbacks object set by the host:
 * text, receipts, audio, gallery images and videos, camera photos, locations, name cards and
 * net-disk files. A menu either acts at once, launches an activity whose result comes back in
 * onActivityResult, or first asks for runtime permissions through EasyPermissions, holding the
 * menu in pendingMenu until the grant arrives. The flags addPanelOpen, emojiPanelOpen,
 * actionPanelOpen and voiceMode record which panel or mode is showing, and each close path resets
 * them together. A MessageFragment must be set before onResume and before the menu adapter is
 * built, because both read the remote username and the self-chat state from it.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldaren.basicres.api.ContactSelectWithInfo;
import com.daldaren.basicres.api.ImageBean;
import com.daldaren.basicres.arouter.ImageChooserUtils;
import com.daldaren.basicres.arouter.LocationModuleUtils;
import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.basicres.emojicon.EmojiconWithAtEditText;
import com.daldaren.basicres.manager.MVoipCallManager;
import com.daldaren.basicres.utils.ContactSelectUtils;
import com.daldaren.basicres.utils.ContactsPermission;
import com.daldaren.basicres.utils.PickUpImageUtils;
import com.daldaren.basicres.utils.edittext.EmojiconsUtils;
import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;
import com.daldaren.basicres.widgets.viewpagerindicator.CirclePageIndicator;
import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.api.LocationMessage;
import com.daldaren.component.commonlib.api.MsgType;
import com.daldaren.component.commonlib.api.NameCard;
import com.daldaren.component.commonlib.api.NetDiskMessage;
import com.daldaren.component.commonlib.api.disk.DiskRecentSendCloudFile;
import com.daldaren.component.commonlib.api.disk.ICloudFileInformation;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.app.BasicNoToolBarFragment;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.Disk;
import com.daldaren.component.commonlib.manager.IMConstants;
import com.daldaren.component.commonlib.manager.IMPanel;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.manager.inter.OnIMPanelClickListener;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.StaticConstantConfig;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.component.commonlib.utils.app.AppModuleUtils;
import com.daldaren.component.commonlib.utils.app.InputMethodUtils;
import com.daldaren.component.commonlib.utils.circle.ImageUtil;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactGroupActivity;
import com.daldaren.yuntongxun.sdk.ui.gallery.ImageChooserActivity;
import com.daldaren.yuntongxun.sdk.ui.gallery.LocalAlbum;
import com.daldaren.yuntongxun.sdk.ui.gif.GifsFragment;
import com.daldaren.yuntongxun.sdk.utils.CallsUtils;
import com.daldaren.yuntongxun.sdk.utils.RecordButton;
import com.daldaren.yuntongxun.sdk.widgets.ListDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 消息输入界面
 */
public class MessageInputFragment extends BasicNoToolBarFragment
        implements View.OnClickListener, EmojiconWithAtEditText.OnAtInputListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * These ids name the menu kinds. They are matched against the ids returned by
     * IMPluginManager.getMsgPanelIds when the grid is built, used as the Menu.requestCode that the
     * grid's click switch branches on, and passed to startActivityForResult so that
     * onActivityResult can route each result. They must therefore stay distinct from each other.
     */
    public static final int MENU_PHOTO = 1;
    public static final int MENU_CAMERA = 2;
    public static final int MENU_VIDEO = 3;
    public static final int MENU_VIDEO_CALL = 4;
    public static final int MENU_GIF = 5;
    public static final int MENU_LOCATION = 6;
    public static final int MENU_RECEIPT = 7;
    public static final int MENU_FILE = 8;
    public static final int MENU_APPROVE = 9;
    public static final int MENU_DIARY = 10;
    public static final int MENU_INSTRUCTION = 11;
    public static final int MENU_NAME_CARD = 12;
    public static final int MENU_MSG_TYPE = 13;
    public static final int REQUEST_CONTACT_TEXT = 15;
    public static final int MENU_COLLECT = 16;//收藏
    /**
     * Permission request codes handed to EasyPermissions. They sit in a separate range from the
     * menu codes, and onPermissionsGranted and onPermissionsDenied both branch on them.
     * REQUEST_CONTACTS_PERMISSION is the code used when the file menu asks for storage permission.
     */
    public static final int REQUEST_CONTACTS_PERMISSION = 1001;
    public static final int REQUEST_STORAGE_PERMISSION = 1002;
    public static final int REQUEST_VIDEO_PERMISSION = 1003;
    public static final int REQUEST_LOCATION_PERMISSION = 1004;
    public static final int REQUEST_RECORD_AUDIO_PERMISSION = 1005;

    public static final String TAG = "MessageInputFragment";

    /**
     * Set by preparePhoto to the temporary file the camera app is told to write to, and read back
     * when the MENU_CAMERA result arrives. Because the field is static, all instances share it and
     * the most recent preparePhoto call decides which file is checked.
     */
    private static String pendingImagePath;

    /**
     * Set by hideAddButton. bindViews reads it, so calling hideAddButton before the view exists
     * still shrinks the add button once the layout is inflated.
     */
    private boolean showSendButton = false;
    /**
     * Set by showSendMode. While true, the text watcher stops swapping the send and add buttons,
     * and bindListeners shows the send button and hides the voice toggle from the start.
     */
    private boolean showSendButton2 = false;
    RelativeLayout rootLayout;
    LinearLayout topGeneralPanel;
    private ImageView switchToMenusBtn;
    ImageView addBtn;
    EmojiconWithAtEditText textEditor;
    ImageView emojiBtn;
    private Button sendButton;
    private ImageView voiceImageView;
    private RecordButton recordButton;
    /**
     * True while any bottom panel (menus grid, emoji or GIF) is open. The GIF path sets it without
     * setting addPanelOpen.
     */
    boolean actionPanelOpen = false;
    /**
     * Decides what the add button does on its next click. When true the click closes the panel and
     * brings the keyboard back; when false it opens the menus grid.
     */
    boolean addPanelOpen = false;
    /**
     * Decides what the emoji button does on its next click, in the same way as addPanelOpen does
     * for the add button.
     */
    boolean emojiPanelOpen = false;
    /**
     * True while the record button is shown in place of the editor. resetVoiceMode and the text
     * watcher clear it.
     */
    private boolean voiceMode = false;
    MessageInputCallbacks inputCallbacks;
    /**
     * Posts the delayed panel changes. Each open path hides the soft keyboard first and shows its
     * panel 100 ms later, so the panel does not appear while the keyboard is still on screen.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    String placeholder = "";
    private boolean multiLineInput = false;
    FrameLayout bottomPanel;
    FrameLayout gifPanel;
    /**
     * This is the activity's support FragmentManager, assigned in onViewCreated. onResume uses it
     * to put the emoji and GIF fragments into containers that live in this fragment's layout, so
     * it must not be used before the view exists.
     */
    private FragmentManager bottomFragmentManager;
    private EmojiconsUtils.EmojiconsFragmentImpl emojiconsFragment;
    FrameLayout bottomEmojiconPanel;
    FrameLayout bottomMenusPanel;
    private ViewPager menuPager;
    private CirclePageIndicator pageIndicator;
    LinearLayout menusPanel;
    private ImageView switchToGeneralBtn;

    private SipProfile sipProfile = null;

    /**
     * onResume, resolveInputContent, the file-send path and the grid's panel listeners dereference
     * this field, so it must be set through setMessageFragment before the fragment resumes.
     */
    MessageFragment messageFragment;//串联起对话和输入框

    /**
     * Static, so the static getter can hand it to DialogItemClick, to the background group-admin
     * query and to the menu adapter. readArguments sets it from the "sender" argument and onResume
     * overwrites it with the MessageFragment's remote username.
     */
    private static String senderId = "";
    /**
     * Filled in the background by loadGroupAdmin and compared with the current account in
     * DialogItemClick to choose between the "initiate" and the "join" call wording. Until the
     * query returns, it keeps whatever value it held before, which may come from an earlier chat
     * since the field is static.
     */
    private static String groupAdminId = "";
    LinearLayout menusContainerPanel;
    private MenusPagedAdapter menusAdapter;
    private GifsFragment gifsFragment;
    /**
     * The menu that was waiting on a permission request when the request was made.
     * onPermissionsGranted reads it back; closeActionPanels and requestPermissions both set it to
     * null.
     */
    private Menu pendingMenu;

    public static String getSenderId() {
        return senderId;
    }

    public static String getGroupAdminId() {
        return groupAdminId;
    }

    /**
     * Implemented by the host screen, which does the actual sending. This fragment only gathers
     * the input and passes it on.
     */
    public interface MessageInputCallbacks {
        /**
         * Called for a picked album item whose path has a video entry in the chooser's thumbnail
         * map, when that video file exists. The thumbnail path is passed as the url and the
         * LocalAlbum entry comes with it.
         */
        void sendAlbumMedia(String mimetype, String url, LocalAlbum albumItem);

        /**
         * Called when the menus panel becomes visible and from showMenuSwitch(true). In the second
         * case the argument is null if the menus stub has not been inflated yet.
         */
        void onMenuPanelShown(LinearLayout menusContainerPanel);

        void onPanelResult(int requestCode, int resultCode);

        void onDraftChanged(String text);

        void sendText(String text);

        /**
         * Receives the recorded file path and, as the second argument, the duration value that
         * RecordButton passes to its finish listener.
         */
        void sendAudio(String filePath, long fileSize);

        /**
         * Used for receipt messages: the text with the receipt prefix removed is sent with the
         * mime type "text/receipt".
         */
        void sendMessage(String userData, String mimeType);

        /**
         * Used for gallery images, always with empty user data, the "image/jpeg" mime type and a
         * width of 0. The compress flag comes from the chooser's result.
         */
        void sendImage(String userData, String mimeType, String url, int width, boolean needCompress);

        /**
         * Carries camera photos, locations, name cards and net-disk files. All but the net-disk
         * case pass 0 as the size, and location, name card and net-disk put their payload as JSON
         * in userData.
         */
        void sendFile(String userData, String mimeType, String url, int size);
    }

    /**
     * Reads the chat partner from the "sender" argument and forces the menu grid to rebuild for
     * it. setupMenuPager touches menuPager and resolveInputContent reads messageFragment, so this
     * must run after onCreateView and after setMessageFragment. With no arguments nothing changes.
     */
    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            senderId = bundle.getString("sender");
            setupMenuPager(true);
        }
    }

    public enum InputContent {
        MY_PC_ACCOUNT, PUBLIC_ACCOUNT, DEFAULT
    }

    /**
     * Selects which menu set the grid offers. The self-chat check runs second, so it overrides the
     * public-account result: a sender that is both public and a self-chat gets MY_PC_ACCOUNT.
     * messageFragment must not be null here.
     */
    private InputContent resolveInputContent() {
        InputContent content = InputContent.DEFAULT;
        if (EduContacts.isPublic(senderId) || EduContacts.isPublicAccountMember(senderId)) {
            content = InputContent.PUBLIC_ACCOUNT;
        }
        if (messageFragment.isSelfChat()) {
            content = InputContent.MY_PC_ACCOUNT;
        }
        return content;
    }


    public final EmojiconWithAtEditText getEditor() {
        return textEditor;
    }

    /**
     * Marks the add button hidden first and then changes it if it exists, so the change also holds
     * when bindViews runs later. The button becomes INVISIBLE with a width of 1 pixel, so it keeps
     * a place in the layout while taking almost no room.
     */
    public final void hideAddButton() {
        this.showSendButton = true;
        if (addBtn != null) {
            addBtn.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = addBtn.getLayoutParams();
            layoutParams.width = 1;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            addBtn.setLayoutParams(layoutParams);
        }
    }

    /**
     * Does nothing until the record button has been inflated from its stub.
     */
    void hideRecordButton() {
        if (recordButton != null) {
            recordButton.setVisibility(View.GONE);
        }
    }

    /**
     * Switches into voice mode. The record button is inflated from its ViewStub on the first call
     * only, because a ViewStub can be inflated just once; later calls reuse the stored view. The
     * voice toggle then takes the text icon, the keyboard and bottom panel close, and the panel
     * flags reset. getView() must not be null when this runs.
     */
    private void showRecordButton() {
        if (recordButton == null) {
            ViewStub stub = (ViewStub) getView().findViewById(R.id.viewstub_recordbutton);
            stub.inflate();
            recordButton = (RecordButton) getView().findViewById(R.id.multi_input_general_record_btn);
            recordButton.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {

                @Override
                public void onFinished(String localPath, long duration) {
                    if (inputCallbacks != null) {
                        inputCallbacks.sendAudio(localPath, duration);
                    }
                }
            });
        }
        // The toggle now shows the text icon, so that its next click (voiceMode true) leads back
        // to the editor.
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.im_text);
        voiceImageView.setBackgroundDrawable(drawable);
        recordButton.setVisibility(View.VISIBLE);
        voiceMode = true;
        InputMethodUtils.hideSoftInput(getActivity(), textEditor);
        bottomPanel.setVisibility(View.GONE);
        refreshEmojiIcon();
        refreshAddIcon();
        emojiPanelOpen = false;
        addPanelOpen = false;
    }

    /**
     * Inflates the menus panel stub on the first call and caches its three views; the null check
     * on menusContainerPanel prevents a second inflate of the stub. The returned container is what
     * callers and onMenuPanelShown fill.
     */
    public final LinearLayout inflateMenuPanel() {
        if (menusContainerPanel == null) {
            ViewStub stub = (ViewStub) getView().findViewById(R.id.viewstub_menu_panel);
            stub.inflate();
            menusPanel = (LinearLayout) getView().findViewById(R.id.multi_input_action_menus_panel);
            switchToGeneralBtn = (ImageView) getView().findViewById(R.id.multi_input_action_menus_switch_to_general_btn);
            menusContainerPanel = (LinearLayout) getView().findViewById(R.id.multi_input_action_menus_container_panel);
            switchToGeneralBtn.setOnClickListener(this);
        }
        return menusContainerPanel;
    }

    /**
     * For group chats only, loads the group administrator off the main thread and stores it in
     * groupAdminId when the result is delivered. The group test uses the SIP username part of
     * senderId, while the query reads getSenderId() at the moment it runs. This runs from
     * onCreate, before onResume refreshes senderId, and onResume does not repeat it.
     */
    private void loadGroupAdmin() {
        if (EduContacts.isGroup(SipUri.getUsername((CharSequence) senderId))) {
            AsyncTaskMgr.just(1).map(new AsyncTaskMgr.Transform<Integer, String>() {
                @Override
                public String apply(Integer in) {
                    return EduContacts.queryGroupAdmin(MessageInputFragment.getSenderId());
                }
            }).subscribeBound(getActivity()).subscribe(new AsyncTaskMgr.ConsumerCallback<String>() {

                @Override
                public void onReceived(String admin) {
                    groupAdminId = admin;
                }
            });
        }
    }

    /**
     * Brings the editor back after voice mode hid it. If it still holds text, the send button is
     * shown and the add button hidden here, because no text change will happen to let the watcher
     * make that swap.
     */
    private void showTextEditor() {
        if (textEditor.getVisibility() == View.GONE) {
            textEditor.setVisibility(View.VISIBLE);
            textEditor.requestFocus();
            String s = textEditor.getText().toString();
            if (!TextUtils.isEmpty(s)) {
                sendButton.setVisibility(View.VISIBLE);
                addBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Leaves voice mode before the add or emoji panel opens. When voice mode is already off it
     * does nothing.
     */
    private void resetVoiceMode() {
        if (voiceMode) {
            refreshVoiceIcon();
            hideRecordButton();
            voiceMode = false;
        }
    }

    /**
     * Each refresh method puts back the default, skin-aware drawable for its button. Close paths
     * call them to undo the "close" or "smiles" states set while a panel was open.
     */
    void refreshEmojiIcon() {
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.chat_expression_bg);
        emojiBtn.setBackground(drawable);
    }

    void refreshAddIcon() {
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.im_add);
        addBtn.setBackground(drawable);
    }

    void refreshVoiceIcon() {
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.btn_text_to_voice_selector);
        voiceImageView.setBackgroundDrawable(drawable);
    }

    /**
     * Opens the GIF panel for the GIF menu. After the 100 ms delay the bottom panel shows only the
     * GIF container and the add button turns into a close icon, but addPanelOpen stays false. So
     * the next add-button click runs the open branch and switches to the menus grid rather than
     * closing. Voice mode is also left in the delayed step.
     */
    void showCloseState() {
        InputMethodUtils.hideSoftInput(getActivity(), textEditor);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.im_close_selector);
                addBtn.setBackgroundDrawable(drawable);
                bottomPanel.setVisibility(View.VISIBLE);
                gifPanel.setVisibility(View.VISIBLE);
                bottomMenusPanel.setVisibility(View.GONE);
                bottomEmojiconPanel.setVisibility(View.GONE);
                refreshEmojiIcon();
                addPanelOpen = false;
                emojiPanelOpen = false;
                actionPanelOpen = true;
                refreshVoiceIcon();
                hideRecordButton();
            }
        }, 100);
    }

    /**
     * Sends the trimmed editor text, and does nothing when it is empty or no callbacks are set. In
     * a group or mass chat, text that starts with the receipt prefix goes out as a receipt with
     * the prefix removed. For a prefix of length P, the text prefix + "hello" sends "hello" as
     * "text/receipt", and text equal to the bare prefix only shows a toast. The editor text is
     * left in place by this method.
     */
    private void sendTextMessage() {
        String s = textEditor.getText().toString().trim();
        if (!TextUtils.isEmpty(s) && inputCallbacks != null) {
            //判断是否是回执消息，如果是回执消息则要将回执前缀去掉
            if ((EduContacts.isGroup(senderId) || EduContacts.isMass(senderId))
                    && s.startsWith(getString(R.string.msg_start_receipt))) {
                if (s.length() > getString(R.string.msg_start_receipt).length()) {
                    String substring = s.substring(getString(R.string.msg_start_receipt).length(), s.length());
                    inputCallbacks.sendMessage(substring, "text/receipt");
                } else {
                    MyApplication.getApplication().showToast(getString(R.string.txt_not_empty_receipt));
                }
            } else {
                inputCallbacks.sendText(s);
            }
        }
    }

    /**
     * Wires the buttons and editor. It reads the views set in bindViews, so onCreateView calls it
     * after bindViews, and it reads multiLineInput, which onCreate sets before that.
     */
    private void bindListeners() {
        switchToMenusBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        // Any down, up or cancel touch on the editor closes the bottom panel and resets its flags.
        // Returning false lets the editor still handle the touch itself, for example to take focus
        // and open the keyboard.
        textEditor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_DOWN:
                        bottomPanel.setVisibility(View.GONE);
                        refreshEmojiIcon();
                        refreshAddIcon();
                        addPanelOpen = false;
                        emojiPanelOpen = false;
                        actionPanelOpen = false;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        emojiBtn.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        if (showSendButton2) {
            sendButton.setVisibility(View.VISIBLE);
            voiceImageView.setVisibility(View.GONE);
        }
        voiceImageView.setOnClickListener(this);
        // Set from the plugin manager's enter-to-send setting. In this mode the editor accepts
        // several lines, its IME action becomes "send", and the send button stays hidden, so text
        // is sent through the editor action listener.
        if (multiLineInput) {
            textEditor.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            textEditor.setSingleLine(false);
            textEditor.setImeOptions(EditorInfo.IME_ACTION_SEND);
        }
        //编辑器能够输入的最大行数
        textEditor.setMaxLines(5);

        // Besides the button swap, this watcher lets one backspace remove the whole receipt
        // prefix. beforeTextChanged records whether the text was exactly the prefix;
        // afterTextChanged clears the editor if it is now one character shorter. With a
        // 3-character prefix: the text equals the prefix, a backspace leaves 2 characters, 2 + 1
        // == 3, and the editor is cleared.
        textEditor.addTextChangedListener(new TextWatcher() {
            private boolean deleteReceiptPrefix = false;
            private String receiptPrefix = getString(R.string.msg_start_receipt);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String cacheString = s.toString();
                deleteReceiptPrefix = receiptPrefix.equals(cacheString);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In single-line mode the buttons follow the editor content: any text shows send,
                // hides add and leaves voice mode, while empty text brings back add and the voice
                // toggle. In showSendMode this method returns at once and the buttons stay as they
                // were set.
                Editable text = textEditor.getText();
                if (showSendButton2) {
                    return;
                }
                if (multiLineInput) {
                    sendButton.setVisibility(View.GONE);
                    addBtn.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(text)) {
                        sendButton.setVisibility(View.VISIBLE);
                        addBtn.setVisibility(View.GONE);
                        hideRecordButton();
                        refreshVoiceIcon();
                        voiceMode = false;
                    } else {
                        sendButton.setVisibility(View.GONE);
                        addBtn.setVisibility(View.VISIBLE);
                        voiceImageView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (deleteReceiptPrefix) {
                    if (s.toString().length() + 1 == receiptPrefix.length()) {
                        s.clear();
                    }
                }
            }
        });
        // Takes an IME done or send action, or an Enter key-down, as a send request, but only in
        // multi-line mode, where there is no visible send button. The text handed to
        // Utils.onTextSent is read after sendTextMessage has run. Returning true consumes the
        // event; in every other case false lets the editor apply its default handling.
        textEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND)
                        || (event != null &&
                        KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                        KeyEvent.ACTION_DOWN == event.getAction())) {
                    if (multiLineInput) {
                        sendTextMessage();
                        String s = textEditor.getText().toString();
                        Utils.onTextSent(s);
                        return true;
                    }
                }
                return false;
            }
        });
        // This anonymous listener is the one attached to the editor, so @-input is only logged
        // here.
        textEditor.setOnAtInputListener(new EmojiconWithAtEditText.OnAtInputListener() {
            @Override
            public void onAtInput(String tag) {
                Log.info(TAG, "tag: " + tag);
            }
        });
    }

    /**
     * Confirms a group voice call before placing it. The confirming "ok" action is wired through
     * setNegativeButton and the "cancel" action through setPositiveButton; only "ok" calls
     * makeCallChecked.
     */
    private void showVoiceCallDialog(String s, final String username) {
        final BasicDialog dialog = new BasicDialog();
        dialog.create(getActivity(), getFragmentManager());
        dialog.setMessage(s);
        dialog.setNegativeButton(R.string.ok, new DetachableOnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MVoipCallManager.makeCallChecked(getActivity(), IMConstants.CallType.VOICE, username, false);
            }
        });
        dialog.setPositiveButton(R.string.cancel, new DetachableOnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showSafely();
    }

    /**
     * Video version of the confirm dialog. Camera, audio and storage permission is checked again
     * when "ok" is pressed, and a toast is shown instead of starting the call when any of it is
     * missing.
     */
    private void showVideoCallDialog(final Context context, String s, final String username) {
        final BasicDialog dialog = new BasicDialog();
        dialog.create(getActivity(), getFragmentManager());
        dialog.setMessage(s);
        dialog.setNegativeButton(R.string.ok, new DetachableOnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (ContactsPermission.hasCameraAudioStoragePermission(context)) {
                    CallsUtils.startVideoCall(username, getActivity());
                    return;
                }
                ToastHelper.showToast(getActivity(), R.string.permission_video);
            }
        });
        dialog.setPositiveButton(R.string.cancel, new DetachableOnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showSafely();
    }

    /**
     * Opens the location picker with the menu's request code. The host activity must be a
     * BasicAppComapctActivity, since the cast would otherwise throw.
     */
    void openLocationPicker(Menu menu) {
        BasicAppComapctActivity activity = (BasicAppComapctActivity) getActivity();
        LocationModuleUtils.navigateToLocationForResult(activity, menu.requestCode);
    }

    /**
     * Creates a temporary image file for the camera, keeps its path in pendingImagePath and puts
     * its Uri into the intent as EXTRA_OUTPUT, so the camera app writes the picture there. A null
     * menu, as after closeActionPanels has cleared pendingMenu, does nothing.
     */
    void preparePhoto(Menu menu) {
        if (menu != null) {
            ImageBean pair = PickUpImageUtils.createTempImageBean(getActivity(), menu.intent);
            pendingImagePath = pair.getImagePath();
            menu.intent.putExtra(MediaStore.EXTRA_OUTPUT, pair.getUri());
        }
    }

    /**
     * Starts the menu's intent from this fragment, so the result returns to this fragment's
     * onActivityResult with the menu's request code. The photo menu closes the panels before
     * leaving. With no app to handle the intent, a long toast is shown instead of a crash.
     */
    void launchMenu(Menu menu) {
        if (menu != null) {
            if (menu.requestCode == MENU_PHOTO) {
                closeActionPanels();
            }
            try {
                startActivityForResult(menu.intent, menu.requestCode);
            } catch (ActivityNotFoundException e) {
                ToastHelper.showToast(getActivity(), R.string.no_app_to_handle, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.warn(TAG, String.format("onActivityResult: requestCode %d resultCode %d data %s",
                requestCode, resultCode, data != null ? data.toString() : ""));
        super.onActivityResult(requestCode, resultCode, data);

        // Results are routed by the request code the menu launched with; codes without a case are
        // ignored.
        switch (requestCode) {
            // Each selected image is handled on its own, so a missing file shows a toast and the
            // loop moves on to the next item. An image whose path has an entry in the
            // video-thumbnail map is sent as album media when that video file exists and skipped
            // with a toast when it does not; the other images are sent as images when their local
            // file exists.
            case MENU_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<ImageUtil> images = ImageChooserUtils.getImagesFromIntent(data,
                            "selected_image_list");
                    // The compress flag read back from the chooser result is passed unchanged to
                    // every sendImage call below.
                    boolean needCompress = data.getBooleanExtra("image_need_compress", false);
                    @SuppressWarnings("unchecked")
                    HashMap<String, LocalAlbum> videoThumbnailImageMap = (HashMap<String, LocalAlbum>) data
                            .getSerializableExtra("key_video_thumbnail");
                    if (images != null && images.size() > 0) {
                        for (int i = 0; i < images.size(); i++) {
                            ImageUtil imageBean = images.get(i);
                            if (videoThumbnailImageMap != null) {
                                LocalAlbum previewBean = videoThumbnailImageMap.get(imageBean.getLocalImagePath());
                                if (previewBean != null) {
                                    boolean isVideoExist = FileUtils.isFileExists(previewBean.data);
                                    if (isVideoExist) {
                                        if (inputCallbacks != null) {
                                            inputCallbacks.sendAlbumMedia("image/jpeg", imageBean.getLocalImagePath(), previewBean);
                                        }
                                        continue;
                                    } else {
                                        ToastHelper.showToast(getActivity(), R.string.video_can_not_display, Toast.LENGTH_SHORT);
                                        continue;
                                    }
                                }
                            }
                            boolean bl = imageBean.isLocalImageExist();
                            if (bl) {
                                if (inputCallbacks != null) {
                                    inputCallbacks.sendImage("", "image/jpeg", imageBean.getLocalImagePath(), 0, needCompress);
                                }
                            } else {
                                ToastHelper.showToast(getActivity(), R.string.image_can_not_display,
                                        Toast.LENGTH_LONG);
                            }
                        }
                    }
                }
                break;
            // The camera wrote to the file chosen in preparePhoto. Nothing is sent unless that
            // file exists and handleTakePhotoResult, called with a limit of 800 × 1024 = 819,200,
            // returns true; the photo then goes out through sendFile as "image/jpeg".
            case MENU_CAMERA:
                /*关于相机的处理*/
                if (resultCode == Activity.RESULT_OK) {
                    File file = new File(pendingImagePath);
                    if (file.exists()) {
                        boolean bl = PickUpImageUtils.handleTakePhotoResult(getActivity(),
                                pendingImagePath, data, 800 * 1024);
                        if (bl) {
                            if (inputCallbacks != null) {
                                inputCallbacks.sendFile("", "image/jpeg", pendingImagePath, 0);
                            }
                        }
                    }
                }
                break;
            case MENU_LOCATION:
                // The picked LocationMessage is serialized to JSON and sent with the mime type
                // "text/loc" and no url.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    LocationMessage locationModel = (LocationMessage) data.getSerializableExtra("key_location_message");
                    if (inputCallbacks != null) {
                        inputCallbacks.sendFile(JsonHelper.toJson(locationModel), "text/loc", "", 0);
                    }
                }
                // no break: continues into the name card handling
            case MENU_NAME_CARD:
                // Only the first selected contact is used. The card comes from EduContacts when
                // one exists; otherwise one is built from the first name and id in the returned
                // map. Sending waits for the user to confirm, and the confirm handler captures the
                // card in the final local card.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    HashMap<String, String> dataMap = (HashMap<String, String>) data.getSerializableExtra("selected_contacts");
                    if (dataMap != null && dataMap.size() > 0) {
                        String[] ids = Utils.getMapKeys(dataMap);
                        String[] names = Utils.getMapValues(dataMap, ids);
                        if (ids != null && ids.length > 0) {
                            NameCard namecard = EduContacts.getNameCardByUsername(getActivity(),
                                    ids[0]);
                            if (namecard == null && names != null && names.length > 0) {
                                namecard = new NameCard(names[0], ids[0]);
                            }

                            if (namecard != null && inputCallbacks != null) {
                                final Activity activity = getActivity();
                                final BasicDialog dialog = new BasicDialog();
                                dialog.create(activity, getFragmentManager());
                                dialog.setTitleResId(R.string.name_card_send_name_card);
                                dialog.setMessage(String.format(
                                        activity.getString(R.string.name_card_send_prompt_message), namecard.name));
                                // A null listener for the cancel button leaves the handling of
                                // that button to BasicDialog.
                                dialog.setPositiveButton(R.string.cancel, null);
                                final NameCard card = namecard;
                                dialog.setNegativeButton(R.string.ok, new DetachableOnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        inputCallbacks.sendFile(JsonHelper.toJson(card), "text/namecard",
                                                "", 0);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.showSafely();
                            }
                        }
                    }
                }
                break;
            // Net-disk files are first registered with the server and sent to the chat only after
            // the server reports success. The "FROM" extra picks the call: 2, which is also the
            // default, uses sendCloudFile, 1 uses sendRemoteFile, and any other value sends
            // nothing. messageFragment must be set, since it provides the receiver.
            case MENU_FILE:
                if (resultCode == Activity.RESULT_OK) {
                    final Context context = getActivity();
                    final ArrayList bundle = data.getParcelableArrayListExtra("FILES");
                    int from = data.getIntExtra("FROM", 2);
                    if (bundle != null && bundle.size() > 0) {
                        if (messageFragment != null) {
                            ProcessNotifyInterface callback = new ProcessNotifyInterface() {
                                @Override
                                public void onComplete(int position, String s) {
                                }

                                @Override
                                public void onFailure(int position) {
                                    Toast.makeText(getActivity(),
                                            R.string.net_disk_send_files_failed, Toast.LENGTH_SHORT).show();
                                }

                                // On success every file in the list goes to the chat as a
                                // "text/netdisk" message whose JSON records name, size, url, type,
                                // offset and month, with from set to FROM_FORWARD.
                                @Override
                                public void onSuccess(String s) {
                                    Toast.makeText(context,
                                            R.string.net_disk_send_files_success, Toast.LENGTH_SHORT).show();
                                    for (ICloudFileInformation each : (ArrayList<ICloudFileInformation>) bundle) {
                                        NetDiskMessage msg = new NetDiskMessage();
                                        msg.fileName = each.getDisplayName(context);
                                        msg.fileSize = each.getSize();
                                        msg.url = each.getUrl(context);
                                        msg.from = NetDiskMessage.FROM_FORWARD;
                                        msg.type = each.getType();
                                        msg.offset = each.getOffset();
                                        msg.month = each.getMonth();
                                        inputCallbacks.sendFile(JsonHelper.toJson(msg), "text/netdisk", msg.url, (int) msg.fileSize);
                                    }
                                }
                            };
                            // The request carries the files' urls in list order, the chat partner
                            // as receiver and needSave set to true.
                            List<String> paths = new ArrayList<>(bundle.size());
                            for (ICloudFileInformation each : (ArrayList<ICloudFileInformation>) bundle) {
                                paths.add(each.getUrl(context));
                            }
                            DiskRecentSendCloudFile.Request request = new DiskRecentSendCloudFile.Request();
                            request.needSave = true;
                            request.urls = paths;
                            request.receiver = messageFragment.getRemoteUsernameValue();
                            if (from == 2) {
                                Disk.sendCloudFile(context, request, callback);

                            } else if (from == 1) {
                                Disk.sendRemoteFile(context, request, callback);
                            }
                        }
                    }
                }
                break;
            case REQUEST_CONTACT_TEXT:
                // The first comma-separated field of each selected entry is appended to the
                // editor, one per line, after a leading newline. For ["Ann,123", "Bob,456"] the
                // editor gains "\nAnn\nBob\n".
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    StringBuffer sb = new StringBuffer();
                    ArrayList<String> selcted = data.getExtras().getStringArrayList("GET_CONTACT");
                    for (int i=0; i<selcted.size(); i++) {
                        String[] values = selcted.get(i).split(",");
                        sb.append(values[0]);
                        sb.append("\n");
                    }
                    getEditor().append("\n"+ sb.toString());
                }
                break;
            default:
        }
    }

    /**
     * For the host's back handling: returns true when the back press was used to close an open
     * bottom panel, and false when the host should handle it.
     */
    public boolean onBackPressed() {
        if (bottomPanel.getVisibility() == View.VISIBLE) {
            closeActionPanels();
            return true;
        }
        return false;
    }

    /**
     * multiLineInput is read here, before onCreateView, because bindListeners configures the
     * editor from it. The group-admin query also starts here, using senderId as it stands at this
     * point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        loadGroupAdmin();
        sipProfile = SipProfile.getActiveProfile();
        multiLineInput = IMPluginManager.getManager(getContext()).isEnterSendEnabled();
    }

    /**
     * bindViews must run before bindListeners, which uses the views it assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_fragment_multi_input, container, false);
        bindViews(root);
        bindListeners();
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.warn(TAG, "onPause()");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottomFragmentManager = getActivity().getSupportFragmentManager();
    }

    /**
     * Looks up every view of the inflated layout and sets the skin-aware icons. If hideAddButton
     * was called before the view existed, the add button is shrunk here in the same way.
     */
    private void bindViews(View root) {
        rootLayout = (RelativeLayout) root.findViewById(R.id.common_multi_input_llyt);
        topGeneralPanel = (LinearLayout) root.findViewById(R.id.multi_input_top_general_panel);
        switchToMenusBtn = (ImageView) root.findViewById(R.id.multi_input_general_switch_to_action_menus_btn);
        addBtn = (ImageView) root.findViewById(R.id.multi_input_general_add_btn);
        if (showSendButton) {
            addBtn.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = addBtn.getLayoutParams();
            layoutParams.width = 1;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            addBtn.setLayoutParams(layoutParams);
        }
        textEditor = (EmojiconWithAtEditText) root.findViewById(R.id.embedded_text_editor);
        emojiBtn = (ImageView) root.findViewById(R.id.multi_input_general_emoji_btn);
        sendButton = (Button) root.findViewById(R.id.multi_input_send_btn);
        voiceImageView = (ImageView) root.findViewById(R.id.multi_input_voice_imageview);

        bottomPanel = (FrameLayout) root.findViewById(R.id.multi_input_bottom_panel);
        bottomEmojiconPanel = (FrameLayout) root.findViewById(R.id.multi_input_bottom_emojicon_panel);
        bottomMenusPanel = (FrameLayout) root.findViewById(R.id.multi_input_bottom_menus_panel);
        gifPanel = (FrameLayout) root.findViewById(R.id.input_bottom_gif_panel);
        menuPager = (ViewPager) root.findViewById(R.id.pager);
        pageIndicator = (CirclePageIndicator) root.findViewById(R.id.indicator);
        refreshAddIcon();
        refreshEmojiIcon();
        refreshVoiceIcon();
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.btn_text_to_list_selector);
        switchToMenusBtn.setBackgroundDrawable(drawable);
    }

    /**
     * Builds the menu adapter on the first call or whenever force is true. onResume passes false,
     * so its call keeps an existing adapter even if senderId has changed since; readArguments
     * passes true to rebuild for the new sender.
     */
    private void setupMenuPager(boolean force) {
        if (menusAdapter == null || force) {
            menusAdapter = new MenusPagedAdapter();
            menuPager.setAdapter(menusAdapter);
            pageIndicator.setViewPager(menuPager);

            pageIndicator.setFillColor(SkinManager.getInstance().getColor(R.color.color_fill));
            pageIndicator.setStrokeColor(SkinManager.getInstance().getColor(R.color.color_stroke));
        }
    }

    /**
     * Closes every bottom panel and the keyboard and resets all panel flags. It also drops
     * pendingMenu, so a permission grant that arrives afterwards finds no menu to launch; for the
     * camera that means preparePhoto(null) and launchMenu(null) do nothing.
     */
    public final void closeActionPanels() {
        bottomPanel.setVisibility(View.GONE);
        refreshEmojiIcon();
        refreshAddIcon();
        addPanelOpen = false;
        emojiPanelOpen = false;
        actionPanelOpen = false;
        pendingMenu = null;
        InputMethodUtils.hideSoftInput(getActivity(), textEditor);
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        // Swaps the general bar for the menus panel: the panel is inflated if needed, the general
        // bar slides out, and when that animation ends the menus panel is shown and slides in.
        // Clearing both animations first stops an earlier swap that is still running from
        // finishing over this one.
        if (id == R.id.multi_input_general_switch_to_action_menus_btn) {
            inflateMenuPanel();
            //隐藏软件盘
            InputMethodUtils.hideSoftInput(getActivity(), textEditor);
            closeActionPanels();
            final Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.footer_menu_slide_in);
            Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.footer_menu_slide_out);
            topGeneralPanel.clearAnimation();
            if (menusPanel != null) menusPanel.clearAnimation();
            topGeneralPanel.startAnimation(out);
            out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    topGeneralPanel.setVisibility(View.GONE);
                    showMenuPanel();
                    menusPanel.startAnimation(in);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else if (id == R.id.multi_input_general_add_btn) {
            // Add button: a second click on an open grid closes it and brings the keyboard back.
            // Otherwise the editor is restored, the keyboard hidden, and after 100 ms the menus
            // grid is shown with the add icon turned into a close icon.
            resetVoiceMode();
            if (addPanelOpen) {
                refreshAddIcon();
                bottomPanel.setVisibility(View.GONE);
                refreshEmojiIcon();
                addPanelOpen = false;
                emojiPanelOpen = false;
                actionPanelOpen = false;
                textEditor.requestFocus();
                InputMethodUtils.showSoftInput(getActivity(), textEditor);
            } else {
                showTextEditor();
                InputMethodUtils.hideSoftInput(getActivity(), textEditor);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.im_close_selector);
                        addBtn.setBackgroundDrawable(drawable);
                        bottomPanel.setVisibility(View.VISIBLE);
                        bottomMenusPanel.setVisibility(View.VISIBLE);
                        bottomEmojiconPanel.setVisibility(View.GONE);
                        gifPanel.setVisibility(View.GONE);
                        refreshEmojiIcon();
                        addPanelOpen = true;
                        emojiPanelOpen = false;
                        actionPanelOpen = true;
                    }
                }, 100);
            }
        } else if (id == R.id.multi_input_general_emoji_btn) {
            // Emoji button: it works like the add button but opens the emoji container. On close,
            // the default icon set by refreshEmojiIcon is replaced by the "smiles normal" icon.
            // The emoji fragment is only created in onResume's delayed task, so it may still be
            // null here; that case is only logged.
            resetVoiceMode();
            if (emojiPanelOpen) {
                refreshEmojiIcon();
                Drawable drawable =
                        SkinManager.getInstance().getDrawable(R.drawable.chat_icon_smiles_normal);
                emojiBtn.setBackgroundDrawable(drawable);
                bottomPanel.setVisibility(View.GONE);
                refreshAddIcon();
                emojiPanelOpen = false;
                addPanelOpen = false;
                actionPanelOpen = false;
                textEditor.requestFocus();
                InputMethodUtils.showSoftInput(getActivity(), textEditor);
            } else {
                Log.info(TAG, "显示emoji表情控件");
                if (emojiconsFragment == null) {
                    Log.verbose(TAG, "emojiconsFragment is null");
                }
                showTextEditor();
                InputMethodUtils.hideSoftInput(getActivity(), textEditor);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomPanel.setVisibility(View.VISIBLE);
                        gifPanel.setVisibility(View.GONE);
                        bottomMenusPanel.setVisibility(View.GONE);
                        bottomEmojiconPanel.setVisibility(View.VISIBLE);
                        refreshAddIcon();
                        addPanelOpen = false;
                        emojiPanelOpen = true;
                        actionPanelOpen = true;
                    }
                }, 100);
            }
        } else if (id == R.id.multi_input_send_btn) {
            sendTextMessage();
        } else if (id == R.id.multi_input_voice_imageview) {
            // The voice toggle leaves voice mode when it is on. Otherwise, without audio and
            // storage permission it asks for them, and onPermissionsGranted later shows the record
            // button. With permission, the editor and send button are hidden and the record button
            // takes their place.
            if (voiceMode) {
                refreshVoiceIcon();
                hideRecordButton();
                voiceMode = false;
                showTextEditor();
                InputMethodUtils.showSoftInput(getActivity(), textEditor);
            } else if (!ContactsPermission.hasAudioAndStoragePermission(getActivity())) {
                requestPermissions(R.string.permission_record_audio, REQUEST_RECORD_AUDIO_PERMISSION, ContactsPermission.PERMISSIONS_FILE_AUDIO);
            } else {
                textEditor.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                addBtn.setVisibility(View.VISIBLE);
                showRecordButton();
            }
        } else if (id == R.id.multi_input_action_menus_switch_to_general_btn) {
            // Reverse of the menus swap: the menus panel slides out, and when the animation ends
            // the general bar is shown and slides in.
            inflateMenuPanel();
            //隐藏软件盘
            InputMethodUtils.hideSoftInput(getActivity(), textEditor);
            closeActionPanels();
            final Animation tmp_anim = AnimationUtils.loadAnimation(getActivity(), R.anim.footer_menu_slide_in);
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.footer_menu_slide_out);
            topGeneralPanel.clearAnimation();
            menusPanel.clearAnimation();
            menusPanel.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    menusPanel.setVisibility(View.GONE);
                    showGeneralPanel();
                    topGeneralPanel.startAnimation(tmp_anim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * menusPanel must already be inflated through inflateMenuPanel, or this throws.
     */
    public void showMenuPanel() {
        topGeneralPanel.setVisibility(View.GONE);
        menusPanel.setVisibility(View.VISIBLE);
        if (inputCallbacks != null) {
            inputCallbacks.onMenuPanelShown(menusContainerPanel);
        }
    }

    /**
     * Showing the general bar also hides the switch-to-menus button, which stays hidden until
     * showMenuSwitch(true) is called.
     */
    public void showGeneralPanel() {
        switchToMenusBtn.setVisibility(View.GONE);
        topGeneralPanel.setVisibility(View.VISIBLE);
        if (menusPanel != null) {
            menusPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the button that switches to the menus panel. Hiding it also returns to the
     * general bar.
     */
    public final void showMenuSwitch(boolean show) {
        switchToMenusBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            if (inputCallbacks != null) {
                inputCallbacks.onMenuPanelShown(menusContainerPanel);
            }
        } else {
            showGeneralPanel();
        }
    }

    /**
     * Used for requests that do not need a menu afterwards (voice recording, video call). Passing
     * null also clears any pendingMenu.
     */
    private void requestPermissions(int rationaleId, int requestCode, String[] perms) {
        requestMenuPermissions(null, rationaleId, requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request is made through this fragment, so results for the codes above reach this
        // method. EasyPermissions then dispatches them to onPermissionsGranted and
        // onPermissionsDenied.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * pendingMenu must be stored before the request, because EasyPermissions answers through
     * onPermissionsGranted, which reads it back.
     */
    void requestMenuPermissions(Menu menu, int rationaleId, int requestCode, String[] perms) {
        pendingMenu = menu;
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, this.getString(rationaleId), requestCode, perms);
    }

    /**
     * EasyPermissions may report only part of the requested set as granted, so each branch checks
     * the complete set again before acting. Each code resumes the action that asked for it, and a
     * partial grant does nothing.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CONTACTS_PERMISSION) {
            // This code belongs to the file menu, which only needs storage permission before
            // launching.
            if (ContactsPermission.hasStoragePermission(getActivity())
                    && pendingMenu != null && pendingMenu.intent != null) {
                launchMenu(pendingMenu);
            }
        } else if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // This code belongs to the camera menu: the output file is prepared and the camera
            // launched for the menu stored at request time.
            if (ContactsPermission.hasCameraAndStoragePermission(getActivity())) {
                preparePhoto(pendingMenu);
                launchMenu(pendingMenu);
            }
        } else if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (ContactsPermission.hasLocationPermission(getActivity()) && pendingMenu != null) {
                openLocationPicker(pendingMenu);
            }
        } else if (requestCode == REQUEST_VIDEO_PERMISSION) {
            // This code belongs to the video-call menu; its menu was not stored, so the call-type
            // list is shown directly.
            if (ContactsPermission.hasCameraAudioStoragePermission(getActivity())) {
                showListDialog(getActivity());
                closeActionPanels();
            }
        } else if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION) {
            if (ContactsPermission.hasAudioAndStoragePermission(getActivity())) {
                showRecordButton();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Each known code maps to its explanation string. An unknown code leaves messageId at 0,
        // and no dialog is shown.
        int messageId = 0;
        if (requestCode == REQUEST_CONTACTS_PERMISSION) {
            messageId = R.string.permission_need_storage;
        } else if (requestCode == REQUEST_STORAGE_PERMISSION) {
            messageId = R.string.permission_take_photo;
        } else if (requestCode == REQUEST_LOCATION_PERMISSION) {
            messageId = R.string.permission_need_loaction;
        } else if (requestCode == REQUEST_VIDEO_PERMISSION) {
            messageId = R.string.permission_video;
        } else if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION) {
            messageId = R.string.permission_record_audio;
        }
        if (messageId != 0) {
            // Any denial for a known code offers the system settings screen, whether or not the
            // user chose "don't ask again".
            new pub.devrel.easypermissions.AppSettingsDialog.Builder(getActivity()).setRationale(this.getString(messageId))
                    .setTitle("权限申请").build().show();
        }
    }

    /**
     * Offers a voice option and a video option, worded as meetings for a group and as calls
     * otherwise. DialogItemClick relies on this order: position 0 is voice and position 1 is
     * video.
     */
    void showListDialog(Context context) {
        ListDialog dialog = new ListDialog();
        dialog.create(context, getFragmentManager());
        List<String> list = new ArrayList<>();
        String senderId = getSenderId();
        if (EduContacts.isGroup(senderId)) {
            list.add(context.getResources().getString(R.string.msg_audio_meeting));
            list.add(context.getResources().getString(R.string.msg_video_meeting));
        } else {
            list.add(context.getResources().getString(R.string.msg_voice_call));
            list.add(context.getResources().getString(R.string.msg_video_call));
        }
        dialog.setData(list, null);
        dialog.setOnItemClickListener(new DialogItemClick(dialog, getContext()));
        dialog.showSafely();
    }

    /**
     * One entry of the menus grid. A menu with a panelListener is handed to that listener when
     * clicked; the others are dispatched on requestCode, and any code without a case in the click
     * switch launches intent when one is set. A titleRes or iconRes of 0 is left unapplied by the
     * grid.
     */
    public static final class Menu {
        public int titleRes;
        public int iconRes;
        public Intent intent;
        public int requestCode;
        public boolean enabled = true;
        public MsgType msgType;
        public OnIMPanelClickListener panelListener;

        public Menu(int titleRes, int iconRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }

        public Menu(int titleRes, int iconRes, Intent data, int requestCode) {
            this(titleRes, iconRes);
            this.intent = data;
            this.requestCode = requestCode;
        }

        /**
         * Menus built from a MsgType only carry the type; their title and icon stay 0, and their
         * click ends in the default branch.
         */
        public Menu(MsgType item) {
            this.msgType = item;
        }

        /**
         * The chooser is asked to show videos as well and not to compress by default. Its result
         * comes back under MENU_PHOTO.
         */
        public static Menu createPhotoMenu(Context context) {
            Menu menu = new Menu(R.string.add_photo, R.drawable.im_photo_selector);
            final Intent intent = new Intent(context, ImageChooserActivity.class);
            intent.putExtra("actionbar_button_text",
                    context.getString(R.string.image_chooser_send));
            intent.putExtra("image_need_compress", false);
            intent.putExtra("bundle_key_show_video", true);
            menu.intent = intent;
            menu.requestCode = MENU_PHOTO;
            return menu;
        }

        /**
         * The EXTRA_OUTPUT target is added later by preparePhoto, just before launch, so each shot
         * gets a fresh temporary file.
         */
        public static Menu createCameraMenu(Context context) {
            Intent data = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            data.putExtra("return-data", true);
            Menu menu = new Menu(R.string.add_camera, R.drawable.im_camera_selector);
            menu.intent = data;
            menu.requestCode = MENU_CAMERA;
            return menu;
        }

        public static Menu createVideoMenu(Context context) {
            Menu menu = new Menu(R.string.little_video, R.drawable.im_video_selector);
            menu.intent = null;
            menu.requestCode = MENU_VIDEO;
            return menu;
        }

        /**
         * No intent is set: a click checks camera, audio and storage permissions and then shows
         * the call-type list.
         */
        public static Menu createVideoCallMenu(Context context) {
            Menu menu = new Menu(R.string.video_call, R.drawable.im_video_chat_selector);
            menu.requestCode = MENU_VIDEO_CALL;
            return menu;
        }

        /**
         * No intent is set: a click opens the GIF panel through showCloseState.
         */
        public static Menu createGifMenu(Context context) {
            Menu menu = new Menu(R.string.add_gif, R.drawable.im_gif_selector);
            menu.requestCode = MENU_GIF;
            return menu;
        }

        /**
         * No intent is set: a click checks location permission and then calls openLocationPicker
         * with this menu's request code.
         */
        public static Menu createLocationMenu(Context context) {
            Menu menu = new Menu(R.string.take_location, R.drawable.im_add_location_selector);
            menu.requestCode = MENU_LOCATION;
            return menu;
        }

        /**
         * No intent is set: a click fills the editor with the receipt prefix, which
         * sendTextMessage turns into a receipt message.
         */
        public static Menu createReceiptMenu(Context context) {
            Menu menu = new Menu(R.string.msg_menu_receipt, R.drawable.im_add_receipt_msg_selector);
            menu.requestCode = MENU_RECEIPT;
            return menu;
        }

        public static Menu createCollectMenu(Context context) {
            Menu menu = new Menu(R.string.collect_message_text, R.drawable.im_send_collect_msg_selector);
            menu.requestCode = MENU_COLLECT;
            return menu;
        }

        public static Menu createFileMenu(Context context) {
            Menu menu = new Menu(R.string.net_disk_menu_file, R.drawable.im_add_file_selector);
            menu.requestCode = MENU_FILE;
            return menu;
        }

        /**
         * Opens the contact picker in single-contact mode. The result returns under MENU_NAME_CARD
         * and is read from the "selected_contacts" extra.
         */
        public static Menu createNameCardMenu(Context context) {
            Menu menu = new Menu(R.string.name_card, R.drawable.im_namecard_selector);
            Intent intent = new Intent(context, PickContactGroupActivity.class);
            intent.putExtra("selection_mode",
                    MessageModuleUtils.Mode.SELECT_ONE_CONTACT_ONLY);
            ContactSelectWithInfo select = ContactSelectUtils.getInstance().newSelectableInfo(1501, 3);
            select.showName = false;
            intent.putExtra("contact_info", select);
            menu.intent = intent;
            menu.requestCode = MENU_NAME_CARD;
            return menu;
        }

        public static Menu createMsgTypeMenu(Context context, MsgType msgType) {
            Menu menu = new Menu(msgType);
            menu.requestCode = MENU_MSG_TYPE;
            return menu;
        }

        /**
         * Maps 3 to approval, 2 to instruction and 1 to diary; createCircleMenu(ctx, 1) gives the
         * diary title and icon with MENU_DIARY. Any other value leaves title, icon and request
         * code at 0, giving a blank entry whose click goes to the default branch.
         */
        public static Menu createCircleMenu(Context context, int msgType) {
            int title = 0;
            int icon = 0;
            int requestCode = 0;
            if (msgType == 3) {
                title = R.string.circle_type_name_approve;
                icon = R.drawable.im_add_approve_selector;
                requestCode = MENU_APPROVE;
            }

            if (msgType == 2) {
                title = R.string.circle_type_name_instruction;
                icon = R.drawable.im_add_instruction_selector;
                requestCode = MENU_INSTRUCTION;
            }

            if (msgType == 1) {
                title = R.string.circle_type_name_log;
                icon = R.drawable.im_add_diary_selector;
                requestCode = MENU_DIARY;
            }

            Menu menu = new Menu(title, icon);
            menu.requestCode = requestCode;
            return menu;
        }

        /**
         * The plugin panel's first and second values are used as the title and icon resources, and
         * its click listener takes over the click.
         */
        public static Menu createPanelMenu(Context context, IMPanel item) {
            Menu menu = new Menu(item.getFirstValue(), item.getSecondValue());
            menu.panelListener = item.getPanelClickListener();
            return menu;
        }
    }

    /**
     * Keeps the send button visible and the voice toggle hidden. The flag is set first, so
     * bindListeners applies the same state if the views do not exist yet.
     */
    public final void showSendMode() {
        this.showSendButton2 = true;
        if (sendButton != null)
            sendButton.setVisibility(View.VISIBLE);
        if (voiceImageView != null)
            voiceImageView.setVisibility(View.GONE);
    }

    /**
     * Builds the menu list once, in the constructor, from the chat type and the services present
     * at that time, and lays it out as pages of pageSize entries in a four-column grid.
     * setupMenuPager must create a new adapter for the list to reflect a new chat.
     */
    public class MenusPagedAdapter extends PagerAdapter {
        final MessageInputFragment fragment = MessageInputFragment.this;
        private ArrayList<Menu> menus;
        private int pageSize = 8;

        /**
         * Public accounts get photo, camera and video on pages of 4. Self-chat gets a fixed set
         * with no video call, GIF or receipt. Other chats use the plugin's panel-id list, or a
         * built-in list when that list is empty, followed by plugin panels and message types.
         */
        public MenusPagedAdapter() {
            InputContent  content = resolveInputContent();
            if (content == InputContent.PUBLIC_ACCOUNT) {
                menus = new ArrayList<Menu>() {{
                    add(Menu.createPhotoMenu(getActivity()));
                    add(Menu.createCameraMenu(getActivity()));
                    add(Menu.createVideoMenu(getActivity()));
                }};
                pageSize = 4;
            } else if (content == InputContent.MY_PC_ACCOUNT) {
                menus = new ArrayList<Menu>() {{
                    add(Menu.createPhotoMenu(getActivity()));
                    add(Menu.createCameraMenu(getActivity()));
                    add(Menu.createVideoMenu(getActivity()));
                    if (AppModuleUtils.hasLocationService()) {
                        add(Menu.createLocationMenu(getActivity()));
                    }
                    if (AppModuleUtils.hasCollectService()) {
                        add(Menu.createCollectMenu(getActivity()));
                    }
                    add(Menu.createNameCardMenu(getActivity()));
                    if (AppModuleUtils.hasClouddiskService()) {
                        add(Menu.createFileMenu(getActivity()));
                    }
                }};
                pageSize = 8;
            } else {
                // The plugin's id order sets the menu order. Ids not listed in the switch are
                // skipped, a repeated id adds the menu again, and entries that need a service or a
                // chat type are dropped when that condition fails.
                ArrayList<Integer> arrayList = IMPluginManager.getManager(getContext()).getMsgPanelIds();
                if (arrayList!= null && arrayList.size() > 0) {
                    menus = new ArrayList<>();
                    for (int item: IMPluginManager.getManager(getContext()).getMsgPanelIds()) {
                        switch (item) {
                            case MENU_PHOTO:
                                menus.add(Menu.createPhotoMenu(getActivity()));
                                break;
                            case MENU_CAMERA:
                                menus.add(Menu.createCameraMenu(getActivity()));
                                break;
                            case MENU_VIDEO:
                                menus.add(Menu.createVideoMenu(getActivity()));
                                break;
                            case MENU_VIDEO_CALL:
                                if (AppModuleUtils.hasCallService() && !EduContacts.isMass(getSenderId())) {
                                    menus.add(Menu.createVideoCallMenu(getActivity()));
                                }
                                break;
                            case MENU_GIF:
                                menus.add(Menu.createGifMenu(getActivity()));
                                break;
                            case MENU_LOCATION:
                                if (AppModuleUtils.hasLocationService()) {
                                    menus.add(Menu.createLocationMenu(getActivity()));
                                }
                                break;
                            case MENU_RECEIPT:
                                if (EduContacts.isGroup(getSenderId()) || EduContacts.isMass(getSenderId())) {
                                    menus.add(Menu.createReceiptMenu(getActivity()));
                                }
                                break;
                            case MENU_COLLECT:
                                if (AppModuleUtils.hasCollectService()) {
                                    menus.add(Menu.createCollectMenu(getActivity()));
                                }
                                break;
                            case MENU_FILE:
                                if (AppModuleUtils.hasClouddiskService()) {
                                    menus.add(Menu.createFileMenu(getActivity()));
                                }
                                break;
                            case MENU_NAME_CARD:
                                menus.add(Menu.createNameCardMenu(getActivity()));
                                break;
                            case MENU_APPROVE:
                                if (AppModuleUtils.hasWorkService()) {
                                    menus.add(Menu.createCircleMenu(getActivity(), 3));
                                }
                                break;
                            case MENU_DIARY:
                                if (AppModuleUtils.hasWorkService()) {
                                    menus.add(Menu.createCircleMenu(getActivity(), 1));
                                }
                                break;
                            case MENU_INSTRUCTION:
                                if (AppModuleUtils.hasWorkService()) {
                                    menus.add(Menu.createCircleMenu(getActivity(), 2));
                                }
                                break;
                        }
                    }
                } else {
                    // Built-in order for chats without a plugin list. Here the location entry also
                    // needs a non-empty API key from StaticConstantConfig, which the plugin-list
                    // path does not check.
                    menus = new ArrayList<Menu>() {{
                        add(Menu.createPhotoMenu(getActivity()));
                        add(Menu.createCameraMenu(getActivity()));
                        add(Menu.createVideoMenu(getActivity()));
                        if (AppModuleUtils.hasCallService() && !EduContacts.isMass(getSenderId())) {
                            add(Menu.createVideoCallMenu(getActivity()));
                        }
                        add(Menu.createGifMenu(getActivity()));
                        if (AppModuleUtils.hasLocationService()
                                && !TextUtils.isEmpty(StaticConstantConfig.getBaiduApiKey())) {
                            add(Menu.createLocationMenu(getActivity()));
                        }
                        if (EduContacts.isGroup(getSenderId()) || EduContacts.isMass(getSenderId())) {
                            add(Menu.createReceiptMenu(getActivity()));
                        }
                        if (AppModuleUtils.hasClouddiskService()) {
                            add(Menu.createFileMenu(getActivity()));
                        }
                        if (AppModuleUtils.hasCollectService()) {
                            add(Menu.createCollectMenu(getActivity()));
                        }
                        if (AppModuleUtils.hasWorkService()) {
                            add(Menu.createCircleMenu(getActivity(), 3));
                            add(Menu.createCircleMenu(getActivity(), 1));
                            add(Menu.createCircleMenu(getActivity(), 2));
                        }
                        add(Menu.createNameCardMenu(getActivity()));
                    }};
                }
                // Plugin panels and then message-type entries go after the base menus, in this
                // branch only; public and self-chat grids never get them.
                addPanelMenus(menus);
                ArrayList<MsgType> msgTypes = IMPluginManager.getManager(getContext()).getMsgTypes();
                if (msgTypes != null) {
                    for (MsgType msgType : msgTypes) {
                        menus.add(Menu.createMsgTypeMenu(getActivity(), msgType));
                    }
                }
                pageSize = 8;
            }
        }

        private void addPanelMenus(ArrayList<Menu> items) {
            IMPluginManager manager = IMPluginManager.getManager(getContext());
            if (manager != null) {
                ArrayList<IMPanel> panels = manager.getImPanels();
                if (panels != null && panels.size() > 0) {
                    for (IMPanel each : panels) {
                        items.add(Menu.createPanelMenu(getActivity(), each));
                    }
                }
            }
        }

        /**
         * Rounds up to whole pages: 11 menus with pageSize 8 give 11 % 8 = 3, so 11 / 8 + 1 = 2
         * pages; an empty list gives 0 pages.
         */
        @Override
        public int getCount() {
            int count = menus.size() % pageSize == 0 ?
                    menus.size() / pageSize :
                    menus.size() / pageSize + 1;
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Builds one page as a four-column grid holding that page's slice of the menu list. With
         * one page the whole list is used. Otherwise a page that is not the last gets pageSize
         * entries starting at position × pageSize, and the last page gets the remainder, or a full
         * page when the count divides evenly. With 11 menus and pageSize 8, page 0 shows indexes
         * 0–7 and page 1 shows 8–10.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView gv = new GridView(getActivity());
            gv.setNumColumns(4);
            gv.setGravity(Gravity.CENTER);
            gv.setVerticalSpacing(50);
            gv.setPadding(30, 30, 30, 30);
            final Menu[] pageMenus;
            final int count = getCount();
            Menu[] menuList = new Menu[menus.size()];
            for (int i = 0; i < menuList.length; i++) {
                menuList[i] = menus.get(i);
            }
            if (count == 1) {
                pageMenus = menuList;
            } else {
                if (position != count - 1) {
                    pageMenus = new Menu[pageSize];
                    System.arraycopy(menuList, position * pageSize, pageMenus, 0, pageMenus.length);
                } else {
                    if (menuList.length % pageSize == 0) {
                        pageMenus = new Menu[pageSize];
                        System.arraycopy(menuList, position * pageSize, pageMenus, 0, pageMenus.length);
                    } else {
                        pageMenus = new Menu[menuList.length % pageSize];
                        System.arraycopy(menuList, position * pageSize, pageMenus, 0, pageMenus.length);
                    }
                }
            }
            // A transparent selector removes the grid's default highlight when an entry is
            // pressed.
            gv.setSelector(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.transparent_color)));
            gv.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return pageMenus.length;
                }

                @Override
                public Object getItem(int position) {
                    return pageMenus[position];
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                // View holder kept in each cell's tag, so a recycled cell skips the view lookups.
                class Tag {
                    ImageView imageView;
                    TextView textView;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    Tag tag;
                    if (convertView == null) {
                        tag = new Tag();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.common_multi_input_menu_item, null);
                        tag.imageView = (ImageView) convertView.findViewById(R.id.common_multi_input_menu_item_icon_imageView);
                        tag.textView = (TextView) convertView.findViewById(R.id.common_multi_input_menu_item_title_textView);
                        convertView.setTag(tag);
                    } else {
                        tag = (Tag) convertView.getTag();
                    }
                    final Menu menu = pageMenus[position];
                    if (menu.iconRes != 0) {
                        tag.imageView.setImageDrawable(SkinManager.getInstance().getDrawable(menu.iconRes));
                    }
                    if (menu.titleRes != 0) {
                        tag.textView.setText(menu.titleRes);
                    }
                    // Only the icon takes clicks, not the whole cell.
                    tag.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A plugin panel entry gets its title resource, the chat partner and a
                            // fresh Intent, and the built-in dispatch below is skipped.
                            if (menu.panelListener != null) {
                                menu.panelListener.onClick(menu.titleRes, messageFragment.getRemoteUsernameValue(),
                                        null, getActivity(), new Intent());
                                return;
                            }
                            switch (menu.requestCode) {
                                // Without camera and storage permission the menu is stored and
                                // permission requested; onPermissionsGranted then repeats the
                                // preparePhoto and launchMenu steps below.
                                case MENU_CAMERA:
                                    if (!ContactsPermission.hasCameraAndStoragePermission(getActivity())) {
                                        requestMenuPermissions(menu, R.string.permission_take_photo, REQUEST_STORAGE_PERMISSION,
                                                ContactsPermission.PERMISSIONS_FILE_CAMERA);
                                        return;
                                    }
                                    preparePhoto(menu);
                                    launchMenu(menu);
                                    break;
                                // The video-call menu uses the variant that stores no menu, since
                                // on grant onPermissionsGranted only shows the call-type list.
                                case MENU_VIDEO_CALL:
                                    if (!ContactsPermission.hasCameraAudioStoragePermission(getActivity())) {
                                        requestPermissions(R.string.permission_video, REQUEST_VIDEO_PERMISSION,
                                                ContactsPermission.PERMISSIONS_FILE_CAMERA_AUDIO);
                                        return;
                                    }
                                    showListDialog(getActivity());
                                    closeActionPanels();
                                    break;
                                case MENU_GIF:
                                    showCloseState();
                                    break;
                                // Without location permission the menu is stored so that
                                // onPermissionsGranted can open the picker with its request code.
                                case MENU_LOCATION:
                                    if (!ContactsPermission.hasLocationPermission(getActivity())) {
                                        requestMenuPermissions(menu, R.string.permission_need_loaction, REQUEST_LOCATION_PERMISSION,
                                                ContactsPermission.PERMISSIONS_LOCATION);
                                        return;
                                    }
                                    openLocationPicker(menu);
                                    break;
                                case MENU_RECEIPT:
                                    // Replaces the whole editor text with the receipt prefix and
                                    // puts the cursor at its end, so the user types the receipt
                                    // body after it.
                                    getEditor().setText(getString(R.string.msg_start_receipt));
                                    getEditor().setSelection(getEditor().getText().length());
                                    break;
                                // Storage permission is requested under
                                // REQUEST_CONTACTS_PERMISSION; its grant branch launches the
                                // stored menu if it has an intent.
                                case MENU_FILE:
                                    if (!ContactsPermission.hasStoragePermission(getActivity())) {
                                        requestMenuPermissions(menu, R.string.permission_need_storage, REQUEST_CONTACTS_PERMISSION,
                                                ContactsPermission.PERMISSIONS_FILE_MANAGER);
                                        return;
                                    }
                                    if (menu.intent != null) {
                                        launchMenu(menu);
                                    }
                                    break;
                                default:
                                    // Menus with no case here, including the circle and
                                    // message-type entries, launch their intent when one is set
                                    // and do nothing otherwise.
                                    if (menu.intent != null) {
                                        launchMenu(menu);
                                    }
                                    break;
                            }
                        }
                    });
                    return convertView;
                }
            });
            container.addView(gv, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return gv;
        }
    }

    /**
     * May be set to null: most send paths check for null before calling, except the net-disk
     * success handler, which calls it directly.
     */
    public final void setInputCallbacks(MessageInputCallbacks inputCallbacks) {
        this.inputCallbacks = inputCallbacks;
    }

    public void setMessageFragment(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    /**
     * Inserts an @-mention for the given id and name through the editor.
     */
    public void setEditorText(String atId, String atName, boolean most) {
        getEditor().insertAtMention(atId, atName, most);
    }

    /**
     * The text only changes while the send button is visible; a later call is needed once it is
     * shown.
     */
    public void setSendButtonText(String sendButtonText) {
        if (sendButton.getVisibility() == View.VISIBLE) {
            sendButton.setText(sendButtonText);
        }
    }

    public void setInputHint(String inputHint) {
        getEditor().setHint(inputHint);
    }

    /**
     * Drops the mentioned members kept by the editor and then calls insertAtMention with null id
     * and name.
     */
    public void resetEditor() {
        getEditor().clearAddMembers();
        getEditor().insertAtMention(null, null, false);
    }

    @Override
    public void onAtInput(String tag) {
        Log.info(TAG, "tab: " + tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.info(TAG, "onResume()");
        // Refreshes the static senderId from the MessageFragment on every resume, so
        // messageFragment must be set before the fragment resumes.
        senderId = messageFragment.getRemoteUsernameValue();
        // After a 200 ms delay, on the main thread, the emoji and GIF fragments are created once
        // and attached, and the menu pager is built if it does not exist yet. The null checks keep
        // later resumes from adding a second copy of either fragment.
        AsyncTaskMgr.just(1).delay(200, TimeUnit.MILLISECONDS).observeOnMain().subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {

            @Override
            public void onReceived(Integer value) {
                if (emojiconsFragment == null) {

                    Log.info(TAG, "创建emoji表情fragment");
                    emojiconsFragment = new EmojiconsUtils.EmojiconsFragmentImpl();
                    bottomFragmentManager.beginTransaction()
                            .replace(R.id.multi_input_bottom_emojicon_panel, emojiconsFragment).commit();
                    Log.info(TAG, "创建emoji表情fragment并替换成功");
                }
                if (gifsFragment == null) {
                    gifsFragment = new GifsFragment();
                    if (messageFragment != null) {
                        gifsFragment.setMessageFragment(messageFragment);
                    }
                    bottomFragmentManager.beginTransaction()
                            .add(R.id.input_bottom_gif_panel, gifsFragment)
                            .commit();
                }
                setupMenuPager(false);
            }
        });
    }

    /**
     * Handles a tap in the call-type list. It holds the dialog and context only through weak
     * references and reaches the fragment through the enclosing instance.
     */
    public class DialogItemClick implements AdapterView.OnItemClickListener {
        private WeakReference<BasicDialog> dialogRef;
        private WeakReference<Context> contextRef;

        public DialogItemClick(BasicDialog dialog, Context context) {
            dialogRef = new WeakReference<>(dialog);
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is voice and position 1 is video, as built in showListDialog. In a group,
            // the current account being the stored group admin selects the "initiate" wording and
            // anyone else gets the "join" wording, and a confirm dialog comes before the call;
            // one-to-one chats call makeCallChecked directly.
            boolean isGroup = EduContacts.isGroup(MessageInputFragment.getSenderId());
            final String userName = getOuterFragment().messageFragment.getRemoteUsernameValue();
            switch (position) {
                case 0:
                    if (isGroup) {
                        String groupCall;
                        if (SipProfile.getCurrentAccountUsername().equals(MessageInputFragment.getGroupAdminId())) {
                            groupCall = getOuterFragment().getResources().getString(R.string.txt_initiate_group_call);
                        } else {
                            groupCall = getOuterFragment().getResources().getString(R.string.txt_join_in_group_call);
                        }
                        getOuterFragment().showVoiceCallDialog(groupCall, userName);
                    } else {
                        MVoipCallManager.makeCallChecked(contextRef.get(), IMConstants.CallType.VOICE, userName, false);
                    }
                    break;
                case 1:
                    if (isGroup) {
                        String groupCall;
                        if (SipProfile.getCurrentAccountUsername().equals(MessageInputFragment.getGroupAdminId())) {
                            groupCall = getOuterFragment().getResources().getString(R.string.txt_initiate_video_call);
                        } else {
                            groupCall = getOuterFragment().getResources().getString(R.string.txt_join_in_video_call);
                        }
                        getOuterFragment().showVideoCallDialog(contextRef.get(), groupCall, userName);
                    } else {
                        MVoipCallManager.makeCallChecked(contextRef.get(), IMConstants.CallType.VIDEO, userName, false);
                    }
                    break;
                default:
                    break;
            }
            // The list dialog is dismissed after any choice, including positions without an
            // action.
            dialogRef.get().dismiss();
        }

        private MessageInputFragment getOuterFragment() {
            return MessageInputFragment.this;
        }
    }
}
