/*
 * Shows a modal list of tasks as radio buttons so the user can pick one, either for filtering or
 * for assignment. The constructor reads the options, loads the customer filter and search settings
 * stored under keys specific to the mode, builds the list and shows itself. Rows come from
 * TaskListBuilder, which runs inline when quick search is on and on a background
 * LoadCategoriesTask otherwise. Small listener classes call back into package-visible members: row
 * clicks reach selectTask, long clicks reach onTaskLongClick, menu picks reach setDepth, and task
 * edits reach rebuildList through CategoryUpdateListener.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.PunchTaskSelection;
import com.fendatix.timerecording.changelog.PickDialog;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.model.CategoryItem;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.FilterDialogs;
import com.fendatix.timerecording.util.breaks.FilterSetting;

import java.util.ArrayList;
import java.util.Locale;

public final class CategorySelectionDialog extends CategorySelectionBase implements DialogActions {

	/**
	 * Shared by every instance. While it reports locked, menu key 1 does not open the task editor.
	 */
	private static final ClickTarget sharedHelper = ClickTarget.create();

	final Context context2;
	final TaskSelectionParams options;
	private final TaskFilter parentCategory;
	private final String customerName;
	/**
	 * Id of the task preselected by the caller, or 0 when no filter was passed. selectTask skips
	 * the callback when the user picks this same id.
	 */
	final int initialId;

	final TaskGroupInfo taskInfo;
	final TaskMatcher customerInfo;
	final boolean hasTaskInfo;

	private final TaskCallback listener;
	private final ChangeTracker updateListener;
	final CategoryItem defaultCategory;
	final int mode2;

	final boolean isSearchEnabled;
	/**
	 * Mirrors isSearchEnabled. When true, rebuildList builds the rows inline; when false, it shows
	 * a progress row and loads the rows in the background.
	 */
	final boolean isLoaded;

	/**
	 * Reset to null by each rebuildList. The scroll-and-check step after loading runs only when
	 * the build set it again.
	 */
	RadioButton selectedButton;
	boolean hasSelection;
	final RadioGroup radioGroup;

	final View.OnClickListener clickListener;
	final View.OnLongClickListener longClickListener;

	FilterSetting searchPanel;
	String searchText;
	private final String searchKey;
	private final String customerKey;
	/**
	 * Both null and an empty string mean that no customer filter is set.
	 */
	String customerFilter=null;
	int visibleRows = 20;

	/**
	 * Reference to this dialog that the listener classes pass on as the receiver of callbacks.
	 */
	final CategorySelectionDialog self=this;
	final Locale locale = Locale.getDefault();

	/**
	 * With task colors off, the button gets the standard ripple. With task colors on, a color
	 * value of 0 falls back to the plain picklist ripple. Any other color is drawn as a solid
	 * layer under the ripple, so touch feedback stays visible on top of it.
	 */
	static void applyButtonColor(CategorySelectionDialog dialog, RadioButton button, CategoryItem item) {
		if (!RowColors.hasTaskColor) {
			PickDialog.applyRipple(button, true);
		} else {
			int color = RowColors.getColorValue(item, 1);
			if (color == 0) {
				button.setBackgroundResource(R.drawable.md_ripple_picklist);
			} else {
				// task color underneath the ripple
				ColorDrawable colorLayer = new ColorDrawable(color);
				Drawable ripple = dialog.context2.getDrawable(R.drawable.md_ripple_picklist);
				button.setBackground(new LayerDrawable(new Drawable[]{colorLayer, ripple}));
			}
			PickDialog.fillWidth(button);
		}
	}

	static ArrayList getCustomerList() {
		return CategoryUtil.getCustomers(DisplayOptions.getViewMode());
	}

	/**
	 * Centers the selected row in the scroller. For example, a row top at 900 px in a 600 px
	 * scroller gives y = 900 - 300 = 600. A row in the upper half gives y <= 0 and leaves the
	 * scroll position alone. Requires selectedButton to be non-null.
	 */
	static void scrollToSelected(CategorySelectionDialog dialog) {
		View scroller = dialog.findViewById(R.id.categorySelectionScrollview);
		int y = dialog.selectedButton.getTop() - scroller.getHeight()/2;
		if (y>0) {
			scroller.scrollTo(0, y);
		}
	}

	/**
	 * Always returns true so that callers can use it inside a boolean expression. The flag tells
	 * ScrollToSelectedRunnable to check the selected button.
	 */
	static boolean markSelected(CategorySelectionDialog dialog) {
		dialog.hasSelection = true;
		return true;
	}

	/**
	 * Builds, wires and shows the dialog in one step, so the caller never calls show(). If
	 * building the list throws, the error is reported and the dialog is dismissed before the
	 * title, menus or listeners are set up.
	 */
	public CategorySelectionDialog(Context context, TaskSelectionParams options) {
		super(context, ThemeResolver.dialogTheme(false));
		this.context2 = context;
		this.options=options;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.parentCategory = options.filter;
		this.customerName = options.title;
		// With no filter passed, initialId is 0 and taskInfo and customerInfo stay null. The title
		// menu then shows its full set of entries.
		this.initialId = parentCategory != null ? parentCategory.getId() : 0;

		this.taskInfo = parentCategory != null ? parentCategory.getGroupInfo() : null;
		this.customerInfo = parentCategory != null ? parentCategory.getMatcher() : null;
		this.hasTaskInfo = taskInfo != null;
		this.listener = options.callback;

		this.mode2 = options.mode;
		this.isSearchEnabled = QuickSearchPrefs.isFlagSet(0);
		this.isLoaded = isSearchEnabled;

		// Filter mode and assignment mode keep separate stored customer and search settings, so a
		// change in one mode does not carry over to the other.
		if (FilterModeUtil.isDefault(mode2)) {
			defaultCategory = TaskHelper.getAllCategory(context);
			customerKey = "Tasks.Customer.forFilter";
			searchKey = "Tasks.Search.forFilter";
		} else {
			defaultCategory = TaskHelper.getNoneCategory(context);
			customerKey = "Tasks.Customer.forAssignment";
			searchKey = "Tasks.Search.forAssignment";
		}
		searchPanel = FilterSetting.load(searchKey);
		// The stored customer filter is used only while colorsEnabled holds; otherwise the filter
		// starts empty.
		this.customerFilter = colorsEnabled ? PrefReader.getString(customerKey,"") : "";
		if (isSearchEnabled) {
			searchText = QuickSearchPrefs.loadHistory(true);
		}

		setContentView(R.layout.category_selection);
		inflateButtons(R.layout.buttons_panel_1);
		DialogButtons.setupDialogButtons(this);
		addRadioContainer();

		// This lookup depends on setContentView having run, and rebuildList fills this group right
		// after it.
		this.radioGroup = (RadioGroup) findViewById(R.id.categorySelectionRadiogroup);
		this.clickListener = new DialogButtonClickListener(this, context);
		this.longClickListener = new CategoryLongClickListener(this);
		this.updateListener = new CategoryUpdateListener(this);

		try {
			rebuildList();
		} catch (Throwable e) {
			ErrorReporter.show(context,e);
			dismiss();
			return;
		}

		DialogHelper.setupTitle(this, customerName, new CategoryMenuCallback(this));

		if (FilterModeUtil.isDefault(mode2)) {
			setupHeadButton(context, options, 1);
		}

		// Modes 3 and 4 add a star icon that opens a popup; mode 4 adds one more entry. The item
		// ids are handed to PopupMenuItemClickListener together with the ActionPanel.
		if (mode2==3 || mode2==4) {

			ActionPanel menuListener = new ActionPanel(this);

			ImageView contextMenuStar = DialogHelper.addIcon(findViewById(R.id.windowHeadHoloTools), MenuDefinition.getStarIcon());

			PopupMenu subCatPopup = new PopupMenu(context2, contextMenuStar);

			Menu popMenu = subCatPopup.getMenu();
			popMenu.add(Menu.NONE, 268435458 , Menu.NONE, R.string.prefsDomWidgetActionOpen);
			if (mode2==4) {
				popMenu.add(Menu.NONE, 268435457 , Menu.NONE, R.string.homescreenCheckoutNow);
			}
			popMenu.add(Menu.NONE, 268435459 , Menu.NONE, ActionPanel.getToggleTitle());

			subCatPopup.setOnMenuItemClickListener(new PopupMenuItemClickListener(this, menuListener));

			contextMenuStar.setOnClickListener(new PopupMenuShowClickListener(this, subCatPopup));
			// The drag-to-open listener lets a press on the star be dragged straight onto a popup
			// entry in one gesture.
			contextMenuStar.setOnTouchListener(subCatPopup.getDragToOpenListener());
		}

		final FilterTextWatcher searchFilterWatcher;
		final QuickSearchBar FILTER_PAN;
		// With quick search on, a text watcher drives a search bar. Otherwise the stored
		// FilterSetting panel is set up, and SelectionChangeListener reacts to changes in it.
		if (isSearchEnabled) {
			searchFilterWatcher = new FilterTextWatcher(this);
			FILTER_PAN = new QuickSearchBar(context, self, searchFilterWatcher);
		} else {
			searchFilterWatcher = null;
			FILTER_PAN = null;
			FilterDialogs.setupSearchPanel(this, searchKey, new SelectionChangeListener(this), searchPanel);
		}

		// updateCustomerNode fills in the label and returns the view, so the click handler can be
		// attached in the same call.
		updateCustomerNode().setOnClickListener(new CustomerNodeClickListener(this));

		// Passing false only sets the customer panel's visibility; it does not clear the filter.
		setSearchOnly(false);

		setOnDismissListener(new InputDialogDismissListener(this, context, FILTER_PAN));

		// listeners
		ChangeTracker.setCancelListener(this, listener, updateListener);
		// The show listener is set before show() so that it fires for this first showing.
		setOnShowListener(new SelectionDialogHandler(this));
		this.show();

		// Same condition that created FILTER_PAN above, so the input is non-null here. The button
		// panel is hidden while quick search is in use.
		if (isSearchEnabled) {
			PackageUtils.requestFocus(this, FILTER_PAN.input);
			UiHelper.hideAll(new View[] {
					findViewById(R.id.ButtonPanelContainer)
			});
		}

	}

	@Override
	public final void setSearchOnly(boolean isSearchAction) {
		if (isSearchAction) {
			customerFilter = "";
			updateCustomerNode();
		}
		findViewById(R.id.categorySelectionCustomerPanel).setVisibility(
				colorsEnabled ? View.VISIBLE : View.GONE);
	}

	final boolean hasCustomerFilter() {
		return customerFilter!=null && customerFilter.length()>0;
	}

	/**
	 * Labels the node as the filter hint followed by ": ", then the filter value, or the "all"
	 * label when no filter is set.
	 */
	private TextView updateCustomerNode() {
		TextView view = (TextView) findViewById(R.id.categorySelectionCustomerNode);
		String hint = context2.getString(R.string.prefsCustomerFilter)+": ";
		String value = hasCustomerFilter() ? customerFilter : context2.getString(R.string.categoryFilterAll);
		TextViewFactory.setLabelValue(view, hint, value);
		return view;
	}

	/**
	 * Called on the UI thread from rebuildList and on a background thread from LoadCategoriesTask,
	 * so it only creates the row views and leaves adding them to the caller. Customer rows are
	 * built only in filter mode, and only when the current view mode has at least one customer.
	 */
	final TaskListBuilder buildTaskViews() {
		final boolean isFilterMode = FilterModeUtil.isDefault(mode2);
		final TaskListBuilder tasks = new TaskListBuilder(this);

		final boolean hasCustomerPanel = isFilterMode &&
				CategoryUtil.getCustomers(DisplayOptions.getViewMode()).size()>0;
		if (hasCustomerPanel) {
			tasks.buildCustomerAndTaskRows();
		} else {
			tasks.rebuild();
		}
		return tasks;

	}

	/**
	 * Clears the selection state and the old rows first, so no stale button stays referenced. The
	 * background path sets PunchTaskSelection.loadingTasks; LoadCategoriesTask.onPostExecute
	 * clears it again.
	 */
	final void rebuildList() {
		selectedButton = null;
		hasSelection = false;
		radioGroup.removeAllViews();
		if (isLoaded) {
			TaskListBuilder tasks = buildTaskViews();
			for (View item : (ArrayList<View>) tasks.items) {
				radioGroup.addView(item);
			}
		} else {
			View item = getLayoutInflater().inflate(R.layout.tasks_progress_indicator, null);
			radioGroup.addView(item);
			AsyncTask<Void,Void,Object> myTask = new LoadCategoriesTask(this, item);
			PunchTaskSelection.loadingTasks = true;
			myTask.execute();
		}
	}

	/**
	 * Picking the preselected id only closes the dialog. For example, with initialId 7, a click on
	 * task 7 dismisses without calling onChoice.
	 */
	protected final void selectTask(int id) {
		if (initialId != id) {
			listener.onChoice(id);
		}
		dismiss();
	}

	/**
	 * Opens the editor only for ids that CategoryUtil resolves to a task. The return value tells
	 * whether an editor was opened.
	 */
	protected final boolean onTaskLongClick(int id) {
		boolean showEditor = false;
		CalendarInfo cat = CategoryUtil.getTask(id);
		if (cat!=null) {
			new CategoryEditDialog(context2,updateListener,cat,0,2);
			showEditor = true;
		}
		return showEditor;
	}

	@Override
	public final void onNegative() {
		// The listener is told about the cancel before the dialog is dismissed.
		ChangeTracker.notifyCancelled(listener, updateListener);
		dismiss();
	}

	@Override
	public final void onPositive() {
	}

	@Override
	public final void setSearchText(String candidate) {
		customerFilter = candidate;
		PrefsWriter.putString(customerKey, candidate);
		updateCustomerNode();
		rebuildList();
	}

	@Override
	public final void setDepth(int depth) {
		if (depth==1) {
			if (!sharedHelper.isLocked()) {
				TaskEditorBase.openEditor(context2, updateListener);
			}
		} else if (depth==2) {
			CategoryFilterDialogs.showCategoryFilter(context2, self, customerFilter, DisplayOptions.getViewMode());
		} else if (depth==3) {
			new CategoryEditDialog(context2, updateListener, null, -1, 2);
		} else if (depth==4) {
			TaskSelectionSorter.showSortDialog(context2, updateListener);
		} else if (depth==5) {
			// toggle between quick search and button list
			String flag = QuickSearchPrefs.isFlagSet(0) ? "0" : "1";
			// The current flag is inverted, so a set flag saves "0" and a cleared one saves "1".
			QuickSearchPrefs.saveHistory(flag);
			dismiss();

			// A fresh dialog with the same options is needed because isSearchEnabled and isLoaded
			// are final and fixed when the dialog is built.
			new CategorySelectionDialog(context2, options);
		} else if (depth==6) {
			DisplayOptions.showDialog(context2, this, updateListener);
		}
	}

}
