/*
 * Helper routines for an Android app. A lazily created shared instance keeps a Context passed to
 * initUtils, while static helpers convert between dip and pixels, draw an SVG resource into an
 * ImageView, read an asset file as text, split or truncate strings, and test a phone-number
 * pattern. For export, getDictStr and getNoteStr read every row of the "num_map" or "method" table
 * through DBManager into a JSON object holding a type tag and a "cont" array. exportDict and
 * exportNote write that text through FileUtils under a name stamped with the current time, then
 * show a Crouton notice on the given Activity.
 */
package com.pelredor.whatson.memory.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.pelredor.whatson.memory.R;
import com.pelredor.whatson.memory.dataobj.Constant;
import com.pelredor.whatson.memory.db.DBManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

	public static Utils utils; 
	Context ctx;
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards; its
	 * ctx stays null until initUtils is called.
	 */
	public static Utils getInstance(){
		if(utils == null)
		{
			utils = new Utils();
		}
		return utils;
	}
	
	public Context getCtx() {
		return ctx;
	}
	
	public void initUtils(Context ctx)
	{
		this.ctx = ctx;
	}
	
	public static int dip2px(Context context, float dipValue) { 
        // Multiplying by the density and adding 0.5 before the int cast rounds to the nearest
        // pixel for non-negative input; for example, 3 dip at density 1.5 gives 4.5 + 0.5 = 5.
        final float scale = context.getResources().getDisplayMetrics().density; 
        return (int)(dipValue * scale + 0.5f); 
    } 
	
	public static int px2dip(Context context, float pxValue) { 
        final float scale = context.getResources().getDisplayMetrics().density; 
        // Does the inverse with the same rounding: 5 px at density 1.5 gives 3.33 + 0.5, which
        // truncates to 3.
        return (int)(pxValue / scale + 0.5f); 
    } 
	
	public static void parseSvg(int source, ImageView imageView, Context ctx)
	{
		SVG svg = SVGParser.getSVGFromResource(ctx.getResources(), source);
		
		// Picture drawables are not drawn on hardware-accelerated canvases on older Android
		// versions, so the view is switched to a software layer before the drawable is set.
		imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		imageView.setImageDrawable(svg.createPictureDrawable());
	}
	
	/**
	 * Reads with the platform default charset. readLine strips line terminators, so the lines are
	 * joined with no breaks. On any exception the trace is printed and "" is returned, and the
	 * readers are closed by try-with-resources.
	 */
	public static String getFromAssets(String fileName, Context ctx){ 
		try ( 
           InputStreamReader inputReader = new InputStreamReader( ctx.getResources().getAssets().open(fileName) ); 
           BufferedReader bufReader = new BufferedReader(inputReader)) { 
           String line="";
           String Result=""; 
           while((line = bufReader.readLine()) != null) 
           {
        	   Result += line;    
           }
           return Result;
       } catch(Exception e) { 
           e.printStackTrace(); 
       }
		return ""; 
   }
	
	/**
	 * Encoding to UTF-8 and decoding back gives an equal string for well-formed text; if the
	 * charset throws, the input is returned unchanged.
	 */
	public static String convert2utf8(String str){
		String str2 = str;
		try {
			byte[] bytes = str.getBytes("UTF8");
			str2 = new String(bytes, "UTF8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str2;
	}
	
	public static String wrapString(String str, int stringLength){

		if(stringLength == 0 || str.length() <= stringLength)
			return str;

		// len is the number of chunks, the last one possibly shorter. Example: length 10 with
		// stringLength 4 gives len 3 and chunks [0,4), [4,8), [8,10); length 8 gives [0,4), [4,8).
		int len = (str.length() + stringLength - 1) / stringLength;
		String[] temp = new String[len];
		for(int i = 0; i < len; i++)
		{
			int end = stringLength * (i+1) > str.length() ? str.length() : stringLength * (i+1) ;
			temp[i] =  str.substring(i*stringLength,end);
		}
		// Joins the chunks with "\n" between them and none at the end, so "abcdefghij" with
		// stringLength 4 becomes "abcd\nefgh\nij".
		str = "";
		for(int i = 0; i < len; i++)
		{
			if(i!=0)
				str += "\n" + temp[i];
			else
				str += temp[i];
		}
		return str;
	}
	
	public static String shrinkString(String str, int stringLength){
		// The result can be stringLength + 3 characters long: "abcdef" with 4 gives "abcd...".
		return str.length() > stringLength ? str.substring(0, stringLength)+"..." : str;
	}
	
	public static boolean isMobile(String number) {
		String str = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		// matches() needs the whole string to fit, so the input must be one of the three-character
		// prefixes followed by exactly eight digits; any extra character, such as a leading plus
		// sign, fails.
		Pattern p = Pattern.compile(str);
	        Matcher m = p.matcher(number); 
	        return m.matches();  
	}
	
	public static String getDictStr() throws JSONException{
		DBManager db = DBManager.getInstance();
		Cursor c = db.getmDB().query("num_map", new String[]{"_id","name","first","sound","shape","sense","cont","other"}, null, null, null, null, null);
		JSONArray jsonarr = new JSONArray();
		// On an empty table moveToFirst finds no row and isAfterLast is already true, so the loop
		// never runs and "cont" becomes an empty array.
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
		  String name = c.getString(c.getColumnIndex("name"));
		  String first = c.getString(c.getColumnIndex("first"));
		  String sound = c.getString(c.getColumnIndex("sound"));
		  String shape = c.getString(c.getColumnIndex("shape"));
		  String sense = c.getString(c.getColumnIndex("sense"));
		  String cont = c.getString(c.getColumnIndex("cont"));
		  JSONObject json=new JSONObject();//建立json对象
		  json.put("name", name); 
		  json.put("first", first); 
		  json.put("sound", sound); 
		  json.put("shape", shape); 
		  json.put("sense", sense); 
		  json.put("cont", cont); 
		  jsonarr.put(json);
		}
		c.close();
		JSONObject j=new JSONObject();//建立json对象
		// The type constant tags the payload so the dictionary export can be told apart from the
		// note export, which has the same shape.
		j.put("type", Constant.TYPE_DICT); 
		j.put("cont", jsonarr); 
		return j.toString();
	}
	
	public static String getNoteStr() throws JSONException{
		DBManager db = DBManager.getInstance();
		Cursor c = db.getmDB().query("method", new String[]{"_id","num","title","sentense","reason"}, null, null, null, null, null);
		JSONArray jsonarr = new JSONArray();
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
		  String num = c.getString(c.getColumnIndex("num"));
		  String title = c.getString(c.getColumnIndex("title"));
		  String sentense = c.getString(c.getColumnIndex("sentense"));
		  String reason = c.getString(c.getColumnIndex("reason"));
		  JSONObject json=new JSONObject();//建立json对象
		  json.put("num", num); 
		  json.put("title", title); 
		  json.put("sentense", sentense); 
		  json.put("reason", reason); 
		  jsonarr.put(json);
		}
		c.close();
		JSONObject j=new JSONObject();//建立json对象
		j.put("type", Constant.TYPE_NOTE); 
		j.put("cont", jsonarr);
		return j.toString();
	}
	
	public static void exportDict(Activity ac) throws JSONException{
		String year = Calendar.getInstance().get(Calendar.YEAR) + "";
		// Calendar months start at zero, hence the +1. No part is zero-padded, so month 3 and
		// minute 5 appear as "3" and "5" in the file name.
		String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "";
		String day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "";
		String hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "";
		String minute = Calendar.getInstance().get(Calendar.MINUTE) + "";
		
		FileUtils.writeFile(getDictStr(), Constant.NUM_DIC + "_" + year + "_" + month + "_" + day + "_" + hour + "_" + minute);
		Crouton.makeText(ac, R.string.info_finish_exporting_numdict, Style.INFO).show();
	}
	
	public static void exportNote(Activity ac) throws JSONException{
		String year = Calendar.getInstance().get(Calendar.YEAR) + "";
		String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "";
		String day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "";
		String hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "";
		String minute = Calendar.getInstance().get(Calendar.MINUTE) + "";

		// The file is written before the notice, so if getNoteStr throws JSONException, neither
		// the file nor the notice is produced.
		FileUtils.writeFile(getNoteStr(), Constant.NUM_NOTE + "_" + year + "_" + month + "_" + day + "_" + hour + "_" + minute);
		Crouton.makeText(ac, R.string.info_finish_exporting_note, Style.INFO).show();
	}
}
