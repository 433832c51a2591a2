package com.renvania.androtics;

/**
 * Result holder for the CPU tab. Every string starts empty, and the tab hides a row whose value is
 * empty.
 */
class CpuData {
    /**
     * Unlike the strings, coreCount starts at 0.
     */
    int coreCount;
    String cores = "";
    String frequencyRange = "";
    String abi = "";
    String abi2 = "";
    String revision = "";
    String implementer = "";
    String features = "";
    String vendor = "";
    String socId = "";
    String architecture = "";
    String processor = "";
    String coreFrequencies = "";
    String governor = "";
    String processorSpeed = "";
    String maxFreq = "";
    String minFreq = "";
    String variant = "";
    String l1Cache = "";
    String l2Cache = "";
    String l3Cache = "";
    String bogomips = "";
}
