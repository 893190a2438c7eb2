/*
 * Shows a full-screen overlay window above the phone's call screen for outgoing and incoming
 * calls. The overlay is filled with the contact name, the number and the looked-up area, and the
 * camera torch flashes a set number of times when a call rings. Callers get the one shared
 * instance from getWindow and then call show with a PhoneInfo; show picks the outgoing or incoming
 * themed layout from the call state and the preferences and adds it to the window manager. Buttons
 * in those layouts come back through onClick to answer, end the call, toggle the speaker or open
 * the system dial pad. hideWindowManager is the common exit: it stops the flash timer, releases
 * the camera and removes the overlay. The overlay, camera, parameters, timer and torch flag are
 * shared state, so each show runs that exit before building anything new.
 */
package com.dorvodex.splashlight.window;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.bean.PhoneInfo;
import com.dorvodex.splashlight.receiver.JavaTelArea;
import com.dorvodex.splashlight.receiver.PhoneReceiver;
import com.dorvodex.splashlight.receiver.PhoneUtils;
import com.dorvodex.splashlight.util.DeviceInfo;
import com.dorvodex.splashlight.util.SharePreUtil;
import com.dorvodex.splashlight.util.SplashLightUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneDisplayWindow extends Activity implements View.OnClickListener {
    /**
     * The one shared window, created lazily by getWindow. It is static, so every caller works on
     * the same overlay, camera and timer.
     */
    private static PhoneDisplayWindow INSTANCE;

    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private SimpleDisplayView displayView;// 布局最外的view
    private SimpleDisplayView halfLayout;
    private SimpleDisplayView fullLayout;

    private RelativeLayout lailn, ln;
    private View view_laiView, view_quView;

    private int buttonWidth;
    private int buttonHeight;
    private int screenHeight;
    private int screenWidth;

    public Camera camera;
    private Camera.Parameters parameters;

    private ImageView portrait;// 联系人头像
    private TextView name;// 联系人姓名
    private TextView greeting;
    private TextView phoneNumber;
    private TextView phonePlace;
    private Chronometer phoneTime;
    private ImageButton phoneVoice;
    private Button phoneState;
    private Button phoneReceive;
    private Button phoneSMS;

    private Button dialogSmsCancel;
    private Button dialogSmsSend;
    private ImageButton phoneRefuse;

    private Button closeButton;
    private Button closeDialogButton;
    private EditText sms_input;
    private ImageButton phonekeyboard;

    private Button smsCommon;

    private Button smsDriver;

    private Button smsMeetting;

    private Button smsCoustomSelf;
    private Button smsCancel;

    private RelativeLayout bottomLayout;

    private float down_x, up_x;

    // 控件的id声明
    private static final int BOTTOM_LAYOUT_ID = 10;
    /**
     * Numeric view ids that onClick compares with v.getId(). They share one switch with R.id
     * values, so a new id must not equal any other case label.
     */
    private static final int FULL_LAYOUT_ID = 11;
    private static final int GIF_IMAGEVIEW_ID = 4;
    private static final int KEYBORAD_ID = 5;
    private static final int PHONE_STATE_ID = 6;
    private static final int PHONE_TIME_ID = 3;
    private static final int PHONE_VOICE_ID = 7;
    private static final int TOP_LAYOUT_ID = 8;
    private static final int HALF_LAYOUT_ID = 9;
    private static final int PHONE_REFUSE_ID = 13;
    private static final int PHONE_RECEIVE_ID = 12;
    private static final int PHONE_SMS_ID = 14;
    private static final int PORTRAIT_ID = 19;
    private static final int CLOSED_BUTTON_ID = 18;
    private static final int SMS_DRIVER_ID = 15;
    private static final int SMS_MEETTING_ID = 16;
    private static final int SMS_COUSTOMSELF_ID = 21;
    private static final int SMS_COMMON_ID = 17;

    private static final int CLOSE_DIALOG_BUTTON_ID = 23;
    private static final int SMS_INPUT_ID = 24;
    private static final int SMS_CANCEL_ID = 22;

    private static final int DIALOG_SMS_CANCEL = 25;
    private static final int DIALOG_SMS_SEND = 26;

    private static final int PHONE_PLACE_ID = 2;

    private static final int PHONE_NUMBER_ID = 1;

    private static final int PHONE_NUMBER_NAME_ID = 20;

    private static final int MARGIN_TOP = 5;
    private static final int MARGIN_LEFT = 20;

    private static final float TEXT_SIZE = 25;

    private RelativeLayout.LayoutParams bottomLayoutParams;
    private RelativeLayout dialogLayout;
    private WindowManager dialogWindow;
    private WindowManager.LayoutParams dialogWindowlayoutParams;
    private static boolean isSuccessed = true;

    private static final int LAI_PHONE = 28;

    private static final int QU_PHONE = 27;

    private String phone_number;

    private TextView phonenumber;
    private TextView phoneplace;

    private TextView phoneNumberName;

    final String ADDRESS = "address"; // 电话号码地址

    final String DATE = "date"; // 日期

    final String READ = "read"; // 是否阅读0未读，1已读

    final String STATUS = "status"; // 短信状态

    final String TYPE = "type"; // 短信类型1是接收到的，2是已发出

    final String BODY = "body"; // 短信具体内容

    int MESSAGE_TYPE_INBOX = 1;

    int MESSAGE_TYPE_SENT = 2;

    public static final String ACTION_SMS_SENT = "com.SMS_SENT_ACTION";

    private ImageView previewSetting;

    private ImageView previewImageview;

    private boolean isSMS = true;

    private int shineCount = 0;

    private boolean threadRunning = true;

    /**
     * Synchronized, so two threads asking at once cannot each build an instance. Once INSTANCE
     * exists, the context passed on later calls is ignored. The handlers below are created during
     * construction, so the first call must come from a thread that has a Looper.
     */
    public static synchronized PhoneDisplayWindow getWindow(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PhoneDisplayWindow(context);
        }

        return INSTANCE;
    }

    /**
     * Private, so instances come only from getWindow; all setup is in init.
     */
    private PhoneDisplayWindow(Context context) {
        super();
        // 初始化变量
        init(context);
    }

    private void init(Context context) {
        this.context = context.getApplicationContext();
        // Keeps only the application context, so the long-lived singleton does not hold on to the
        // Activity or Service that first asked for it.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        // These lock-screen and wake flags last only until the reset at the end of init, so the
        // window that is added carries FLAG_FULLSCREEN alone.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;

        layoutParams.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;

        layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        layoutParams.flags |= WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING;

        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // Makes the overlay a system window that sits above other apps. Adding a window of this
        // type needs the system alert window permission, and without it addView fails with an
        // exception.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

        // The area lookup is initialised once here, before searchAreaByNumber uses it for each
        // call shown.
        JavaTelArea.getInstance().init(context);

        // getScreen's result is read as width at index 0 and height at index 1.
        screenHeight = DeviceInfo.getScreen(context)[1];
        screenWidth = DeviceInfo.getScreen(context)[0];

        // 之前设置的flags全部清除，只保留全屏
        layoutParams.flags = 0;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * Message 0 is posted by answerCall 1500 ms after a failed answer. If the phone is still
     * ringing then, the overlay is removed so the call screen underneath is reachable. Message 1
     * does nothing.
     */
    Handler phoneHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (PhoneUtils.isRinging())
                    hideWindowManager();
            } else if (msg.what == 1) {

            }
        }
    };

    /**
     * No key action is checked, so the back key's down and up events each run hideWindowManager
     * and closeDialog. Both swallow the exception from removing a view that is already gone. Other
     * keys return false, so SimpleDisplayView dispatches them normally.
     */
    SimpleDisplayView.OnKeyEventListener onKeyEventListener = new SimpleDisplayView.OnKeyEventListener() {
        @Override
        public boolean onKey(KeyEvent event) {
            // 返回键关闭窗口和对话框
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                hideWindowManager();
                closeDialog();
                return true;
            }
            return false;
        }
    };

    public void show(PhoneInfo info) {
        // An earlier overlay still shown is removed first. A new container is then built for every
        // call; every view added below goes into this one, and the next hideWindowManager removes it.
        hideWindowManager();
        displayView = new SimpleDisplayView(context);
        displayView.setOnKeyEventListener(onKeyEventListener);

        // Sizes the container to the full screen in pixels; the window itself is sized by
        // layoutParams at addView.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                DeviceInfo.getScreen(context)[0],
                DeviceInfo.getScreen(context)[1]);

        displayView.setLayoutParams(lp);

        // Kept in a field so the view setup methods and a later updatePhoneState show the same
        // number.
        phone_number = info.phoneNumber;

        // A dialing state gets the outgoing layout, and a ringing state gets the incoming layout
        // plus the optional flash. Any other state builds the container but never attaches it. A
        // null state throws here.
        if (info.getPhoneState().equals(PhoneReceiver.STATE_DIALING)){
            if(SharePreUtil.isTonghua(context)) {
                Log.d("PhoneDisplayWindow", "去电");
                View view = ThemeView.getThemeViewQu(context);
                initCommonQuView(view);
                displayView.addView(view);
                windowManager.addView(displayView, layoutParams);
            }
        }else if(info.getPhoneState().equals(PhoneReceiver.STATE_RINGING)){
            if (SharePreUtil.isLaidianSG(context)){
                // The flash for an incoming call runs even when the themed screen is turned off.
                // Only the isLaidianSG setting controls it.
                initFlash(context);
            }
            if(SharePreUtil.isTonghua(context)) {
                View view = ThemeView.getThemeViewLai(context);
                initCommonLaiView(view);
                displayView.addView(view);
                windowManager.addView(displayView, layoutParams);
            }
        }

    }

    /**
     * Swaps the attached overlay's content for the outgoing layout in place and stops any flash
     * first. displayView must still be attached: after hideAndShowPad it is null, and after
     * hideWindowManager it is detached, so updateViewLayout throws in both cases.
     */
    public void updatePhoneState() {
        relaseCamera();
        View view = ThemeView.getThemeViewQu(context);
        initCommonQuView(view);
        if (view != null){
            displayView.removeAllViews();
            displayView.addView(view);
        }
        windowManager.updateViewLayout(displayView, layoutParams);
    }

    /**
     * Fills the incoming layout with the contact name, or the number when no contact matches, plus
     * the number and its area, and routes answer and reject to onClick. The layout must contain
     * these ids, or findViewById returns null and setText throws.
     */
    void initCommonLaiView(View view){
        name = (TextView) view.findViewById(R.id.name);
        name.setText(searchNameByPhoneNumber(phone_number));
        phonenumber = (TextView) view.findViewById(R.id.phonenumber);
        phonenumber.setText(phone_number);
        phoneplace = (TextView) view.findViewById(R.id.phoneplace);
        // 显示归属地
        phoneplace.setText(searchAreaByNumber(phone_number));
        view.findViewById(R.id.lai_refuse_phone).setOnClickListener(this);
        view.findViewById(R.id.lai_receiver_phone).setOnClickListener(this);
    }

    /**
     * Same setup as the incoming layout, but wires the keyboard, hang-up and speaker buttons
     * instead.
     */
    void initCommonQuView(View view){
        name = (TextView) view.findViewById(R.id.name);
        name.setText(searchNameByPhoneNumber(phone_number));
        phonenumber = (TextView) view.findViewById(R.id.phonenumber);
        phonenumber.setText(phone_number);
        phoneplace = (TextView) view.findViewById(R.id.phoneplace);
        // 显示归属地
        phoneplace.setText(searchAreaByNumber(phone_number));
        view.findViewById(R.id.keyboard).setOnClickListener(this);
        view.findViewById(R.id.qu_refuse).setOnClickListener(this);
        view.findViewById(R.id.mianti).setOnClickListener(this);
    }

    /**
     * Torch state as last set by turnFlashOn or turnFlashOff. The flash timer reads it on each
     * tick to decide which way to switch.
     */
    public boolean isLighOn = false;
    @Override
    public void onClick(View v) {
        // R.id.keyboard from the themed layout only hides the overlay, while KEYBORAD_ID goes
        // through hideAndShowPad, which also asks the phone service to show its dial pad.
        switch (v.getId()) {
            case SMS_CANCEL_ID://取消短信回复
                Drawable cancelBackground = readBitmapFormAssets(context,"click_reject.png");
                v.setBackgroundDrawable(cancelBackground);
                displayView.removeView(bottomLayout);
                break;
            case CLOSE_DIALOG_BUTTON_ID://关闭自定义发送短信对话框
                dialogWindow.removeView(dialogLayout);
                break;
            case PHONE_STATE_ID://红色，挂断
                Drawable phoneStateBackground = readBitmapFormAssets(context,
                        "ring_end_pressed.png");
                phoneState.setBackgroundDrawable(phoneStateBackground);
                // rejectCall ends with hideWindowManager in every case, so no separate hide is
                // needed here.
                rejectCall();
                break;
            case PHONE_REFUSE_ID://拒接
                rejectCall();
                break;
            case PHONE_VOICE_ID://免提按钮
               openVoice();
                break;
            case KEYBORAD_ID://拨号键盘按钮
                hideAndShowPad();
                break;
            case DIALOG_SMS_CANCEL://取消发送
                closeDialog();
                break;
            case CLOSED_BUTTON_ID://关闭主界面
                hideWindowManager();
                break;
            case R.id.lai_receiver_phone://接听
                answerCall(context);
                break;
            case R.id.lai_refuse_phone://拒接
                rejectCall();
                break;
            case R.id.qu_refuse://拒接
                rejectCall();
                break;
            case R.id.mianti://免提
                openVoice();
                break;
            case R.id.keyboard://拨号键盘
                hideWindowManager();
                break;
            case FULL_LAYOUT_ID:
                Log.d("cui","FULL_LAYOUT_ID");
                break;
            case HALF_LAYOUT_ID:
                hideWindowManager();
                break;
        }
    }

    /**
     * Stops the flash before removing the view. Any exception from removeView is swallowed, so
     * calling this when the overlay is not attached does nothing more. displayView keeps its
     * reference, so a later call just repeats the swallowed failure.
     */
    public void hideWindowManager() {
        isSuccessed = true;
        relaseCamera();
        try {
            if (windowManager != null && displayView != null) {
                windowManager.removeView(displayView);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 根据电话号码查询电话号码的归属地
     */
    private String searchAreaByNumber(String number) {
        // Returned for a null or empty number and whenever the lookup gives null.
        String area = "未知";
        String str_result = null;
        if (number == null || number.equals("")) {
            return area;
        }
        // The number is normalised before lookup; for example, "+86 138-0013-8000" becomes
        // "13800138000" (traced in processPhoneNumber).
        String processNumber = processPhoneNumber(number);

        str_result = JavaTelArea.getInstance().searchTel(processNumber);

        if (str_result != null) {
            area = str_result;
        }
        return area;
    }

    /**
     * If the asset cannot be opened, in stays null; decoding a null stream yields no bitmap, so an
     * empty drawable is returned instead of an exception.
     */
    private Drawable readBitmapFormAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BitmapDrawable(in);// 将刚才得到的输入流转化为Drawable对象
    }

    /**
     * Returns null when the asset cannot be opened or decoded, because BitmapFactory.decodeStream
     * gives null for a null stream.
     */
    private Bitmap readSourceBitmapFormAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // 将刚才得到的输入流转化为Bitmap对象
        return BitmapFactory.decodeStream(in);
    }

    /**
     * 应答方法
     */
    private void answerCall(Context context) {
        // A false return means the answer attempt failed. Then, except on models whose name
        // contains "Sensation", the overlay is checked again after 1500 ms and hidden if the phone
        // still rings. Any exception hides it at once.
        try {
            Log.d("CUI","PHONE receive");
            if(!PhoneUtils.answerRingingCall(context)){
                Log.d("CUI", "PHONE receive faield");
                // 接听失败，稍后若仍在响铃则隐藏窗口
                if (!Build.MODEL.contains("Sensation")) {
                    phoneHandler.sendEmptyMessageDelayed(0, 1500);
                }
            }
        } catch (Exception e) {
            hideWindowManager();
        }
    }

    /**
     * 结束通话方法
     */
    private void rejectCall() {
        // The final hideWindowManager runs whatever endCall returns, so on a failure or exception
        // it runs twice; the second removal is swallowed.
        try {
            if(!PhoneUtils.endCall()) {
                hideWindowManager();
            }
        } catch (Exception e) {
            hideWindowManager();
        }
        hideWindowManager();
    }

    private void openVoice() {
        AudioManager audiomanage = (AudioManager) context.getSystemService(
                Context.AUDIO_SERVICE);
        // Toggles the speaker from the AudioManager's current state, so repeated taps alternate on
        // and off.
        if(!audiomanage.isSpeakerphoneOn()){
            PhoneUtils.OpenSpeaker(context);
        }else{
            PhoneUtils.CloseSpeaker(context);
        }

    }

    /**
     * 根据电话号码查询联系人姓名，查不到时返回号码本身
     */
    private String searchNameByPhoneNumber(String phoneNumber) {
        String name = "";
        // Uri.encode keeps characters such as '#' inside the path segment. The query needs
        // contacts read permission, and without it the resolver throws a SecurityException that is
        // not caught here.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cs = context.getContentResolver().query(uri, null, null, null, null);
        if(cs != null){
            // Only the first matching row is used; an empty or null display name falls back to the
            // number itself.
            if(cs.moveToFirst()){
                int dispNameIdx = cs.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                if(dispNameIdx != -1){
                    name = cs.getString(dispNameIdx);
                }
            }
            cs.close();
        }
        if (name == null || name.equals("")) {
            name = phoneNumber;
        }

        return name;
    }

    /**
     * Returns null for null input. Otherwise it strips separators, then a leading country prefix,
     * then one leading service prefix on numbers longer than 8 digits, then a leading 86 on
     * numbers longer than 11.
     */
    public static String processPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return phoneNumber;
        }

        String formatNumber = formatNumber(phoneNumber);

        StringBuffer sb = new StringBuffer();
        // formatNumber has already removed '+', so only the "0086" form can match here. Without
        // MULTILINE, '^' anchors at the start alone, so at most one prefix is removed.
        String regex_plus86 = "^\\+86|^0086";
        String regex_179xx = "^(179\\d{2})|^201|^12593";
        Pattern p = Pattern.compile(regex_plus86);
        Matcher m = p.matcher(formatNumber);
        while (m.find()) {
            m.appendReplacement(sb, "");
        }
        m.appendTail(sb);
        formatNumber = sb.toString();

        // Longer than 8 digits only, so short numbers that begin with these digits keep them. For
        // example, "1795113800138000" loses "17951" and becomes "13800138000".
        if (formatNumber.length() > 8) {
            p = Pattern.compile(regex_179xx);
            m = p.matcher(formatNumber);
            sb = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(sb, "");
            }
            m.appendTail(sb);
            formatNumber = sb.toString();
        }

        // For example, "8613800138000" has 13 digits and starts with 86, so it becomes
        // "13800138000".
        if (formatNumber.length() > 11) {
            if (formatNumber.indexOf("86") == 0) {
                formatNumber = formatNumber.substring(2);
            }
        }

        return formatNumber;
    }

    private static String formatNumber(String phoneNumber) {
        // extractNetworkPortion drops the post-dial part and non-dialable characters, and letters
        // become keypad digits. Any separators the formatter adds are then removed together with
        // '+', leaving plain digits.
        String retNum = PhoneNumberUtils
                .formatNumber(PhoneNumberUtils
                        .convertKeypadLettersToDigits(PhoneNumberUtils
                                .extractNetworkPortion(phoneNumber)));

        return retNum.replaceAll("\\+", "")
                .replaceAll("-", "").replaceAll(" ", "");
    }

    /**
     * 获取手机来电联系人头像
     */
    private Bitmap getPortrait(String phoneNumber, Context context) {
        Bitmap temBitmap;
        Uri uriNumber2Contacts = Uri
                .parse("content://com.android.contacts/data/phones/filter/"
                        + phoneNumber);
        // 游标，这样就获得了contacts数据库中的contact_id字段
        Cursor cursorCantacts = null;
        if (Build.MODEL.contains("meizu")) {
            // 使用默认头像
            temBitmap = readSourceBitmapFormAssets(context,"porait.png");

        } else {
            cursorCantacts = context
                    .getContentResolver().query(
                            uriNumber2Contacts, null, null, null, null);

            if (null != cursorCantacts
                    && cursorCantacts.getCount() > 0) {
                cursorCantacts.moveToFirst();
                Long contactID = cursorCantacts.getLong(cursorCantacts
                        .getColumnIndex("contact_id"));
                Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                        contactID);
                InputStream input = ContactsContract.Contacts
                        .openContactPhotoInputStream(context
                                        .getContentResolver(),
                                uri);
                temBitmap = BitmapFactory.decodeStream(input);
                if (temBitmap == null) {
                    // 使用默认头像
                    temBitmap = readSourceBitmapFormAssets(context,"porait.png");

                }

            } else {
                Log.d("CUI", "//么有头像设置默认头像");
                // 使用默认头像
                temBitmap = readSourceBitmapFormAssets(context,"porait.png");

            }
        }

        return temBitmap;
    }

    /**
     * Removes the dialog overlay only when both fields are set; exceptions from removing a view
     * that is not attached are swallowed.
     */
    private void closeDialog() {
        try {
            if (dialogWindow != null && dialogLayout != null) {
                dialogWindow.removeView(dialogLayout);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs after hideAndShowPad has removed the overlay. It asks the phone service to show its
     * call screen with the dial pad open, and returns quietly if that service cannot be reached.
     */
    public Handler popupHandler = new Handler() {

        public void handleMessage(Message msg) {
            ITelephony iTelephony = getITelephony("phone");
            if (iTelephony == null) {
                return;
            }
            try {
                iTelephony.showCallScreenWithDialpad(true);//开关显示键盘的，在此为true，即是显示键盘
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

    };

    /**
     * Acts only while the overlay is attached. It then clears displayView, so show must run again
     * before updatePhoneState or any other use of the overlay.
     */
    public void hideAndShowPad() {
        try {
            if (displayView != null && displayView.getParent() != null) {
                windowManager.removeView(displayView);
                popupHandler.sendEmptyMessage(0);
                displayView = null;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Reaches the hidden ServiceManager by reflection and returns null on any failure, including
     * platform versions that block non-SDK interfaces.
     */
    private static ITelephony getITelephony(String PhoneType) {
        ITelephony iTelephony = null;
        try {
            Method getServiceMethod = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
            IBinder iBinder = (IBinder) getServiceMethod.invoke(null, PhoneType);
            iTelephony = ITelephony.Stub.asInterface(iBinder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iTelephony;
    }


    /**
     * The current flash timer. show clears it through hideWindowManager before initFlash starts a
     * new one.
     */
    FlashCountTimer fct;

    public void initFlash(Context context) {
        // The flash frequency and count come from the stored preferences as text with unit
        // suffixes.
        initFlash(context, SharePreUtil.getPinLv(context), SharePreUtil.getSGCount(context));
    }

    public void initFlash(Context context, String pinLv, String sgCount) {
        if (SplashLightUtil.isHasCamera(context)
                && SplashLightUtil.isHasFlashLight(context)) {
            // If the camera could not be opened, the timer still runs. Each tick then hits a null
            // camera, and the RuntimeException is swallowed in turnFlashOn or turnFlashOff, so
            // nothing lights.
            initCamera(context);
            // Worked example: if pinLv is "0.5秒/次", the unit is stripped and 0.5 becomes
            // 500 ms per tick. A value that does not parse as a number throws
            // NumberFormatException here.
            float countDownIntervalF = Float.parseFloat(pinLv.replace("秒/次", ""));
            int countDownInterval = (int) (1000 * countDownIntervalF);
            // Each tick either turns the torch on or turns it off, so one flash takes two ticks. A
            // sgCount of "3次" gives 6 ticks, and the timer then runs 500 × 6 = 3000 ms.
            int totalTimes = Integer.parseInt(sgCount.replace("次", "")) * 2;
            // CountDownTimer fires its first onTick right after start, so the torch comes on at
            // once. Ticks and onFinish arrive on the looper of the thread that built the timer.
            fct = new FlashCountTimer(countDownInterval * totalTimes, countDownInterval);
            fct.start();
        }
    }

    /**
     * The timer is cancelled first, so no tick touches the camera after release. The torch is
     * turned off before the camera is released. Both fields are then nulled so the next initCamera
     * opens a fresh camera.
     */
    public void relaseCamera() {
        if (fct != null){
            fct.cancel();
            fct = null;
        }
        if (camera != null) {
            turnFlashOff();
            camera.release();
            camera = null;
        }
    }

    /**
     * Torch mode is set and preview started on the dummy texture. isLighOn changes only if no
     * exception occurs, so a failed attempt is tried again on the next tick.
     */
    void turnFlashOn() {
        try {
            Log.i("info", "torch is turn on!");
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            camera.startPreview();
            isLighOn = true;
        } catch (RuntimeException e) {
        }
    }

    void turnFlashOff() {
        try {
            Log.i("info", "torch is turn on!");
            // Preview is stopped after the mode change; isLighOn is cleared only on success, like
            // turnFlashOn.
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            camera.stopPreview();
            isLighOn = false;
        } catch (RuntimeException re) {
        }
    }

    /**
     * Opens the default camera and caches its parameters for the torch methods. Camera.open
     * returns null on a device without a back-facing camera, and then nothing else is set up.
     */
    private void initCamera(Context context) {
        if (SplashLightUtil.isHasCamera(context)
                && SplashLightUtil.isHasFlashLight(context)) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                // Another app holds the camera: the call goes on without the torch. If this window
                // already holds it (an SMS during a call flash), that camera is kept.
                e.printStackTrace();
            }
            if (camera == null) {
                return;
            }
            try {
                // An off-screen SurfaceTexture gives the preview a target, so startPreview can run
                // without any visible view.
                camera.setPreviewTexture(new SurfaceTexture(0));
            } catch (IOException e) {
                e.printStackTrace();
            }
            parameters = camera.getParameters();
        }
    }

    /**
     * Switches the torch on each tick using the outer window's camera fields. It runs until its
     * total time is used up or relaseCamera cancels it.
     */
    private class FlashCountTimer extends CountDownTimer{
        public FlashCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.d("FlashCountTimer","onTick");

            if (isLighOn) {
                turnFlashOff();
            } else {
                turnFlashOn();
            }
        }

        @Override
        public void onFinish() {
            // The flag is cleared and the torch forced off, so the light ends dark whatever state
            // the last tick left; the camera is given back so that the next flash can open it.
            isLighOn = false;
            relaseCamera();
        }
    }
}
