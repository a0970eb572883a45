/*
 * Handles long presses in the export report dialog. A view with id 22 or 21 opens the host's send
 * menu, using a callback built for that id. Any other view that carries an Integer under
 * R.id.tag_description_res_id shows that string as a short toast centred just below the view.
 */
package com.fendatix.timerecording.export;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.VarargsCallback;
import com.fendatix.timerecording.util.breaks.LongClickListenerBase;

final class ActionClickListener extends LongClickListenerBase {
	
	final ExportReportDialog host;

	ActionClickListener(ExportReportDialog host) {
		this.host = host;
	}

	@Override
	public final void handleLongClick(View v) {
		if (v.getId()==22) {
			VarargsCallback cb = host.createCallback(v,22);
			host.showSendMenu(v,cb,5);
		}
		else if (v.getId()==21) {
			VarargsCallback cb = host.createCallback(v,21);
			host.showSendMenu(v,cb,6);
		}
		else {
			Object tag = v.getTag(R.id.tag_description_res_id);
			if (tag instanceof Integer) {
				int id = (Integer)tag;
				// if there's an open toast, close it
				if (toast!=null) { toast.cancel(); toast=null; }
				toast = Toast.makeText(host.context, id, Toast.LENGTH_SHORT);
				Toast toastInstance = toast;
				Window window = host.self.getWindow();

				// viewport
			    Rect rect = new Rect();
			    window.getDecorView().getWindowVisibleDisplayFrame(rect);

				// screen position
				int[] posBtn= new int[2];
				v.getLocationInWindow(posBtn);

				// position relative to viewport
			    int x=posBtn[0]-rect.left;
			    int y=posBtn[1]-rect.top;
			    
			    // toast width
				DisplayMetrics m = new DisplayMetrics();
				window.getWindowManager().getDefaultDisplay().getMetrics(m);
				// Mode 0 is MeasureSpec.UNSPECIFIED, so the toast view reports its natural width
				// instead of being squeezed to fit.
				int MW = View.MeasureSpec.makeMeasureSpec(m.widthPixels, 0);
				int MH = View.MeasureSpec.makeMeasureSpec(m.heightPixels, 0);
				toastInstance.getView().measure(MW,MH);
				int menuWidth = toastInstance.getView().getMeasuredWidth();
				// Centres the toast under the view: a view at x=100 that is 80 wide, with a
				// 200-wide toast, gives x = 100 + (80-200)/2 = 40.
				x+=(v.getWidth()-menuWidth)/2;
			    y+=v.getHeight();
			    
			    // TOP|LEFT gravity makes x and y offsets from the top-left edge, which matches the
			    // viewport-relative values computed above.
			    toastInstance.setGravity(Gravity.TOP | Gravity.LEFT, x+0, y+0);
				toast.show();
			}
		}
	}
	
	/**
	 * The last toast this listener showed, kept between presses so the next hint can cancel it
	 * first.
	 */
	Toast toast;

}
