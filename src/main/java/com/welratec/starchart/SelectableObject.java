/*
 * Keeps the shared state for anything that can be selected on the chart: name, label, name
 * texture, position, visibility, RA/Dec and a lifetime window. Each instance registers itself by
 * its hash in one static map at construction. GetObjectFromHash looks objects up in that map, and
 * ReloadAllNameTextures walks it to rebuild every name texture. Name textures are built lazily
 * from one shared Paint. Subclasses supply the data box layout and the app indexing text, and the
 * class also formats distances for display.
 */
package com.welratec.starchart;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.android.opengl.Vector3DDouble;
import com.welratec.starchart.ui.AndroidUIManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;

abstract public class SelectableObject implements SearchableObject {

	/**
	 * Set through SetTypeface and read only when the shared Paint is first created, so it must be
	 * set before the first name texture is built.
	 */
	protected static Typeface spxTypeface = null;
	protected static Context spxContext = null;
	public static final double kdAUtoKilometers = 149597871.0d;				// number of kilometers in 1 AU.
	public static final double kdArcSecondInDegrees = 0.000277777778d;
	protected final static double kdKilometersToMiles = 0.6214d;		// number of miles in 1km.
	protected final static double kdLightYearsToParsecs = 0.306601d;	// number of parsecs in 1LY.
	protected final static float kfMillion = 1000000f; // one million
	protected final static float kfBillion = 1000000000f; // one billion


	private static final String TAG = "SelectableObject";

	public static void SetTypeface(Typeface pxTypeface) {
		spxTypeface = pxTypeface;
	}

	public static void SetContext(Context pxContext) {
		spxContext = pxContext;
	}


	/**
	 * Hands out one Paint for every name texture. MakeNameTexture resets size, antialiasing and
	 * alignment on it before each use, so callers must not rely on settings left from a previous
	 * call.
	 */
	protected static class PaintFactory {

		private static Paint paintInstance = null;

		public static Paint GetPaint(){
			if (paintInstance == null) {
				paintInstance = new Paint();
				paintInstance.setTypeface(spxTypeface);
			}
			return paintInstance;
		}
	}
	
		
	public Texture2D dataImage = null;
	public Texture2D secondDataImage = null;
	protected Texture2D thumbnail = null;

	public boolean hasDataImage;

	private Label mxLabel = null;
	private String 	name,
					subName;
	private Texture2D nameTexture = null;

	public Vector3D	position = new Vector3D(0,0,0);
	public CGPoint screenPosition = new CGPoint(0,0);
	public boolean 	visible = true,
					isInFront = false;
	protected double 	ra,
						dec;
	
	protected boolean 	hasThumbnail = false,
						clippedByPlanet = false;

	protected boolean mbIsTappable = true;
	
	/**
	 * Reused scratch vector for determineClippingByCurrentPlanet, so each call avoids a new
	 * allocation.
	 */
	Vector2D delta = new Vector2D(0,0);											// Tmp var to handle vector math.
	/**
	 * Defaults span all doubles, so an object is unbounded in time until setLifeTime narrows it.
	 */
	public double lifeTimeStart = -Double.MAX_VALUE, lifeTimeEnd = Double.MAX_VALUE; // Object lifetime start and end times.

	protected long mlHash;

    /**
     * The object is put into the static map here, inside the base constructor, so the map holds it
     * before any subclass constructor has run. A label is created only when a name is given.
     */
    public SelectableObject(String inName, String inSubName, long hash){
    	if (inName != null){
    		name = inName;
    		// There was a name, create a label for it
			mxLabel = new Label();
    	} else {
    		name = null;
    		nameTexture = null;
    	}
    	if (inSubName != null){ 
    		subName = inSubName;
    	}

		this.mlHash = hash;
		AddObjectToHashMap(this);

	}

	public Label GetLabel()
		{ return mxLabel; }
    
    /**
     * Builds the texture on first request. It stays null for an unnamed object because
     * MakeNameTexture does nothing without a name.
     */
    public Texture2D GetNameTexture() {
    	if (nameTexture == null){
    		MakeNameTexture();
    	}
    	return nameTexture;
    }
    
    public String GetName() {
    	return name; 
    }

	public String GetSubName()
		{ return subName; }

	protected void SetSubName(String newSubName)
		{ subName = newSubName; }

	public boolean IsActive()
		{ return true; }

	protected int GetLabelFontSize()
		{ return 10; }
    
	private static HashMap<Long,SelectableObject> gpxSelectableObjects = new HashMap<Long, SelectableObject>();

