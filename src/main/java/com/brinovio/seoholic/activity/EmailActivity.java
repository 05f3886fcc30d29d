/*
 * Builds and sends a site report by email from a screen hosted inside a tab group. onCreate reads
 * the "WID" extra and fills the form for one of two modes: a website from the application's list,
 * which offers its download file as an attachment, or Util.ANTI_MAIL_CODE, where the body is
 * generated from the shared site description, statistics and social records and then hidden.
 * Pressing Send runs validation(), then opens CustomMailDialog for the sender's address and
 * password. OnSuccessListner passes these to an EmailSender, and Responder shows progress and
 * closes the screen once sending succeeds.
 */
package com.brinovio.seoholic.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinovio.seoholic.R;
import com.brinovio.seoholic.Util;
import com.brinovio.seoholic.background.EmailSender;
import com.brinovio.seoholic.rank.details.SiteDecription;
import com.brinovio.seoholic.rank.details.SiteSocialRecord;
import com.brinovio.seoholic.rank.details.SiteStatisticsRecord;
import com.brinovio.seoholic.widget.CustomMailDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This activity is used for sending email
 */
public class EmailActivity extends BaseActivity {

	private EditText edtToAddress;
	private EditText edtSubject;
	private EditText edtBodypart;
	private Button sendButton;
	private Button cancleButton;
	private RadioGroup radioGroup;
	private CheckBox checkBox;
	/**
	 * Set from the checked radio button on each Send click; its label is later passed to
	 * EmailSender as the provider name.
	 */
	private RadioButton providerChoice;
	private Intent intent;
	private View viewToLoad;
	/**
	 * Either an index into the application's website list or Util.ANTI_MAIL_CODE; setUpViews and
	 * OnSuccessListner both branch on it.
	 */
	private int id;
	/**
	 * Static so that Responder.onComplete can dismiss the credentials dialog after a successful
	 * send.
	 */
	private static CustomMailDialog dialog;

	private Pattern pattern;
	private Matcher matcher;
	private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
			+ "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with the parent activity as context because this screen runs as a child of a
		// tab group; dialogs here also use getParent().
		viewToLoad = LayoutInflater.from(getParent()).inflate(
				R.layout.email_client, null);
		setContentView(viewToLoad);

		intent = getIntent();
		// Extras must be present; with no "WID" key getInt returns 0, which setUpViews treats as
		// the first website.
		id = intent.getExtras().getInt("WID");

