/*
 * Shows a popup menu anchored on the clicked view, filled from the popupmenu2 resource through the
 * about screen's inflater, and sends item choices to a TranslateMenuListener that receives this
 * listener; any failure leaves the click with no effect.
 */
package com.renvania.androtics;

import android.view.View;
import android.widget.PopupMenu;

import hardware.info.cpuz.R;

class AboutMenuClickListener implements View.OnClickListener {
    final Abouttab tab;

    AboutMenuClickListener(Abouttab tab1) {
        super();
        tab = tab1;
    }

    @Override
    public void onClick(View view) {
        try {
            PopupMenu popupmenu = new PopupMenu(tab, view);
            tab.getMenuInflater().inflate(R.menu.popupmenu2, popupmenu.getMenu());
            popupmenu.show();
            popupmenu.setOnMenuItemClickListener(new TranslateMenuListener(this));
        } catch (Exception exception) {
        }
    }
}
