/*
 * Hands UI commands to the render thread. QueueCommand adds a command under the lock, and
 * DispatchCommands drains a snapshot and runs each command in order through
 * CommandInterfaceSCCommon.
 */
package com.welratec.starchart.ui;

import com.welratec.starchart.jniinterface2.CommandInterfaceSCCommon;
import com.welratec.starchart.xplat.CommandStructWrapper;

import java.util.ArrayList;

/**
 * Queues commands from the UI thread; the renderer runs them on its own frame with
 * DispatchCommands.
 */
public class UICommandDispatcher {
	private final ArrayList<CommandStructWrapper> maxQueue = new ArrayList<CommandStructWrapper>();

	public synchronized void QueueCommand(CommandStructWrapper xCommand) {
		maxQueue.add(xCommand);
	}

	public void DispatchCommands() {
		ArrayList<CommandStructWrapper> axCommands;
		// Copied and cleared under the lock, then run outside it, so commands queued in the
		// meantime wait for the next dispatch, and a running command can queue others without
		// blocking.
		synchronized (this) {
			axCommands = new ArrayList<CommandStructWrapper>(maxQueue);
			maxQueue.clear();
		}
		for (CommandStructWrapper xCommand : axCommands) {
			CommandInterfaceSCCommon.DoCommand(xCommand);
		}
	}
}