		setUpViews();

		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If no button is checked the id is -1 and the lookup gives null, but validation()
				// rejects that case before providerChoice is used.
				providerChoice = (RadioButton) findViewById(radioGroup
						.getCheckedRadioButtonId());
				// The "Succeed" toast appears as soon as the credentials dialog opens, before any
				// sending starts.
				if (validation()) {
					dialog = new CustomMailDialog(getParent(),
							new OnSuccessListner());
					dialog.show();
					getLNApplication().toastMessageShort("Succeed");
				}

			}
		});

		cancleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setUpViews() {
		sendButton = (Button) findViewById(R.id.btnSend);
		cancleButton = (Button) findViewById(R.id.btnCancle);
		edtToAddress = (EditText) findViewById(R.id.edtToAddress);
		edtSubject = (EditText) findViewById(R.id.edtSubject);
		// Default subject and body are set first; the branch below overwrites the subject in both
		// modes and the body only in report mode.
		edtSubject.setText(R.string.website_report_edttext_value);
		edtBodypart = (EditText) findViewById(R.id.edtBodyPart);
		edtBodypart.setText(R.string.body_value_edttext);
		radioGroup = (RadioGroup) findViewById(R.id.radioEmailProvider);
		// No provider starts selected, so validation() makes the user pick one.
		radioGroup.clearCheck();
		checkBox = (CheckBox) findViewById(R.id.checkAttachment);

		if (id != Util.ANTI_MAIL_CODE) {
			// The checkbox label is the last path segment of the download URL, e.g.
			// "a/b/report.pdf" splits to [a, b, report.pdf] and shows "report.pdf".
			String[] s = getLNApplication().getWebsiteList().get(id)
					.getDownloadUrl().split("/");
			checkBox.setText(s[s.length - 1]);
			checkBox.setSingleLine();
			checkBox.setTextSize(14);
			edtSubject.setText(getLNApplication().getWebsiteList().get(id)
					.getName()
					+ " Report");
		} else {
			checkBox.setVisibility(View.GONE);
			// Html.fromHtml turns the markup into styled text; when sent, getText().toString()
			// yields the plain text without tags. INVISIBLE hides the field but keeps its layout
			// space.
			edtBodypart.setText(Html.fromHtml(getBodyPart()));
			edtBodypart.setVisibility(View.INVISIBLE);
			// If the "WNAME" extra is missing, getStringExtra returns null and the subject becomes
			// "null Report".
			edtSubject.setText(intent.getStringExtra("WNAME") + " Report");
		}
	}

	/**
	 * Receives the sender address and password from CustomMailDialog and starts sending.
	 */
	private class OnSuccessListner implements CustomMailDialog.LogInMailResponder {

		@Override
		public void emailData(String emailAddres, String password) {
			// Only the sender address is checked here; the recipient was already checked by
			// validation().
			if (validateEmail(emailAddres)) {
				EmailSender sender = new EmailSender(emailAddres, password,
						edtToAddress.getText().toString().trim(), edtSubject
								.getText().toString(), edtBodypart.getText()
								.toString(), providerChoice.getText().toString()
								.trim(), new Responder());
				// An attachment is sent only in website mode with the box ticked, as two
				// parameters: a base path and the site's download URL. Otherwise one empty string
				// is passed.
				if (id != Util.ANTI_MAIL_CODE && checkBox.isChecked()) {
					String[] parms = {
							"http://www.reports-host.example/client_details/client_files/admin/",
							getLNApplication().getWebsiteList().get(id)
									.getDownloadUrl() };
					sender.execute(parms);
				} else {
					sender.execute("");
				}

			} else {
				getLNApplication().toastMessageShort(
						getString(R.string.email_error_3_format));
			}

		}

	}

	/**
	 * Checks in order provider, non-empty recipient, recipient format, and stops at the first
	 * failure with one toast. The empty test does not trim, so "  " reaches the format check and
	 * fails there.
	 */
	private boolean validation() {
		boolean status = false;

		if (radioGroup.getCheckedRadioButtonId() == -1) {
			getLNApplication().toastMessageShort(
					getString(R.string.email_error_1_provider));
		} else if (!edtToAddress.getText().toString().equals("")) {
			if (validateEmail(edtToAddress.getText().toString())) {
				status = true;
			} else {
				edtToAddress.setError(getString(R.string.email_error_2_format));
				getLNApplication().toastMessageShort(
						getString(R.string.email_error_3_format));
			}
		} else {
			getLNApplication().toastMessageShort(
					getString(R.string.email_error_4_receiver));
		}
		return status;
	}

	public boolean validateEmail(String email) {
		// Compiles the pattern on each call and stores it and the matcher in fields; matches()
		// needs the whole string to fit, not just a substring.
		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		return matcher.matches();

	}

	/**
	 * EmailSender calls onBegin before sending and onComplete with the outcome.
	 */
	private class Responder implements EmailSender.EmailResponder {
		private ProgressDialog progressDialog;

		@Override
		public void onBegin() {
			getLNApplication().toastMessage(
					"Email is about to send...\n Please wait for a while");
			progressDialog = new ProgressDialog(getParent());
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("wait while we are sending your mail...");
			progressDialog.show();
			// The spinner cannot be dismissed by the user, so it stays until onComplete.
			progressDialog.setCancelable(false);
		}

		@Override
		public void onComplete(boolean status) {
			// The spinner closes in both outcomes. On success the credentials dialog and this
			// screen are closed; on failure both stay open so the user can retry.
			progressDialog.dismiss();
			if(status) {
				getLNApplication().toastMessage("Email is sent...");
				dialog.dismiss();
				finish();			
			}else {
				getLNApplication().toastMessage("Somthing went wrong...");
			}
		}
	}

	/**
	 * Builds the report as HTML from the shared record singletons, which must already be filled.
	 * Title, description and keywords each get a bold label, their length, their text and a
	 * Util.IsRightWrong verdict line, so those three values must be non-null.
	 */
	private String getBodyPart() {
		StringBuffer mailBody = new StringBuffer();
		mailBody.append("<b>Title:-</b>");
		mailBody.append("length: "
				+ SiteDecription.getSiteDecsInstance().getTitle().length());
		mailBody.append("<br/>" + SiteDecription.getSiteDecsInstance().getTitle());
		mailBody.append("<br/>"
				+ Util.IsRightWrong(SiteDecription.getSiteDecsInstance().isIstitle()));
		mailBody.append("<br/><b>Decs:-</b>");
		mailBody.append("length: "
				+ SiteDecription.getSiteDecsInstance().getDesc().length());
		mailBody.append("<br/>" + SiteDecription.getSiteDecsInstance().getDesc());
		mailBody.append("<br/>"
				+ Util.IsRightWrong(SiteDecription.getSiteDecsInstance().isIsdesc()));

		mailBody.append("<br/><b>KeyWord:-</b>");
		mailBody.append("length: "
				+ SiteDecription.getSiteDecsInstance().getKeywords().length());
		mailBody.append("<br/>" + SiteDecription.getSiteDecsInstance().getKeywords());
		mailBody.append("<br/>"
				+ Util.IsRightWrong(SiteDecription.getSiteDecsInstance()
						.isIskeywords()));

		// Count sections show a label, the count and a verdict line, without a length.
		mailBody.append("<br/><b>H1 Count :-</b>");
		mailBody.append(SiteDecription.getSiteDecsInstance().getH1Count());
		mailBody.append("<br/>"
				+ Util.IsRightWrong(SiteDecription.getSiteDecsInstance().isIsh1Count()));

		mailBody.append("<br/><b>Image Count :-</b>");
		mailBody.append(SiteDecription.getSiteDecsInstance().getImgCount());
		mailBody.append("<br/>"
				+ Util.IsRightWrong(SiteDecription.getSiteDecsInstance().isIsimgCount()));

		mailBody.append("<br/><b>jScript Count :-</b>");
		mailBody.append(SiteDecription.getSiteDecsInstance().getJsFileCount());
		mailBody.append("<br/>"
				+ Util.IsRightWrong(SiteDecription.getSiteDecsInstance()
						.isIsjsFileCount()));

		mailBody.append("<br/><b>CSS Count :-</b>");
		mailBody.append(SiteDecription.getSiteDecsInstance().getCssCount());
		mailBody.append("<br/>"
				+ Util.IsRightWrong(SiteDecription.getSiteDecsInstance().isIscssCount()));

		// From here each section is just a label and the stored value, with no verdict.
		mailBody.append("<br/><b>W3C HTML Validation:-</b>");
		mailBody.append(SiteDecription.getSiteDecsInstance().getW3cValidationHTML());

		mailBody.append("<br/><b>W3C CSS Validation:-</b>");
		mailBody.append(SiteDecription.getSiteDecsInstance().getW3cValidationCSS());

		mailBody.append("<br/><b>Page Speed:-</b>");
		mailBody.append(SiteDecription.getSiteDecsInstance().getSitePageSpeed());

		// Rank and link figures come from the statistics record.
		mailBody.append("<br/><b>Alexa Rank:-</b>");
		mailBody.append(SiteStatisticsRecord.getSiteStatisticsInstance()
				.getAlexaRank());

		mailBody.append("<br/><b>Alexa InBound Links:-</b>");
		mailBody.append(SiteStatisticsRecord.getSiteStatisticsInstance()
				.getAlexaInboundLink());

		mailBody.append("<br/><b>Google Rank:-</b>");
		mailBody.append(SiteStatisticsRecord.getSiteStatisticsInstance()
				.getGoogleRank());

		mailBody.append("<br/><b>Google Page rank Indexd:-</b>");
		mailBody.append(SiteStatisticsRecord.getSiteStatisticsInstance()
				.getGooglePageIndex());

		mailBody.append("<br/><b>Seo Moz Rank:-</b>");
		mailBody.append(SiteStatisticsRecord.getSiteStatisticsInstance()
				.getSeoMozRank());

		mailBody.append("<br/><b>Domain Authority:-</b>");
		mailBody.append(SiteStatisticsRecord.getSiteStatisticsInstance()
				.getDomainAuthority());

		mailBody.append("<br/><b>Page Authority:-</b>");
		mailBody.append(SiteStatisticsRecord.getSiteStatisticsInstance()
				.getPageAuthority());

		mailBody.append("<br/><b>Back Links Count:-</b>");
		mailBody.append(SiteStatisticsRecord.getSiteStatisticsInstance()
				.getSiteBackLinks());

		// Share and like counts come from the social record.
		mailBody.append("<br/><b>FaceBook Like:-</b>");
		mailBody.append(SiteSocialRecord.getSiteSocialInstance()
				.getFacebookLike());

		mailBody.append("<br/><b>facebook Share:-</b>");
		mailBody.append(SiteSocialRecord.getSiteSocialInstance()
				.getFacebookShare());

		mailBody.append("<br/><b>facebook Total:-</b>");
		mailBody.append(SiteSocialRecord.getSiteSocialInstance()
				.getFacebookTotal());

		mailBody.append("<br/><b>Google+ Share:-</b>");
		mailBody.append(SiteSocialRecord.getSiteSocialInstance().getGpResult());

		mailBody.append("<br/><b>Twitter Share:-</b>");
		mailBody.append(SiteSocialRecord.getSiteSocialInstance()
				.getTwitterResult());

		mailBody.append("<br/><b>Linkedin Share:-</b>");
		mailBody.append(SiteSocialRecord.getSiteSocialInstance().getLinResult());

		mailBody.append("<br/><b>Digg Share:-</b>");
		mailBody.append(SiteSocialRecord.getSiteSocialInstance()
				.getDiggResult());

		mailBody.append("<br/><b>Stumblupon Share:-</b>");
		mailBody.append(SiteSocialRecord.getSiteSocialInstance().getStuResult());

		return mailBody.toString();
	}
}
