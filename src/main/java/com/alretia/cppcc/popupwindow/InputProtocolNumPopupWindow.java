/*
 * Shows a full-screen popup for entering a protocol number made of a two-letter prefix and a typed
 * body. The prefix starts at a default value. The user can pick a new prefix from a list dialog of
 * resource-defined codes, or a scan result delivered by broadcast can set it; the scan result also
 * fills the input field. Typing enables the submit button and mirrors the text in a notice split
 * into blocks of four. On submit, the prefix and body are joined into mProtocol and then the
 * submit listener, if set, is called. The broadcast receiver lives from the constructor until
 * dismiss(), tied to the context given here.
 */
package com.alretia.cppcc.popupwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alretia.cppcc.R;
import com.alretia.cppcc.adapter.SimpleListDialogAdapter;
import com.alretia.cppcc.base.BasePopupWindow;
import com.alretia.cppcc.dialog.SimpleListDialog;
import com.alretia.cppcc.dialog.SimpleListDialog.onSimpleListItemClickListener;
import com.alretia.cppcc.view.HandyTextView;

public class InputProtocolNumPopupWindow extends BasePopupWindow implements TextWatcher, OnClickListener, onSimpleListItemClickListener{
    
    /**
     * Broadcast action a scan result must carry to reach this popup's receiver; the receiver also
     * expects the code in the "result" extra.
     */
    public static final String ACTION = "com.alretia.cppcc.popupwindow.InputProtocolNumPopupWindow.BroadcastReceiver";
    
    private HandyTextView mHtvFirstLetters;
    private HandyTextView mHtvNotice;
    private EditText mEtProtocol;
    private Button mBtnSubmit;

    /**
     * Default prefix, used on submit until a prefix is picked from the list or scanned.
     */
    private String mFirstLetters = "NT";
    /**
     * Full number, prefix plus typed text. It is set only when submit is tapped and stays null
     * before that, so the submit listener should read it from its callback.
     */
    public String mProtocol;
    
    private Context mContext;
    /**
     * Filled each time the prefix label is tapped; onItemClick indexes into it, so it only holds
     * values after the list has been opened once.
     */
    private String[] mFirstLetterCodes;
    private SimpleListDialog mSimpleListDialog;

    public InputProtocolNumPopupWindow(Context context) {
        // Fills the whole screen, so the root layout acts as a backdrop; a tap on it dismisses the
        // popup through onClick.
        super(LayoutInflater.from(context).inflate(R.layout.include_dialog_input_protocol_num, null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.Popup_Animation_PushDownUp);
        this.mContext = context;
        //注册二维码接收器
        IntentFilter intentFilter = new IntentFilter();  
        intentFilter.addAction(ACTION);  
        // Maximum priority puts this receiver first among receivers of the action when the
        // broadcast is ordered.
        intentFilter.setPriority(Integer.MAX_VALUE);  
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later the flag keeps broadcasts sent by other apps from reaching
            // this receiver.
            mContext.registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // The receiver is registered against the context passed in and unregistered in dismiss().
            mContext.registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    @Override
    public void dismiss() {
        // 注销二维码接收器
        if (isShowing()) {
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
        super.dismiss();
    }

    @Override
    public void initViews() {
        mHtvFirstLetters = (HandyTextView) findViewById(R.id.input_protocol_num_htv_first_letters);
        mHtvNotice = (HandyTextView) findViewById(R.id.input_protocol_num_htv_notice);
        mEtProtocol = (EditText) findViewById(R.id.input_protocol_num_et_protocol);
        mBtnSubmit = (Button) findViewById(R.id.input_protocol_num_btn_submit);

    }

    @Override
    public void initEvents() {
        // Submit stays disabled until onTextChanged sees at least one character.
        mBtnSubmit.setEnabled(false);
        mBtnSubmit.setOnClickListener(this);
        mEtProtocol.addTextChangedListener(this);
        findViewById(R.id.input_protocol_num_layout_root).setOnClickListener(this);
        findViewById(R.id.input_protocol_num_btn_cancel).setOnClickListener(this);
        findViewById(R.id.input_protocol_num_ll_sanning).setOnClickListener(this);
        findViewById(R.id.input_protocol_num_htv_first_letters).setOnClickListener(this);
    }

    @Override
    public void init() {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field hides the notice and disables submit again, so an empty body can't be
        // submitted.
        if (s.toString().length() > 0) {
            mBtnSubmit.setEnabled(true);
            mHtvNotice.setVisibility(View.VISIBLE);

            char[] charArray = s.toString().toCharArray();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < charArray.length; i++) {
                // Two spaces follow every fourth character. For example, "12345678" appends "1234
                // " at i = 3 and "5678  " at i = 7, giving "1234  5678  " with trailing spaces.
                if ((i + 1) % 4 == 0) {
                    sb.append(charArray[i] + "  ");
                } else {
                    sb.append(charArray[i]);
                }
            }
            mHtvNotice.setText(sb.toString());

        } else {
            mHtvNotice.setVisibility(View.GONE);
            mBtnSubmit.setEnabled(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.input_protocol_num_layout_root:
            dismiss();
            break;
        case R.id.input_protocol_num_htv_first_letters:
            // The codes are reloaded and a new dialog is built on every tap, and the field keeps
            // the latest dialog so onItemClick can close it.
            mFirstLetterCodes = mContext.getResources().getStringArray(R.array.protocol_first_letters);
        	mSimpleListDialog = new SimpleListDialog(mContext);
        	mSimpleListDialog.setTitle(mContext.getString(R.string.popupwindow_area_num));
        	mSimpleListDialog.setTitleLineVisibility(View.GONE);
        	mSimpleListDialog.setAdapter(new SimpleListDialogAdapter(mContext, mFirstLetterCodes));
            mSimpleListDialog.setOnSimpleListItemClickListener(this);
            mSimpleListDialog.show();
            break;
        case R.id.input_protocol_num_btn_cancel:
            dismiss();
            break;
        case R.id.input_protocol_num_btn_submit:
            // The prefix is not part of the edit text; with the default prefix and "0012" typed,
            // mProtocol becomes the prefix followed by "0012".
            mProtocol = mFirstLetters + mEtProtocol.getText().toString();
            if(mOnSubmitClickListener != null){
            	mOnSubmitClickListener.onClick();
            }
            break;
        default:
            break;
        }
        
    }

    /* (non-Javadoc)
     * @see com.alretia.cppcc.dialog.SimpleListDialog.onSimpleListItemClickListener#onItemClick(int)
     */
    @Override
    public void onItemClick(int position) {
	// The position is used directly as an index into the array handed to the dialog's adapter,
	// assuming the adapter lists it in the same order.
	mFirstLetters = mFirstLetterCodes[position];
        mHtvFirstLetters.setText(mFirstLetters);
	if(mSimpleListDialog != null && mSimpleListDialog.isShowing()){
	    mSimpleListDialog.dismiss();
	}
    }
    /**
     * Expects the scanned code in the "result" extra. The first two characters become the prefix
     * (label and submitted value) and the rest go to the input field, which in turn fires
     * onTextChanged. Null or shorter-than-two results are ignored, so substring cannot throw.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strQRCode = intent.getStringExtra("result");
            if (strQRCode == null || strQRCode.length() < 2) {
                return;
            }
            // The first two characters replace whatever prefix was picked before, and the label
            // shows the new one.
            mFirstLetters = strQRCode.substring(0, 2);
            mHtvFirstLetters.setText(mFirstLetters);
            mEtProtocol.setText(strQRCode.substring(2));
            Toast.makeText(context, strQRCode, Toast.LENGTH_SHORT).show(); 
        }  
    };
}
