/*
 * Handler-posted runnable that stores the network labels and byte totals on Networktab. It derives
 * upload and download speeds from the change since the previous sample and shows the results in
 * value views 17 to 25.
 */
package com.renvania.androtics;

class NetworkInfoUpdate extends TextsAndCountsRunnable {

    final NetworkInfoTask networkTask;

    NetworkInfoUpdate(NetworkInfoTask netT, String typ, String st, String act, String roa, long rec, long sen) {
        super(typ, st, act, roa, rec, sen);
        networkTask=netT;
    }



    @Override
    public void run(){
        networkTask.networkTab.networkType=firstText;
        networkTask.networkTab.dataState=secondText;
        networkTask.networkTab.dataActivity=thirdText;
        networkTask.networkTab.roaming=fourthText;
        // The previous totals must be saved before the new ones overwrite rxBytes and txBytes.
        networkTask.networkTab.previousRxBytes=networkTask.networkTab.rxBytes;
        networkTask.networkTab.previousTxBytes=networkTask.networkTab.txBytes;
        networkTask.networkTab.rxBytes=firstCount;
        networkTask.networkTab.txBytes=secondCount;
        // A previous total of 0 means there was no earlier sample, so it is set equal to the
        // current total and the first speed shown is 0.
        if(networkTask.networkTab.previousRxBytes==0){
            networkTask.networkTab.previousRxBytes=networkTask.networkTab.rxBytes;
        }
        if(networkTask.networkTab.previousTxBytes==0){
            networkTask.networkTab.previousTxBytes=networkTask.networkTab.txBytes;
        }
        long downloadBytes=networkTask.networkTab.rxBytes-networkTask.networkTab.previousRxBytes;
        long uploadBytes=networkTask.networkTab.txBytes-networkTask.networkTab.previousTxBytes;
        // A total that drops, for example after a counter reset, would give a negative speed, so
        // the difference is clamped to 0.
        if(downloadBytes<0){
            downloadBytes=0;
        }
        if(uploadBytes<0){
            uploadBytes=0;
        }



        String speedText="";


        // Example: rx rising from 5000000 to 5204800 gives 204800 / 1024 = 200, shown as "200
        // KB/s" after the down arrow; the difference between consecutive samples is labeled as per
        // second.
        speedText="\u25B2 "+
                Long.toString(uploadBytes/1024)+
                " KB/s\n\u25BC "+
                Long.toString(downloadBytes/1024)+
                " KB/s";


        networkTask.networkTab.valueViews[17].setText(networkTask.networkTab.networkType);
        networkTask.networkTab.valueViews[19].setText(networkTask.networkTab.dataState);
        networkTask.networkTab.valueViews[21].setText(networkTask.networkTab.dataActivity);
        networkTask.networkTab.valueViews[23].setText(speedText);
        networkTask.networkTab.valueViews[25].setText(networkTask.networkTab.roaming);
    }
}
