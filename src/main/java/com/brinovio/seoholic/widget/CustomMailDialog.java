package com.brinovio.seoholic.widget;

// SKELETON: to be written for real
public class CustomMailDialog extends android.app.Dialog {
	public CustomMailDialog(android.content.Context context, LogInMailResponder responder) { super(context); }
	public interface LogInMailResponder { void emailData(String emailAddres, String password); }
}
