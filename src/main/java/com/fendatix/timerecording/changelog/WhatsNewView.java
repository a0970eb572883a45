/*
 * Builds the changelog dialog. getContentView points items at mainItems, lets the subclass fill it
 * through addItems and the add* helpers, then appends mainItems to a TextView whose links respond
 * to taps. Each link helper converts text with TextMarkup, wraps the target phrase in a clickable
 * ActionSpan subclass and appends one line to whichever list items currently points at. For a
 * splash with a stored version, addVersionHeader can redirect items to moreItems, and those lines
 * appear only when the More button's listener appends them. On dismissal, a splash writes the
 * "WhatsNew.Splash" preference and hides the menu item that launched it.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.FeatureGate;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.reminder.config.RepeatingEvents;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.HelpOpener;
import com.fendatix.timerecording.util.breaks.MenuBase;

import java.util.ArrayList;

public abstract class WhatsNewView extends ButtonDialog2 {

    protected final WhatsNewView selfRef = this;

    protected final WhatsNewParams params;
    protected final Context context;
    protected final TimeEditHost store;

    /**
     * Cached DimenUtil.isCompact() result, passed to TextMarkup.convert for every translation;
     * showDialog uses the same check to choose the subclass.
     */
    protected final boolean isCompact;

    /**
     * Lines shown as soon as the content view is built.
     */
    protected final ArrayList<CharSequence> mainItems;
    /**
     * Lines of sections at or below the stored version. They are appended only when the More
     * button is pressed, and the button stays hidden while this list is empty.
     */
    protected final ArrayList<CharSequence> moreItems;
    protected final ArrayList<CharSequence> extraItems = new ArrayList<CharSequence>();

    /**
     * Target list for every add* helper. getContentView sets it to mainItems, and only
     * addVersionHeader ever redirects it to moreItems.
     */
    protected ArrayList<CharSequence> items;
    /**
     * Count of version headers added so far. The first header is never moved to moreItems and gets
     * no blank line before it.
     */
    private int sectionCount = 0;

    /**
     * Created in getContentView; appendLines writes into it, so MoreButtonListener works only
     * after the content view exists.
     */
    private TextView contentView;
    /**
     * Created only for the splash and null otherwise, which onDismissed checks before reading it.
     */
    private CheckBox doNotShowCheckBox;

    /**
     * Converts changelog markup for every helper through translate(), including the <<...>> form
     * that the boldCase lookups search for.
     */
    private final TextMarkup formatter;

    // settings tab and group targets for prefs links
    public final int[] locationToolsGroup;
    public final int[] calendarGroup;
    public final int[] workUnitsGroup;

    public WhatsNewView(final WhatsNewParams params) {
        this.params = params;
        this.context = params.context;
        this.store = params.store;
        this.isCompact = DimenUtil.isCompact();
        this.mainItems = new ArrayList<CharSequence>();
        this.moreItems = new ArrayList<CharSequence>();
        this.formatter = new TextMarkup();
        // Each array pairs a settings tab index with a preference group id, the shape addPrefsLink
        // hands to PrefsGroupSpan.
        this.locationToolsGroup = new int[] {2, R.id.prefsGroupLocationTools};
        this.calendarGroup = new int[] {3, R.id.prefsGroupCalendar};
        this.workUnitsGroup = new int[] {1, R.id.prefsGroupInterfaceWorkUnits};
        super(params.context, R.string.helpWhatsNew, params.buttonLabels);
    }

    /**
     * Chooses VersionChangelog when DimenUtil.isCompact() is true and Changelog otherwise.
     */
    static void showDialog(WhatsNewParams params) {
        // German devices get VersionChangelog and others get Changelog; both supply addItems().
        WhatsNewView view = DimenUtil.isCompact() ? new VersionChangelog(params) : new Changelog(params);
    }

    /**
     * Non-splash entry with default parameters. showSplash is false and versionCode is 0, so every
     * section stays in mainItems and dismissal writes no preference.
     */
    public static void open(final Context context, final TimeEditHost store) {
        showDialog(new WhatsNewParams(context, store));
    }

    public final boolean hasTitle() {
        return false;
    }

    @Override
    public final View getContentView() {

        // changelog text
        contentView = new TextView(context);
        // LinkMovementMethod makes taps inside ClickableSpan ranges of this TextView reach the
        // spans' onClick.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        DimenUtil.setPadding(contentView, 5, 5, 5, 5);
        // items must point at mainItems before addItems runs, because every helper appends to
        // items and addVersionHeader only redirects while items is still mainItems.
        items = mainItems;
        addItems();
        // Only mainItems is appended here; moreItems waits for the More button.
        appendLines(mainItems);

        // checkbox
        if (params.showSplash) {
            // The checkbox exists only for the splash; otherwise doNotShowCheckBox stays null and
            // is still placed in the vertical layout's view array.
            doNotShowCheckBox = UiHelper.createLabeledCheckBox(context, R.string.commonDoNotShowAgain);
            doNotShowCheckBox.setLayoutParams(UiHelper.createMarginParams(10, 8));
        }

        // button
        View moreView = createMoreView();
        LinearLayout bottomLayout = UiHelper.horizontalLayout(context, new View[]{moreView});
        DimenUtil.setPadding(bottomLayout, 4, 0, 4, 8);

        // final layout
        return UiHelper.verticalLayout(context, new View[]{
            doNotShowCheckBox, contentView, bottomLayout
        });
    }

    /**
     * Subclass hook that fills items through the add* helpers; getContentView calls it with items
     * set to mainItems.
     */
    abstract public void addItems();

    private View createMoreView() {
        // Read after getContentView has run addItems, so the button shows only when some section
        // was redirected into moreItems.
        final boolean showMore = moreItems.size()>0;
        Button moreButton = new Button(context);
        moreButton.setText(R.string.menuMore);
        moreButton.setVisibility(showMore ? View.VISIBLE : View.GONE);
        moreButton.setWidth(DimenUtil.toPixels(150f));
        moreButton.setOnClickListener(new MoreButtonListener(this));
        return moreButton;
    }

    @Override
    public final void onDismissed() {
        if (params.showSplash) {
            // The key is written first, so a checked box replaces this value with the second,
            // larger write below.
            PrefsWriter.putInt("WhatsNew.Splash", 74200);
            if (params.menuItem != null) {
                // Hides the menu item that launched the splash, when one was given.
                params.menuItem.setVisible(false);
            }
            if (doNotShowCheckBox != null && doNotShowCheckBox.isChecked()) {
                PrefsWriter.putInt("WhatsNew.Splash", 999999999);
            }
        }
    }

    /**
     * Appends each entry plus a newline to contentView, which getContentView must already have
     * created.
     */
    void appendLines(ArrayList<CharSequence> target) {
        for(CharSequence c : target) {
            contentView.append(c);
            contentView.append("\n");
        }
    }

    @Override
    public final View getTitleView() {
        // The title bar combines the helpWhatsNew string with the help menu built by
        // HelpMenuCallback.
        MenuBase callback = new HelpMenuCallback(this);
        return DialogHelper.createTitleBar(context, context.getString(R.string.helpWhatsNew), callback);
    }

    /**
     * Every helper routes text through TextMarkup.convert with the compact flag, so span offsets
     * must be searched for in the converted text, not the source.
     */
    private String translate(String source) {
        return formatter.convert(source, isCompact);
    }

    /**
     * The bullet is prefixed before translating. The result is stored as a String, so spans inside
     * text are not carried over.
     */
    protected final void addBullet(final CharSequence text) {
        String withBullet = "\u2022 " + text;
        String finalText = translate(withBullet);
        this.items.add(finalText);
    }

    /**
     * Adds text unchanged, spans included, to whichever list items currently targets.
     */
    protected final void addLine(final CharSequence text) {
        this.items.add(text);
    }

    protected final void addVersionHeader(String s) {
        sectionCount++;
        // The first header always stays in mainItems.
        if (sectionCount != 1) {
            int localVersion = params.versionCode;
            // Redirection happens only while items is still mainItems. Once a header moves, it and
            // every later section added through items stay in moreItems.
            if (items==mainItems && params.showSplash && localVersion > 0) {
                // only applies to splashscreen with non-zero version code
                int currentVersion = 0;
                try {
                    // A header such as "8.15" splits into 8 and 15 and becomes 8*100+15=815. A
                    // header that fails to parse leaves currentVersion at 0, which never triggers
                    // the move.
                    String temp[] = StringUtils.split(s, ".");
                    int first = StringUtils.toInt(temp[0])*100;
                    int last = StringUtils.toInt(temp[1]);
                    currentVersion = first+last;
                } catch (Throwable t) {
                    // ignore
                }
                // sections up to the last seen version go to the "more" list
                int left = localVersion / (Integer.toString(localVersion).length()>=5 ? 100 : 10);
                // left drops two digits from a stored code of five or more digits and one digit
                // otherwise. Stored 8150 gives 815, so header "8.15" (815) and lower headers move
                // to moreItems, while "8.16" (816) stays.
                if (currentVersion>0 && currentVersion<=left) {
                    items = moreItems;
                }
            }
        }
        if (sectionCount>1) {
            // empty line before header
            addLine("");
        }

        // The header text goes through UiHelper.formatSpannable instead of translate. It is added
        // after any switch, so it lands in the same list as its section.
        addLine(UiHelper.formatSpannable(s));
    }

    // ---- helper methods start here --------------------------------------------------------------

    public final void addBetaVersionLink(String sentence, final String infoText) {
        // Links infoText to the beta-version help page built by HelpOpener.helpUrl, the same page
        // the title menu's second entry opens.
        addLink("\u2022 ", sentence, infoText, HelpOpener.helpUrl("kb029_beta_version.html"));
    }

    /**
     * The raw infoText replaces {1} before translating, and the raw infoText is then searched for,
     * so translation must leave it unchanged. If it is missing, indexOf gives -1 and setSpan
     * rejects the range.
     */
    public final void addInfoLink(String sentence, final String infoText) {
        String withBullet = "\u2022 " + sentence.replace("{1}", infoText);
        String finalText = translate(withBullet);
        int start = finalText.indexOf(infoText);
        int end = start + infoText.length();
        ReadmeSpan span = new ReadmeSpan(this);

        SpannableStringBuilder ssb = new SpannableStringBuilder(finalText);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link range.
        ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addLine(ssb);
    }

    /**
     * Translates infoText on its own, substitutes it for {1}, translates the whole bulleted line,
     * then searches for the translated info, so the second pass must not alter it. prefsGroup is
     * the {tab, group id} pair that PrefsGroupSpan reads.
     */
    public final void addPrefsLink(String sentence, final String infoText, final int[] prefsGroup) {
        String finalInfo = translate(infoText);
        String finalText = "\u2022 " + sentence.replace("{1}", finalInfo);
        finalText = translate(finalText);
        PrefsGroupSpan span = new PrefsGroupSpan(this, prefsGroup);
        SpannableStringBuilder ssb = new SpannableStringBuilder(finalText);
        int start = finalText.indexOf(finalInfo);
        int end = start + finalInfo.length();
        ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addLine(ssb);
    }

    /**
     * Shared builder for the span helpers. With boldCase false, the span covers the first match of
     * the translated infoText. With boldCase true, it finds the translated <<infoText>> form and
     * starts one character after that match, always spanning finalInfo.length() characters.
     */
    private void addSpanLine(String sentence, final String infoText, boolean boldCase, final ClickableSpan span) {
        String finalInfo = translate(infoText);
        String finalText = "\u2022 " + sentence.replace("{1}", finalInfo);
        finalText = translate(finalText);

        SpannableStringBuilder ssb = new SpannableStringBuilder(finalText);
        String lookup = boldCase ? translate("<<" + infoText + ">>") : finalInfo;
        // With boldCase true and no match, -1 plus 1 places the span at offset 0.
        int start = finalText.indexOf(lookup) + (boldCase ? 1 : 0);
        int end = start + finalInfo.length();
        ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addLine(ssb);
    }

    public final void addImportLink(String sentence, final String infoText) {
        // Uses the <<...>> lookup and attaches a BackupRestoreSpan, which constructs a
        // PunchShortcutEditor when clicked.
        addSpanLine(sentence, infoText, true, new BackupRestoreSpan(this));
    }

    public final void addBackupLink(String sentence, final String infoText) {
        // Uses the <<...>> lookup and attaches a ProjectSpan, which runs
        // AlarmNotifier.checkAndNotify when clicked.
        addSpanLine(sentence, infoText, true, new ProjectSpan(this));
    }

    public final void addDataLink(String sentence, final String infoText) {
        // When FeatureGate reports the feature as locked, the whole line is dropped rather than
        // shown without a link.
        boolean open = FeatureGate.isFeatureUnlocked(context);
        if (open) {
            addSpanLine(sentence, infoText, true, new DataSpan(this));
        }
    }

    public final void addSettingsLink(String sentence, final String infoText) {
        // Uses the plain lookup (boldCase false) for the app-settings link.
        addSpanLine(sentence, infoText, false, new AppSettingsSpan(this));
    }

    /**
     * Protected for use in addItems; reports whether PackageUtils finds the named companion
     * package installed.
     */
    protected final boolean hasContactApp() {
        return PackageUtils.isInstalled(context, "com.fendatix.timerec.phonecontact");
    }

    /**
     * Follows the same steps as addSpanLine with boldCase true, fixed to a StorageSpan.
     */
    public final void addDatabaseLink(String sentence, final String infoText) {
        String finalInfo = translate(infoText);
        String finalText = "\u2022 " + sentence.replace("{1}", finalInfo);
        finalText = translate(finalText);

        SpannableStringBuilder ssb = new SpannableStringBuilder(finalText);
        String lookup = translate("<<" + infoText + ">>");
        int start = finalText.indexOf(lookup) + 1;
        int end = start + finalInfo.length();
        ssb.setSpan(new StorageSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addLine(ssb);
    }

    /**
     * Unlike addInfoLink, the sentence gets no {1} substitution, so infoText must already appear
     * verbatim in the translated sentence.
     */
    public final void addInfoLinkPlain(String sentence, final String infoText) {
        String withBullet = "\u2022 " + sentence;
        String finalText = translate(withBullet);
        InfoPopupSpan span = new InfoPopupSpan(this);

        SpannableStringBuilder ssb = new SpannableStringBuilder(finalText);
        int start = finalText.indexOf(infoText);
        int end = start + infoText.length();
        ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addLine(ssb);
    }

    public final void addReportLink(String sentence, final String infoText) {
        addSpanLine(sentence, infoText, true, new ReportSpan(this));
    }

    public final void addInputFieldsLink(String sentence, final String infoText) {
        addSpanLine(sentence, infoText, false, new InputFieldsSpan(this));
    }

    public final void addMinimumBreakLink(String sentence, final String infoText) {
        addSpanLine(sentence, infoText, true, new MinimumBreakSpan(this));
    }

    /**
     * infoText is the help page name itself: it replaces {1} in the sentence and becomes the link
     * text, and the link targets the page's #v720 anchor.
     */
    protected final void addTaskListImportLink(String sentence) {
        String infoText = "kb012_tasklist_import";
        String url = HelpOpener.helpUrl(infoText+".html#v720");
        addLink("\u2022 ", sentence, infoText, url);
    }

    /**
     * Substitutes "kb046" for {1} and links that text to the flextime help page.
     */
    protected final void addFlextimeLink(String sentence) {
        String infoText = "kb046";
        String url = HelpOpener.helpUrl("kb046_flextime.html");
        addLink("\u2022 ", sentence, infoText, url);
    }

    /**
     * Links infoText to a fixed external changelog page.
     */
    protected final void addChangelogLink(String sentence, String infoText) {
        String url = "https://sites.example/changelog";
        addLink("\u2022 ", sentence, infoText, url);
    }

    /**
     * Returns true only when firstMode or secondMode equals 3 or 4 and at least one of the four
     * RepeatingEvents alarms has a non-empty string value; otherwise it returns false.
     */
    public static boolean hasActiveDataSet() {
        if (RepeatingEvents.firstMode.getValue() == 4 || RepeatingEvents.firstMode.getValue() == 3
                || RepeatingEvents.secondMode.getValue() == 4 || RepeatingEvents.secondMode.getValue() == 3) {
            AlarmType[] b = new AlarmType[]{
                RepeatingEvents.firstAlarm,
                RepeatingEvents.secondAlarm,
                RepeatingEvents.thirdAlarm,
                RepeatingEvents.fourthAlarm
            };
            // The fixed bound 4 matches the four alarms placed in b.
            for (int i=0; i<4; i++) {
                if (StringUtils.isNotEmpty(b[i].getStringValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the substituted sentence is translated, and the bullet is prepended afterwards, so
     * conversion never sees it. The link covers the first match of the translated infoText, which
     * must appear in the result.
     */
    protected final void addLink(String bullet, String sentence, final String infoText, String url) {
        final String finalText = bullet + translate(sentence.replace("{1}", infoText));
        final String lookfor = translate(infoText);
        int start = finalText.toString().indexOf(lookfor);
        int end = start + lookfor.length();
        UrlSpan span = new UrlSpan(this, url);
        SpannableStringBuilder ssb = new SpannableStringBuilder(finalText);
        ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addLine(ssb);
    }
}
