package com.renvania.androtics;

/**
 * UI-thread step that stores the memory strings on the tab and shows them.
 */
class MemoryInfoUpdate extends ThreeTextsRunnable {

    final MemoryInfoTask memoryTask;

    MemoryInfoUpdate(MemoryInfoTask memT, String ava, String ca, String bu) {
        super(ava, ca, bu);
        memoryTask=memT;
    }




    @Override
    public void run(){
        memoryTask.memoryTab.availableMemoryText=firstText;
        memoryTask.memoryTab.cachedMemoryText=secondText;
        memoryTask.memoryTab.buffersMemoryText=thirdText;
        // Odd indexes hold values; the even index before each presumably holds its label.
        memoryTask.memoryTab.textViews[5].setText(memoryTask.memoryTab.availableMemoryText);
        memoryTask.memoryTab.textViews[7].setText(memoryTask.memoryTab.cachedMemoryText);
        memoryTask.memoryTab.textViews[9].setText(memoryTask.memoryTab.buffersMemoryText);
    }
}
