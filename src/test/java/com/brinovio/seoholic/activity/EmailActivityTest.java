/*
 * Drives EmailActivity through the Report tab and also directly. The first test logs in as
 * client2, picks the first site and sends through Gmail. A wrong password must leave the screen
 * open with the failure toast. The right one must finish it, close the dialog and deliver one MIME
 * message with the text body and the CSV report attached. The second test checks the order of the
 * send button's refusals, the sender check in the dialog, and a send without the attachment.
 */
package com.brinovio.seoholic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.brinovio.seoholic.ClientDetail;
import com.brinovio.seoholic.LNApplication;
import com.brinovio.seoholic.MainActivity;
import com.brinovio.seoholic.R;
import com.brinovio.seoholic.Tabs;
import com.brinovio.seoholic.widget.CustomMailDialog;
import com.brinovio.seoholic.widget.TabGroupActivity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.SmtpStub;

@RunWith(RobolectricTestRunner.class)
public class EmailActivityTest {

	@Test
	public void client2EmailsSiteReportFromDetail() throws Exception {
		MainActivity main = Tabs.main();
		LNApplication app = (LNApplication) main.getApplication();
		TabGroupActivity group = Tabs.open(main, Tabs.REPORT);
		LoginActivity form = Tabs.current(group);
		((EditText) form.findViewById(R.id.edtUserName)).setText("client2");
		((EditText) form.findViewById(R.id.edtPassword)).setText("beta456");
		form.findViewById(R.id.btnLogin).performClick();
		// The test needs both the switch to ReportActivity and the keyword details in the
		// application before it touches the list.
		Tabs.waitFor(() -> Tabs.current(group) instanceof ReportActivity && app.getKeyworddetail() != null);
		ListView list = (ListView) Tabs.current(group).findViewById(R.id.list);
		// performItemClick needs a row view, so the adapter builds one for row 0 without the list
		// being laid out.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Tabs.current(group).findViewById(R.id.btnEmail).performClick();
		EmailActivity email = Tabs.current(group);
		((RadioButton) email.findViewById(R.id.radioGmail)).setChecked(true);
		((EditText) email.findViewById(R.id.edtToAddress)).setText("owner@betanews.example");
		email.findViewById(R.id.btnSend).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.edtUserName)).setText("seo.reports@gmail.com");
		((EditText) login.findViewById(R.id.edtPassword)).setText("wrong");
		// Counting the captured messages first lets the later checks pick out the one this send
		// produced.
		int before = SmtpStub.messages().size();
		login.findViewById(R.id.btnLogin).performClick();
		// A wrong password gives the failure toast and leaves EmailActivity open, so the same
		// dialog is used for the second try.
		Tabs.waitFor(() -> "Somthing went wrong...".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(email.isFinishing());

		((EditText) login.findViewById(R.id.edtPassword)).setText("gm41l-s3cret");
		login.findViewById(R.id.btnLogin).performClick();
		Tabs.waitFor(() -> "Email is sent...".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(email.isFinishing());
		assertFalse(login.isShowing());
		List<String> received = SmtpStub.messages();
		assertEquals(before + 1, received.size());
		// The captured SMTP text is parsed back into a MimeMessage. ISO-8859-1 turns each char
		// into exactly one byte, so the message's bytes reach the parser unchanged.
		MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(
				received.get(before).getBytes(StandardCharsets.ISO_8859_1)));
		assertEquals("seo.reports@gmail.com", mail.getFrom()[0].toString());
		assertEquals("owner@betanews.example", mail.getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("http://www.beta-news.example Report", mail.getSubject());
		MimeMultipart parts = (MimeMultipart) mail.getContent();
		assertEquals(app.getString(R.string.body_value_edttext), parts.getBodyPart(0).getContent());
		BodyPart report = parts.getBodyPart(1);
		// The attachment keeps the report's file name, and its content is compared with the file
		// of that name under stubs/data/client_files.
		assertEquals("beta-news-2012.csv", report.getFileName());
		// text travels with CRLF line ends over SMTP
		assertEquals(new String(Files.readAllBytes(Paths.get("stubs/data/client_files/admin/beta/beta-news-2012.csv"))),
				new String(report.getInputStream().readAllBytes()).replace("\r\n", "\n"));
	}

	@Test
	public void sendChecksProviderRecipientAndSender() throws Exception {
		MainActivity main = Tabs.main();
		TabGroupActivity group = Tabs.open(main, Tabs.REPORT);
		// The login is skipped: the website list is set directly, and WID 0 points EmailActivity
		// at its only entry.
		ArrayList<ClientDetail> sites = new ArrayList<ClientDetail>();
		sites.add(new ClientDetail("www.alpha-shop.example"));
		sites.get(0).setDownloadUrl("reports/alpha-shop.pdf");
		((LNApplication) main.getApplication()).setWebsiteList(sites);
		group.startChildActivity("EmailActivity", new Intent(group, EmailActivity.class).putExtra("WID", 0));
		EmailActivity email = Tabs.current(group);
		EditText to = (EditText) email.findViewById(R.id.edtToAddress);

		// The checks run in a fixed order, and each send shows the next error once the field
		// before it is fixed: no provider, then no recipient, then a badly formed recipient.
		email.findViewById(R.id.btnSend).performClick();
		assertEquals(email.getString(R.string.email_error_1_provider), ShadowToast.getTextOfLatestToast());
		((RadioButton) email.findViewById(R.id.radioYahoo)).setChecked(true);
		email.findViewById(R.id.btnSend).performClick();
		assertEquals(email.getString(R.string.email_error_4_receiver), ShadowToast.getTextOfLatestToast());
		to.setText("owner@alpha-shop");
		email.findViewById(R.id.btnSend).performClick();
		assertEquals(email.getString(R.string.email_error_3_format), ShadowToast.getTextOfLatestToast());
		// A badly formed recipient also sets an error on the field itself, and no dialog opens
		// until the address passes.
		assertEquals(email.getString(R.string.email_error_2_format), to.getError().toString());
		assertNull(ShadowDialog.getLatestDialog());

		// a good recipient opens the sender's login, which checks the sender's address the same way
		to.setText("owner@alphashop.example");
		email.findViewById(R.id.btnSend).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login instanceof CustomMailDialog);
		((EditText) login.findViewById(R.id.edtUserName)).setText("seo.reports");
		((EditText) login.findViewById(R.id.edtPassword)).setText("yah00-s3cret");
		// An address without a domain gets the same format toast and leaves the dialog open, so
		// Cancel is needed to close it.
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals(email.getString(R.string.email_error_3_format), ShadowToast.getTextOfLatestToast());
		assertTrue(login.isShowing());
		login.findViewById(R.id.btnCancle).performClick();
		assertFalse(login.isShowing());

		// without the attachment the mail is sent with the text alone
		((CheckBox) email.findViewById(R.id.checkAttachment)).setChecked(false);
		email.findViewById(R.id.btnSend).performClick();
		// Each send opens a new dialog, and getLatestDialog returns this one, not the cancelled
		// one.
		login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.edtUserName)).setText("seo.reports@yahoo.com");
		((EditText) login.findViewById(R.id.edtPassword)).setText("yah00-s3cret");
		int before = SmtpStub.messages().size();
		login.findViewById(R.id.btnLogin).performClick();
		Tabs.waitFor(() -> "Email is sent...".equals(ShadowToast.getTextOfLatestToast()));
		MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(
				SmtpStub.messages().get(before).getBytes(StandardCharsets.ISO_8859_1)));
		// Without an attachment the message is a single text part, so getContent gives a String;
		// trim allows for line breaks around it.
		assertEquals(email.getString(R.string.body_value_edttext), ((String) mail.getContent()).trim());
	}
}
