/*
 * Shows the dialog_commom layout with a title and message copied into its views once, in onCreate,
 * and reports clicks on both buttons through one listener call.
 */
package com.welnetix.piano;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Dialog with a title, a message and two buttons. Confirm calls the listener with true, the other
 * button with false; the listener decides what closes.
 */
public class CommomDialog extends Dialog implements View.OnClickListener{
    private String content;
    private String title;
    private OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content=content;
        this.listener=listener;
    }

    //返回自身，以便链式调用show()
    public CommomDialog setTitle(String title) {
        // Overloads, not overrides, Dialog.setTitle(CharSequence), so the window title is
        // untouched. It must run before the first show, because only onCreate copies title into
        // the view.
        this.title=title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        ((TextView)findViewById(R.id.title)).setText(title);
        ((TextView)findViewById(R.id.content)).setText(content);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id but submit counts as false. The listener must be non-null by the time a button is
        // clicked.
        listener.onClick(this, v.getId()==R.id.submit);
    }

    public interface OnCloseListener{
        void onClick(Dialog dialog, boolean confirm);
    }
}
