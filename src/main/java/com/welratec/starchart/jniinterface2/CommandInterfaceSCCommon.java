/*
 * Routes UI commands to their handlers. DoCommandWithID tags a CommandID with the hash of the
 * selected object, or 0 when nothing is selected, and passes it to DoCommand. DoCommand switches
 * on the ID. Zoom, travel, home and voice commands go to CommandInterface as numeric codes, and
 * data box commands go to the DataBoxController singleton. Purchase commands open the matching
 * in-app purchase menu page, and custom commands run on the wrapper itself.
 */
package com.welratec.starchart.jniinterface2;

import android.util.Log;

import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.components2.ui.DataBoxController;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.SelectionManager;
import com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandInterface;
import com.welratec.starchart.xplat.CommandStructWrapper;

public class CommandInterfaceSCCommon {
	
	public static void DoCommandWithID( CommandID eCommandID ){
		SelectionManager pxSelectionManager = SelectionManager.GetInstance();
		SelectableObject pxSelectedObject = pxSelectionManager.GetSelectedItem();
		// A hash of 0 means no selection. DoCommand's zoom cases treat 0 as nothing to act on.
		long lBodyHash = 0;
		if( pxSelectedObject != null ){
			lBodyHash = pxSelectedObject.getHash();
		}
		CommandStructWrapper commandToExecute = new CommandStructWrapper( eCommandID, lBodyHash );
		DoCommand( commandToExecute );
	}
	
	
	
	public static void DoCommand( CommandStructWrapper wrapper ){
		DataBoxController xDataBoxController = DataBoxController.GetInstance();
		CommandID eCommandID = wrapper.GetID();
		long lBodyHash = wrapper.GetHash();
		
		// Any ID without a case falls to default and does nothing.
		switch( eCommandID ){
		case ZoomIn:
		case ZoomOut:
		case ZoomAuto:
			// Only applies to bodies, ignore commands issued with no body...
			if( lBodyHash != 0 ){
				if( eCommandID == CommandID.ZoomIn ){
					CommandInterface.CallCommandWithBodyHash(0, lBodyHash);
				}
				else if( eCommandID == CommandID.ZoomOut ){
					CommandInterface.CallCommandWithBodyHash(1, lBodyHash);
				}
				else{
					// Auto zoom:
					CommandInterface.CallCommandWithBodyHash(2, lBodyHash);
				}
			}
			break;
		case CloseDataBox:
			xDataBoxController.CloseDataBox();
			// Besides closing the box, this clears the selection held by SelectionManager.
			SelectionManager xSelectionMgr = SelectionManager.GetInstance();
			xSelectionMgr.deselectItem();
			break;
		case ShowDataBox:
			xDataBoxController.MaximiseDataBox();
			break;
		case HideDataBox:
			xDataBoxController.MinimiseDataBox();
			break;
		case TravelToPlanet:
			Log.d( "CommandInterface", "Doing FlyToCommand, hash = " + lBodyHash );
			// There is no zero-hash check here, unlike zoom, so code 3 is sent with whatever hash
			// the wrapper holds.
			CommandInterface.CallCommandWithBodyHash( 3, lBodyHash);
			Log.d( "CommandInterface", "FlyTo setup Successful." );
			break;
		case GoHome:
			// GoHome and StartVoiceControl send codes 4 and 5 with no body hash.
			CommandInterface.CallCommand( 4 );
			break;
		case StartVoiceControl:
			CommandInterface.CallCommand( 5 );
			break;
		case CustomCommand:
			// The behaviour for this ID is supplied by the wrapper, not by this switch.
			wrapper.DoCustomCommand();
			break;
		case IAPPurchase_Comets:
			// Each purchase ID opens one subcategory of the IAP menu. ExtendedSolarSystem maps to
			// the planets subcategory.
			AndroidUIManager.GetInstance().OnOptionMenuSelected( MainMenuCategoryEnum.IAP_MENU, MainMenuSubCategoryEnum.COMETS_SUBCATEGORY );
			break;
		case IAPPurchase_MeteorShowers:
			AndroidUIManager.GetInstance().OnOptionMenuSelected( MainMenuCategoryEnum.IAP_MENU, MainMenuSubCategoryEnum.METEORS_SUBCATEGORY );
			break;
		case IAPPurchase_Satellites:
			AndroidUIManager.GetInstance().OnOptionMenuSelected( MainMenuCategoryEnum.IAP_MENU, MainMenuSubCategoryEnum.SATELLITES_SUBCATEGORY );
			break;
		case IAPPurchase_ExtendedSolarSystem:
			AndroidUIManager.GetInstance().OnOptionMenuSelected( MainMenuCategoryEnum.IAP_MENU, MainMenuSubCategoryEnum.PLANETS_SUBCATEGORY );
			break;
		default:
			break; // No command with this ID...
		}
	}
	
	
}
