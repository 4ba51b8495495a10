package com.welratec.starchart;

import java.util.ArrayList;

public class Meteorites {
   /// Every meteor shower from the data file.
   public static ArrayList<Meteorite> getMeteorites() { throw new UnsupportedOperationException("SKELETON"); }
}
