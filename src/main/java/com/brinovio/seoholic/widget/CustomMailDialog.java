/*
 * Collects an e-mail address and password in a dialog without a title bar and passes them to the
 * LogInMailResponder given at construction. Login sends the trimmed address and the password
 * exactly as typed, so spaces inside a password are kept. Login never dismisses the dialog itself,
 * so the responder decides whether it closes, while Cancel only dismisses it.
 */
package com.brinovio.seoholic.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.brinovio.seoholic.R;

/**
 * Asks the sender's e-mail address and password and hands both to the responder on Login.
 */
public class CustomMailDialog extends Dialog implements View.OnClickListener {

	private LogInMailResponder responder;
	private EditText edtUserName;
	private EditText edtPassword;

	public CustomMailDialog(Context context, LogInMailResponder responder) {
		super(context);
		this.responder = responder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android throws once
		// content has been added to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mail_login);
		edtUserName = (EditText) findViewById(R.id.edtUserName);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		findViewById(R.id.btnLogin).setOnClickListener(this);
		findViewById(R.id.btnCancle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLogin:
			responder.emailData(edtUserName.getText().toString().trim(),
					edtPassword.getText().toString());
			break;
		case R.id.btnCancle:
			dismiss();
			break;
		}
	}

	public interface LogInMailResponder {
		public void emailData(String emailAddres, String password);
	}
}
