/*
 * Lets the user rename the four balance trackers. getContentView builds one single-line field per
 * tracker, prefilled with the current label. onButton1 writes every field back as a
 * "BalanceTracker.Label" record, then notifies the optional callback.
 */
package com.fendatix.timerecording.balance;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fendatix.timerecording.db.records.KeyValueRecord;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;

final class LabelEditDialog extends ButtonDialog2 {

    final Context context;
    final ObjectCallback onDone;
    final BalanceTrackerLabels labels;

    LabelEditDialog(Context ctx, String title, int[] buttons, Context context, BalanceTrackerLabels labels, ObjectCallback onDone) {
        this.context = context;
        this.labels = labels;
        this.onDone = onDone;
        super(ctx, title, buttons);
    }

    LinearLayout container;

    @Override
    public View getContentView() {
        this.container = UiHelper.newVerticalLayout(context);
        // Each field's view id is its tracker number, 0 to 3, which onButton1 reuses as the record
        // sub-key.
        for (int i = 0; i < 4; i++) {
            EditText editText = new EditText(context);
            // Fields are prefilled even when no label is stored, so saving untouched fields stores
            // the default text itself; the hint only shows once a field is cleared.
            editText.setText(labels.getLabel(i));
            editText.setHint(BalanceTrackerLabels.defaultLabel(context, i));
            editText.setSingleLine();
            editText.setWidth(DimenUtil.dpToPx(250));
            editText.setId(i);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            container.addView(editText);
        }
        DimenUtil.setPadding(container, 0, 8, 8, 12);
        return container;
    }

    @Override
    public void onButton1() {
        ArrayList<KeyValueRecord> outList = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof EditText) {
                EditText editText = (EditText) container.getChildAt(i);
                // Text is trimmed and saved even when empty, and an empty label later reads back
                // as the default through getLabel.
                KeyValueRecord o = new KeyValueRecord("BalanceTracker.Label",
                        Integer.toString(editText.getId()),
                        editText.getText().toString().trim());
                outList.add(o);
            }
        }
        BalanceTrackerLabels.labelStore.save(outList);
        // onDone may be null here.
        if (onDone != null) {
            onDone.onValue(null);
        }
    }

}
