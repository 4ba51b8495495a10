/*
 * Holds a CommandID and a long hash, both final and set only in the constructor. DoCustomCommand
 * is empty here, so a plain wrapper runs no action of its own.
 */
package com.welratec.starchart.xplat;

/**
 * A command and the hash of the body it applies to (0 for none). Subclasses that carry their own
 * action use CommandID.CustomCommand and override DoCustomCommand.
 */
public class CommandStructWrapper {
	private final CommandID meID;
	private final long mlHash;

	public CommandStructWrapper(CommandID eID, long lHash) {
		meID = eID;
		mlHash = lHash;
	}

	public CommandID GetID() {
		return meID;
	}

	public long GetHash() {
		return mlHash;
	}

	public void DoCustomCommand() {
	}
}
