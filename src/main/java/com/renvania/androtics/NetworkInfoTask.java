/*
 * Timer task that samples mobile network state and total traffic. It maps TelephonyManager codes
 * for network type, data state, data activity and roaming to display strings. It also reads the
 * device's total received and sent byte counts from TrafficStats. All six values are posted to the
 * tab's handler as a NetworkInfoUpdate, and only that runnable changes the tab.
 */
package com.renvania.androtics;

import android.content.Context;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;

import hardware.info.cpuz.R;

import java.util.TimerTask;

class NetworkInfoTask extends TimerTask {

    final Networktab networkTab;

    NetworkInfoTask(Networktab net){
        networkTab=net;
    }


    @Override
    public void run() {
        String bufType="";
        String bufState="";
        String bufActivity="";
        String bufRoaming="";
        long received=0;
        long sent=0;


        // An exception anywhere in this block, such as a null service, leaves every label not yet
        // assigned as an empty string, and those empty strings are posted as they are.
        try{
            TelephonyManager tm =
                    (TelephonyManager)networkTab.getSystemService(Context.TELEPHONY_SERVICE);

            // Each code listed gets a fixed label; any code not listed falls to the localized
            // unknown string.
            int netTyp=tm.getNetworkType();
            if(netTyp==TelephonyManager.NETWORK_TYPE_1xRTT){
                bufType ="1xRTT";
            }
            else if(netTyp==TelephonyManager.NETWORK_TYPE_CDMA){
                bufType ="CDMA";
            }
            else if(netTyp==TelephonyManager.NETWORK_TYPE_EDGE){
                bufType ="EDGE";
            }
            else if(netTyp==TelephonyManager.NETWORK_TYPE_EHRPD){
                bufType ="EHRPD";
            }
            else if(netTyp==TelephonyManager.NETWORK_TYPE_EVDO_0){
                bufType ="EVDO 0";
            }
            else if(netTyp==TelephonyManager.NETWORK_TYPE_EVDO_A){
                bufType ="EVDO A";
            }
            else if(netTyp==TelephonyManager.NETWORK_TYPE_EVDO_B){
                bufType ="EVDO B";
            }
            else if(netTyp==TelephonyManager.NETWORK_TYPE_GPRS){
                bufType ="GPRS";
            }
            else if(netTyp==TelephonyManager.NETWORK_TYPE_HSDPA){
                bufType ="HSDPA";
            }
            else if(netTyp==TelephonyManager.NETWORK_TYPE_HSPA){
                bufType ="HSPA";
            }
            else if(netTyp==TelephonyManager.NETWORK_TYPE_HSPAP){
                bufType ="HSPAP";
            }
            else if(netTyp==TelephonyManager.NETWORK_TYPE_HSUPA){
                bufType ="HSUPA";
            }
            else if(netTyp==TelephonyManager.NETWORK_TYPE_IDEN){
                bufType ="IDEN";
            }
            else if(netTyp==TelephonyManager.NETWORK_TYPE_LTE){
                bufType ="LTE";
            }
            else if(netTyp==TelephonyManager.NETWORK_TYPE_UMTS){
                bufType ="UMTS";
            }
            else{
                bufType =networkTab.getResources().getString(R.string.unknown);
            }


            int netStat=tm.getDataState();
            if(netStat==TelephonyManager.DATA_CONNECTED){
                bufState =networkTab.getResources().getString(R.string.connected);
            }
            else if(netStat==TelephonyManager.DATA_CONNECTING){
                bufState =networkTab.getResources().getString(R.string.connecting);
            }
            else if(netStat==TelephonyManager.DATA_DISCONNECTED){
                bufState =networkTab.getResources().getString(R.string.disconnected);
            }
            else if(netStat==TelephonyManager.DATA_SUSPENDED){
                bufState =networkTab.getResources().getString(R.string.suspended);
            }
            else{
                bufState =networkTab.getResources().getString(R.string.unknown);
            }

            // IN, OUT and INOUT get the same down and up arrows that NetworkInfoUpdate puts before
            // download and upload speeds, while dormant and none use localized text.
            int netAct=tm.getDataActivity();
            if(netAct==TelephonyManager.DATA_ACTIVITY_DORMANT){
                bufActivity =networkTab.getResources().getString(R.string.dormant);
            }
            else if(netAct==TelephonyManager.DATA_ACTIVITY_IN){
                bufActivity ="\u25BC";
            }
            else if(netAct==TelephonyManager.DATA_ACTIVITY_INOUT){
                bufActivity ="\u25BC\u25B2";
            }
            else if(netAct==TelephonyManager.DATA_ACTIVITY_OUT){
                bufActivity ="\u25B2";
            }
            else if(netAct==TelephonyManager.DATA_ACTIVITY_NONE){
                bufActivity =networkTab.getResources().getString(R.string.none);
            }
            else{
                bufActivity =networkTab.getResources().getString(R.string.unknown);
            }

            if(tm.isNetworkRoaming()){
                bufRoaming =networkTab.getResources().getString(R.string.yes);
            }
            else{
                bufRoaming =networkTab.getResources().getString(R.string.no);
            }

        }
        catch(Exception e){

        }





        // These are running totals since boot, and NetworkInfoUpdate turns consecutive totals into
        // speeds; a failure here posts 0, which shows up as a zero speed.
        try{
            received = TrafficStats.getTotalRxBytes();
            sent = TrafficStats.getTotalTxBytes();
        }
        catch(Exception e){

        }

        // The task itself is passed along so the update can reach networkTab through it.
        networkTab.handler.post(new NetworkInfoUpdate(this, bufType, bufState, bufActivity, bufRoaming, received, sent));

    }
}