	public static SelectableObject GetObjectFromHash(long hash)
		{
			return gpxSelectableObjects.get(hash);
		}

	/**
	 * A second object with the same hash is logged and then replaces the first, so lookups by that
	 * hash return the newest object.
	 */
	protected static void AddObjectToHashMap(SelectableObject object)
		{
		// First, warn if this is a duplicate.
			SelectableObject existingObject = gpxSelectableObjects.get(object.mlHash);
			if (existingObject != null)
				{
					Log.w(TAG, "Duplicate object hash found! " + existingObject.name + ", " + object.name + " (" + object.mlHash + ")");
				}
			gpxSelectableObjects.put(object.mlHash, object);
		}

	/**
	 * Removes whatever object currently holds this object's hash, which after a duplicate may be a
	 * different instance. Returns false if nothing was stored under it.
	 */
	public static boolean RemoveObjectFromHashMap(SelectableObject object)
		{
		SelectableObject removed = gpxSelectableObjects.remove(object.mlHash);
			return (removed != null);
		}

	protected void MakeNameTexture()
    	{
		if (name != null)
		{
			Paint textPaint = PaintFactory.GetPaint();
			textPaint.setTextSize(AndroidUIManager.getActualFontSize(GetLabelFontSize()));
			textPaint.setAntiAlias(true);
			textPaint.setTextAlign(Paint.Align.LEFT);
			nameTexture = new Texture2D(name, textPaint);
		}
	}

	protected void SetNameTexture(Texture2D nameTex)
	{
		assert nameTex != null;
		nameTexture = nameTex;
	}
	
	public void setLifeTime(double start, double end) {
		lifeTimeStart = start;
		lifeTimeEnd = end;
	}

    public void Draw(){};

	/// Tappable Icons
	public void OnPrimaryImageTapped() {}
	public void OnSecondaryImageTapped() {}

    /**
     * Picks the unit string, converts only the pairs LY→Parsec, KM→Miles and AU→KM/Miles (others
     * pass through unchanged), then scales by billion or million. Example: 2 AU to KM gives
     * 299195744, which is above a million, so it becomes 299.195…; the fraction 0.195 exceeds 0.1,
     * so "#0.0" yields 299.2 followed by the Million and km strings.
     */
    public String distanceFormatted(float inDistance, DistanceUnits originalUnits, DistanceUnits convertToUnits, Context context){
    	float 	distance = inDistance;
    	String 	lsDistance = "";
    	String 	distanceMeasurement;
    	String 	largeNumberWord = "";
    	boolean isInteger = false;
    	
    	switch(convertToUnits){
    		case AU:
    			distanceMeasurement = context.getString(R.string.AU);
    	    	break;
    	    case LY:
    	    	distanceMeasurement = context.getString(R.string.ly);
    	    	break;
    	    case Parsec:
    	    	distanceMeasurement = context.getString(R.string.pc);
    	    	break;
    	    case KM:
    	    	distanceMeasurement = context.getString(R.string.km);
    	    	break;
    	    case Miles:
    	    	distanceMeasurement = context.getString(R.string.mi);
    	    	break;
    	    default:
    	    	distanceMeasurement = "";
    	    	break;
    	}

    	// Convert to correct units:
    	switch (originalUnits){
    		case LY:
    			if (convertToUnits == DistanceUnits.Parsec){
    				distance *= kdLightYearsToParsecs;
    			}
    			break;
    		case KM:
    			if (convertToUnits == DistanceUnits.Miles){
    				// The km-to-miles result is cut to a whole number by the int cast.
    				distance = (int) (distance*kdKilometersToMiles);
    			}
    			break;
    		case AU:
    			switch(convertToUnits){
    				case KM:
    					distance *= kdAUtoKilometers;
    					break;
    				case Miles:
    					distance = (float) (distance * kdAUtoKilometers * kdKilometersToMiles);
    					break;
    			}
    			break;
		}

    	if (distance > kfBillion){
    		distance /= kfBillion;
    		largeNumberWord = context.getString(R.string.Billion) + " ";
    	} else if (distance > kfMillion){
    		distance /= kfMillion;
    		largeNumberWord = context.getString(R.string.Million) + " ";
    	}

		// A fraction of 0.1 or less is dropped, so 1.05 shows as 1. Larger whole parts get comma
		// grouping, for example 12345 becomes 12,345.
		int wholeNumber = (int) distance;
		if (distance - wholeNumber > 0.1){
			isInteger = false;
		} else {
			isInteger = true;
		}
		
    	if (isInteger) {
			DecimalFormat df = new DecimalFormat();
			DecimalFormatSymbols dfs = new DecimalFormatSymbols();

			dfs.setGroupingSeparator(',');
			df.setDecimalFormatSymbols(dfs);
			String commaString = df.format((int) distance);

			lsDistance = commaString + " " + largeNumberWord + distanceMeasurement;


    		} else { 
    			DecimalFormat decimalFormat = new DecimalFormat("#0.0");
    			lsDistance = decimalFormat.format(distance) + " " + largeNumberWord + distanceMeasurement;
    	}
    	return lsDistance;
    }

