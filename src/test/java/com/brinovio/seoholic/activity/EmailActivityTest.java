package com.brinovio.seoholic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.brinovio.seoholic.ClientDetail;
import com.brinovio.seoholic.LNApplication;
import com.brinovio.seoholic.MainActivity;
import com.brinovio.seoholic.R;
import com.brinovio.seoholic.Tabs;
import com.brinovio.seoholic.widget.CustomMailDialog;
import com.brinovio.seoholic.widget.TabGroupActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmailActivityTest {

	@Test
	public void sendChecksProviderRecipientAndSender() {
		MainActivity main = Tabs.main();
		TabGroupActivity group = Tabs.open(main, Tabs.REPORT);
		ArrayList<ClientDetail> sites = new ArrayList<ClientDetail>();
		sites.add(new ClientDetail("www.alpha-shop.example"));
		sites.get(0).setDownloadUrl("reports/alpha-shop.pdf");
		((LNApplication) main.getApplication()).setWebsiteList(sites);
		group.startChildActivity("EmailActivity", new Intent(group, EmailActivity.class).putExtra("WID", 0));
		EmailActivity email = Tabs.current(group);
		EditText to = (EditText) email.findViewById(R.id.edtToAddress);

		email.findViewById(R.id.btnSend).performClick();
		assertEquals(email.getString(R.string.email_error_1_provider), ShadowToast.getTextOfLatestToast());
		((RadioButton) email.findViewById(R.id.radioYahoo)).setChecked(true);
		email.findViewById(R.id.btnSend).performClick();
		assertEquals(email.getString(R.string.email_error_4_receiver), ShadowToast.getTextOfLatestToast());
		to.setText("owner@alpha-shop");
		email.findViewById(R.id.btnSend).performClick();
		assertEquals(email.getString(R.string.email_error_3_format), ShadowToast.getTextOfLatestToast());
		assertEquals(email.getString(R.string.email_error_2_format), to.getError().toString());
		assertNull(ShadowDialog.getLatestDialog());

		// a good recipient opens the sender's login, which checks the sender's address the same way
		to.setText("owner@alphashop.example");
		email.findViewById(R.id.btnSend).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login instanceof CustomMailDialog);
		((EditText) login.findViewById(R.id.edtUserName)).setText("seo.reports");
		((EditText) login.findViewById(R.id.edtPassword)).setText("yah00-s3cret");
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals(email.getString(R.string.email_error_3_format), ShadowToast.getTextOfLatestToast());
		assertTrue(login.isShowing());
		login.findViewById(R.id.btnCancle).performClick();
		assertTrue(!login.isShowing());
	}
}
