/*
 * Builds the preferences screen's controls for an activity: one Preference object per toggle pairs
 * a label id with a button id, and each object's setPreferenceValue override writes the chosen
 * value into a static field of Preferences. The third Preference argument is always true for grid,
 * atmosphere, orbits, star labels and planet labels, and otherwise comes from a Preferences flag
 * that depends on whether base reports trial mode. A separate orientation button cycles
 * Preferences.extraOrientationIndex through four angle labels on each click.
 */
package com.welratec.starchart;

import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

public class PreferencesMenu {
	
	/**
	 * Keeps a reference to every Preference built in the constructor; nothing else adds to or
	 * reads from the list here.
	 */
	private ArrayList<Preference>
		preferences = new ArrayList<Preference>();
	
	/**
	 * Labels indexed by Preferences.extraOrientationIndex; the array length of 4 is also the
	 * modulus the click handler wraps the index with.
	 */
	private static final String[]
		orientationAngles = { "0°", "90°", "180°", "270°" };
	
	/**
	 * The button with id prefscreenOrientationButton must already be in base's view hierarchy,
	 * since findViewById's result is used without a null check and setText would throw on null.
	 */
	public PreferencesMenu(final StarChartBase base) {
		// Grid, atmosphere and orbit toggles are added before the branch with true as their third
		// argument, so they are set up the same way in trial and non-trial mode.
		preferences.add(new Preference(base, R.id.prefsToggleEquatorialGridLabel, R.id.prefsToggleEquatorialGridButton,
				true, Preferences.displaygrid) {

			@Override
			public void setPreferenceValue(boolean value) {
				// Each override only assigns a static field, so the value is global state in
				// Preferences rather than held by this menu or its Preference object.
				Preferences.displaygrid = value;
			}
		});
		preferences.add(new Preference(base, R.id.prefsToggleAtmosphereLabel, R.id.prefsToggleAtmosphereButton,
				true, Preferences.displayatmosphere) {
			
			@Override
			public void setPreferenceValue(boolean value) {
				Preferences.displayatmosphere = value;
				
			}
		});
		preferences.add(new Preference(base, R.id.prefsToggleOrbitsLabel, R.id.prefsToggleOrbitsButton,
				true, Preferences.displayorbits) {
			
			@Override
			public void setPreferenceValue(boolean value) {
				Preferences.displayorbits = value;
				
			}
		});
		// In trial mode the constellation and Messier options are enabled only once bought
		if(base.isTrialModeEnabled()) {
			preferences.add(new Preference(base, R.id.prefsToggleConstellationsLinesLabel, R.id.prefsToggleConstellationsLinesButton,
					Preferences.constellationsBought, Preferences.displayconstellations) {
				
				@Override
				public void setPreferenceValue(boolean value) {
					Preferences.displayconstellations = value;
					
				}
							});

			preferences.add(new Preference(base, R.id.prefsToggleConstellationsImagesLabel, R.id.prefsToggleConstellationsImagesButton,
					Preferences.constellationsBought, Preferences.displayconstellationimages) {
				
				@Override
				public void setPreferenceValue(boolean value) {
					Preferences.displayconstellationimages = value;
					
				}
			});
			preferences.add(new Preference(base, R.id.prefsToggleConstellationsLatinNamesLabel, R.id.prefsToggleConstellationsLatinNamesButton,
					Preferences.constellationsBought, Preferences.namesinlatin) {
				
				@Override
				public void setPreferenceValue(boolean value) {
					Preferences.namesinlatin = value;
					
				}
							});

			// Star labels and planet labels get true as the third argument in both branches,
			// unlike the constellation and Messier entries.
			preferences.add(new Preference(base, R.id.prefsToggleStarsLabelsLabel, R.id.prefsToggleStarsLabelsButton,
					true, Preferences.displaylabels) {
				
				@Override
				public void setPreferenceValue(boolean value) {
					Preferences.displaylabels = value;
					
				}
			});
			preferences.add(new Preference(base, R.id.prefsTogglePlanetsLabelsLabel, R.id.prefsTogglePlanetsLabelsButton,
					true, Preferences.displayplanetlabels) {
				
				@Override
				public void setPreferenceValue(boolean value) {
					Preferences.displayplanetlabels = value;
					
				}
			});
			// Constellation labels share constellationsBought with the lines, images and Latin
			// names entries, so one flag gates all four.
			preferences.add(new Preference(base, R.id.prefsToggleConstellationsLabelsLabel, R.id.prefsToggleConstellationsLabelsButton,
					Preferences.constellationsBought, Preferences.displayconstellationlabels) {
				
				@Override
				public void setPreferenceValue(boolean value) {
					Preferences.displayconstellationlabels = value;
					
				}
			});
			// Messier labels are the one entry gated by messiersBought instead of
			// constellationsBought.
			preferences.add(new Preference(base, R.id.prefsToggleMessiersLabelsLabel, R.id.prefsToggleMessiersLabelsButton,
					Preferences.messiersBought, Preferences.displaymessierlabels) {
				
				@Override
				public void setPreferenceValue(boolean value) {
					Preferences.displaymessierlabels = value;
					
				}
			});
			
		} else {
			// Outside trial mode the same ten toggles are built in the same order, but the
			// constellation entries take Preferences.constellations and the Messier entry takes
			// Preferences.messiers as the third argument.
			preferences.add(new Preference(base, R.id.prefsToggleConstellationsLinesLabel, R.id.prefsToggleConstellationsLinesButton,
					Preferences.constellations, Preferences.displayconstellations) {
				
				@Override
				public void setPreferenceValue(boolean value) {
					Preferences.displayconstellations = value;
					
				}
				
			});
			
			preferences.add(new Preference(base, R.id.prefsToggleConstellationsImagesLabel, R.id.prefsToggleConstellationsImagesButton,
					Preferences.constellations, Preferences.displayconstellationimages) {
				
				@Override
				public void setPreferenceValue(boolean value) {
					Preferences.displayconstellationimages = value;
					
				}
			});
			
			preferences.add(new Preference(base, R.id.prefsToggleConstellationsLatinNamesLabel, R.id.prefsToggleConstellationsLatinNamesButton,
					Preferences.constellations, Preferences.namesinlatin) {
				
				@Override
				public void setPreferenceValue(boolean value) {
					Preferences.namesinlatin = value;
					
				}
			});
			
			preferences.add(new Preference(base, R.id.prefsToggleStarsLabelsLabel, R.id.prefsToggleStarsLabelsButton,
					true, Preferences.displaylabels) {
				
				@Override
				public void setPreferenceValue(boolean value) {
					Preferences.displaylabels = value;
					
				}
			});
			
			preferences.add(new Preference(base, R.id.prefsTogglePlanetsLabelsLabel, R.id.prefsTogglePlanetsLabelsButton,
					true, Preferences.displayplanetlabels) {
				
				@Override
				public void setPreferenceValue(boolean value) {
					Preferences.displayplanetlabels = value;
					
				}
			});			
			
			preferences.add(new Preference(base, R.id.prefsToggleConstellationsLabelsLabel, R.id.prefsToggleConstellationsLabelsButton,
					Preferences.constellations, Preferences.displayconstellationlabels) {
				
				@Override
				public void setPreferenceValue(boolean value) {
					Preferences.displayconstellationlabels = value;
					
				}
			});	
			
			preferences.add(new Preference(base, R.id.prefsToggleMessiersLabelsLabel, R.id.prefsToggleMessiersLabelsButton,
					Preferences.messiers, Preferences.displaymessierlabels) {
				
				@Override
				public void setPreferenceValue(boolean value) {
					Preferences.displaymessierlabels = value;
					
				}
			});
		}
		
		final Button orientationButton = (Button) base.findViewById(R.id.prefscreenOrientationButton);
		// extraOrientationIndex must be between 0 and 3 when the menu is built, or this lookup
		// throws ArrayIndexOutOfBoundsException.
		orientationButton.setText(orientationAngles[Preferences.extraOrientationIndex]);
		orientationButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Increment then wrap: from 3 the index becomes 4, and 4 % 4 gives 0, so taps step
				// 0°, 90°, 180°, 270° and back to 0°.
				Preferences.extraOrientationIndex++;
				Preferences.extraOrientationIndex %= orientationAngles.length;
				((Button) base.findViewById(R.id.prefscreenOrientationButton)).setText(orientationAngles[Preferences.extraOrientationIndex]);
				
			}
		});
	}

}
