package com.welratec.starchart.xplat.input;

/**
 * The platform UI as the engine knows it at launch (StarChartXPlat.onLaunch).
 */
public interface IPlatformUIManager {
}
