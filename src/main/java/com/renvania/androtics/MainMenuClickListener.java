/*
 * Shows the main popup menu from popupmenu1 on the clicked view, removing the pro purchase item
 * once the app is donated and the widget item once the widget is installed; choices go to
 * MainMenuItemClickListener.
 */
package com.renvania.androtics;

import android.view.View;
import android.widget.PopupMenu;

import hardware.info.cpuz.R;

class MainMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainMenuClickListener(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    @Override
    public void onClick(View view) {
        try {
            PopupMenu popupmenu = new PopupMenu(activity, view);
            activity.getMenuInflater().inflate(R.menu.popupmenu1, popupmenu.getMenu());
            // Item removal has its own try, so a failure there still lets the menu show.
            try {
                if (activity.donated) {
                    popupmenu.getMenu().removeItem(R.id.getpro);
                }
                if (activity.widgetInstalled) {
                    popupmenu.getMenu().removeItem(R.id.cpuwidget);
                }
            } catch (Exception e) {
            }
            popupmenu.show();
            popupmenu.setOnMenuItemClickListener(new MainMenuItemClickListener(this));
        } catch (Exception e1) {
        }
    }
}
