/*
 * Handler-posted runnable that stores the three formatted memory strings on Memorytab and shows
 * them in value views 5, 7 and 9.
 */
package com.renvania.androtics;

class MemoryInfoUpdate extends ThreeTextsRunnable {

    final MemoryInfoTask memoryTask;

    MemoryInfoUpdate(MemoryInfoTask memT, String ava, String ca, String bu) {
        super(ava, ca, bu);
        memoryTask=memT;
    }




    @Override
    public void run(){
        // firstText, secondText and thirdText hold the available, cached and buffers strings, in
        // the order the constructor passed them to super.
        memoryTask.memoryTab.freeMemory=firstText;
        memoryTask.memoryTab.cachedProcesses=secondText;
        memoryTask.memoryTab.buffers=thirdText;
        memoryTask.memoryTab.valueViews[5].setText(memoryTask.memoryTab.freeMemory);
        memoryTask.memoryTab.valueViews[7].setText(memoryTask.memoryTab.cachedProcesses);
        memoryTask.memoryTab.valueViews[9].setText(memoryTask.memoryTab.buffers);
    }
}