	abstract public CGSize makeDataBox(ArrayList<DataDisplay> dataLines, Context c, boolean isFirstPage, boolean isLastPage, boolean isSinglePage); 
    
    /**
     * Height is the given y; width is the widest line's width, or 0 for an empty list.
     */
    public static CGSize determineDataBoxSize(ArrayList<DataDisplay> dataLines, int y){
    	CGSize size = new CGSize(0, y);
    	
    	for (int i = 0; i < dataLines.size(); i++){
    		DataDisplay line = dataLines.get(i);
    		if (line.width > size.width){
    			size.width = line.width;
    		}
    	}
    	return size;
    }
    /// Determines the clipping of this planet, based on the current planet's position and size.
    /// Pass in the current planet's circle clip radius, it's onscreen position, and the screen center;
    public boolean determineClippingByCurrentPlanet(int planetCircleClipRadius, Vector2D objectPos, Vector2D screenCenter){
    	clippedByPlanet = false;
    	if (planetCircleClipRadius > 0){
    		// No clipping by planet unless it has a clip radius.
    	  	delta.set(objectPos.x,objectPos.y);
    	  	delta.subtract(screenCenter);
    	  	if (delta.length() < planetCircleClipRadius){
       		  	// This planet is behind the current planet:
    	  		clippedByPlanet = true;
    	  	}
    	}
    	return clippedByPlanet;
    }
    public void reCreateTexture(){
    	if (name != null){
    		MakeNameTexture();
    	}
    } 
    /**
     * Rebuilds the texture of every registered named object through reCreateTexture.
     */
    public static void ReloadAllNameTextures(){
    	for (SelectableObject obj : gpxSelectableObjects.values()){
    		if (obj != null){
            	obj.reCreateTexture();
    		}
    	}

    }
	public boolean isActiveAtJD(double jd){
		return true;
	}

	public boolean IsVisible()
		{ return visible; }

	public void SetVisible(boolean set)
		{ visible = set; }

	public boolean IsTappable()
		{ return mbIsTappable; }

	public void SetTappable(boolean set)
		{ mbIsTappable = set; }

	public CGPoint GetScreenPosition()
		{ return screenPosition; }

	public void SetScreenPosition(CGPoint point)
		{ screenPosition.set(point); }

	public void SetInFront(boolean set)
		{ isInFront = set; }

	public float GetFOVSize()
		{ return 45.f; }

	public double getRa() {
		return ra;
	}

	public double getDec() {
		return dec;
	}

	/**
	 * Maps the subclass to a numeric code. Any type not listed falls through to 0, the same code
	 * as Planet.
	 */
	public int getType(){
		int i = 0x00;
		if (this instanceof Planet) {
			i = 0;
		} else if (this instanceof Star) {
			i = 1;
		} else if (this instanceof Constellation) {
			i = 2;
		} else if (this instanceof Messier) {
			i = 3;
		} else if (this instanceof Meteorite) {
			i = 5;
		}
		return i;
	}

	public Vector3DDouble getDoublePrecisionPosition() {
		// Widens the float position; it does not add precision.
		return new Vector3DDouble(position.x, position.y, position.z);
	} 
	public void updateRaDec(double mstHours){}
	public float calculateEqRadiusInAUFudged(){
		return 0f;
	}

	public long getHash()
		{ return mlHash; }

	// Search related.
	public boolean isSelectableObject() {
		return true;
	};

	public int getIconResId(){
		return 0;
	};

	public float getIconScale(){
		return 1.0f;
	};

	/// For searchables that do not have names, can be overridden to provide URLs.
	public String GetURLPath()
		{ return GetName(); }

	public boolean CanBeAppIndexed()
		{ return true; }

	public abstract String GetLocalisedAppIndexingTitle();
	public abstract String GetLocalisedAppIndexingDescription();
}
