/*
 * Credits dialog built from a list of text views. getContentView appends plain lines through
 * addText and lines with clickable titles through addLinks, then wraps the collected views in a
 * scrolling vertical box. Some translator names come from string resources.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;

public final class ThanksDialog extends ButtonDialog2 {
	
	Context context;
	/**
	 * TextViews in display order, filled only by getContentView.
	 */
	private ArrayList views;
	
	public ThanksDialog(Context context) {
		this.views = new ArrayList();
		this.context = context;
		super(context, "Many Thanks!", R.string.buttonClose);		
	}
	
	public boolean showsCloseButton() {
		return false;
	}

	private void addText(CharSequence t) {
		TextView t1 = new TextView(context);
		t1.setText(t);
		views.add(t1);
	}

	/**
	 * Each link is a title and URL pair. The span covers the first occurrence of the title in the
	 * text; a title missing from the text gives a start of -1, which setSpan rejects.
	 */
	private void addLinks(CharSequence t, String[]... links) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(t);
		for (String[]link: links) {
			String title = link[0];
			String url = link[1];
			String copy = t.toString();
			int start = copy.indexOf(title);
			int end = start + title.length();
			ssb.setSpan(new LinkSpan(this, url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		TextView t1 = new TextView(context);
		// Without LinkMovementMethod the spans would not receive clicks.
		t1.setMovementMethod(LinkMovementMethod.getInstance());
		t1.setText(ssb);
		views.add(t1);
	}	
	
	@Override
	public View getContentView() {
		
		// Link titles must appear verbatim in their line's text.
		addLinks("• App & Widget icons by Iconsmith", new String[][] {{"Iconsmith", "http://iconsmith.example/"}});
		addLinks("• All other icons from Google and Material Design Icons", new String[] {"Google", "https://www.google.com/design/icons/"}, new String[] {"Material Design Icons", "https://materialdesignicons.com/"});
		// Empty lines act as spacers between sections.
		addText("");
		
		addText(UiHelper.underlined("Libraries"));
		addText("• JExcelApi by Jordan Fields");
		addText("• MPAndroidChart by DevUser42");
		addText("• PDFjet by Innovatics Inc.");
		addText("");
		
		addText(UiHelper.underlined("Translations, in chronological order"));
		addText("• Italian: Luca Verdi, Gianni Rossi, Piero Bianchi");
		addText("• Spanish: Carlos M");
		addText("• French: Jean");
		addText("• Portuguese: Pedro Silva, Joao Costa Lima");
		addText("• Hungarian: " + context.getString(R.string.translatorHU));
		addText("• Czech: " + context.getString(R.string.translatorCS));
		addText("• Dutch: Eva de Vries"); 
		addText("• Ukrainian: " + context.getString(R.string.translatorUK));
		addText("• Polish: " + context.getString(R.string.translatorPL));
		addText("• Russian: " + context.getString(R.string.translatorRU));
		addText("• Swedish: " + context.getString(R.string.translatorSV));
		addText("• Croatian: " + context.getString(R.string.translatorHR));
		addText("");

		// Views appear in the order added, with scrollbars shown and a padding of 12.
		boolean showScrollbars = true;
		int padding = 12;
		View scrollView = UiHelper.verticalBoxFromList(context, showScrollbars, padding, views);		
		return scrollView;
	}	
}
