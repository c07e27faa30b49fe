/*
 * Holds the folder path under external storage from which files are listed and imported, plus
 * names and type tags for dictionary and note data.
 */
package com.pelredor.whatson.memory.dataobj;

public class Constant {
	public static final String DIR = "/pelredor/reciteNumber";
	public static final String NUM_DIC = "/词典";
	public static final String NUM_NOTE = "/记数";
	
	public static final String TYPE_DICT = "dict";
	public static final String TYPE_NOTE = "note";
}
