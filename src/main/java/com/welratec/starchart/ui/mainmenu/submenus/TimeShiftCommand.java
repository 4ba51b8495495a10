/*
 * A CustomCommand wrapper whose DoCustomCommand sends the enter or leave code through
 * CommandInterface and then sets HUD.inTimeShiftMode to match. The HUD flag therefore follows the
 * mode that was last requested.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import com.welratec.starchart.components.ui.HUD;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandInterface;
import com.welratec.starchart.xplat.CommandStructWrapper;

/**
 * Custom command that makes the engine enter or leave time-shift mode (engine codes 6 and 7) and
 * records the new mode in HUD.inTimeShiftMode.
 */
public class TimeShiftCommand extends CommandStructWrapper {
	private static final int kiEnterTimeShift = 6,
							 kiLeaveTimeShift = 7;

	private final boolean mbEnter;

	/// bEnter: true to enter time-shift mode, false to leave it.
	public TimeShiftCommand(boolean bEnter) {
		// The second argument is 0; all the work happens in DoCustomCommand.
		super(CommandID.CustomCommand, 0);
		mbEnter = bEnter;
	}

	@Override
	public void DoCustomCommand() {
		CommandInterface.CallCommand(mbEnter ? kiEnterTimeShift : kiLeaveTimeShift);
		HUD.inTimeShiftMode = mbEnter;
	}
}
