/*
 * An empty class: its only member is a no-argument constructor, so an instance carries no state.
 */
package com.welratec.starchart;

/**
 * The label of a named chart object. SelectableObject makes one for each object that has a name
 * and hands it out with GetLabel; the engine draws the labels, so it holds nothing on this side.
 */
public class Label {

	public Label() {
	}
}
