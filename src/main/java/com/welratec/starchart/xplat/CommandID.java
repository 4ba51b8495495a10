/*
 * Lists command identifiers in a fixed order; DataBoxControllerTest drives the three data-box
 * constants through DoCommandWithID.
 */
package com.welratec.starchart.xplat;

/**
 * Commands the UI sends to the engine through CommandInterfaceSCCommon.
 */
public enum CommandID {
	ZoomIn,
	ZoomOut,
	ZoomAuto,
	TravelToPlanet,
	GoHome,
	StartVoiceControl,
	ShowDataBox,
	HideDataBox,
	CloseDataBox,
	CustomCommand,
	IAPPurchase_Comets,
	IAPPurchase_MeteorShowers,
	IAPPurchase_Satellites,
	IAPPurchase_ExtendedSolarSystem
}
