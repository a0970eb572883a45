/*
 * Restyles the main screen's divider views as thin translucent grey lines, unless the strong
 * outline setting is on. show creates a throwaway instance whose constructor does all the work. It
 * fixes a 2 dp thickness and a colour that depends on the theme, then looks up divider ids in the
 * Main activity and styles the shared button panel ones plus either the portrait or the landscape
 * set. Ids missing from the current layout are skipped.
 */
package com.fendatix.timerecording.changelog;

import android.graphics.Color;
import android.view.View;
import android.widget.TableRow;

import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.ThemeUtil;

public final class MainScreenDividers {

    private final Main main;

    private final int dividerSize;

    private final int dividerColor;

    private MainScreenDividers(Main main, int mode)
    {
        this.main = main;
        // Thickness in pixels, applied as width or height depending on each divider's orientation.
        this.dividerSize = DimenUtil.dp(2F);
        if (ThemeResolver.darkTheme)
        {
            this.dividerColor = Color.argb(95, 136, 136, 136); // 0.37
        }
        else
        {
            this.dividerColor = Color.argb(87, 136, 136, 136); // 0.34
        }
        // buttonPanel
        applyDividerById(R.id.mainPanelButtonDividerRepPre, false);
        applyDividerById(R.id.mainPanelButtonDividerRepPost, false);
        applyDividerById(R.id.mainPanelButtonDividerRepH1, true);
        applyDividerById(R.id.mainPanelButtonDividerRepH2, true);
        // Portrait and landscape layouts carry different divider ids, so only the set for the
        // current mode is styled.
        if (ThemeUtil.isPortrait(mode))
        {
            applyDividerById(R.id.mainPanelButtonDividerPortH1, true);
            applyDividerById(R.id.mainPanelButtonDividerPortH2, true);
            applyDividerById(R.id.mainPanelButtonDividerPortH3, true);
            applyRowDivider(R.id.mainScreenButtonPortDivider0);
            applyRowDivider(R.id.mainScreenButtonPortDivider1);
            applyRowDivider(R.id.mainScreenButtonPortDivider2);
            applyRowDivider(R.id.mainScreenButtonPortDivider3);
        }
        else
        {
            applyDividerById(R.id.mainScreenPunchLandDivider, true);
            applyDividerById(R.id.div_mainScreenButtonCheckinNow, false);
            applyDividerById(R.id.div_mainScreenButtonCheckoutNow, false);
            applyDividerById(R.id.div_mainScreenButtonSwitchTask, false);
            applyDividerById(R.id.div_mainScreenButtonTemplate, false);
            applyDividerById(R.id.div_mainScreenButtonCheckinAdd, false);
            applyDividerById(R.id.div_mainScreenButtonCheckoutAdd, false);
        }
    }

    /**
     * Nothing is kept after the call; the instance exists only to run the constructor.
     */
    public static void show(Main main, int mode)
    {
        if (AppSettings.mainStrongOutline.isEnabled())
        {
            return;
        }
        new MainScreenDividers(main, mode);
    }

    /**
     * When horizontal is true the width is set to the divider size, and when it is false the
     * height is; the other dimension keeps its layout value. A null view is ignored, so lookups of
     * absent ids do nothing.
     */
    private void applyDivider(View view, boolean horizontal)
    {
        if (view == null)
        {
            return;
        }
        if (horizontal)
        {
            view.getLayoutParams().width = this.dividerSize;
        }
        else
        {
            view.getLayoutParams().height = this.dividerSize;
        }
        view.setBackgroundColor(dividerColor);
    }

    private void applyDividerById(int viewId, boolean horizontal)
    {
        View view = main.findViewById(viewId);
        applyDivider(view, horizontal);
    }

    /**
     * Only TableRow views are styled: the row and its first child both get the divider height and
     * colour. Any other view type, or a missing id, is left unchanged.
     */
    private void applyRowDivider(int viewId)
    {
        View tmpView = main.findViewById(viewId);
        if (tmpView instanceof TableRow)
        {
            applyDivider(tmpView, false);
            View tmpView2 = ((TableRow)tmpView).getChildAt(0);
            if (tmpView2 != null)
            {
                applyDivider(tmpView2, false);
            }
        }
    }

}
