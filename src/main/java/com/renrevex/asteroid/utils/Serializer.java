/*
 * Saves and loads objects to and from JSON by reflection over a fixed list of field names per
 * class. A static block records, for each mapped class, the names of its public fields that are
 * not final, transient or static, including inherited ones. toJSON and toObject look up the
 * object's own class, or else its direct superclass, and copy only those fields. Loading converts
 * values by the field's declared type, covering String, int, float, double and boolean in
 * primitive or boxed form, plus Vector2; fields of any other type are left untouched.
 */
package com.renrevex.asteroid.utils;

import com.badlogic.gdx.math.Vector2;
import com.renrevex.asteroid.ingame.level.Level;
import com.renrevex.asteroid.ingame.level.types.LevelSurvival;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.lorrevan.analytics.CrashReportManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Serializer {
	public static Map<Class<?>, String[]> fieldMap = new HashMap<Class<?>, String[]>();
	/**
	 * Scratch list shared by map and recurseFields. map empties it after each class, so mapping
	 * calls must not overlap.
	 */
	static ArrayList<String> fields = new ArrayList<String>();
	static {// maps
		map(Unit.class);
		map(Level.class);
		map(LevelSurvival.class);
	}

	public static void map(Class<?> savable) {
		recurseFields(savable);
		fieldMap.put(savable, fields.toArray(new String[fields.size()]));
		fields.clear();
	}
	
	private static void recurseFields(Class<?> savable) {
		
		for(Field f : savable.getFields()) {	
			int modifiers = f.getModifiers();
			if(!Modifier.isPrivate(modifiers) && !Modifier.isFinal(modifiers) && !Modifier.isTransient(modifiers) && !Modifier.isStatic(modifiers)){
				fields.add(f.getName());
			}
		}
		// Climbs through every superclass up to Object, adding each level's names to the same
		// list.
		if(savable.getSuperclass() != null) recurseFields(savable.getSuperclass());
	}
	
	public static JSONObject toJSON(Object object) {
		Class<?> savable = object.getClass();
		// Only the exact class or its direct superclass is checked. A class two levels below a
		// mapped class gets null here and an error line.
		String[] fields = fieldMap.get(savable);//Array of the fields of this object to save
		if(fields == null) {
			savable = savable.getSuperclass();			
			fields = fieldMap.get(savable);
			if(fields == null) {
				System.err.println("Serializer: CLASS NOT MAPPED: " + savable);
				return null;
			}
		}
		JSONObject jsonObject = new JSONObject();
		for(int i=0; i<fields.length; i++) {
			try {
				Field f = savable.getField(fields[i]);
				// putOpt skips null values, so a field holding null is absent from the JSON.
				jsonObject.putOpt(f.getName(), f.get(object));
			} catch (NoSuchFieldException e) {
				// A recorded name that the class no longer has as a public field is skipped.
				continue;
			} catch (Exception e) {				
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	
	public static void toObject(JSONObject jsonObject, Object object) {

		Class<? extends Object> savable = object.getClass();
		String[] fields = fieldMap.get(savable);//Array of the fields of this object to load
		if(fields == null) {
			savable = savable.getSuperclass();			
			fields = fieldMap.get(savable);
			if(fields == null) {
				System.err.println("Serializer: CLASS NOT MAPPED: " + savable);
				return;
			}
		}
		if(fields == null) return;
		for(int i=0; i<fields.length; i++) {
			try {
				String key = fields[i];
				// Keys missing from the JSON leave the field's current value unchanged.
				if(jsonObject.has(key)) {
					Field f = savable.getField(key);
					if (String.class.isAssignableFrom(f.getType())) {
						f.set(object, jsonObject.getString(key));
					} else if (Integer.class.isAssignableFrom(f.getType())) {
						f.set(object, jsonObject.getInt(key));
					} else if (int.class.isAssignableFrom(f.getType())) {
						f.set(object, jsonObject.getInt(key));
					} else if (Float.class.isAssignableFrom(f.getType())) {
						// JSON numbers are read as double and narrowed, so a stored 1.1 is loaded
						// as 1.1f.
						f.set(object, (float) jsonObject.getDouble(key));
					} else if (float.class.isAssignableFrom(f.getType())) {
						f.set(object, (float) jsonObject.getDouble(key));
					} else if (Double.class.isAssignableFrom(f.getType())) {
						f.set(object, jsonObject.getDouble(key));
					} else if (double.class.isAssignableFrom(f.getType())) {
						f.set(object, jsonObject.getDouble(key));
					} else if (boolean.class.isAssignableFrom(f.getType())) {
						f.set(object, jsonObject.getBoolean(key));
					} else if (Boolean.class.isAssignableFrom(f.getType())) {
						f.set(object, jsonObject.getBoolean(key));
					} else if (Vector2.class.isAssignableFrom(f.getType())) {
						Vector2 v2 = null;
						try {
							// Reads the vector from its text form first. If that fails, the crash
							// is reported and the raw value is cast to Vector2; if the value is
							// not a Vector2, the cast throws into the outer handler, which reports
							// the crash again.
							v2 = parseVector2(jsonObject.getString(key));
						} catch (Exception e) {
							CrashReportManager.reportCrash("Exception.Serializer", e);
							v2 = (Vector2) jsonObject.get(key);
						}
						f.set(object, v2);
					}
				}
			} catch (NoSuchFieldException e) {				
				continue;
			} catch (Exception e) {
				CrashReportManager.reportCrash("Exception.Serializer", e);
				e.printStackTrace();
			}
		}
	}
	/**
	 * Reads Vector2.toString() of libGDX 1.11, "(1.5,2)", and of older saves, "[1.5:2]": both give
	 * x 1.5, y 2. A missing separator or a non-number throws, and the caller catches it.
	 */
	private static Vector2 parseVector2(String string) {
		Vector2 v = new Vector2();
		// Any parts after the second are ignored, so "(1,2,3)" loads as x 1 and y 2.
		String[] s = string.replaceAll("[\\[\\]()]", "").split("[:,]");
		v.x = Float.parseFloat(s[0]);
		v.y = Float.parseFloat(s[1]);
		return v;
	}
	
}
