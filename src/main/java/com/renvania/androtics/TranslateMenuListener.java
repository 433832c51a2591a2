package com.renvania.androtics;

import android.view.MenuItem;
import android.widget.PopupMenu;

import hardware.info.cpuz.R;

/**
 * Popup menu handler that starts the activity's translate action.
 */
class TranslateMenuListener implements PopupMenu.OnMenuItemClickListener{
    final MenuButtonListener host;

    TranslateMenuListener(MenuButtonListener hostInstance){
        host=hostInstance;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try{
            if(item.getItemId()==R.id.translate){
                host.activity.translate();
            }
        }
        catch(Exception e){

        }
        // Returning false reports the click as not consumed, even after translate has run.
        return false;
    }
}
