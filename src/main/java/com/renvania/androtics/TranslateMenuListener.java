/*
 * Popup menu listener that starts a feedback email through the host's tab when the translate item
 * is clicked.
 */
package com.renvania.androtics;

import android.view.MenuItem;
import android.widget.PopupMenu;

import hardware.info.cpuz.R;

class TranslateMenuListener implements PopupMenu.OnMenuItemClickListener{
    final AboutMenuClickListener host;

    TranslateMenuListener(AboutMenuClickListener hostInstance){
        host=hostInstance;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try{
            if(item.getItemId()==R.id.translate){
                host.tab.sendFeedbackEmail();
            }
        }
        catch(Exception e){

        }
        // Returns false for every item, reporting the click as not consumed; any exception from
        // sending is swallowed above.
        return false;
    }
}
