/*
 * Shows a popup menu of four text items with a size chosen by the caller. Each tap calls the
 * matching method of an optional listener and then closes the popup. The listener can be set at
 * any time before a tap; without one, a tap only dismisses.
 */
package com.alretia.cppcc.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.alretia.cppcc.R;
import com.alretia.cppcc.base.BasePopupWindow;
import com.alretia.cppcc.view.HandyTextView;

public class TopbarMenuPopupWindow extends BasePopupWindow implements OnClickListener {
    private HandyTextView mHtvMyinfo;
    private HandyTextView mHtvMynotic;
    private HandyTextView mHtvChat;
    private HandyTextView mHtvSet;

    /**
     * Stays null until set; every callback in onClick is guarded, so a missing listener is not an
     * error.
     */
    private onTopbarMenuPopupItemClickListener monTopbarMenuPopupItemClickListener;

    public TopbarMenuPopupWindow(Context context, int width, int height) {
        // Unlike a full-screen popup, the width and height come from the caller.
        super(LayoutInflater.from(context).inflate(R.layout.include_dialog_topbar_menu, null), width, height);
        setAnimationStyle(R.style.Popup_Animation_Alpha);
    }

    @Override
    public void initViews() {
        mHtvMyinfo = (HandyTextView) findViewById(R.id.dialog_topbar_menu_htv_myinfo);
        mHtvMynotic = (HandyTextView) findViewById(R.id.dialog_topbar_menu_htv_mynotic);
        mHtvChat = (HandyTextView) findViewById(R.id.dialog_topbar_menu_htv_chat);
        mHtvSet = (HandyTextView) findViewById(R.id.dialog_topbar_menu_htv_set);
    }

    @Override
    public void initEvents() {
        mHtvMyinfo.setOnClickListener(this);
        mHtvMynotic.setOnClickListener(this);
        mHtvChat.setOnClickListener(this);
        mHtvSet.setOnClickListener(this);
    }

    @Override
    public void init() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.dialog_topbar_menu_htv_myinfo:
            if (monTopbarMenuPopupItemClickListener != null) {
                monTopbarMenuPopupItemClickListener.onMyinfoClick();
            }
            break;
        case R.id.dialog_topbar_menu_htv_mynotic:
            if (monTopbarMenuPopupItemClickListener != null) {
                monTopbarMenuPopupItemClickListener.onMynoticClick();
            }
            break;
        case R.id.dialog_topbar_menu_htv_chat:
            if (monTopbarMenuPopupItemClickListener != null) {
                monTopbarMenuPopupItemClickListener.onChatClick();
            }
            break;
        case R.id.dialog_topbar_menu_htv_set:
            if (monTopbarMenuPopupItemClickListener != null) {
                monTopbarMenuPopupItemClickListener.onSetClick();
            }
            break;
        default:
            break;
        }
        // Runs after the callback for every click, including ids that match no case, so callbacks
        // still see the popup showing.
        dismiss();
    }

    /**
     * One method per menu item, called in onClick before the popup is dismissed.
     */
    public interface onTopbarMenuPopupItemClickListener {
        public void onMyinfoClick();

        public void onMynoticClick();

        public void onChatClick();

        public void onSetClick();
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setOnTopbarMenuPopupItemClickListener(onTopbarMenuPopupItemClickListener monTopbarMenuPopupItemClickListener) {
        this.monTopbarMenuPopupItemClickListener = monTopbarMenuPopupItemClickListener;
    }

}
