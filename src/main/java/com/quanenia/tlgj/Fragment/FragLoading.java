/*
 * newInstance sets no arguments, so the layout's own text is shown unless a caller sets arguments
 * before the dialog appears.
 */
package com.quanenia.tlgj.Fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanenia.tlgj.R;

/**
 * 功能：加载对话框，显示参数 "msg" 中的文字
 */

public class FragLoading extends DialogFragment {

    public static FragLoading newInstance() {
        return new FragLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call has to be made in onCreate, before the dialog is built; a theme of 0 keeps the
        // default theme for this style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading, container, false);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvLoadingMsg);
        if (getArguments() != null) {
            // The value is read as a Serializable and cast, so it must have been stored as a
            // String. If the key is missing, null is set, which the TextView shows as empty text.
            tvMsg.setText((String) getArguments().getSerializable("msg"));
        }
        return view;
    }
}
